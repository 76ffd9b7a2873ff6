package cn.ixnoto.youchu.adapter;

import android.content.Context;

import cn.ixnoto.youchu.entity.model.StoreReviewModel;

import java.util.List;

/**
 * 店铺评价列表适配器: reviewer, time and text of each review, in the rows of the item reviews. It
 * keeps the caller's list, which the caller refills in place before notifyDataSetChanged.
 */
public class StoreCommentAdapter extends ReviewsNewsItemAdapter {

	public StoreCommentAdapter(Context context, List<StoreReviewModel> reviewList) {
		super(context, reviewList);
	}
}
