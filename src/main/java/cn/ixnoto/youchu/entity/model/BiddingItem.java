package cn.ixnoto.youchu.entity.model;

/**
 * One quoted line sent with acceptBidding; the field names are the request's JSON keys.
 */
public class BiddingItem {
    private Integer itemId;
    private Integer num;
    private double price;

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
