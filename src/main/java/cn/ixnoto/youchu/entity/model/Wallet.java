/*
 * Mutable bean holding two wallet figures, a Double currency balance and an Integer voucher count,
 * each null until its setter is called.
 */
package cn.ixnoto.youchu.entity.model;

public class Wallet {
    /**
     * 优厨币
     */
    private Double ucookb;
    /**
     * 省优券
     */
    private Integer privilegeCount;
    public Double getUcookb() {
        return ucookb;
    }
    public void setUcookb(Double ucookb) {
        this.ucookb = ucookb;
    }
    public Integer getPrivilegeCount() {
        return privilegeCount;
    }
    public void setPrivilegeCount(Integer privilegeCount) {
        this.privilegeCount = privilegeCount;
    }

}
