// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.dao.itm;

/** An item as read from the database; a UPC search fills its manufacturer UPC. */
public interface IItem {
  String getItemId();
  String getStyleId();
  String getDescription();
  String getMerchLevel1Id();
  String getMerchLevel2Id();
  String getMerchLevel3Id();
  String getMerchLevel4Id();
  String getManufacturer();
  String getNonmerchandiseCode();
  String getItemTypeCode();
  String getItemLvlCode();
  String getManufacturerUpc();

  /** Never null: an item without options has options with a null code. */
  IItemOptions getOptions();
}
