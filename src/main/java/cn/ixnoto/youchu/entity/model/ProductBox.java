package cn.ixnoto.youchu.entity.model;

/**
 * A product box of the user. formartTime is spelled as the server sends it.
 */
public class ProductBox {
    private Integer id;
    private String name;
    private Integer level;
    private String formartTime;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getLevel() {
        return level;
    }

    public String getFormartTime() {
        return formartTime;
    }
}
