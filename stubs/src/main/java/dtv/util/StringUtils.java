// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.util;

public final class StringUtils {
  private StringUtils() {
  }

  public static boolean isEmpty(String argValue) {
    return argValue == null || argValue.isEmpty();
  }
}
