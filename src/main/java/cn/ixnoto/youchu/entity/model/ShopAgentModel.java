/*
 * A read-only holder for a store's agent: the rating, the certification status, the store and
 * agent names, and three strings for the attorney letter, the licence and the logo.
 */
package cn.ixnoto.youchu.entity.model;

/**
 * A store's agent and the state of its certification. realStatus: 0 not submitted, 1 pending,
 * 2 certified, 3 rejected.
 */
public class ShopAgentModel {
    /**
     * A primitive float, so it reads 0 when never set, while the boxed realStatus reads null.
     */
    private float rating;
    private Integer realStatus;
    private String storeName;
    private String agentName;
    private String letterAttorney;
    private String license;
    private String logo;

    public float getRating() {
        return rating;
    }

    public Integer getRealStatus() {
        return realStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getLetterAttorney() {
        return letterAttorney;
    }

    public String getLicense() {
        return license;
    }

    public String getLogo() {
        return logo;
    }
}
