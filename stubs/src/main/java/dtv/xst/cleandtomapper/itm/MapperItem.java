// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.xst.cleandtomapper.itm;

import dtv.xst.cleandto.itm.Item;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemModel;

/** Copies an item between its model and its DTO; a null model maps to null. */
public class MapperItem {
  private static final MapperItem _instance = new MapperItem();

  public static MapperItem getInstance() {
    return _instance;
  }

  public Item modelToDto(IItem argModel) {
    if (argModel == null) {
      return null;
    }
    Item dto = new Item();
    dto.setItemId(argModel.getItemId());
    dto.setStyleId(argModel.getStyleId());
    dto.setDescription(argModel.getDescription());
    dto.setMerchLevel1Id(argModel.getMerchLevel1Id());
    dto.setMerchLevel2Id(argModel.getMerchLevel2Id());
    dto.setMerchLevel3Id(argModel.getMerchLevel3Id());
    dto.setMerchLevel4Id(argModel.getMerchLevel4Id());
    dto.setManufacturer(argModel.getManufacturer());
    dto.setNonmerchandiseCode(argModel.getNonmerchandiseCode());
    dto.setItemTypeCode(argModel.getItemTypeCode());
    dto.setItemLvlCode(argModel.getItemLvlCode());
    dto.setManufacturerUpc(argModel.getManufacturerUpc());
    return dto;
  }

  public IItem dtoToModel(Item argDto) {
    ItemModel model = new ItemModel();
    model.setItemId(argDto.getItemId());
    model.setStyleId(argDto.getStyleId());
    model.setDescription(argDto.getDescription());
    model.setMerchLevel1Id(argDto.getMerchLevel1Id());
    model.setMerchLevel2Id(argDto.getMerchLevel2Id());
    model.setMerchLevel3Id(argDto.getMerchLevel3Id());
    model.setMerchLevel4Id(argDto.getMerchLevel4Id());
    model.setManufacturer(argDto.getManufacturer());
    model.setNonmerchandiseCode(argDto.getNonmerchandiseCode());
    model.setItemTypeCode(argDto.getItemTypeCode());
    model.setItemLvlCode(argDto.getItemLvlCode());
    model.setManufacturerUpc(argDto.getManufacturerUpc());
    return model;
  }
}
