package cn.ixnoto.youchu.entity.model;

/**
 * A collected or bought item. promotionId is null when the item is not on promotion.
 */
public class CollectionModel {
    private Integer id;
    private String promotionId;

    public Integer getId() {
        return id;
    }

    public String getPromotionId() {
        return promotionId;
    }
}
