// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.data2.access;

/** The name of a query that DataFactory runs, typed by the objects it yields. */
public interface IQueryKey<T> {
  String getName();
}
