package cn.ixnoto.youchu.entity.model;

/**
 * One review of a store. No field of it is read.
 */
public class StoreReviewModel {
}
