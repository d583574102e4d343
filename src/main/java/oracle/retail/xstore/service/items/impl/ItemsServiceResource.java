/*
 * Exposes item lookups as JSON GET endpoints under api/v22/items. Each handler passes its request
 * parameters unchanged to the injected ItemsService, then turns the returned IItem model objects
 * into Item DTOs through the injected ItemMapper. The two single-item handlers convert their one
 * result directly. The two criteria searches do not convert anything here: they hand the service
 * result and the mapper's convertFrom method to a StreamingContentAdapter. Because conversion goes
 * through ItemMapper, an exception thrown while mapping surfaces as an
 * InternalServerErrorException.
 */
package oracle.retail.xstore.service.items.impl;

import dtv.servicex.rest.IRestResource;
import dtv.xst.cleandto.itm.Item;
import dtv.xst.dao.itm.IItem;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import oracle.retail.xstore.service.dist.jackson.StreamingContent;
import oracle.retail.xstore.service.dist.jackson.StreamingContentAdapter;
import oracle.retail.xstore.service.items.ItemsServiceApi;

@Path("api/v22/items")
public class ItemsServiceResource implements ItemsServiceApi, IRestResource {
  /**
   * Source of every IItem these handlers return after mapping; it is set by injection, not by the
   * constructor.
   */
  @Inject
  private ItemsService serviceInterface;
  /**
   * Shared IItem-to-Item converter; its convertFrom is called directly and is also passed as the
   * conversion function given to StreamingContentAdapter.
   */
  @Inject
  private ItemMapper itemMapper;

  /**
   * Left empty because both collaborators arrive through field injection after construction; an
   * instance made with new outside the container would find both fields null when a handler runs.
   */
  public ItemsServiceResource() {
  }

