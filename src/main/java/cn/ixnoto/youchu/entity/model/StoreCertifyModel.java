/*
 * Holds one store's certification values: a store id and name, logo and two image strings, a
 * create time, and rating data. Boxed Integer fields read null until set, while rating and
 * yearsCount are primitives that read zero, so an unset store shows a 0 rating rather than a
 * missing one.
 */
package cn.ixnoto.youchu.entity.model;

public class StoreCertifyModel {
    private Integer createTime;
    /**
     * The licence and ID-card images are held as strings; nothing here checks their format or that
     * they are present.
     */
    private String licenseImg;
    private String idCardImg;
    private Integer storeId;
    private String storeName;
    private String logo;
    private Integer realStatus;
    private Integer reviewCount;
    private float rating;
    /**
     * A long here, while createTime is an Integer; yearsCount is set on its own and is not derived
     * from createTime in this class.
     */
    private long yearsCount;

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

    public long getYearsCount() {
        return yearsCount;
    }

    public void setYearsCount(long yearsCount) {
        this.yearsCount = yearsCount;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getIdCardImg() {
        return idCardImg;
    }

    public void setIdCardImg(String idCardImg) {
        this.idCardImg = idCardImg;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
