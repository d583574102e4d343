// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.dao.itm;

/** A manufacturer UPC that stands for an item. */
public interface IItemCrossReference {
  /** The item of the UPC, or null when no item has its id. */
  IItem getItem();
}
