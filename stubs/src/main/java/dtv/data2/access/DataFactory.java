// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.data2.access;

import static java.util.Map.entry;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;
import dtv.xst.dao.itm.ItemCrossReferenceId;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.itm.ItemModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Reads items over JDBC from the database at the URL of the system property "dtv.db.url": by
 * default an H2 file database in the working folder, which other processes can open while the
 * service runs, created from schema.sql at its first connection.
 */
public class DataFactory {
  private static final String DEFAULT_URL =
      "jdbc:h2:./items;AUTO_SERVER=TRUE;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";
  /** An item with its availability code and, where the FROM clause joins one, a UPC. */
  private static final String SELECT_ITEM = "SELECT DISTINCT i.*, o.availability_code, %s AS upc FROM %s"
      + " LEFT JOIN item_options o ON o.item_id = i.item_id";
  private static final String STOCKED_ITEM =
      "item i JOIN stock_ledger s ON s.item_id = i.item_id AND s.unit_count > 0";
  private static final Map<String, String> QUERIES = Map.of(
      "ITEM_LOOKUP2", String.format(SELECT_ITEM, "NULL", STOCKED_ITEM),
      "ITEM_LOOKUP_UPC2", String.format(SELECT_ITEM, "x.manufacturer_upc",
          STOCKED_ITEM + " JOIN item_cross_reference x ON x.item_id = i.item_id"));
  private static final String ITEM_BY_ID = String.format(SELECT_ITEM, "NULL", "item i") + " WHERE i.item_id = ?";
  private static final String ITEM_BY_UPC = String.format(SELECT_ITEM, "x.manufacturer_upc",
      "item_cross_reference x LEFT JOIN item i ON i.item_id = x.item_id") + " WHERE x.manufacturer_upc = ?";
  /** The condition that each parameter of a query adds when it is in the map. */
  private static final Map<String, String> CONDITIONS = Map.ofEntries(
      entry("argRetailLocationId", "s.retail_location_id = ?"),
      entry("argInventoryLocationId", "s.inventory_location_id = ?"),
      entry("argBucketId", "s.bucket_id = ?"),
      entry("argItemId", "i.item_id = ?"),
      entry("argItemIdFast", "i.item_id LIKE ? || '%'"),
      entry("argStyleId", "i.style_id = ?"),
      entry("argStyleIdFast", "i.style_id LIKE ? || '%'"),
      entry("argMerchlevel1Id", "i.merch_level_1 = ?"),
      entry("argMerchlevel2Id", "i.merch_level_2 = ?"),
      entry("argMerchlevel3Id", "i.merch_level_3 = ?"),
      entry("argMerchlevel4Id", "i.merch_level_4 = ?"),
      entry("argDescription", "LOWER(i.description) LIKE '%' || LOWER(?) || '%'"),
      entry("argManufacturer", "i.manufacturer = ?"),
      entry("argNonmerchandiseCode", "i.nonmerchandise_code = ?"),
      entry("argItemTypeCode", "i.item_type_code = ?"),
      entry("argItemLvlCode", "i.item_lvl_code = ?"),
      entry("argUpc", "i.item_id IN (SELECT item_id FROM item_cross_reference WHERE manufacturer_upc = ?)"),
      entry("argSerialNumber", "i.item_id IN (SELECT item_id FROM serial_number WHERE serial_number = ?)"));

  /**
   * Reads the item of an ItemId, or the cross reference of an ItemCrossReferenceId.
   *
   * @throws ObjectNotFoundException if no row has that id
   */
  @SuppressWarnings("unchecked")
  public static <T> T getObjectById(Object argId) {
    List<IItem> found = new ArrayList<>();
    if (argId instanceof ItemId) {
      query(ITEM_BY_ID, Collections.singletonList(((ItemId) argId).getItemId()), found::add);
    } else {
      query(ITEM_BY_UPC, Collections.singletonList(((ItemCrossReferenceId) argId).getManufacturerUpc()), found::add);
    }
    if (found.isEmpty()) {
      throw new ObjectNotFoundException();
    }
    IItem item = found.get(0);
    return (T) (argId instanceof ItemId ? item : (IItemCrossReference) () -> item);
  }

  /**
   * Runs the named query with a condition for each of its parameters in the map, handing each
   * result to the ResultConsumer under "ResultSetConsumer" as it is read.
   */
  @SuppressWarnings("unchecked")
  public static <T> void getObjectByQueryNoThrow(IQueryKey<T> argKey, Map<String, Object> argParams) {
    StringBuilder sql = new StringBuilder(QUERIES.get(argKey.getName())).append(" WHERE 1 = 1");
    List<Object> values = new ArrayList<>();
    CONDITIONS.forEach((name, condition) -> {
      if (argParams.containsKey(name)) {
        sql.append(" AND ").append(condition);
        values.add(argParams.get(name));
      }
    });
    ResultConsumer<T> consumer = (ResultConsumer<T>) argParams.get("ResultSetConsumer");
    query(sql.append(" ORDER BY i.item_id, upc").toString(), values, item -> consumer.accept((T) item));
  }

  private static void query(String argSql, List<Object> argValues, Consumer<IItem> argConsumer) {
    try (Connection connection = DriverManager.getConnection(System.getProperty("dtv.db.url", DEFAULT_URL));
        PreparedStatement statement = connection.prepareStatement(argSql)) {
      for (int i = 0; i < argValues.size(); i++) {
        statement.setObject(i + 1, argValues.get(i));
      }
      try (ResultSet rs = statement.executeQuery()) {
        while (rs.next()) {
          argConsumer.accept(rs.getString("item_id") == null ? null : readItem(rs));
        }
      }
    } catch (SQLException ex) {
      throw new IllegalStateException(ex.getMessage(), ex);
    }
  }

  private static IItem readItem(ResultSet argRs) throws SQLException {
    ItemModel item = new ItemModel();
    item.setItemId(argRs.getString("item_id"));
    item.setStyleId(argRs.getString("style_id"));
    item.setDescription(argRs.getString("description"));
    item.setMerchLevel1Id(argRs.getString("merch_level_1"));
    item.setMerchLevel2Id(argRs.getString("merch_level_2"));
    item.setMerchLevel3Id(argRs.getString("merch_level_3"));
    item.setMerchLevel4Id(argRs.getString("merch_level_4"));
    item.setManufacturer(argRs.getString("manufacturer"));
    item.setNonmerchandiseCode(argRs.getString("nonmerchandise_code"));
    item.setItemTypeCode(argRs.getString("item_type_code"));
    item.setItemLvlCode(argRs.getString("item_lvl_code"));
    item.setManufacturerUpc(argRs.getString("upc"));
    item.setItemAvailabilityCode(argRs.getString("availability_code"));
    return item;
  }
}
