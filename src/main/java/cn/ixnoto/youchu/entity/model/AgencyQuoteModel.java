package cn.ixnoto.youchu.entity.model;

/**
 * An order as the dealer quotes it, with the dealer's store. The key of the store is store, not
 * storeModel as in OfferDetails.
 */
public class AgencyQuoteModel {
    private NewOrderItemModel newOrderItemModel;
    private StoreModel store;

    public NewOrderItemModel getNewOrderItemModel() {
        return newOrderItemModel;
    }

    public StoreModel getStore() {
        return store;
    }
}
