/*
 * Binds a list of CollectionModel to collection_list_item rows. A ViewHolder kept in each row's
 * tag means findViewById runs only when a row is first inflated. Each bind sets the name, the
 * price text and a Glide picture load.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.CollectionModel;
import cn.ixnoto.youchu.utils.NumberUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of collected or bought goods: picture, name and price.
 */
public class CollectionItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CollectionModel> mDatas;
	private Context context;

	public CollectionItemAdapter(Context context, List<CollectionModel> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * The id is the position in the list: CollectionListActivity indexes its list with the id,
	 * since the list view's header row shifts the clicked position by one.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.collection_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.collection_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.collection_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.collection_item_price);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from the time it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		CollectionModel model = mDatas.get(index);
		holder.name.setText(model.getName());
		// The price is shown as the yuan sign followed by NumberUtil's formatting of the model's
		// price.
		holder.price.setText("￥" + NumberUtil.getFloatString(model.getPrice()));
		// Glide ties the load to the ImageView, so on a recycled row this request replaces the
		// earlier row's load; the placeholder shows until the picture arrives.
		Glide.with(context).load(model.getPic()).placeholder(R.drawable.youchuuu).into(holder.image);
		return convertView;
	}

	private final class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
	}
}
