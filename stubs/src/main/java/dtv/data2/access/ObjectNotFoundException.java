// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.data2.access;

/** No row stands for the id that was looked up. */
public class ObjectNotFoundException extends RuntimeException {
  private static final long serialVersionUID = 1L;
}
