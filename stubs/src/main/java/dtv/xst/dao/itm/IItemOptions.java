// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.dao.itm;

public interface IItemOptions {
  /** The name of an ItemAvailabilityCode, or null. */
  String getItemAvailabilityCode();
}
