/*
 * Declares the item lookups that ItemsServiceMain binds to ItemsServiceImpl for injection: one
 * item by item id, or by lookup id or UPC, and two searches whose StreamingContent hands rows to
 * StreamingContentWriter one by one as they are read.
 */
package oracle.retail.xstore.service.items.impl;

import dtv.xst.dao.itm.IItem;

import javax.ws.rs.core.UriInfo;

import oracle.retail.xstore.service.dist.jackson.StreamingContent;

/**
 * The items service contract: ItemsServiceImpl implements it and ItemsServiceResource maps its
 * models to DTOs.
 */
public interface ItemsService {
  IItem getItemById(String argItemId);

  /**
   * ItemTableAsPrimary picks which table is searched first, and the other table is tried when that
   * one misses, so 4001112 finds item 101 either way.
   */
  IItem getItemByLookupId(String argLookupId, String argManufacturerUpc, Boolean argItemTableAsPrimary);

  StreamingContent<IItem> getItemsByCriteria(long argRetailLocationId, Boolean argFindFast, String argItemId,
      String argStyleId, String argMerchlevel1, String argMerchlevel2, String argMerchlevel3, String argMerchlevel4,
      String argDescription, String argManufacturer, String argNonmerchandiseCode, String argSerialNumber,
      String argItemTypeCode, String argItemLvlCode, String argUpc, String argInventoryLocationId, String argBucketId,
      UriInfo argAdvancedParameters);

  /**
   * Takes the same filters as getItemsByCriteria but yields one element per UPC of each match, so
   * Upc=4001111 gives item 101 twice, once for each UPC it has.
   */
  StreamingContent<IItem> getUpcItemsByCriteria(long argRetailLocationId, Boolean argFindFast, String argItemId,
      String argStyleId, String argMerchlevel1, String argMerchlevel2, String argMerchlevel3, String argMerchlevel4,
      String argDescription, String argManufacturer, String argNonmerchandiseCode, String argSerialNumber,
      String argItemTypeCode, String argItemLvlCode, String argUpc, String argInventoryLocationId, String argBucketId,
      UriInfo argAdvancedParameters);
}
