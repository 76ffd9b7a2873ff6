/*
 * Read-only list entry with id, name, price, minumber, picture, promotion id and type. Every field
 * is boxed or text, so any missing one reads null, and type must be null-checked before it is
 * compared as an int.
 */
package cn.ixnoto.youchu.entity.model;

/**
 * One item in a list. type is the badge: 3 on sale, 1 special.
 */
public class ItemDetailsModel {
    private Integer id;
    private String name;
    private Double price;
    private Integer minumber;
    private String pic;
    private String promotionId;
    private Integer type;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getMinumber() {
        return minumber;
    }

    public String getPic() {
        return pic;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public Integer getType() {
        return type;
    }
}
