/*
 * Read-only order record combining the order's id, amounts, creation time and status codes with
 * its contact, delivery address, store and market names. It has only getters, so code here can
 * read an order but not change it. All fields are boxed or text, so any missing one reads null.
 */
package cn.ixnoto.youchu.entity.model;

/**
 * An order row: the order, its delivery address and its states. isElevator is text here, while
 * AddressResultModel holds it as an Integer.
 */
public class OrderAddressModel {
    private String oid;
    /**
     * totalFee, privilegeMoney and paymentDetailed are boxed Doubles, so arithmetic on them must
     * check for null first, or unboxing throws NullPointerException.
     */
    private Double totalFee;
    /**
     * Already formatted text with no date value kept, so sorting by it compares strings.
     */
    private String formatCreateTime;
    /**
     * ostatus and bstatus are raw integer codes; nothing here maps them to names.
     */
    private Integer ostatus;
    private Integer bstatus;
    private Integer quoteNum;
    private Integer agencyId;
    private Integer sid;
    private Integer mid;
    private String contactName;
    private String mobilePhone;
    /**
     * sname, cname and dname hold area names as text, as in AddressResultModel; no area ids are
     * kept here.
     */
    private String sname;
    private String cname;
    private String dname;
    private String address;
    private String rname;
    private Integer floors;
    private String isElevator;
    private String storeName;
    private String mname;
    private String mbRegionName;
    private String mbname;
    private Double privilegeMoney;
    private Double paymentDetailed;

    public String getOid() {
        return oid;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public String getFormatCreateTime() {
        return formatCreateTime;
    }

    public Integer getOstatus() {
        return ostatus;
    }

    public Integer getBstatus() {
        return bstatus;
    }

    public Integer getQuoteNum() {
        return quoteNum;
    }

    public Integer getAgencyId() {
        return agencyId;
    }

    public Integer getSid() {
        return sid;
    }

    public Integer getMid() {
        return mid;
    }

    public String getContactName() {
        return contactName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSname() {
        return sname;
    }

    public String getCname() {
        return cname;
    }

    public String getDname() {
        return dname;
    }

    public String getAddress() {
        return address;
    }

    public String getRname() {
        return rname;
    }

    public Integer getFloors() {
        return floors;
    }

    public String getIsElevator() {
        return isElevator;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMname() {
        return mname;
    }

    public String getMbRegionName() {
        return mbRegionName;
    }

    public String getMbname() {
        return mbname;
    }

    public Double getPrivilegeMoney() {
        return privilegeMoney;
    }

    public Double getPaymentDetailed() {
        return paymentDetailed;
    }
}
