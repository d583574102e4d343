// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.data2.access;

/** Takes each result of a query as it is read; DataFactory finds it under "ResultSetConsumer". */
@FunctionalInterface
public interface ResultConsumer<T> {
  void accept(T argResult);
}
