/*
 * Holds five int counters with plain accessors; each starts at 0, and the setters store any int,
 * negative included, without checking that the counts agree with one another.
 */
package cn.ixnoto.youchu.entity.model;

public class NumberModel {
    /**
     * Typed int, and its getter is getIsUsed rather than a boolean is-getter.
     */
    private int isUsed;
    private int overTime;
    private int notUsed;
    private int chargeNum;
    private int consumeNum;

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public int getNotUsed() {
        return notUsed;
    }

    public void setNotUsed(int notUsed) {
        this.notUsed = notUsed;
    }

    public int getChargeNum() {
        return chargeNum;
    }

    public void setChargeNum(int chargeNum) {
        this.chargeNum = chargeNum;
    }

    public int getConsumeNum() {
        return consumeNum;
    }

    public void setConsumeNum(int consumeNum) {
        this.consumeNum = consumeNum;
    }
}