  @Override
  @Path("{ItemId}")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  @Operation(summary = "getItemById", description = "Gets a single item by its item ID.", responses = {@ApiResponse(
    responseCode = "200", description = "The requested item.", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Item.class))), @ApiResponse(
    responseCode = "404", description = "The specified item could not be found."), @ApiResponse(responseCode = "500", description = "An error occurred.")})
  public Item getItemById(
      @Parameter(name = "ItemId", description = "The PathParameter ItemId.", in = ParameterIn.PATH, required = true)
      @PathParam("ItemId")
      @NotNull
      String argItemId) {
    // Lookup and conversion happen in one expression, so a mapping failure in convertFrom becomes
    // an InternalServerErrorException after the service call has already run.
    return itemMapper.convertFrom(serviceInterface.getItemById(argItemId));
  }

  /**
   * Handles GET api/v22/items/lookup with three optional query parameters, and any that is absent
   * reaches the service as null. ItemTableAsPrimary is a Boolean rather than boolean, so when it
   * is omitted it stays distinguishable from false.
   */
  @Override
  @Path("lookup")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  @Operation(summary = "getItemByLookupId", description = "Search for an item by UPC or lookup Id.", responses = {@ApiResponse(
    responseCode = "200", description = "The requested item.", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Item.class))), @ApiResponse(
    responseCode = "404", description = "The specified item could not be found."), @ApiResponse(responseCode = "500", description = "An error occurred.")})
  public Item getItemByLookupId(
      @Parameter(name = "LookupId", description = "The QueryParameter LookupId.", required = false)
      @QueryParam("LookupId")
      String argLookupId,
      @Parameter(name = "ManufacturerUpc", description = "The QueryParameter ManufacturerUpc.", required = false)
      @QueryParam("ManufacturerUpc")
      String argManufacturerUpc,
      @Parameter(name = "ItemTableAsPrimary", description = "The QueryParameter ItemTableAsPrimary.", required = false)
      @QueryParam("ItemTableAsPrimary")
      Boolean argItemTableAsPrimary) {
    // Both identifiers are forwarded even when null; this method neither chooses between them nor
    // requires either one.
    return itemMapper.convertFrom(serviceInterface.getItemByLookupId(argLookupId, argManufacturerUpc,
        argItemTableAsPrimary));
  }

  /**
   * Handles GET on the bare api/v22/items path. The API description marks RetailLocationId,
   * InventoryLocationId and BucketId as required. The other fourteen named filters are optional
   * and arrive as null when omitted; FindFast is a Boolean, so an absent flag is null rather than
   * false.
   */
  @Override
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  @Operation(summary = "getItemsByCriteria", description = "Get a collection of items based on search criteria.", responses = {@ApiResponse(
    responseCode = "200", description = "The requested items.", content = @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = Item.class)))), @ApiResponse(
    responseCode = "404", description = "The specified items could not be found."), @ApiResponse(responseCode = "500", description = "An error occurred.")})
  public StreamingContent<Item> getItemsByCriteria(
      @Parameter(name = "RetailLocationId", description = "The QueryParameter RetailLocationId.", required = true)
      @QueryParam("RetailLocationId")
      @NotNull
      long argRetailLocationId,
      @Parameter(name = "FindFast", description = "The QueryParameter FindFast.", required = false)
      @QueryParam("FindFast")
      Boolean argFindFast,
      @Parameter(name = "ItemId", description = "The QueryParameter ItemId.", required = false)
      @QueryParam("ItemId")
      String argItemId,
      @Parameter(name = "StyleId", description = "The QueryParameter StyleId.", required = false)
      @QueryParam("StyleId")
      String argStyleId,
      @Parameter(name = "Merchlevel1", description = "The QueryParameter Merchlevel1.", required = false)
      @QueryParam("Merchlevel1")
      String argMerchlevel1,
      @Parameter(name = "Merchlevel2", description = "The QueryParameter Merchlevel2.", required = false)
      @QueryParam("Merchlevel2")
      String argMerchlevel2,
      @Parameter(name = "Merchlevel3", description = "The QueryParameter Merchlevel3.", required = false)
      @QueryParam("Merchlevel3")
      String argMerchlevel3,
      @Parameter(name = "Merchlevel4", description = "The QueryParameter Merchlevel4.", required = false)
      @QueryParam("Merchlevel4")
      String argMerchlevel4,
      @Parameter(name = "Description", description = "The QueryParameter Description.", required = false)
      @QueryParam("Description")
      String argDescription,
      @Parameter(name = "Manufacturer", description = "The QueryParameter Manufacturer.", required = false)
      @QueryParam("Manufacturer")
      String argManufacturer,
      @Parameter(name = "NonmerchandiseCode", description = "The QueryParameter NonmerchandiseCode.", required = false)
      @QueryParam("NonmerchandiseCode")
      String argNonmerchandiseCode,
      @Parameter(name = "SerialNumber", description = "The QueryParameter SerialNumber.", required = false)
      @QueryParam("SerialNumber")
      String argSerialNumber,
      @Parameter(name = "ItemTypeCode", description = "The QueryParameter ItemTypeCode.", required = false)
      @QueryParam("ItemTypeCode")
      String argItemTypeCode,
      @Parameter(name = "ItemLvlCode", description = "The QueryParameter ItemLvlCode.", required = false)
      @QueryParam("ItemLvlCode")
      String argItemLvlCode,
      @Parameter(name = "Upc", description = "The QueryParameter Upc.", required = false)
      @QueryParam("Upc")
      String argUpc,
      @Parameter(name = "InventoryLocationId", description = "The QueryParameter InventoryLocationId.", required = true)
      @QueryParam("InventoryLocationId")
      @NotNull
      String argInventoryLocationId,
      @Parameter(name = "BucketId", description = "The QueryParameter BucketId.", required = true)
      @QueryParam("BucketId")
      @NotNull
      String argBucketId,
      @Context
      UriInfo argAdvancedParameters) {
    // The service result and convertFrom are handed to the adapter as a pair instead of being
    // mapped into a list here, so this method converts no item itself. argAdvancedParameters
    // carries the whole request URI, which gives the service access to query parameters beyond the
    // seventeen named ones.
    return new StreamingContentAdapter<IItem, Item>(
        serviceInterface.getItemsByCriteria(argRetailLocationId, argFindFast, argItemId, argStyleId, argMerchlevel1,
            argMerchlevel2, argMerchlevel3, argMerchlevel4, argDescription, argManufacturer, argNonmerchandiseCode,
            argSerialNumber, argItemTypeCode, argItemLvlCode, argUpc, argInventoryLocationId, argBucketId,
            argAdvancedParameters), itemMapper::convertFrom);
  }

  /**
   * Handles GET api/v22/items/upc and takes the same seventeen query parameters plus UriInfo as
   * getItemsByCriteria; the only difference is that it calls getUpcItemsByCriteria. Both methods
   * forward their arguments positionally in one order, so each list must stay aligned with its
   * service method's signature.
   */
  @Override
  @Path("upc")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  @Operation(summary = "getUpcItemsByCriteria", description = "Get a collection of upc items based on search criteria.", responses = {@ApiResponse(
    responseCode = "200", description = "The requested items.", content = @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = Item.class)))), @ApiResponse(
    responseCode = "404", description = "The specified items could not be found."), @ApiResponse(responseCode = "500", description = "An error occurred.")})
  public StreamingContent<Item> getUpcItemsByCriteria(
      @Parameter(name = "RetailLocationId", description = "The QueryParameter RetailLocationId.", required = true)
      @QueryParam("RetailLocationId")
      @NotNull
      long argRetailLocationId,
      @Parameter(name = "FindFast", description = "The QueryParameter FindFast.", required = false)
      @QueryParam("FindFast")
      Boolean argFindFast,
      @Parameter(name = "ItemId", description = "The QueryParameter ItemId.", required = false)
      @QueryParam("ItemId")
      String argItemId,
      @Parameter(name = "StyleId", description = "The QueryParameter StyleId.", required = false)
      @QueryParam("StyleId")
      String argStyleId,
      @Parameter(name = "Merchlevel1", description = "The QueryParameter Merchlevel1.", required = false)
      @QueryParam("Merchlevel1")
      String argMerchlevel1,
      @Parameter(name = "Merchlevel2", description = "The QueryParameter Merchlevel2.", required = false)
      @QueryParam("Merchlevel2")
      String argMerchlevel2,
      @Parameter(name = "Merchlevel3", description = "The QueryParameter Merchlevel3.", required = false)
      @QueryParam("Merchlevel3")
      String argMerchlevel3,
      @Parameter(name = "Merchlevel4", description = "The QueryParameter Merchlevel4.", required = false)
      @QueryParam("Merchlevel4")
      String argMerchlevel4,
      @Parameter(name = "Description", description = "The QueryParameter Description.", required = false)
      @QueryParam("Description")
      String argDescription,
      @Parameter(name = "Manufacturer", description = "The QueryParameter Manufacturer.", required = false)
      @QueryParam("Manufacturer")
      String argManufacturer,
      @Parameter(name = "NonmerchandiseCode", description = "The QueryParameter NonmerchandiseCode.", required = false)
      @QueryParam("NonmerchandiseCode")
      String argNonmerchandiseCode,
      @Parameter(name = "SerialNumber", description = "The QueryParameter SerialNumber.", required = false)
      @QueryParam("SerialNumber")
      String argSerialNumber,
      @Parameter(name = "ItemTypeCode", description = "The QueryParameter ItemTypeCode.", required = false)
      @QueryParam("ItemTypeCode")
      String argItemTypeCode,
      @Parameter(name = "ItemLvlCode", description = "The QueryParameter ItemLvlCode.", required = false)
      @QueryParam("ItemLvlCode")
      String argItemLvlCode,
      @Parameter(name = "Upc", description = "The QueryParameter Upc.", required = false)
      @QueryParam("Upc")
      String argUpc,
      @Parameter(name = "InventoryLocationId", description = "The QueryParameter InventoryLocationId.", required = true)
      @QueryParam("InventoryLocationId")
      @NotNull
      String argInventoryLocationId,
      @Parameter(name = "BucketId", description = "The QueryParameter BucketId.", required = true)
      @QueryParam("BucketId")
      @NotNull
      String argBucketId,
      @Context
      UriInfo argAdvancedParameters) {
    // Mirrors the streaming return in getItemsByCriteria, with the same argument order and the
    // same convertFrom reference, so items from this search are converted exactly as in the
    // general search.
    return new StreamingContentAdapter<IItem, Item>(
        serviceInterface.getUpcItemsByCriteria(argRetailLocationId, argFindFast, argItemId, argStyleId, argMerchlevel1,
            argMerchlevel2, argMerchlevel3, argMerchlevel4, argDescription, argManufacturer, argNonmerchandiseCode,
            argSerialNumber, argItemTypeCode, argItemLvlCode, argUpc, argInventoryLocationId, argBucketId,
            argAdvancedParameters), itemMapper::convertFrom);
  }
}
