/*
 * Renders review rows. getView inflates review_row once per row, caches its user, time and content
 * views in a ViewHolder tied to the row by setTag, and then fills them from the review at the
 * position. The wildcard list type lets subclasses pass lists of ReviewsModel subtypes, as
 * StoreCommentAdapter does with StoreReviewModel.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.ReviewsModel;

import java.util.List;

/**
 * 商品评价列表适配器: reviewer, time and text of each review. It keeps the caller's list, which
 * the caller refills in place before notifyDataSetChanged.
 */
public class ReviewsNewsItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Through this wildcard type the adapter can read elements as ReviewsModel but cannot add to
	 * the list.
	 */
	private List<? extends ReviewsModel> reviewsModels;

	public ReviewsNewsItemAdapter(Context context, List<? extends ReviewsModel> reviewsModels) {
		this.reviewsModels = reviewsModels;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return reviewsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.review_row, null);
			holder = new ViewHolder();
			holder.user = (TextView) convertView.findViewById(R.id.review_user);
			holder.time = (TextView) convertView.findViewById(R.id.review_time);
			holder.content = (TextView) convertView.findViewById(R.id.review_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only ReviewsModel getters are used, so rows for any subtype look the same.
		ReviewsModel review = reviewsModels.get(position);
		holder.user.setText(review.getUserName());
		holder.time.setText(review.getFormatTime());
		holder.content.setText(review.getContent());
		return convertView;
	}

	private final class ViewHolder {
		TextView user;
		TextView time;
		TextView content;
	}
}
