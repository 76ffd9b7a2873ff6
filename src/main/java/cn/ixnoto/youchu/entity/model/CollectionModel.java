package cn.ixnoto.youchu.entity.model;

/**
 * A collected or bought item. promotionId is null when the item is not on promotion.
 */
public class CollectionModel {
    private Integer id;
    private String promotionId;
    private String name;
    private String pic;
    private Double price;

    public Integer getId() {
        return id;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public Double getPrice() {
        return price;
    }
}
