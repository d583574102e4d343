// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.servicex.rest;

/** Marks a REST resource. */
public interface IRestResource {
}
