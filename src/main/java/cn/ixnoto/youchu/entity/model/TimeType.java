package cn.ixnoto.youchu.entity.model;

/**
 * One choice of time type.
 */
public class TimeType {
    private Integer id;
    private String type;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
