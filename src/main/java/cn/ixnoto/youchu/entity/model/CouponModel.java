/*
 * Carries one coupon's values through Java serialization: identifiers and type as boxed Integers,
 * the amount as a double, and start and end times as already formatted strings.
 */
package cn.ixnoto.youchu.entity.model;

import java.io.Serializable;

public class CouponModel implements Serializable {

	/**
	 * Fixed explicitly so serialized instances stay readable while it is unchanged; changing it
	 * makes previously written instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4826592776814464164L;
	private String formatEndTime;
    private Integer privilegeId;
    private Integer uid;
    private Integer type;
    private Integer upid;
    private String formatStartTime;
    /**
     * Primitive, so it reads 0.0 before being set, while the Integer fields read null.
     */
    private double money;
	private String name;

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getPrivilegeId() {
		return privilegeId;
	}

	public void setPrivilegeId(Integer privilegeId) {
		this.privilegeId = privilegeId;
	}

	public Integer getUpid() {
		return upid;
	}

	public void setUpid(Integer upid) {
		this.upid = upid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getFormatEndTime() {
        return formatEndTime;
    }

    public void setFormatEndTime(String formatEndTime) {
        this.formatEndTime = formatEndTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFormatStartTime() {
        return formatStartTime;
    }

    public void setFormatStartTime(String formatStartTime) {
        this.formatStartTime = formatStartTime;
    }
}
