/*
 * Turns a list of OrderAddressModel orders into rows of the dingd_list_item_spdd layout. Labels,
 * visible widgets and click targets depend on the role read from SysApplication and on the order's
 * status. For the "normal" role, the order status picks the status text and whether the action
 * button cancels, pays or refunds. For the "agency" role, a set of order statuses marks the order
 * as dealt; if none matches, the bid status field picks the text and action. Rows are recycled
 * through a ViewHolder kept as the view's tag, so each branch resets what an earlier binding may
 * have changed. The fields shared by both roles are filled after the role branches, whatever the
 * role.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.AcceptOrderActivity;
import cn.ixnoto.youchu.CancelOrderActivity;
import cn.ixnoto.youchu.OrderDetailActivity;
import cn.ixnoto.youchu.PayActivity;
import cn.ixnoto.youchu.QuoteDetailActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.RefundActivity;
import cn.ixnoto.youchu.SelectQuoteActivity;
import cn.ixnoto.youchu.StoreCommentActivity;
import cn.ixnoto.youchu.StoreDetailActivity;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;
import cn.ixnoto.youchu.utils.NumberUtil;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so the adapter reads whatever the caller's list holds at bind
	 * time.
	 */
	private List<OrderAddressModel> mDatas;
	private LayoutInflater mInflater;
	private Context context;

	public OrderItemAdapter(Context context, List<OrderAddressModel> data) {
		this.mDatas = data;
		mInflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so ids are not stable when the list changes order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Fetched before any view work so every branch and listener below can capture it.
		final OrderAddressModel model = mDatas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dingd_list_item_spdd, null);
			holder = new ViewHolder();
			holder.oid = (TextView) convertView.findViewById(R.id.oid);
			holder.totalFee = (TextView) convertView.findViewById(R.id.totalFee);
			holder.formatCreateTime = (TextView) convertView.findViewById(R.id.formatCreateTime);
			holder.sname = (TextView) convertView.findViewById(R.id.sname);
			holder.dname = (TextView) convertView.findViewById(R.id.dname);
			holder.dingdan = (TextView) convertView.findViewById(R.id.dingdan);
			holder.name_offer = (TextView) convertView.findViewById(R.id.name_offer);
			// The details and action buttons are looked up by the generic ids textView4 and
			// textView5.
			holder.see_details = (TextView) convertView.findViewById(R.id.textView4);
			holder.order = (TextView) convertView.findViewById(R.id.textView5);
			holder.id_date = (TextView) convertView.findViewById(R.id.id_date);
			holder.nameo = (TextView) convertView.findViewById(R.id.nameo);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.merchant = (RelativeLayout) convertView.findViewById(R.id.merchant);
			holder.evaluation = (RelativeLayout) convertView.findViewById(R.id.evaluation);
			holder.textUserInfo = (TextView)convertView.findViewById(R.id.text_user_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset on every bind because the agency branch hides this label for lost bids; without
		// this a recycled row would keep it hidden.
		holder.id_date.setVisibility(View.VISIBLE);
		// A role other than "normal" or "agency" runs neither branch, so only the shared fields at
		// the end get set.
		if ("normal".equals(SysApplication.getInstance().getCurrentRole())) {
			// Clearing these listeners stops a recycled row from opening screens for the order it
			// showed before; the deal label shows only where a status below sets it.
			holder.see_details.setOnClickListener(null);
			holder.order.setOnClickListener(null);
			holder.text.setVisibility(View.GONE);
			final String oid = model.getOid();
			final Integer agencyId = model.getAgencyId();
			final Integer sid = model.getSid();
			final Integer mid = model.getMid();
			// Awaiting payment: the quote count decides whether the row asks the buyer to wait or
			// to pick a quote.
			if (model.getOstatus() == Config.ORDER_PAY_WAIT) {
				holder.nameo.setText("");
				holder.see_details.setText("");
				holder.name_offer.setVisibility(View.VISIBLE);
				holder.dingdan.setVisibility(View.VISIBLE);
				holder.nameo.setVisibility(View.VISIBLE);
				holder.linear.setVisibility(View.GONE);
				// The null check comes first so the later "> 0" test never unboxes a null count;
				// null and zero are both treated as no quotes yet.
				if (model.getQuoteNum() == null || model.getQuoteNum() == 0) {
					holder.nameo.setText("还没有商家");
					holder.order.setVisibility(View.VISIBLE);
					holder.order.setText("取消订单");
					holder.see_details.setText("查看详情");
					holder.id_date.setText("等待商家报价");
					holder.name_offer.setVisibility(View.GONE);
					holder.order.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("oid", oid);
							intent.setClass(context, CancelOrderActivity.class);
							context.startActivity(intent);
						}
					});
					// This details screen gets the id in a Bundle and, unlike the non-waiting
					// case, no "accordingTo" extra.
					holder.see_details.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, OrderDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("oid", oid);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
				} else if (model.getQuoteNum() > 0) {

					// Read together with name_offer, which the shared code sets to "(n)商家", for
					// example "已有 (3)商家" when three merchants quoted.
					holder.nameo.setText("已有");
					holder.order.setText("取消订单");
					holder.order.setVisibility(View.VISIBLE);
					holder.see_details.setText("查看报价");
					holder.id_date.setText("等待您付款");
					holder.name_offer.setVisibility(View.VISIBLE);

					holder.order.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent();
							intent.putExtra("oid", oid);
							intent.setClass(context, CancelOrderActivity.class);
							context.startActivity(intent);
						}
					});

					// With quotes present, the same button opens quote selection instead of order
					// details.
					holder.see_details.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, SelectQuoteActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("oid", oid);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
				}
			} else {
				// Every widget is hidden first and each status below shows only what it needs, so
				// recycled rows lose stale buttons.
				holder.see_details.setText("查看详情");
				holder.name_offer.setVisibility(View.GONE);
				holder.dingdan.setVisibility(View.GONE);
				holder.nameo.setVisibility(View.GONE);
				holder.order.setVisibility(View.GONE);
				holder.linear.setVisibility(View.GONE);
				if (Config.ORDER_PAY_YES == model.getOstatus()) {
					holder.id_date.setText("已付款");
					holder.text.setVisibility(View.VISIBLE);
					
				} else if (Config.ORDER_STATUS_CANCEL == model.getOstatus()) {
					holder.id_date.setText("已取消");
					holder.text.setVisibility(View.GONE);
				} else if (Config.ONLINE_ORDER_REFUND_CONFIRM == model.getOstatus() || Config.ONLINE_ORDER_REFUND_WEIT == model.getOstatus() || Config.OFFLINE_ORDER_REFUND_WEIT == model.getOstatus() || Config.OFFLINE_ORDER_REFUND_CONFIRM == model.getOstatus()) {
					
					holder.id_date.setText("退款中");
					holder.text.setVisibility(View.GONE);
				} else if (Config.ORDER_STATUS_SHIP_WAIT == model.getOstatus()) {
					holder.id_date.setText("货到付款");
					holder.text.setVisibility(View.VISIBLE);
				} else if (Config.ORDER_STATUS_PAY_DAYS == model.getOstatus()) {
					holder.id_date.setText("账期付款");
					holder.text.setVisibility(View.VISIBLE);
				} else if (Config.ORDER_STATUS_WAIT_PAY == model.getOstatus()) {
					// Only this status uses the action button for payment; agencyId is added as a
					// string, and only when present.
					holder.id_date.setText("等待付款");
					holder.order.setText("去付款");
					holder.order.setVisibility(View.VISIBLE);
					holder.order.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent = new Intent();
							intent.putExtra("oid", oid);
							if(agencyId!=null){
							intent.putExtra("agencyId", agencyId.toString());
							}
							intent.setClass(context, PayActivity.class);
							context.startActivity(intent);
						}
					});
				} else if (Config.ORDER_STATUS_SUCCESSFUL == model.getOstatus()) {
					// Making linear visible here and in the next two statuses is what later
					// enables the refund, evaluation and merchant actions.
					holder.id_date.setText("交易成功");
					holder.text.setVisibility(View.VISIBLE);
					holder.linear.setVisibility(View.VISIBLE);
				} else if (Config.ONLINE_OREDER_SHIP_RECEIVED == model.getOstatus()) {
					holder.id_date.setText("在线已收货");
					holder.text.setVisibility(View.VISIBLE);
					holder.linear.setVisibility(View.VISIBLE);
				} else if (Config.OFFLINE_ORDER_SHIP_RECEIVED == model.getOstatus()) {
					holder.id_date.setText("到付已收货");
					holder.text.setVisibility(View.VISIBLE);
					holder.linear.setVisibility(View.VISIBLE);
				}

				// Shared by every non-waiting status; the extra "accordingTo"="1" is added next to
				// the Bundle's oid.
				holder.see_details.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, OrderDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("oid", oid);
						intent.putExtra("accordingTo", "1");
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});

				// The layout's own visibility serves as the flag: only the three completed
				// statuses reach this block, and the evaluation and merchant listeners stay hidden
				// inside the gone layout otherwise.
				if (holder.linear.getVisibility() == View.VISIBLE) {
					holder.order.setText("退款");
					holder.order.setVisibility(View.VISIBLE);
					holder.order.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("oid", oid);
							intent.setClass(context, RefundActivity.class);
							context.startActivity(intent);

						}
					});
					holder.evaluation.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// The comment screen receives the order id under the key "oidr", not
							// "oid" as elsewhere.
							intent.putExtra("oidr", oid);
							if(sid!=null){
							intent.putExtra("sid", sid.toString());
							}
							intent.setClass(context, StoreCommentActivity.class);
							context.startActivity(intent);
						}
					});
					holder.merchant.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, StoreDetailActivity.class);
							if(sid!=null){
							intent.putExtra("sid", sid.toString());
							}
							if(mid!=null){
							intent.putExtra("mid", mid.toString());
							}
							context.startActivity(intent);
						}
					});

				}

			}

		}
     
		/**
		 * 按单列表
		 */

		else if ("agency".equals(SysApplication.getInstance().getCurrentRole())) { 
			// The agency row starts with the action button hidden and without a listener; only bid
			// states 1 and 2 bring it back.
			holder.order.setOnClickListener(null);
			holder.order.setVisibility(View.GONE);
			holder.see_details.setText("查看详情");
			holder.name_offer.setVisibility(View.GONE);
			holder.dingdan.setVisibility(View.GONE);
			holder.nameo.setVisibility(View.GONE);
			holder.linear.setVisibility(View.GONE);
			holder.text.setVisibility(View.GONE);
			final String oid = model.getOid();
			final Integer agencyId = model.getAgencyId();
			boolean deal = false;
			// Won only when the order's agencyId, as text, equals this user's id from getUserId_2.
			if (agencyId != null && SysApplication.getInstance().getUserId_2().equals(agencyId.toString())){//明确是自己接的单
				holder.nameo.setText("已中单");
				holder.nameo.setVisibility(View.VISIBLE);
			}
				// Any of these order statuses sets deal, which skips the bid-status texts below.
				if (Config.ORDER_STATUS_SHIP_WAIT == model.getOstatus()) {
					holder.id_date.setText("货到付款");
					deal = true;
				} else if (Config.ORDER_STATUS_PAY_DAYS == model.getOstatus()) {
					holder.id_date.setText("账期付款");
					deal = true;
				} else if (Config.ORDER_STATUS_WAIT_PAY == model.getOstatus()) {
					holder.id_date.setText("等待付款");
					deal = true;
				} else if (Config.ORDER_PAY_YES == model.getOstatus()) {
					holder.id_date.setText("已付款");
					deal = true;
				} else if (Config.ORDER_STATUS_SUCCESSFUL == model.getOstatus()) {
					holder.id_date.setText("交易成功");
					deal = true;
				} else if (Config.ONLINE_OREDER_SHIP_RECEIVED == model.getOstatus()) {
					holder.id_date.setText("在线已收货");
					deal = true;
				} else if (Config.OFFLINE_ORDER_SHIP_RECEIVED == model.getOstatus()) {
					holder.id_date.setText("到付已收货");
					deal = true;
				}
			
			// With no matched order status, the bid status picks the label; the values are
			// distinct, so at most one of these ifs applies.
			if (!deal){//只判断byStatus时候，不判断其他
				// Bid status 1 offers taking the order through AcceptOrderActivity.
				if(model.getBstatus()==1){//bstatus发布状态
					holder.id_date.setText("已发布");
					holder.order.setText("我要接单");
					holder.order.setVisibility(View.VISIBLE);
					holder.order.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("oid", oid);
							intent.setClass(context, AcceptOrderActivity.class);
							context.startActivity(intent);
						}
					});
				}
				// Bid status 2 opens this agency's own quote in view mode, passing the current
				// user's id as agencyId.
				if(model.getBstatus()==2){
					holder.id_date.setText("已报价");
					holder.order.setText("报价明细");
					holder.order.setVisibility(View.VISIBLE);
					holder.order.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							Intent intent=new Intent();
						intent.setClass(context, QuoteDetailActivity.class);
						intent.putExtra("oid",oid);
						intent.putExtra("agencyId", SysApplication.getInstance()
								.getUserId_2());
						intent.putExtra("view", true);
						context.startActivity(intent);
						}
					});
				}
				// States 3, 4, -2 and 5 only change the label; the button stays hidden from the
				// reset above.
				if(model.getBstatus()==3){
					holder.id_date.setText("已拒单");
				}
				if(model.getBstatus()==4){
					holder.id_date.setText("已超时");
				}
				if(model.getBstatus()==-2){
					holder.id_date.setText("买家取消");
				}
				if(model.getBstatus()==5){
					holder.id_date.setText("已支付");
				}
			}else{
				if(agencyId==null){//未中单，但是竞标的
	                holder.nameo.setText("未中单");
					holder.nameo.setVisibility(View.VISIBLE);
					holder.id_date.setVisibility(View.GONE);
			    }
			}

				// Agency details pass oid as a plain extra, with no "accordingTo".
				holder.see_details.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, OrderDetailActivity.class);
						intent.putExtra("oid", oid);
						context.startActivity(intent);
					}
				});

		}
		
		// Shared fields are set for every row after the role branches.
		holder.oid.setText(model.getOid());
		// getTotalFee must not be null here, since doubleValue is called on it directly.
		holder.totalFee.setText("￥" + NumberUtil.getFloatString(model.getTotalFee().doubleValue()));
		holder.formatCreateTime.setText(model.getFormatCreateTime());
		// String concatenation turns any null part of the address into the text "null".
		holder.sname.setText(model.getSname() + " " + model.getCname() + " " + model.getDname() + " " + model.getAddress());
		// Set for both roles, but visible only where a branch above showed name_offer.
		if (model.getQuoteNum() == null) {
			holder.name_offer.setText("");
		} else {
			holder.name_offer.setText("(" + Integer.toString(model.getQuoteNum()) + ")" + "商家");
		}
		
		// Builds a line such as "name  phone  rname  3楼  无电梯"; a missing rname becomes "无餐厅".
		StringBuffer userInfo = new StringBuffer();
		userInfo.append(model.getContactName());
		userInfo.append("  " + model.getMobilePhone());
		if (model.getRname() != null)
			userInfo.append("  " + model.getRname());
		else {
			userInfo.append("  " + "无餐厅");
		}
		// getFloors must not be null, and getIsElevator must parse as an integer or parseInt
		// throws; 0 means no elevator, any other number means one.
		userInfo.append("  " + model.getFloors().toString() + "楼");
		if (Integer.parseInt(model.getIsElevator()) == 0)
			userInfo.append("  " + "无电梯");
		else
			userInfo.append("  " + "有电梯");
		holder.textUserInfo.setText(userInfo.toString());

		return convertView;
	}

	/**
	 * Holds the views found once per inflated row so later binds skip the findViewById calls.
	 */
	private final class ViewHolder {
		TextView oid;
		TextView totalFee;
		TextView formatCreateTime;
		TextView sname, cname, dname, address;
		TextView dingdan;
		TextView name_offer;
		TextView nameo;
		TextView see_details;
		TextView order;
		TextView id_date;
		LinearLayout linear;
		TextView text;
		RelativeLayout merchant;
		RelativeLayout evaluation;
		TextView textUserInfo;

	}
}
