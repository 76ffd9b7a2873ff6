/*
 * Shows catalog items with name, formatted price and an image loaded by Glide with a placeholder.
 * Tapping a row's count icon builds a checked LeveModel for one unit of that item and opens
 * ProductBoxEditActivity with it under "leveModel". If setReplaceModel has been given a model, it
 * goes along as "replaceModel". Row views are recycled through a ViewHolder in the view tag.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.ProductBoxEditActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.ItemMinModel;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.utils.NumberUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ItemCatalogAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter reads
	 * whatever that list holds.
	 */
	private ArrayList<ItemMinModel> itemList = new ArrayList<ItemMinModel>();
	private Context context;
	/**
	 * Null means a plain add; when set before a tap, it is passed on to the editor.
	 */
	private LeveModel replaceModel = null;

	public ItemCatalogAdapter(Context context, ArrayList<ItemMinModel> dataList) {
		this.itemList = dataList;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public void setReplaceModel(LeveModel replaceModel) {
		this.replaceModel = replaceModel;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tianjia_itme, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.count = (ImageView) convertView.findViewById(R.id.id_count);
			holder.mImg = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the click listener below keeps this position's item; the next bind of the view
		// sets a new listener.
		final ItemMinModel item = itemList.get(index);
		
		holder.count.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LeveModel model = new LeveModel();
			model.setItemId(item.getId());
			// Each tap starts at quantity 1, already checked, and the item's cid fills both
			// category fields.
			model.setItemNumber(1);
			model.setCheck(true);
			model.setName(item.getName());
			model.setImg(item.getPic());
			model.setPrice(item.getPrice());
			model.setCategoryId(item.getCid());
			model.setItemCategoryId(item.getCid());
			Intent intent = new Intent(context, ProductBoxEditActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空制定Activity到top的所有Activity
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 目标Activity已在栈顶时复用
			intent.putExtra("leveModel", model);
			if (replaceModel != null) {
				intent.putExtra("replaceModel", replaceModel);
			}
			context.startActivity(intent);
		}
	});

		
		

		holder.name.setText(item.getName());
		// The price is turned into a double before NumberUtil formats it.
		holder.price.setText(NumberUtil.getFloatString(item.getPrice().doubleValue()));
		Glide.with(context).load(item.getPic()).placeholder(R.drawable.youchuuu).into(holder.mImg);

		return convertView;
	}

	private final class ViewHolder {
		TextView name;
		TextView price;
		ImageView count;
		ImageView mImg;
	}

}
