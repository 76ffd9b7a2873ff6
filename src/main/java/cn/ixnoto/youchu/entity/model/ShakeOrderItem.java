package cn.ixnoto.youchu.entity.model;

/**
 * The order found by shaking.
 */
public class ShakeOrderItem {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
