package oracle.retail.xstore.service.items;

import dtv.xst.cleandto.itm.Item;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import oracle.retail.xstore.service.dist.jackson.StreamingContent;

/**
 * Handles HTTP requests on the 'items' resource URI (/api/v22/items)
 *
 */
@Path("api/v22/items")
public interface ItemsServiceApi {
    /**
     * Looks up the {@link Item} matching the specified itemId.
     *
     * @param argItemId
     *            The "internal" ID used across the system
     * @return the {@link Item}
     *
     * @throws NotFoundException
     *             no {@link Item} could be found matching the specified identifiers
     * @throws InternalServerErrorException
     *             if the lookup failed
     */
    @GET
    @Path("{ItemId}")
    @Produces(MediaType.APPLICATION_JSON)
    Item getItemById(@PathParam("ItemId") String argItemId);

    /**
     * Looks up the {@link Item} matching the specified lookup id or manufacturer upc.
     *
     * @param argLookupId
     *            the lookup identifier (raw)
     * @param argManufacturerUpc
     *            the manufacturer UPC (raw)
     * @param argItemTableAsPrimary
     *            if true, the item table is searched before the cross reference table for a lookup id
     *
     * @return the {@link Item}
     *
     * @throws NotFoundException
     *             no {@link Item} could be found matching the specified identifiers
     * @throws InternalServerErrorException
     *             if the lookup failed
     */
    @GET
    @Path("lookup")
    @Produces(MediaType.APPLICATION_JSON)
    Item getItemByLookupId(@QueryParam("LookupId") String argLookupId,
                                  @QueryParam("ManufacturerUpc") String argManufacturerUpc,
                                  @QueryParam("ItemTableAsPrimary") Boolean argItemTableAsPrimary);

    /**
     * Look up items by specified criteria.
     * <p>
     * Additional query parameters can be passed in the request URI.
     *
     * @param argRetailLocationId   the retail location id
     * @param argFindFast   if true, perform a fast-find (if supported)
     * @param argItemId     the item id; used as a fast-find value if fast find is requested
     * @param argStyleId    the style id; used as a fast-find value if fast find is requested
     * @param argMerchlevel1    search by merchandise hierarchy level 1
     * @param argMerchlevel2    search by merchandise hierarchy level 2
     * @param argMerchlevel3    search by merchandise hierarchy level 3
     * @param argMerchlevel4    search by merchandise hierarchy level 4
     * @param argDescription    search by description
     * @param argManufacturer   search by manufacturer id
     * @param argNonmerchandiseCode search by nonmerch code
     * @param argSerialNumber   search by serial number
     * @param argItemTypeCode   search by item type
     * @param argItemLvlCode    search by lowest transaction level
     * @param argUpc    search by ManufacturerUpc
     * @param argInventoryLocationId   search by location where item is available
     * @param argBucketId   search by bucket for inventory availability
     *
     * @throws InternalServerErrorException  if the lookup fails
     */
    @GET
    @Produces(value = MediaType.APPLICATION_JSON)
    StreamingContent<Item> getItemsByCriteria(@QueryParam("RetailLocationId") long argRetailLocationId,
                                                     @QueryParam("FindFast") Boolean argFindFast,
                                                     @QueryParam("ItemId") String argItemId,
                                                     @QueryParam("StyleId") String argStyleId,
                                                     @QueryParam("Merchlevel1") String argMerchlevel1,
                                                     @QueryParam("Merchlevel2") String argMerchlevel2,
                                                     @QueryParam("Merchlevel3") String argMerchlevel3,
                                                     @QueryParam("Merchlevel4") String argMerchlevel4,
                                                     @QueryParam("Description") String argDescription,
                                                     @QueryParam("Manufacturer") String argManufacturer,
                                                     @QueryParam("NonmerchandiseCode") String argNonmerchandiseCode,
                                                     @QueryParam("SerialNumber") String argSerialNumber,
                                                     @QueryParam("ItemTypeCode") String argItemTypeCode,
                                                     @QueryParam("ItemLvlCode") String argItemLvlCode,
                                                     @QueryParam("Upc") String argUpc,
                                                     @QueryParam("InventoryLocationId") String argInventoryLocationId,
                                                     @QueryParam("BucketId") String argBucketId,
                                                     @Context UriInfo argAdvancedParameters);

    /**
     * Look up item UPC by specified criteria.  Item criteria fields are the same
     * as {@link #getItemsByCriteria}.  Similar to {@link #getItemsByCriteria}, items
     * that are not available are left out of the result.
     *
     * @param argRetailLocationId   the retail location id
     * @param argFindFast   if true, perform a fast-find (if supported)
     * @param argItemId     the item id; used as a fast-find value if fast find is requested
     * @param argStyleId    the style id; used as a fast-find value if fast find is requested
     * @param argMerchlevel1    search by merchandise hierarchy level 1
     * @param argMerchlevel2    search by merchandise hierarchy level 2
     * @param argMerchlevel3    search by merchandise hierarchy level 3
     * @param argMerchlevel4    search by merchandise hierarchy level 4
     * @param argDescription    search by description
     * @param argManufacturer   search by manufacturer id
     * @param argNonmerchandiseCode search by nonmerch code
     * @param argSerialNumber   search by serial number
     * @param argItemTypeCode   search by item type
     * @param argItemLvlCode    search by lowest transaction level
     * @param argUpc    search by ManufacturerUpc
     * @param argInventoryLocationId   search by location where item is available
     * @param argBucketId   search by bucket for inventory availability
     */
    @GET
    @Path("upc")
    @Produces(value = MediaType.APPLICATION_JSON)
    StreamingContent<Item> getUpcItemsByCriteria(@QueryParam("RetailLocationId") long argRetailLocationId,
                                                        @QueryParam("FindFast") Boolean argFindFast,
                                                        @QueryParam("ItemId") String argItemId,
                                                        @QueryParam("StyleId") String argStyleId,
                                                        @QueryParam("Merchlevel1") String argMerchlevel1,
                                                        @QueryParam("Merchlevel2") String argMerchlevel2,
                                                        @QueryParam("Merchlevel3") String argMerchlevel3,
                                                        @QueryParam("Merchlevel4") String argMerchlevel4,
                                                        @QueryParam("Description") String argDescription,
                                                        @QueryParam("Manufacturer") String argManufacturer,
                                                        @QueryParam("NonmerchandiseCode") String argNonmerchandiseCode,
                                                        @QueryParam("SerialNumber") String argSerialNumber,
                                                        @QueryParam("ItemTypeCode") String argItemTypeCode,
                                                        @QueryParam("ItemLvlCode") String argItemLvlCode,
                                                        @QueryParam("Upc") String argUpc,
                                                        @QueryParam("InventoryLocationId") String argInventoryLocationId,
                                                        @QueryParam("BucketId") String argBucketId,
                                                        @Context UriInfo argAdvancedParameters);    
}
