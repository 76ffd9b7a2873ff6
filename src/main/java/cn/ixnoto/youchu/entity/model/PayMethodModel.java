/*
 * Pairs one NewOrderItemModel with one StoreModel in private fields, with the same shape as
 * OrderDistanceModel; both are null until set and neither is checked against the other.
 */
package cn.ixnoto.youchu.entity.model;

public class PayMethodModel {
    private NewOrderItemModel newOrderItemModel;
    private StoreModel storeModel;

    public StoreModel getStoreModel() {
        return storeModel;
    }

    public void setStoreModel(StoreModel storeModel) {
        this.storeModel = storeModel;
    }

    public NewOrderItemModel getNewOrderItemModel() {
        return newOrderItemModel;
    }

    public void setNewOrderItemModel(NewOrderItemModel newOrderItemModel) {
        this.newOrderItemModel = newOrderItemModel;
    }
}
