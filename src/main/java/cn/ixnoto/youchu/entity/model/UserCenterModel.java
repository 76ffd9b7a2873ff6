/*
 * Mutable bean that carries one user's account-center figures: order, quote, payment, delivery and
 * refund counts, a deal total, points, coupons, currency balances, profile strings and status
 * codes. Each field is a boxed Integer, Double or String with a plain getter and setter. Nothing
 * is checked or derived here, and any field reads as null until it is set. The class does not link
 * fields to one another, so a caller that shows related totals must keep them consistent itself.
 */
package cn.ixnoto.youchu.entity.model;

public class UserCenterModel {
	/**
	 * Like every field here, this is boxed, so an absent level is null rather than zero; unboxing
	 * it into an int throws NullPointerException.
	 */
	private Integer level;
	private Integer pageIndex;
	private Integer mid;
	private Integer sid;
	private Integer userId;
	private Integer dealOrderCount;// 成交订单
	/**
	 * Money-like amounts here are Double, so sums and comparisons carry binary floating-point
	 * rounding; 0.1 plus 0.2 gives 0.30000000000000004.
	 */
	private Double dealPrice;// 成交金额
	private Integer quoteCount;// 报价数量
	private Integer payFeeCount;// 待支付数量
	private Integer receiveCount;// 待收货数量
	// 待发货
	private Integer deliverCount;
	private Integer refundCount;// 退款数量
	private Integer points;// 积分
	private Integer couponsCount;
	private String username;
	private String headImg;
	private String sname;
	private Double ucookb; // 优厨币
	/**
	 * Held as text rather than a number, so the value passes through as given and is never parsed
	 * here.
	 */
	private String orderVelocity;
	private String logo;// 经销商头像
	private Double ucookbSave;
	// 认证状态
	private Integer realStatus;

	/**
	 * The status is a raw Integer code with no range check; callers compare it against their own
	 * values.
	 */
	public Integer getRealStatus() {
		return realStatus;
	}

	public void setRealStatus(Integer realStatus) {
		this.realStatus = realStatus;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getMid() {
		return mid;
	}

	public void setMid(Integer mid) {
		this.mid = mid;
	}

	public Integer getSid() {
		return sid;
	}

	public void setSid(Integer sid) {
		this.sid = sid;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getDealOrderCount() {
		return dealOrderCount;
	}

	public void setDealOrderCount(Integer dealOrderCount) {
		this.dealOrderCount = dealOrderCount;
	}

	public Double getDealPrice() {
		return dealPrice;
	}

	public void setDealPrice(Double dealPrice) {
		this.dealPrice = dealPrice;
	}

	public Integer getQuoteCount() {
		return quoteCount;
	}

	public void setQuoteCount(Integer quoteCount) {
		this.quoteCount = quoteCount;
	}

	public Integer getPayFeeCount() {
		return payFeeCount;
	}

	public void setPayFeeCount(Integer payFeeCount) {
		this.payFeeCount = payFeeCount;
	}

	public Integer getReceiveCount() {
		return receiveCount;
	}

	public void setReceiveCount(Integer receiveCount) {
		this.receiveCount = receiveCount;
	}

	public Integer getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(Integer refundCount) {
		this.refundCount = refundCount;
	}

	public Integer getPoints() {
		return points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public Integer getCouponsCount() {
		return couponsCount;
	}

	public void setCouponsCount(Integer couponsCount) {
		this.couponsCount = couponsCount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public Double getUcookb() {
		return ucookb;
	}

	public void setUcookb(Double ucookb) {
		this.ucookb = ucookb;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getOrderVelocity() {
		return orderVelocity;
	}

	public void setOrderVelocity(String orderVelocity) {
		this.orderVelocity = orderVelocity;
	}

	public Integer getDeliverCount() {
		return deliverCount;
	}

	public void setDeliverCount(Integer deliverCount) {
		this.deliverCount = deliverCount;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Separate from ucookb; each setter touches only its own field, so updating one balance never
	 * changes the other.
	 */
	public Double getUcookbSave() {
		return ucookbSave;
	}

	public void setUcookbSave(Double ucookbSave) {
		this.ucookbSave = ucookbSave;
	}

}
