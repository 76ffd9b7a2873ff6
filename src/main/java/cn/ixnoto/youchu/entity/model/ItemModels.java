package cn.ixnoto.youchu.entity.model;

/**
 * One item line of an order with its quoted price. price and totalPrice are primitives and read 0.0
 * when absent.
 */
public class ItemModels {
    private String name;
    private String spec;
    private String cname;
    private double price;
    private Integer number;
    private double totalPrice;
    private String pic;

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public String getCname() {
        return cname;
    }

    public double getPrice() {
        return price;
    }

    public Integer getNumber() {
        return number;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPic() {
        return pic;
    }
}
