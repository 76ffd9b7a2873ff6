/*
 * Holds a kinds code and an endTime as boxed Integers next to one OrderModel; all three read null
 * until set, so callers must check before unboxing.
 */
package cn.ixnoto.youchu.entity.model;

public class PushPageModel {
    private Integer kinds;
    private Integer endTime;
    private OrderModel order;

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }

    public Integer getKinds() {
        return kinds;
    }

    public void setKinds(Integer kinds) {
        this.kinds = kinds;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }
}
