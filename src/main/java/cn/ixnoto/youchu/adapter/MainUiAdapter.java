/*
 * Binds ItemDetailsModel goods into cells of image, name and "￥"-prefixed price. Cells are
 * inflated once and reused through a ViewHolder in the tag, and all three fields are set on each
 * bind so a reused cell shows the current goods.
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
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;
import cn.ixnoto.youchu.utils.NumberUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class MainUiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ItemDetailsModel> itDetailsModels;
	private Context context;
	
	public MainUiAdapter(Context context,List<ItemDetailsModel> datas) {
		this.itDetailsModels = datas;
		this.inflater=LayoutInflater.from(context);	
		this.context = context;
	}

	@Override
	public int getCount() {
		return itDetailsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return itDetailsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_mainscreen_Item);
			holder.textView_price = (TextView) convertView.findViewById(R.id.textView_pic);
			holder.name=(TextView) convertView.findViewById(R.id.textView_mainscreen_Item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.name.setText(itDetailsModels.get(index).getName());
		// NumberUtil formats the price; only the currency sign is added here.
		holder.textView_price.setText("￥"+NumberUtil.getFloatString(itDetailsModels.get(index).getPrice()));
		// Glide shows the placeholder drawable until the picture loads, replacing any image left
		// from the cell's earlier goods.
		Glide.with(context).load(itDetailsModels.get(index).getPic()).placeholder(R.drawable.youchuuu).into(holder.imageView);
		return convertView;
		
	}
	private final class ViewHolder {
		ImageView imageView;
		TextView textView_price;
		TextView name;
		
	}
}
