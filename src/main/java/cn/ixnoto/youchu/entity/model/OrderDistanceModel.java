/*
 * Pairs one NewOrderItemModel with one StoreModel in private fields, the same shape as
 * PayMethodModel; either may be null until its setter is called.
 */
package cn.ixnoto.youchu.entity.model;

public class OrderDistanceModel {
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
