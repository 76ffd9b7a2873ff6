package cn.ixnoto.youchu.entity.model;

/**
 * One item of a product box as saveWishlist sends it; the field names are the request's JSON keys.
 */
public class ProductBoxItem {
    private int itemId;
    private Integer itemNumber;

    public ProductBoxItem(int itemId, Integer itemNumber) {
        this.itemId = itemId;
        this.itemNumber = itemNumber;
    }
}
