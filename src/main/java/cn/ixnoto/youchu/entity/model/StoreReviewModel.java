package cn.ixnoto.youchu.entity.model;

/**
 * One review of a store: who wrote it, when and what (StoreCommentAdapter shows them), the same
 * fields as a review of an item.
 */
public class StoreReviewModel extends ReviewsModel {
}
