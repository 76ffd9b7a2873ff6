/*
 * Mutable item record that client code can build and edit through setters, unlike the read-only
 * models beside it. It is Serializable, so whole instances can be written out and restored. Every
 * field except check is boxed or text and reads null until set.
 */
package cn.ixnoto.youchu.entity.model;

import java.io.Serializable;

/**
 * An item in a product box or an order. check is a selection flag kept on the client only.
 */
public class LeveModel implements Serializable {
    /**
     * Fixed so that serialized copies stay readable while fields change compatibly.
     */
    private static final long serialVersionUID = 1L;
    private Integer itemId;
    private Integer itemNumber;
    private String name;
    private String img;
    private Double price;
    private String promotionId;
    private Integer categoryId;
    private Integer itemCategoryId;
    /**
     * A primitive, so it starts false and can never be null, unlike every other field here.
     */
    private boolean check;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Boxed, so passing null clears the price and getPrice then returns null.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(Integer itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
