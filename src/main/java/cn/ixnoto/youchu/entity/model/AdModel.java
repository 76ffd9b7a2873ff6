package cn.ixnoto.youchu.entity.model;

/**
 * One home carousel ad. itemId is null when the ad links to a page instead of an item.
 */
public class AdModel {
    private String adImg;
    private String adLink;
    private Integer itemId;

    public String getAdImg() {
        return adImg;
    }

    public String getAdLink() {
        return adLink;
    }

    public Integer getItemId() {
        return itemId;
    }
}
