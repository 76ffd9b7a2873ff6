package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * The detail of one order: its row and its items.
 */
public class OderModel {
    private OrderAddressModel orderAddressModel;
    private List<OrderItems> orderItems;

    public OrderAddressModel getOrderAddressModel() {
        return orderAddressModel;
    }

    public List<OrderItems> getOrderItems() {
        return orderItems;
    }
}
