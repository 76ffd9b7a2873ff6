/*
 * Binds each store quote in a StoresOffer to a recycled row that shows store names and the
 * formatted quote price, with a link to that quote's detail screen and a checkbox for choosing one
 * quote. Rows keep their widgets in a ViewHolder stored in the view tag, and every bind reads the
 * quote list from storesOffer again. Selection lives only in the models' checked flags: a checkbox
 * click edits the flags and then refreshes the list, so the checkboxes follow the models.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ixnoto.youchu.QuoteDetailActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.StoreQuoteModels;
import cn.ixnoto.youchu.entity.model.StoresOffer;
import cn.ixnoto.youchu.utils.NumberUtil;

/**
 * 选择报价服医适配器
 */
public class QuoteAgencyAdapters extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Shared with the click handlers: navigation reads its order address, and the selection
	 * handler walks its quote list.
	 */
	private StoresOffer storesOffer;
	private Context context;

	public QuoteAgencyAdapters(Context c, StoresOffer datas) {
		this.storesOffer = datas;
		this.mInflater = LayoutInflater.from(c);
		this.context = c;

	}

	@Override
	public int getCount() {
		return storesOffer.getStoreQuoteModels().size();
	}

	@Override
	public Object getItem(int position) {
		return storesOffer.getStoreQuoteModels().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its widgets looked up once, then reused from the tag when
		// Android passes back a recycled view.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dind_there_item, null);
			holder = new ViewHolder();
			holder.sname = (TextView) convertView.findViewById(R.id.sname);
			holder.mname = (TextView) convertView.findViewById(R.id.mname);
			holder.mbname = (TextView) convertView.findViewById(R.id.mbname);
			holder.quotePrice = (TextView) convertView.findViewById(R.id.quotePrice);
			holder.click_on_the = (TextView) convertView.findViewById(R.id.click_on_the);
			holder.itemck = (CheckBox) convertView.findViewById(R.id.itemck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StoreQuoteModels model = storesOffer.getStoreQuoteModels().get(position);
		// Listeners are set on every bind, not only at inflate, so a recycled row acts on the
		// model now at this position.
		holder.click_on_the.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The order id comes from the offer's order address and is the same for every row,
				// while the agency id picks this row's quote.
				intent.putExtra("oid", storesOffer.getOrderAddressModel().getOid());
				intent.putExtra("agencyId", model.getAgencyId());
				intent.setClass(context, QuoteDetailActivity.class);
				context.startActivity(intent);
			}
		});
		holder.itemck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with quote A checked and B not, tapping B clears A and checks B;
				// tapping B again only clears B, leaving nothing chosen.
				if (model.isChecked() == false) {
					for (StoreQuoteModels other : storesOffer.getStoreQuoteModels()) {
						if (model != other && other.isChecked()) {
							other.setChecked(false);
							// Stops at the first other checked quote found.
							break;
						}
					}
					model.setChecked(true);
				} else {
					model.setChecked(false);
				}
				// Rebinds all rows so the checkbox of the quote cleared above, in another row,
				// shows its new state.
				notifyDataSetChanged();
			}
		});
		holder.sname.setText(model.getSname());
		holder.mname.setText(model.getMname());
		holder.mbname.setText(model.getMbname());
		holder.quotePrice.setText(NumberUtil.getFloatString(model.getQuotePrice()));
		// Recycled checkboxes keep the previous row's state, so the model's flag is applied on
		// every bind.
		holder.itemck.setChecked(model.isChecked());
		return convertView;
	}

	private final class ViewHolder {
		private TextView sname;
		private TextView mname;
		private TextView mbname;
		private TextView quotePrice;
		private TextView click_on_the;
		private CheckBox itemck;
	}
}
