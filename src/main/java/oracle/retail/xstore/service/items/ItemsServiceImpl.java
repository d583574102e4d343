package oracle.retail.xstore.service.items;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.ResultConsumer;
import dtv.servicex.rest.AbstractServiceImpl;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;
import dtv.xst.dao.itm.ItemAvailabilityCode;
import dtv.xst.dao.itm.ItemCrossReferenceId;
import dtv.xst.dao.itm.ItemId;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.retail.xstore.service.dist.jackson.StreamingContent;
import oracle.retail.xstore.service.items.impl.ItemsService;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ItemsServiceImpl service implementation.
 *
 */
public class ItemsServiceImpl
        extends AbstractServiceImpl
        implements ItemsService {
    private static final Logger LOG = LogManager.getLogger(ItemsServiceImpl.class);

    private static final IQueryKey<IItem> ITEM_LOOKUP2 = new QueryKey<>("ITEM_LOOKUP2", IItem.class);
    private static final IQueryKey<IItem> ITEM_LOOKUP_UPC2 = new QueryKey<>("ITEM_LOOKUP_UPC2", IItem.class);

    /**
     * Read once at class load from the JVM system property, so changing it afterwards has no
     * effect until restart. When true, leading zeros are removed from item ids and UPCs before
     * lookup.
     */
    private static boolean _stripZeros = Boolean.getBoolean("dtv.item.StripZeros");
    /**
     * Blank or null input is returned unchanged. Only leading zeros go, so "007A" becomes "7A"
     * while "700" stays "700".
     */
    private static String stripZeros(String argId) {
        String retVal = argId;
        if (!StringUtils.isBlank(argId) && _stripZeros) {
            retVal = StringUtils.stripStart(retVal, "0");
        }

        return retVal;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IItem getItemById(String argItemId) {
        try {
            ItemId id = new ItemId(argItemId);
            return DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            // A missing row maps to 404; any other failure falls through to the generic handler
            // and maps to 500.
            throw new NotFoundException(Response.status(Response.Status.NOT_FOUND)
                    .entity("Unable to find an item with the item id " + argItemId)
                    .build());
        } catch (Exception ex) {
            // Logged before rethrowing, since the wrapping response keeps only the exception
            // message.
            LOG.catching(ex);
            throw new InternalServerErrorException(Response.serverError()
                    .entity("An error occurred while looking up an item: " + ex.getMessage())
                    .build());
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IItem getItemByLookupId(String argLookupId,
                                          String argManufacturerUpc,
                                          Boolean argItemTableAsPrimary) {
        try {
                IItem item = null;
            // Supplying both identifiers is rejected as a bad request.
            if (!dtv.util.StringUtils.isEmpty(argManufacturerUpc)
                    && !dtv.util.StringUtils.isEmpty(argLookupId)) {
                throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).entity
                        ("Bad Request. Request contains too many parameters." +
                         " Both 'upc' and 'lookupId' cannot exists in the same request.").build());
            }
            // When neither identifier is given, no lookup runs and null is returned.
            if (!dtv.util.StringUtils.isEmpty(argManufacturerUpc)) {
                item = lookupInAlternateTableRaw( argManufacturerUpc);
            } else if (!dtv.util.StringUtils.isEmpty(argLookupId)) {
                // A null argItemTableAsPrimary fails on unboxing into lookupItem's boolean
                // parameter; that exception is caught below and becomes a server error.
                item = lookupItem(argLookupId, argItemTableAsPrimary);
            }

            return item;
        } catch (ObjectNotFoundException ex) {
            // The message names the lookup id whenever one was given, otherwise the UPC, matching
            // which branch ran above.
            StringBuilder msg = new StringBuilder("Unable to find an item with the ");
            if (!dtv.util.StringUtils.isEmpty(argLookupId)) {
                msg.append("lookup id ").append(argLookupId);
            } else {
                msg.append("manufacturer upc ").append(argManufacturerUpc);
            }
            throw new NotFoundException(Response.status(Response.Status.NOT_FOUND)
                    .entity(msg.toString())
                    .build());
        } catch (BadRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            LOG.catching(ex);
            throw new InternalServerErrorException(Response.serverError()
                    .entity("An error occurred while looking up an item: " + ex.getMessage())
                    .build());
        }
    }

    
    /**
     * Look up items by specified criteria.
     * <p>
     * Additional query parameters can be passed in the request URI.
     *
     * @param argRetailLocationId
     *            the retail location id
     * @param argFindFast
     *            if true, perform a fast-find (if supported)
     * @param argItemId
     *            the item id; used as a fast-find value if fast find is requested
     * @param argStyleId
     *            the style id; used as a fast-find value if fast find is requested
     * @param argMerchlevel1
     *            search by merchandise hierarchy level 1
     * @param argMerchlevel2
     *            search by merchandise hierarchy level 2
     * @param argMerchlevel3
     *            search by merchandise hierarchy level 3
     * @param argMerchlevel4
     *            search by merchandise hierarchy level 4
     * @param argDescription
     *            search by description
     * @param argManufacturer
     *            search by manufacturer id
     * @param argNonmerchandiseCode
     *            search by nonmerch code
     * @param argSerialNumber
     *            search by serial number
     * @param argItemTypeCode
     *            search by item type
     * @param argItemLvlCode
     *            search by lowest transaction level
     * @param argUpc
     *            search by ManufacturerUpc
     * @param argInventoryLocationId
     *            search by location where item is available
     * @param argBucketId
     *            search by bucket for inventory availability
     * 
     * @throws InternalServerErrorException
     *             if the lookup fails
     */
    @Override
    public StreamingContent<IItem> getItemsByCriteria(long argRetailLocationId,
                                                              Boolean argFindFast,
                                                              String argItemId,
                                                              String argStyleId,
                                                              String argMerchlevel1,
                                                              String argMerchlevel2,
                                                              String argMerchlevel3,
                                                              String argMerchlevel4,
                                                              String argDescription,
                                                              String argManufacturer,
                                                              String argNonmerchandiseCode,
                                                              String argSerialNumber,
                                                              String argItemTypeCode,
                                                              String argItemLvlCode,
                                                              String argUpc,
                                                              String argInventoryLocationId,
                                                              String argBucketId,
                                                              UriInfo argAdvancedParameters) {

        final Map<String, Object> params = new HashMap<>();

        // The primitive location id is autoboxed and therefore always placed in the map, even when
        // the request omits it and it defaults to 0.
        setProperty(params, "argRetailLocationId", argRetailLocationId);
        // A null FindFast counts as false.
        boolean findFast = Boolean.TRUE.equals(argFindFast);
        // Fast-find switches the parameter names the query sees, so the named query must define
        // both the plain and the Fast variants. Only the item id is zero-stripped; the style id is
        // passed as given.
        setProperty(params, findFast ? "argItemIdFast" : "argItemId", stripZeros(argItemId));
        setProperty(params, findFast ? "argStyleIdFast" : "argStyleId", argStyleId);
        // Null criteria are left out of the map rather than stored as null, so the query can tell
        // an absent filter from a supplied one.
        setProperty(params, "argMerchlevel1Id", argMerchlevel1);
        setProperty(params, "argMerchlevel2Id", argMerchlevel2);
        setProperty(params, "argMerchlevel3Id", argMerchlevel3);
        setProperty(params, "argMerchlevel4Id", argMerchlevel4);
        setProperty(params, "argDescription", argDescription);
        setProperty(params, "argManufacturer", argManufacturer);
        setProperty(params, "argNonmerchandiseCode", argNonmerchandiseCode);
        setProperty(params, "argSerialNumber", argSerialNumber);
        setProperty(params, "argItemTypeCode", argItemTypeCode);
        setProperty(params, "argItemLvlCode", argItemLvlCode);
        setProperty(params, "argUpc", argUpc);
        setProperty(params, "argInventoryLocationId", argInventoryLocationId);
        setProperty(params, "argBucketId", argBucketId);

        // Extra request query parameters are merged after the named ones.
        addUriParameters(params, argAdvancedParameters);

        /*
         * The query only runs when the content is written out.
         */

        return new StreamingContent<IItem>() {
            @Override
            public void writeTo(Consumer<IItem> argConsumer) {
                try {
                    // The result consumer is placed in the shared params map on each write, so
                    // writing the same content twice rebinds it to the newest consumer; items
                    // reach the caller only through this callback, never through a returned value.
                    params.put("ResultSetConsumer", (ResultConsumer<IItem>)item -> validateAvailability(argConsumer, item));
                    // The NoThrow variant is used because the results are delivered through the
                    // consumer placed in params above.
                    DataFactory.getObjectByQueryNoThrow(ITEM_LOOKUP2, params);
                } catch (Exception ex) {
                    LOG.catching(ex);
                    throw new InternalServerErrorException(
                            Response.serverError()
                            .entity("An error occurred while looking up items: " + ex.getMessage())
                            .build());
                }

            }
        };
    }

    /**
     * Look up item UPCs by specified criteria.
     * <p>
     * Additional query parameters can be passed in the request URI.
     *
     * @param argRetailLocationId
     *            the retail location id
     * @param argFindFast
     *            if true, perform a fast-find (if supported)
     * @param argItemId
     *            the item id; used as a fast-find value if fast find is requested
     * @param argStyleId
     *            the style id; used as a fast-find value if fast find is requested
     * @param argMerchlevel1
     *            search by merchandise hierarchy level 1
     * @param argMerchlevel2
     *            search by merchandise hierarchy level 2
     * @param argMerchlevel3
     *            search by merchandise hierarchy level 3
     * @param argMerchlevel4
     *            search by merchandise hierarchy level 4
     * @param argDescription
     *            search by description
     * @param argManufacturer
     *            search by manufacturer id
     * @param argNonmerchandiseCode
     *            search by nonmerch code
     * @param argSerialNumber
     *            search by serial number
     * @param argItemTypeCode
     *            search by item type
     * @param argItemLvlCode
     *            search by lowest transaction level
     * @param argUpc
     *            search by ManufacturerUpc
     * @param argInventoryLocationId
     *            search by location where item is available
     * @param argBucketId
     *            search by bucket for inventory availability
     * 
     * @throws InternalServerErrorException
     *             if the lookup fails
     */
    @Override
    public StreamingContent<IItem> getUpcItemsByCriteria(long argRetailLocationId,
                                                                Boolean argFindFast,
                                                                String argItemId,
                                                                String argStyleId,
                                                                String argMerchlevel1,
                                                                String argMerchlevel2,
                                                                String argMerchlevel3,
                                                                String argMerchlevel4,
                                                                String argDescription,
                                                                String argManufacturer,
                                                                String argNonmerchandiseCode,
                                                                String argSerialNumber,
                                                                String argItemTypeCode,
                                                                String argItemLvlCode,
                                                                String argUpc,
                                                                String argInventoryLocationId,
                                                                String argBucketId,
                                                                UriInfo argAdvancedParameters) {
        final Map<String, Object> params = new HashMap<>();

        setProperty(params, "argRetailLocationId", argRetailLocationId);
        boolean findFast = Boolean.TRUE.equals(argFindFast);
        // Same parameter mapping as the item search; only the named query differs.
        setProperty(params, findFast ? "argItemIdFast" : "argItemId", stripZeros(argItemId));
        setProperty(params, findFast ? "argStyleIdFast" : "argStyleId", argStyleId);
        setProperty(params, "argMerchlevel1Id", argMerchlevel1);
        setProperty(params, "argMerchlevel2Id", argMerchlevel2);
        setProperty(params, "argMerchlevel3Id", argMerchlevel3);
        setProperty(params, "argMerchlevel4Id", argMerchlevel4);
        setProperty(params, "argDescription", argDescription);
        setProperty(params, "argManufacturer", argManufacturer);
        setProperty(params, "argNonmerchandiseCode", argNonmerchandiseCode);
        setProperty(params, "argSerialNumber", argSerialNumber);
        setProperty(params, "argItemTypeCode", argItemTypeCode);
        setProperty(params, "argItemLvlCode", argItemLvlCode);
        setProperty(params, "argUpc", argUpc);
        setProperty(params, "argInventoryLocationId", argInventoryLocationId);
        setProperty(params, "argBucketId", argBucketId);

        addUriParameters(params, argAdvancedParameters);

        /*
         * The query only runs when the content is written out.
         */

        return new StreamingContent<IItem>() {
            @Override
            public void writeTo(Consumer<IItem> argConsumer) {
                try {
                    // Applies the same NA availability filter as the item search.
                    params.put("ResultSetConsumer", (ResultConsumer<IItem>)item -> validateAvailability(argConsumer, item));
                    DataFactory.getObjectByQueryNoThrow(ITEM_LOOKUP_UPC2, params);
                } catch (Exception ex) {
                    LOG.catching(ex);
                    throw new InternalServerErrorException(Response.serverError()
                            .entity("An error occurred while looking up items: " + ex.getMessage())
                            .build());
                }

            }
        };
    }

    /**
     * Looks up an item based on a manufacturer upc
     *
     * @param argUpcItemId the manufacturer upc  to look up
     * @return the IItem found, or null if no item found for the upc
     * @throws ObjectNotFoundException if no item found
     * @throws Exception for errors
     */
    protected IItem lookupInAlternateTableRaw(String argUpcItemId)
            throws ObjectNotFoundException, Exception {
        IItem result = null;
        // The UPC is zero-stripped before the cross reference lookup, so stored UPCs must match
        // the stripped form when stripping is on.
        String upc = stripZeros(argUpcItemId);
        ItemCrossReferenceId id = new ItemCrossReferenceId();
        id.setManufacturerUpc(upc);
        IItemCrossReference crossReference = DataFactory.getObjectById(id);
        // The null check covers a lookup that returns null instead of throwing
        // ObjectNotFoundException.
        if (crossReference != null) {
            result = crossReference.getItem();
        }
        return result;
    }

    /**
     * Looks up an item based on an internal raw item id
     *
     * @param argItemId
     *            the internal item id to look up
     * @return the IItem found, or null if no item found for the item id
     * @throws ObjectNotFoundException
     *             if no item found
     */
    protected IItem lookupInItemTableRaw(String argItemId)
            throws ObjectNotFoundException {
        String itemId = stripZeros(argItemId);
        ItemId id = new ItemId();
        id.setItemId(itemId);
        return DataFactory.getObjectById(id);
    }

    /**
     * Looks up an item based on an item id (internal item id, or the manufacturer upc), searching first the table
     * selected by {@code argItemTableAsPrimary} and then the other one.
     *
     * @param argItemId
     *            the item id to look up
     * @param argItemTableAsPrimary
     *            if true, the item table is searched first, otherwise the cross reference table
     * @return the IItem found, or null if no item found
     * @throws ObjectNotFoundException
     *             if no item found
     * @throws Exception
     *             for errors
     */
    protected IItem lookupItem(String argItemId, boolean argItemTableAsPrimary) 
            throws ObjectNotFoundException, Exception {
        // Zeros are stripped here and again inside each table lookup; stripping is idempotent, so
        // "00123" becomes "123" once and stays "123", but a value of all zeros such as "000"
        // becomes an empty id.
        String itemId = stripZeros(argItemId);
        IItem item = null;
        // In either order, the second table is tried when the first returns null or throws
        // ObjectNotFoundException; only the second table's ObjectNotFoundException propagates.
        if (argItemTableAsPrimary) {
            try {
                item = lookupInItemTableRaw( itemId);
            } catch (ObjectNotFoundException ex) {
                item = null;
            }
            if (item == null) {
                    item = lookupInAlternateTableRaw( itemId);
                }
        } else {
            try {
                item = lookupInAlternateTableRaw( itemId);
            } catch (ObjectNotFoundException ex) {
                item = null;
            }

            if (item == null) {
                item = lookupInItemTableRaw( itemId);
            }
        }
        return item;
    }

    /* Passes the item on unless its availability code is NA. */
    protected void validateAvailability(Consumer<IItem> argConsumer,
                                        IItem argItem) {
        // An item whose availability code is NA is dropped silently, so a search can stream fewer
        // items than the query matched, or none at all. getOptions() must be non-null for every
        // streamed item.
        if (!ItemAvailabilityCode.NA.name().equals(argItem.getOptions().getItemAvailabilityCode())) {
            argConsumer.accept(argItem);
        }
    }

    private void setProperty(Map<String, Object> argParams, String argField, Object argValue) {
        setProperty(argParams, argField, argValue, null);
    }

    /**
     * A value that is null is replaced by the default; if both are null the key is not written at
     * all. The two-argument overload passes a null default, so for it null values are never
     * written.
     */
    private void setProperty(Map<String, Object> argParams, String argField, Object argValue, Object argDefault) {
        if (argValue != null) {
            argParams.put(argField, argValue);
        } else if (argDefault != null) {
            argParams.put(argField, argDefault);
        }
    }


}
