// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.cleandto.itm;

/** The item as the endpoints answer it in JSON. */
public class Item {
  private String itemId;
  private String styleId;
  private String description;
  private String merchLevel1Id;
  private String merchLevel2Id;
  private String merchLevel3Id;
  private String merchLevel4Id;
  private String manufacturer;
  private String nonmerchandiseCode;
  private String itemTypeCode;
  private String itemLvlCode;
  private String manufacturerUpc;

  public String getItemId() { return itemId; }
  public void setItemId(String argItemId) { itemId = argItemId; }
  public String getStyleId() { return styleId; }
  public void setStyleId(String argStyleId) { styleId = argStyleId; }
  public String getDescription() { return description; }
  public void setDescription(String argDescription) { description = argDescription; }
  public String getMerchLevel1Id() { return merchLevel1Id; }
  public void setMerchLevel1Id(String argMerchLevel1Id) { merchLevel1Id = argMerchLevel1Id; }
  public String getMerchLevel2Id() { return merchLevel2Id; }
  public void setMerchLevel2Id(String argMerchLevel2Id) { merchLevel2Id = argMerchLevel2Id; }
  public String getMerchLevel3Id() { return merchLevel3Id; }
  public void setMerchLevel3Id(String argMerchLevel3Id) { merchLevel3Id = argMerchLevel3Id; }
  public String getMerchLevel4Id() { return merchLevel4Id; }
  public void setMerchLevel4Id(String argMerchLevel4Id) { merchLevel4Id = argMerchLevel4Id; }
  public String getManufacturer() { return manufacturer; }
  public void setManufacturer(String argManufacturer) { manufacturer = argManufacturer; }
  public String getNonmerchandiseCode() { return nonmerchandiseCode; }
  public void setNonmerchandiseCode(String argNonmerchandiseCode) { nonmerchandiseCode = argNonmerchandiseCode; }
  public String getItemTypeCode() { return itemTypeCode; }
  public void setItemTypeCode(String argItemTypeCode) { itemTypeCode = argItemTypeCode; }
  public String getItemLvlCode() { return itemLvlCode; }
  public void setItemLvlCode(String argItemLvlCode) { itemLvlCode = argItemLvlCode; }
  public String getManufacturerUpc() { return manufacturerUpc; }
  public void setManufacturerUpc(String argManufacturerUpc) { manufacturerUpc = argManufacturerUpc; }
}
