// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.dao.itm;

public class ItemId {
  private String itemId;

  public ItemId() {
  }

  public ItemId(String argItemId) {
    itemId = argItemId;
  }

  public String getItemId() { return itemId; }
  public void setItemId(String argItemId) { itemId = argItemId; }
}
