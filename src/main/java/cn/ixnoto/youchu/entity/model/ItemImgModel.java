package cn.ixnoto.youchu.entity.model;

/**
 * One picture of an item.
 */
public class ItemImgModel {
    private String pic;

    public String getPic() {
        return pic;
    }
}
