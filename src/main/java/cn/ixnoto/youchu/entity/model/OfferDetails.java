/*
 * Pairs one NewOrderItemModel with one StoreModel; both fields have package access and are null
 * until set, and nothing checks that the order and store belong together.
 */
package cn.ixnoto.youchu.entity.model;

public class OfferDetails {
    NewOrderItemModel newOrderItemModel;
    StoreModel storeModel;

    public NewOrderItemModel getNewOrderItemModel() {
        return newOrderItemModel;
    }

    public void setNewOrderItemModel(NewOrderItemModel newOrderItemModel) {
        this.newOrderItemModel = newOrderItemModel;
    }

    public StoreModel getStoreModel() {
        return storeModel;
    }

    public void setStoreModel(StoreModel storeModel) {
        this.storeModel = storeModel;
    }
}
