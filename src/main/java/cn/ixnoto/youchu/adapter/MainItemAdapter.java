/*
 * Lists goods rows with name, "￥" price, minimum batch count with "起批", a Glide image and a badge
 * picked by the model's type. Views are inflated once and reused through a ViewHolder in the tag,
 * and every bind rewrites each field so a recycled row shows only the current goods.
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

public class MainItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ItemDetailsModel> mDatas;
	private Context context;

	public MainItemAdapter(Context context, List<ItemDetailsModel> datas) {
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

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_goods, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.title);// 名字
			holder.price = (TextView) convertView.findViewById(R.id.price);// 价格
			holder.number = (TextView) convertView.findViewById(R.id.item_sum_price);// 起批件数
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.goodsState = (ImageView) convertView.findViewById(R.id.goodsState);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ItemDetailsModel model = mDatas.get(index);
		holder.name.setText(model.getName());
		// Formatting is left to NumberUtil; only the currency sign is added here.
		holder.price.setText("￥" + NumberUtil.getFloatString(model.getPrice()));
		// A minimum of 10 shows "10起批".
		holder.number.setText(String.valueOf(model.getMinumber()) + "起批");
		Glide.with(context).load(model.getPic()).placeholder(R.drawable.youchuuu).into(holder.image);
		// The type is compared as a string: "3" shows the sale badge and "1" shows the te badge.
		// Other types show none, also in a row recycled from goods that had one.
		holder.goodsState.setImageDrawable(null);
		if("3".equals(model.getType().toString())){
			holder.goodsState.setImageResource(R.drawable.sale);
			}
		// The two checks are separate ifs, but a type string can equal only one of them, so at
		// most one badge is set.
		if("1".equals(model.getType().toString())){
			holder.goodsState.setImageResource(R.drawable.te);
			}

		return convertView;
	}

	private final class ViewHolder {
		TextView name;
		TextView price;
		TextView number;
		ImageView image;
		ImageView goodsState;
		
		
	}

}
