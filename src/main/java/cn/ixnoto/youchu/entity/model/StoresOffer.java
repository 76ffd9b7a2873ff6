/*
 * Groups one OrderAddressModel with a list of StoreQuoteModels; both fields have package access
 * and are null until set, and the setter stores the given list itself rather than a copy.
 */
package cn.ixnoto.youchu.entity.model;

import java.util.List;

public class StoresOffer {
    OrderAddressModel orderAddressModel;
    List<StoreQuoteModels> storeQuoteModels;

    public OrderAddressModel getOrderAddressModel() {
        return orderAddressModel;
    }

    public void setOrderAddressModel(OrderAddressModel orderAddressModel) {
        this.orderAddressModel = orderAddressModel;
    }

    public List<StoreQuoteModels> getStoreQuoteModels() {
        return storeQuoteModels;
    }

    public void setStoreQuoteModels(List<StoreQuoteModels> storeQuoteModels) {
        this.storeQuoteModels = storeQuoteModels;
    }
}
