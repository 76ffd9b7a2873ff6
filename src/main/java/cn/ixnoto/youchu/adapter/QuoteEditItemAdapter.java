/*
 * Shows order items in a quote editing list where each row has an editable price field, and writes
 * typed prices back into the ItemModel list. Each position's row is inflated once and cached in
 * viewList, so the passed-in convertView is ignored and each EditText, its listeners and its typed
 * text stay tied to one item. Every text change is parsed back into the item's total price and the
 * host context, cast to IQuotePrice, is asked to recompute the sum. A focus listener records the
 * price field that last gained focus in currentEditText.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.ItemModel;
import cn.ixnoto.youchu.impl.IQuotePrice;
import cn.ixnoto.youchu.utils.NumberUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 编辑报价信息列表适配器
 */
public class QuoteEditItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<ItemModel> itemList;
	private EditText currentEditText;
	/**
	 * One cached row per position, created on first use and kept for the adapter's life.
	 */
	private View viewList[];

	public QuoteEditItemAdapter(Context c, List<ItemModel> itemList) {
		this.itemList = itemList;
		this.currentEditText = null;
		this.mInflater = LayoutInflater.from(c);
		this.context = c;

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
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每个位置的视图只创建一次并缓存，避免输入框内容被复用覆盖
		if (viewList == null) {
			// Sized once from the list size at the first getView call, so its length stays fixed
			// at that size.
			viewList = new View[itemList.size()];
		}
		if (currentEditText != null) {
			currentEditText = null;
		}
		if (viewList[position] == null) {
			convertView = mInflater.inflate(R.layout.yyao_faxian_itemdm, null);
			ViewHolder holder = new ViewHolder();
			holder.count = (TextView) convertView.findViewById(R.id.text_count);
			holder.name = (TextView) convertView.findViewById(R.id.id_title);
			holder.cname = (TextView) convertView.findViewById(R.id.shengc);
			holder.spec = (TextView) convertView.findViewById(R.id.id_tag);
			holder.imageItem = (ImageView) convertView.findViewById(R.id.image_item);
			holder.editQuotePrice = (EditText) convertView.findViewById(R.id.edit_quote_price);
			convertView.setTag(holder);
			final ItemModel itemModel = itemList.get(position);
			holder.name.setText(itemModel.getName());
			holder.cname.setText(itemModel.getCname());
			holder.spec.setText(itemModel.getSpec());
			holder.count.setText(itemModel.getNumber().toString());
			// The text is set before the TextWatcher is attached, so this initial fill does not
			// trigger a model update or updateSum.
			holder.editQuotePrice.setText("\uffe5" + NumberUtil.getFloatString(itemModel.getTotalPrice()));
			Glide.with(context).load(itemModel.getPic()).placeholder(R.drawable.youchuuu).into(holder.imageItem);
			holder.editQuotePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						currentEditText = (EditText) v;
					}
				}
			});
			holder.editQuotePrice.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					try {
						double price = Double.parseDouble(s.toString().replace("\uffe5", ""));
						// The model is updated before the cast, so the price is stored even when
						// the context is not an IQuotePrice; that ClassCastException ends in the
						// empty catch.
						itemModel.setTotalPrice(price);
						((IQuotePrice) context).updateSum();
					} catch (Exception e) {

					}
					// Text that does not parse, such as an empty field or the prefix alone, leaves
					// the model and the sum as they were.
					;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// Cached so a later getView for this position returns this same row with whatever the
			// user typed.
			viewList[position] = convertView;
		} else {
			convertView = viewList[position];
		}
		return convertView;
	}

	private final class ViewHolder {
		TextView count;
		TextView name;
		TextView cname;
		TextView spec;
		ImageView imageItem;
		EditText editQuotePrice;
	}
}
