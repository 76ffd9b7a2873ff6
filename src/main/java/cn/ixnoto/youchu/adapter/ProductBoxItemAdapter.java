/*
 * Shows a product box as rows of list_item_gongwc, each with a checkbox, image, price, editable
 * count and subtotal. Taps on plus, minus, the checkbox and the replace link go to one OnClick per
 * row; typed counts go to a TextWatcher. Both write the change into the LeveModel held in the list
 * and call dataChange on the IDataChange given to the constructor, so its owner can recompute
 * totals. The edit and isSave flags are read only inside getView, so a change shows from the next
 * bind. Recycled rows keep their OnClick under a tag keyed by the add button's id and their
 * watcher under R.id.number, and each bind points them at the new position.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.ItemCatalogListActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.impl.IDataChange;
import cn.ixnoto.youchu.utils.NumberUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProductBoxItemAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Controls whether the check container is shown; starts true.
	 */
	private boolean edit=true;
	private List<LeveModel> modelList;
	/**
	 * Public and read at bind time to show or hide the checkbox.
	 */
	public boolean isSave=true;
	private IDataChange dataRecivier;
	
	
	
	public ProductBoxItemAdapter(Context c,IDataChange diff,List<LeveModel> list){
		this.context=c;
		this.modelList= list;
		this.dataRecivier=diff;
	}
	public void setEdit(boolean b){
		this.edit=b;
	}
	public int getCount() {
		return modelList.size();
	}

	public Object getItem(int position) {
		return modelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		OnClick c =null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_gongwc, null);
			viewHolder = new ViewHolder();
			viewHolder.itemck = (CheckBox) convertView.findViewById(R.id.itemck);
			viewHolder.itemimg = (ImageView) convertView.findViewById(R.id.itemimg);
			viewHolder.itemname = (TextView) convertView.findViewById(R.id.itemname);
			viewHolder.itemprice = (TextView) convertView.findViewById(R.id.itemprice);
			viewHolder.itemsum = (TextView) convertView.findViewById(R.id.wz);
			viewHolder.itemSumPrice = (TextView) convertView.findViewById(R.id.item_sum_price);
			viewHolder.add = (RelativeLayout) convertView.findViewById(R.id.itemadd);
			viewHolder.sub = (RelativeLayout) convertView.findViewById(R.id.itemsub);
			viewHolder.number = (EditText) convertView.findViewById(R.id.number);
			viewHolder.replaceItem = (TextView) convertView.findViewById(R.id.replace_item);
			viewHolder.checkContainer = (LinearLayout) convertView.findViewById(R.id.check_container);
			convertView.setTag(viewHolder);
			
			// Created once per inflated row and reused on recycling; the keyed tag uses
			// R.id.itemadd, which as a resource id is a valid setTag key.
			c = new OnClick();
			viewHolder.add.setOnClickListener(c);
			viewHolder.sub.setOnClickListener(c);
			viewHolder.itemck.setOnClickListener(c);
			viewHolder.replaceItem.setOnClickListener(c);
			convertView.setTag(viewHolder.add.getId(), c);
			
		}else{	
			viewHolder = (ViewHolder) convertView.getTag();
			c = (OnClick) convertView.getTag(viewHolder.add.getId());
		}
		
		if(isSave){
			viewHolder.itemck.setVisibility(View.VISIBLE);
		}else{
			viewHolder.itemck.setVisibility(View.GONE);
		}		
		// The listener belongs to the view, not the item, so it must be pointed at the current
		// position on each bind or taps would edit the previous item.
		c.setPosition(position);
		c.setViewHolder(viewHolder);
		LeveModel model = modelList.get(position);
		// 复用的行先移除旧的监听，避免改动之前绑定的商品数量
		TextWatcher oldWatcher = (TextWatcher) convertView.getTag(R.id.number);
		if(oldWatcher != null){
			viewHolder.number.removeTextChangedListener(oldWatcher);
		}
		viewHolder.itemname.setText(model.getName());
		viewHolder.itemprice.setText("￥"+NumberUtil.getFloatString(model.getPrice().doubleValue()));
		// The old watcher was removed and the new one is not yet added, so filling the count here
		// does not rewrite the model or call dataChange.
		viewHolder.number.setText(Integer.toString(model.getItemNumber()));
		viewHolder.itemsum.setText(model.getItemNumber()+"件 | 小计:");
		// For example, 3 items at 2.5 give the subtotal "￥" followed by getFloatString(7.5).
		viewHolder.itemSumPrice.setText("￥"+NumberUtil.getFloatString(model.getItemNumber()*model.getPrice().doubleValue()));
		viewHolder.itemck.setChecked(model.isCheck());
		viewHolder.number.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		final ViewHolder viewHolderFinal = viewHolder;
		Glide.with(context).load(model.getImg()).placeholder(R.drawable.youchuuu).into(viewHolder.itemimg);
		if(edit){
			viewHolder.checkContainer.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkContainer.setVisibility(View.GONE);
		}
		// Typed text sets the count directly, with no lower limit like the minus button's. Empty
		// or non-numeric text is ignored and keeps the last count. Typing calls dataChange, as the
		// buttons do, so the box total follows.
		TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					model.setItemNumber(Integer.parseInt(s.toString()));
					viewHolderFinal.itemsum.setText(model.getItemNumber()+"件 | 小计:");
					viewHolderFinal.itemSumPrice.setText("￥"+NumberUtil.getFloatString(model.getItemNumber()*model.getPrice().doubleValue()));
					dataRecivier.dataChange();
				}catch(Exception e){
				
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
		viewHolder.number.addTextChangedListener(watcher);
		// Stored on the row so the next bind of this view can remove it before adding its own.
		convertView.setTag(R.id.number, watcher);

		return convertView;
	}
	
	class OnClick implements View.OnClickListener{
		int position;
		ViewHolder viewHolder;
		public void setPosition(int p){
			this.position = p;
		}
		public void setViewHolder(ViewHolder h){
			this.viewHolder = h;
		}
		/**
		 * Any click here, including the replace link, ends in dataChange.
		 */
		public void onClick(View v) {
			
			LeveModel model = modelList.get(position);
			if(v.getId() == R.id.itemck){
				// A CheckBox has already toggled when its click listener runs, so isChecked gives
				// the new state.
				model.setCheck(viewHolder.itemck.isChecked());
			}else if(v.getId() == R.id.replace_item){
				//打开商品目录以替换该商品
				Intent intent=new Intent();
				intent.setClass(context, ItemCatalogListActivity.class);
				// Passing the model as an extra works because LeveModel is accepted by one of
				// putExtra's Serializable or Parcelable overloads.
				intent.putExtra("replaceModel", model);
				context.startActivity(intent);
			}else{
				if(v.getId() == R.id.itemadd){
					model.setItemNumber(model.getItemNumber()+1);
				}else if(v.getId() == R.id.itemsub){
					// The minus button never goes below 1: a count of 3 becomes 2, and a count of
					// 1 stays 1.
					if(model.getItemNumber() > 1)
					model.setItemNumber(model.getItemNumber()-1);
				}
				// This setText also fires the row's watcher, which parses the same count and calls
				// dataChange, so a plus or minus tap reaches dataChange twice.
				viewHolder.number.setText(Integer.toString(model.getItemNumber()));				
				viewHolder.itemsum.setText(model.getItemNumber()+"件 | 小计:");
				viewHolder.itemSumPrice.setText("￥"+NumberUtil.getFloatString(model.getItemNumber()*model.getPrice().doubleValue()));			
			}
			dataRecivier.dataChange();
		}
		
	}
	
	class ViewHolder {
		public CheckBox itemck;
		public ImageView itemimg;
		public TextView itemname;
		public TextView itemprice;
		public TextView itemsum;
		public TextView itemSumPrice;
		public RelativeLayout add;
		public RelativeLayout sub;
		public EditText number;
		public TextView replaceItem;
		private LinearLayout checkContainer;
	}
	

}
