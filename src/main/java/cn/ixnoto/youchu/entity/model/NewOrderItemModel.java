/*
 * Holds one order's values as plain fields: boxed id, fee, time and shipping values that are null
 * until set, primitive price, rating, bmapLat and bmapLng values that read zero until set, and a
 * list of ItemModel stored by reference.
 */
package cn.ixnoto.youchu.entity.model;

import java.util.List;

public class NewOrderItemModel {
    private Long oid;
    private Double totalFee;
    /**
     * Kept beside the Integer createTime; the two are set separately and nothing here keeps them
     * in step.
     */
    private String formatCreateTime;
    private Integer createTime;
    private double quotePrice;
    private List<ItemModel> itemModels;
    private double bmapLat;
    private double bmapLng;
    private Float bShipFee;
    private Integer shipType;
    private float rating;
	public Long getOid() {
		return oid;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public Double getTotalFee() {
        return totalFee;
    }

    /**
     * Takes a primitive double that is boxed on assignment, so this setter can never store null;
     * totalFee stays null only until the first call, and unboxing getTotalFee() before then throws
     * a NullPointerException.
     */
    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }



    public String getFormatCreateTime() {
        return formatCreateTime;
    }

    public void setFormatCreateTime(String formatCreateTime) {
        this.formatCreateTime = formatCreateTime;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public double getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(double quotePrice) {
        this.quotePrice = quotePrice;
    }

    public List<ItemModel> getItemModels() {
        return itemModels;
    }

    public void setItemModels(List<ItemModel> itemModels) {
        this.itemModels = itemModels;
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

    /**
     * The accessor names keep the field's lowercase b after get and set.
     */
    public Float getbShipFee() {
        return bShipFee;
    }

    public void setbShipFee(Float bShipFee) {
        this.bShipFee = bShipFee;
    }

    public Integer getShipType() {
        return shipType;
    }

    public void setShipType(Integer shipType) {
        this.shipType = shipType;
    }
}
