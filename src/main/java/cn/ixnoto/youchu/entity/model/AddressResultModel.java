/*
 * Carries one saved delivery address as read-only data: contact name and phone, area ids and
 * names, street address, floors, elevator and default flags, and map coordinates. Only getters
 * exist, so code here can read a loaded address but not alter it.
 */
package cn.ixnoto.youchu.entity.model;

import java.io.Serializable;

/**
 * A delivery address of the user. The area fields state, city and district hold area ids as text,
 * while sname, cname and dname hold their names.
 */
public class AddressResultModel implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible field changes; without it
     * the runtime would compute a UID from the class's shape.
     */
    private static final long serialVersionUID = 1L;
    private Integer contactId;
    private String contactName;
    private String mobilePhone;
    private String rname;
    private Integer floors;
    private Integer isDefault;
    private Integer isElevator;
    private String state;
    private String city;
    private String district;
    private String sname;
    private String cname;
    private String dname;
    private String address;
    /**
     * Boxed like the other fields, so a missing coordinate reads null rather than 0.0 and must be
     * checked before unboxing.
     */
    private Double bmapLng;
    private Double bmapLat;

    public Integer getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRname() {
        return rname;
    }

    public Integer getFloors() {
        return floors;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getIsElevator() {
        return isElevator;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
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

    public Double getBmapLng() {
        return bmapLng;
    }

    public Double getBmapLat() {
        return bmapLat;
    }
}
