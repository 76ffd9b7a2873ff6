/*
 * Holds an item id and a promotion id, both kept as strings with plain accessors and null until
 * set.
 */
package cn.ixnoto.youchu.entity.model;

public class ShakeItem {
    private String itemId;
    private String promotionId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
}
