package cn.ixnoto.youchu.entity.model;

/**
 * One attribute of an item, a name and its value (ItemAttributeAdapter shows both).
 */
public class AttributeModel {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
