/*
 * Read-only detail-page data: id, name, spec, main picture, price, minumber, sales count, uid and
 * the list of further pictures. All fields are boxed or text and read null when absent.
 */
package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * The item's detail page. uid is not null when the user has collected the item.
 */
public class ItemDetailsModelto {
    private Integer id;
    private String name;
    private String spec;
    private String pic;
    private Double price;
    private Integer minumber;
    private Integer salesCount;
    private Integer uid;
    /**
     * Null when the reply has no picture list; each element gives one picture through getPic.
     */
    private List<ItemImgModel> itemImgModels;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public String getPic() {
        return pic;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getMinumber() {
        return minumber;
    }

    public Integer getSalesCount() {
        return salesCount;
    }

    public Integer getUid() {
        return uid;
    }

    public List<ItemImgModel> getItemImgModels() {
        return itemImgModels;
    }
}
