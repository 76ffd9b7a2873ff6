package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * A market, a floor or area of it, or a booth: child holds the next level.
 */
public class MarketBoothModel {
    private String name;
    private List<MarketBoothModel> child;
    private Integer id;
    private Integer marketId;

    public String getName() {
        return name;
    }

    public List<MarketBoothModel> getChild() {
        return child;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMarketId() {
        return marketId;
    }
}
