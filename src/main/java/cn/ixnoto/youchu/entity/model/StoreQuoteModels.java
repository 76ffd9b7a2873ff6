/*
 * Holds one store's quote entry: store names, a quote price, a store id and agency id as strings,
 * and a checked flag that the setter can flip after creation.
 */
package cn.ixnoto.youchu.entity.model;

public class StoreQuoteModels {
    private String sname;
    private String mname;
    /**
     * Primitive double, so it reads 0.0 until set, the same type as quotePrice on
     * NewOrderItemModel.
     */
    private double quotePrice;
    private String mbname;
    private String sid;
    /**
     * Starts false; nothing here limits how many entries in a list may be checked at once.
     */
    private boolean checked;
    private String agencyId;

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public double getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(double quotePrice) {
        this.quotePrice = quotePrice;
    }

    public String getMbname() {
        return mbname;
    }

    public void setMbname(String mbname) {
        this.mbname = mbname;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
