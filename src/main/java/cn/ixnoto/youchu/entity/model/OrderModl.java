/*
 * Holds an order's Long id plus two display strings, a formatted create time and a time type name,
 * all null until set; the create time arrives already formatted, so no date parsing happens here.
 */
package cn.ixnoto.youchu.entity.model;

public class OrderModl {
    private Long orderId;
    private String formatCreateTime;
    private String timeTypeName;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getFormatCreateTime() {
        return formatCreateTime;
    }

    public void setFormatCreateTime(String formatCreateTime) {
        this.formatCreateTime = formatCreateTime;
    }

    public String getTimeTypeName() {
        return timeTypeName;
    }

    public void setTimeTypeName(String timeTypeName) {
        this.timeTypeName = timeTypeName;
    }
}
