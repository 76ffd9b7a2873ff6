package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * A product box category; child holds the next level and is null on the last one.
 */
public class CategoryModel {
    private int cid;
    private String cname;
    private List<CategoryModel> child;

    public int getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public List<CategoryModel> getChild() {
        return child;
    }
}
