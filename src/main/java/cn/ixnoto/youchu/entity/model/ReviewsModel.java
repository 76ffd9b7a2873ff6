package cn.ixnoto.youchu.entity.model;

/**
 * One review of an item. No field of it is read.
 */
public class ReviewsModel {
}
