package cn.ixnoto.youchu.entity.model;

/**
 * One attribute of an item. No field of it is read.
 */
public class AttributeModel {
}
