/*
 * Holds one store's profile, location and activity values as plain fields with getters and
 * setters. Boxed Integer fields read null until set; yearsCount, bmapLat, bmapLng and rating are
 * primitives that read zero. Many fields share name and type with StoreCertifyModel,
 * StoreVelocityModel and StoreQuoteModels, so values can be copied between them, with the
 * exception noted on sid.
 */
package cn.ixnoto.youchu.entity.model;

public class StoreModel {
    /**
     * Integer here, but StoreQuoteModels holds sid as a String, so moving a value between them
     * needs a conversion that can fail on non-numeric text.
     */
    private Integer sid;
    /**
     * Kept apart from name, mname and mbname; each is set on its own and none is derived from
     * another.
     */
    private String sname;
    private Integer mid;
    private String mbRegionName;
    private String name;
    private Integer pageIndex;
    private String cityName;
    private String intro;
    private String notice;
    private String mname;
    private String mbname;
    private Integer quoteCount;
    private Integer dealCount;
    /**
     * Integer like StoreCertifyModel.createTime; unlike NewOrderItemModel, there is no formatted
     * string alongside it here.
     */
    private Integer createTime;
    /**
     * Primitive long, so it reads 0 until set; it is stored as given and not computed from
     * createTime.
     */
    private long yearsCount;
    private String logo;
    /**
     * A String, matching agencyId in StoreQuoteModels, so it can be copied across as is.
     */
    private String agencyId;
    /**
     * Same double type as bmapLat and bmapLng on NewOrderItemModel; both default to 0.0, so an
     * unset pair cannot be told from a stored 0.0.
     */
    private double bmapLat;
    private Integer realStatus;
    private double bmapLng;
    private Integer reviewCount;
    private String agentName;
    /**
     * Primitive float, defaulting to 0.0f, the same type rating has in StoreCertifyModel,
     * StoreVelocityModel and NewOrderItemModel.
     */
    private float rating;
    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public Integer getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(Integer realStatus) {
        this.realStatus = realStatus;
    }

    public String getMbRegionName() {
        return mbRegionName;
    }

    public void setMbRegionName(String mbRegionName) {
        this.mbRegionName = mbRegionName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMbname() {
        return mbname;
    }

    public void setMbname(String mbname) {
        this.mbname = mbname;
    }

    public Integer getQuoteCount() {
        return quoteCount;
    }

    public void setQuoteCount(Integer quoteCount) {
        this.quoteCount = quoteCount;
    }

    public Integer getDealCount() {
        return dealCount;
    }

    public void setDealCount(Integer dealCount) {
        this.dealCount = dealCount;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public long getYearsCount() {
        return yearsCount;
    }

    public void setYearsCount(long yearsCount) {
        this.yearsCount = yearsCount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public double getBmapLat() {
        return bmapLat;
    }

    public void setBmapLat(double bmapLat) {
        this.bmapLat = bmapLat;
    }

    public double getBmapLng() {
        return bmapLng;
    }

    public void setBmapLng(double bmapLng) {
        this.bmapLng = bmapLng;
    }
}
