// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.dao.itm;

public class ItemCrossReferenceId {
  private String manufacturerUpc;

  public String getManufacturerUpc() { return manufacturerUpc; }
  public void setManufacturerUpc(String argManufacturerUpc) { manufacturerUpc = argManufacturerUpc; }
}
