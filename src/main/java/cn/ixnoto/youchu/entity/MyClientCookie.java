package cn.ixnoto.youchu.entity;

/**
 * One saved cookie as a name and value pair. Domain, path and expiry are not kept.
 */
public class MyClientCookie {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
