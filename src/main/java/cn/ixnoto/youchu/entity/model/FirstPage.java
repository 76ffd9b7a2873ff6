/*
 * Holds three independent ContainStandar values, each with its own getter and setter and each null
 * until set; nothing ties the three together or checks which are filled, so callers must handle
 * any of them being null.
 */
package cn.ixnoto.youchu.entity.model;

public class FirstPage {
    private ContainStandar contain;
    private ContainStandar contain1;
    private ContainStandar contain2;

    public ContainStandar getContain() {
        return contain;
    }

    public void setContain(ContainStandar contain) {
        this.contain = contain;
    }

    public ContainStandar getContain1() {
        return contain1;
    }

    public void setContain1(ContainStandar contain1) {
        this.contain1 = contain1;
    }

    public ContainStandar getContain2() {
        return contain2;
    }

    public void setContain2(ContainStandar contain2) {
        this.contain2 = contain2;
    }
}
