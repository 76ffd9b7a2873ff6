/*
 * Binds a list of AddressResultModel records into address rows that show contact, phone, region
 * parts, street address, floor and elevator state, and lets each row be edited, deleted, made
 * default or picked. Row views are recycled through a ViewHolder kept in the view's plain tag, and
 * an OnClick listener kept under a second tag keyed by the shippingAddress view id. Delete and
 * default-setting share one lazily created loading dialog, which is shown before the request and
 * dismissed on success and on failure. On success they call refreshData on the context cast to
 * AddressListActivity, so that context must be that activity for those paths.
 */
package cn.ixnoto.youchu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.AddressEditActivity;
import cn.ixnoto.youchu.AddressListActivity;
import cn.ixnoto.youchu.MakeOrderActivitiy;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AddressResultModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.List;

/**
 * 收货地址适配器
 *
 */
public class AddressItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AddressResultModel> addressModels;
	/**
	 * When true, tapping a row's shippingAddress area sends that row's model to
	 * MakeOrderActivitiy; when false the tap does nothing.
	 */
	private boolean fromOrder = false;
	private Context context;
	/**
	 * Built on the first delete or default click and reused afterwards, so the adapter holds at
	 * most one loading dialog.
	 */
	private Dialog processDialog;

	public AddressItemAdapter(Context context, List<AddressResultModel> datas) {
		this.addressModels = datas;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setFromOrder(boolean fromOrder) {
		this.fromOrder = fromOrder;
	}

	@Override
	public int getCount() {
		return addressModels.size();
	}

	@Override
	public Object getItem(int position) {
		return addressModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OnClick onClick = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dingdan_list_item_shdz, null);
			holder = new ViewHolder();
			holder.id_title = (TextView) convertView.findViewById(R.id.id_title);// 名字
			holder.id_date = (TextView) convertView.findViewById(R.id.id_date);
			holder.shi = (TextView) convertView.findViewById(R.id.shi);
			holder.qu = (TextView) convertView.findViewById(R.id.qu);
			holder.textView4 = (TextView) convertView.findViewById(R.id.textView4);
			holder.id_tag = (TextView) convertView.findViewById(R.id.id_tag);// 电话
			holder.id_count = (TextView) convertView.findViewById(R.id.id_count);
			holder.textView7 = (TextView) convertView.findViewById(R.id.textView7);// 楼层
			holder.itemCheckBox = (CheckBox) convertView.findViewById(R.id.itemck);// 默认
			holder.compile = (RelativeLayout) convertView.findViewById(R.id.compile);// 编辑
			holder.shippingAddress = (RelativeLayout) convertView.findViewById(R.id.shippingAddress);
			holder.delete = (RelativeLayout) convertView.findViewById(R.id.delete);// 删除
			holder.lisfe = (TextView) convertView.findViewById(R.id.lisfe);// 是否有电梯
			convertView.setTag(holder);

			// Only the shippingAddress click uses a stored listener; it goes under a keyed tag
			// (the view id) so it does not clash with the holder in the plain tag, and the else
			// branch can fetch the same instance back.
			onClick = new OnClick();
			holder.shippingAddress.setOnClickListener(onClick);
			convertView.setTag(holder.shippingAddress.getId(), onClick);

		} else {
			holder = (ViewHolder) convertView.getTag();
			onClick = (OnClick) convertView.getTag(holder.shippingAddress.getId());
		}

		// A recycled view's listener must get the current position and holder on every bind, or a
		// tap would act on the row this view showed before.
		onClick.setPosition(index);
		onClick.setViewHolder(holder);

		AddressResultModel model = addressModels.get(index);
		holder.id_title.setText(model.getContactName());
		holder.id_tag.setText(model.getMobilePhone());
		holder.id_date.setText(model.getSname());
		holder.shi.setText(model.getCname());
		holder.qu.setText(model.getDname());
		holder.textView4.setText(model.getAddress());
		// The floor number gets "楼" appended, e.g. 3 becomes "3楼".
		holder.textView7.setText(Integer.toString(model.getFloors()) + "楼");
		holder.id_count.setText(model.getRname());
		// The elevator flag is compared as a string, so 0 shows "无电梯" and 1 shows "有电梯".
		String isElevator = String.valueOf(model.getIsElevator());
		if("0".equals(isElevator)){
			holder.lisfe.setText("无电梯");
			}
		if("1".equals(isElevator)){
			holder.lisfe.setText("有电梯");	
			}
		// The default flag and contact id are captured as strings for the click handlers below; a
		// flag of "1" checks the box.
		final String check = String.valueOf(addressModels.get(index).getIsDefault());
		final String contactId = String.valueOf(addressModels.get(index).getContactId());

		// New click listeners are set on every bind and replace those from the view's previous
		// position. Edit opens AddressEditActivity with the contact id as a string extra.
		holder.compile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("contactId", addressModels.get(index).getContactId().toString());
				intent.setClass(context, AddressEditActivity.class);
				context.startActivity(intent);

			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (processDialog == null) {
					processDialog = UIHelper.createLoadingDialog(context, "正在提交");
				}

				processDialog.show();
				// A status of 0 reports success and reloads the list; any other status shows the
				// server's detail text instead.
				RestClient.deleteAddress(contactId, new RestResult<String>() {

					@Override
					public void onSuccess(ResponseEntity<String> response) {
						if (response.getStatus() == 0) {
							UIHelper.showToast(context, "删除成功");
							((AddressListActivity) context).refreshData();
						} else {
							UIHelper.showToast(context, response.getDetail());
						}
						processDialog.dismiss();
					}

					@Override
					public void onFailure(String error) {
						processDialog.dismiss();
						UIHelper.showToast(context, "服务器错误");
					}

				});

			}
		});

		if ("1".equals(check)) {
			holder.itemCheckBox.setChecked(true);
		} else {
			holder.itemCheckBox.setChecked(false);
		}

		holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (processDialog == null) {
					processDialog = UIHelper.createLoadingDialog(context, "正在提交");
				}

				processDialog.show();
				// Makes this row's contact the default for the user id held by SysApplication,
				// with the same dialog and status handling as delete.
				RestClient.updateDefaultAdd(SysApplication.getInstance().getUserId_2(), contactId,
						new RestResult<String>() {

							@Override
							public void onSuccess(ResponseEntity<String> response) {
								if (response.getStatus() == 0) {
									UIHelper.showToast(context, "设置成功");
									((AddressListActivity) context).refreshData();
								} else {
									UIHelper.showToast(context, response.getDetail());
								}
								processDialog.dismiss();
							}

							@Override
							public void onFailure(String error) {
								processDialog.dismiss();
								UIHelper.showToast(context, "服务器错误");
							}

						});

			}
		});

		return convertView;
	}

	/**
	 * One instance lives per row view; its position and holder are mutable and rewritten on each
	 * bind, so it always serves the model the view currently shows.
	 */
	class OnClick implements View.OnClickListener {
		int position;
		ViewHolder viewHolder;

		public void setPosition(int position) {
			this.position = position;
		}

		public void setViewHolder(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// The id check limits this listener to the shippingAddress area.
			if (v.getId() == R.id.shippingAddress) {
				if (fromOrder) {
					AddressResultModel model = addressModels.get(position);
					// CLEAR_TOP with SINGLE_TOP returns to an existing MakeOrderActivitiy carrying
					// the chosen address instead of stacking a new copy.
					Intent intent = new Intent(context, MakeOrderActivitiy.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空制定Activity到top的所有Activity
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 目标Activity已在栈顶时复用
					intent.putExtra("address", model);
					context.startActivity(intent);
				}
			}

		}

	}

	/**
	 * Holds the row's child views found once at inflation, so later binds skip findViewById.
	 */
	private final class ViewHolder {
		TextView id_title;
		TextView id_date;
		TextView id_tag;
		TextView id_count;
		RelativeLayout compile;
		RelativeLayout delete;
		CheckBox itemCheckBox;
		RelativeLayout shippingAddress;
		TextView lisfe;
		TextView textView7;
		TextView textView4;
		TextView shi;
		TextView qu;
		
	}
}
