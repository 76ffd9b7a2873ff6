package cn.ixnoto.youchu.entity.model;

/**
 * An item line of an order with its item id, as the dealer quotes it.
 */
public class ItemModel extends ItemModels {
    private Integer id;

    public Integer getId() {
        return id;
    }
}
