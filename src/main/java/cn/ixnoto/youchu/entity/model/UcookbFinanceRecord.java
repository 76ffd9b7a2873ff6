/*
 * A read-only record of one U-coin change: the amount, a remark and a preformatted time, each
 * returned as stored.
 */
package cn.ixnoto.youchu.entity.model;

/**
 * One change of the U-coin balance.
 */
public class UcookbFinanceRecord {
    private Double ucookb;
    private String remark;
    private String formatTime;

    public Double getUcookb() {
        return ucookb;
    }

    public String getRemark() {
        return remark;
    }

    public String getFormatTime() {
        return formatTime;
    }
}
