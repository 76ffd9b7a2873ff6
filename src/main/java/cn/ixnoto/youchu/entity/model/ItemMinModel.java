package cn.ixnoto.youchu.entity.model;

/**
 * An item in the catalogue of a category and brand.
 */
public class ItemMinModel {
    private Integer id;
    private String name;
    private String pic;
    private Double price;
    private Integer cid;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getCid() {
        return cid;
    }
}
