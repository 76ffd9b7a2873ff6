package cn.ixnoto.youchu.entity.model;

/**
 * One ordered item sent with saveOrder; the field names are the request's JSON keys.
 */
public class OrderSubmitItem {
    private Integer itemId;
    private Integer quantity;
    private String promotionId;

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
}
