/*
 * Holds three separate lists of LeveModel under level1, level2 and level3; each setter stores the
 * given list itself, not a copy, and each list stays null until set.
 */
package cn.ixnoto.youchu.entity.model;

import java.util.List;

public class ProductBoxModel {
    private List<LeveModel> level1;
    private List<LeveModel> level2;
    private List<LeveModel> level3;

    public List<LeveModel> getLevel1() {
        return level1;
    }

    public void setLevel1(List<LeveModel> level1) {
        this.level1 = level1;
    }

    public List<LeveModel> getLevel2() {
        return level2;
    }

    public void setLevel2(List<LeveModel> level2) {
        this.level2 = level2;
    }

    public List<LeveModel> getLevel3() {
        return level3;
    }

    public void setLevel3(List<LeveModel> level3) {
        this.level3 = level3;
    }
}
