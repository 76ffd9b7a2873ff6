package cn.ixnoto.youchu.entity.model;

/**
 * The order shown on the push page. rating and subsidies are boxed and read null when absent.
 */
public class OrderModel {
    private String orderId;
    private String rname;
    private String formatCreateTime;
    private String timeTypeName;
    private Integer rating;
    private Double subsidies;

    public String getOrderId() {
        return orderId;
    }

    public String getRname() {
        return rname;
    }

    public String getFormatCreateTime() {
        return formatCreateTime;
    }

    public String getTimeTypeName() {
        return timeTypeName;
    }

    public Integer getRating() {
        return rating;
    }

    public Double getSubsidies() {
        return subsidies;
    }
}
