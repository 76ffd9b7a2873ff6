package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * One entry of a first page block. category holds the ids of the categories it opens.
 */
public class StandardDemo {
    private String title;
    private String desc;
    private String img;
    private List<Integer> category;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public List<Integer> getCategory() {
        return category;
    }
}
