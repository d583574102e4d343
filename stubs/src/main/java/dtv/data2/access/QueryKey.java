// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.data2.access;

public class QueryKey<T> implements IQueryKey<T> {
  private final String name;

  public QueryKey(String argName, Class<T> argResultClass) {
    name = argName;
  }

  @Override
  public String getName() {
    return name;
  }
}
