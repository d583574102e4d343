// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.dao.itm;

public enum ItemAvailabilityCode {
  /** Not available: searches leave the item out. */
  NA
}
