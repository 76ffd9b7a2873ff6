/*
 * Read-only order detail line with name, spec, cname, number and picture; number is boxed and
 * reads null when absent.
 */
package cn.ixnoto.youchu.entity.model;

/**
 * One item of an order's detail.
 */
public class OrderItems {
    private String name;
    private String spec;
    private String cname;
    private Integer number;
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

    public Integer getNumber() {
        return number;
    }

    public String getPic() {
        return pic;
    }
}
