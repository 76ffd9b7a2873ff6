package cn.ixnoto.youchu.entity.model;

/**
 * One province, city or district. aid is boxed and reads null when absent.
 */
public class AreaModel {
    private Integer aid;
    private String name;

    public Integer getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }
}
