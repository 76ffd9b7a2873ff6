/*
 * Read-only brand record with id bid, category id cid and name; both ids are boxed and read null
 * when absent.
 */
package cn.ixnoto.youchu.entity.model;

/**
 * A brand under an item category.
 */
public class BrandModel {
    private Integer bid;
    private Integer cid;
    private String name;

    public Integer getBid() {
        return bid;
    }

    public Integer getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
