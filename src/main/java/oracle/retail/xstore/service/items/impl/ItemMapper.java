/*
 * Converts items in both directions between the IItem model and the Item DTO through the
 * MapperItem singleton, rethrowing any Exception it throws, checked or unchecked, as a JAX-RS
 * InternalServerErrorException so a REST caller receives HTTP 500.
 */
package oracle.retail.xstore.service.items.impl;

import dtv.xst.cleandto.itm.Item;
import dtv.xst.cleandtomapper.itm.MapperItem;
import dtv.xst.dao.itm.IItem;

import javax.ws.rs.InternalServerErrorException;

public class ItemMapper {
  public ItemMapper() {
  }

  public Item convertFrom(IItem argIItem) {
    try {
      return MapperItem.getInstance().modelToDto(argIItem);
    } catch (Exception e) {
      throw new InternalServerErrorException(e);
    }

  }

  public IItem convertTo(Item argItem) {
    try {
      return MapperItem.getInstance().dtoToModel(argItem);
    } catch (Exception e) {
      throw new InternalServerErrorException(e);
    }

  }

}
