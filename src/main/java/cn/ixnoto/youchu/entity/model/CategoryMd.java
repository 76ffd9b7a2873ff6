package cn.ixnoto.youchu.entity.model;

/**
 * Reply of /category/CategoryModel. No field of it is read.
 */
public class CategoryMd {
}
