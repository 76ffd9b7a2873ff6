/*
 * Wraps one list of ItemDetailsModel; its field has package access, not private.
 */
package cn.ixnoto.youchu.entity.model;

import java.util.List;

public class Data {
    List<ItemDetailsModel> data;

    public List<ItemDetailsModel> getData() {
        return data;
    }

    public void setData(List<ItemDetailsModel> data) {
        this.data = data;
    }
}
