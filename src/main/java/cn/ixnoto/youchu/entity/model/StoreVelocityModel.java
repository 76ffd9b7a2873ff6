/*
 * Holds one store's summary with its reviews: name and logo, boxed storeId, realStatus and
 * reviewCount, a float rating, an orderVelocity string and a list of StoreReviewModel.
 */
package cn.ixnoto.youchu.entity.model;

import java.util.List;

public class StoreVelocityModel {
    private String name;
    private String logo;
    private Integer storeId;
    private Integer realStatus;
    /**
     * Set on its own; nothing here ties it to the size of storeReviewModels, so the two may
     * differ.
     */
    private Integer reviewCount;
    /**
     * Kept as a string, so any number inside is not parsed or checked here.
     */
    private String orderVelocity;
    private float rating;
    private List<StoreReviewModel> storeReviewModels;

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public Integer getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(Integer realStatus) {
        this.realStatus = realStatus;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOrderVelocity() {
        return orderVelocity;
    }

    public void setOrderVelocity(String orderVelocity) {
        this.orderVelocity = orderVelocity;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this model's list; it is null
     * until set.
     */
    public List<StoreReviewModel> getStoreReviewModels() {
        return storeReviewModels;
    }

    public void setStoreReviewModels(List<StoreReviewModel> storeReviewModels) {
        this.storeReviewModels = storeReviewModels;
    }
}
