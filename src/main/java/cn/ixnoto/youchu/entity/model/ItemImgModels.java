/*
 * Holds a single string, pic, with a plain getter and setter.
 */
package cn.ixnoto.youchu.entity.model;

public class ItemImgModels {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
