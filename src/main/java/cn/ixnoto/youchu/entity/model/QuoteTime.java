package cn.ixnoto.youchu.entity.model;

/**
 * One choice of quote time.
 */
public class QuoteTime {
    private Integer id;
    private String type;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
