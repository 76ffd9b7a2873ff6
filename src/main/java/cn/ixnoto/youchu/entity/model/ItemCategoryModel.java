package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * An item category with its sub-categories and brands. Both lists are null when absent.
 */
public class ItemCategoryModel {
    private Integer cid;
    private String cname;
    private List<ItemCategoryModel> child;
    private List<BrandModel> brands;

    public Integer getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public List<ItemCategoryModel> getChild() {
        return child;
    }

    public List<BrandModel> getBrands() {
        return brands;
    }
}
