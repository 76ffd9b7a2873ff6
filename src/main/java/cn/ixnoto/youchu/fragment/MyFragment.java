/*
 * Builds the user centre from one layout, sends every entry to a single click handler and fills
 * the screen from the server according to the current role. All redraws go through refreshData.
 * onStart and onHiddenChanged call it when the shared REFRESH_USER_CENTER flag is set, and
 * switchRole and logout call it directly after they change SysApplication state and flag the other
 * tabs. Each server call goes through RestClient with a RestResult, where status 0 is success and
 * any other status shows the server's detail text as a toast. onActivityCreated must run before
 * any refresh, because refreshData and showModel use the views it looks up.
 */
package cn.ixnoto.youchu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.AboutActivity;
import cn.ixnoto.youchu.AddressListActivity;
import cn.ixnoto.youchu.BuyGoodsListActivity;
import cn.ixnoto.youchu.CollectionListActivity;
import cn.ixnoto.youchu.FeedbackActivity;
import cn.ixnoto.youchu.MyWalletActivity;
import cn.ixnoto.youchu.OrderListActivity;
import cn.ixnoto.youchu.PayPasswordEditActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.ServicePhoneActivity;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.UserCenterModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import com.bumptech.glide.Glide;

/**
 * 我的: the user centre tab. Logged out it offers only the login entry; logged in it shows the
 * figures of the current role, the order lists by status and the user's screens. It reloads on the
 * first start and when "refreshUserCenter" has been flagged.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
	private LinearLayout loginContainer, userContainer, buyerFigures, dealerFigures;
	private ImageView avatar;
	private TextView username, role, points, coupons, ucookb, sname, dealCount, dealPrice, velocity;
	private TextView quoteCount, payCount, receiveLabel, receiveCount, refundCount, goods;
	private Button switchRole;

	/**
	 * Lets the first onStart load even when no flag is set; onStart clears it after the check, so
	 * later starts reload only when flagged.
	 */
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the view built in onCreateView, which already exists when
		// onActivityCreated runs.
		View view = getView();
		loginContainer = (LinearLayout) view.findViewById(R.id.my_login_container);
		userContainer = (LinearLayout) view.findViewById(R.id.my_user_container);
		buyerFigures = (LinearLayout) view.findViewById(R.id.my_buyer_figures);
		dealerFigures = (LinearLayout) view.findViewById(R.id.my_dealer_figures);
		avatar = (ImageView) view.findViewById(R.id.my_avatar);
		username = (TextView) view.findViewById(R.id.my_username);
		role = (TextView) view.findViewById(R.id.my_role);
		switchRole = (Button) view.findViewById(R.id.my_switch_role);
		points = (TextView) view.findViewById(R.id.my_points);
		coupons = (TextView) view.findViewById(R.id.my_coupons);
		ucookb = (TextView) view.findViewById(R.id.my_ucookb);
		sname = (TextView) view.findViewById(R.id.my_sname);
		dealCount = (TextView) view.findViewById(R.id.my_deal_count);
		dealPrice = (TextView) view.findViewById(R.id.my_deal_price);
		velocity = (TextView) view.findViewById(R.id.my_velocity);
		quoteCount = (TextView) view.findViewById(R.id.my_quote_count);
		payCount = (TextView) view.findViewById(R.id.my_pay_count);
		receiveLabel = (TextView) view.findViewById(R.id.my_receive_label);
		receiveCount = (TextView) view.findViewById(R.id.my_receive_count);
		refundCount = (TextView) view.findViewById(R.id.my_refund_count);
		goods = (TextView) view.findViewById(R.id.my_goods);

		// Each id must exist in fragment_my, or findViewById returns null and setOnClickListener
		// throws; these are the only views given this listener.
		int[] entries = { R.id.my_login, R.id.my_switch_role, R.id.my_order_quote,
				R.id.my_order_pay, R.id.my_order_receive, R.id.my_order_refund,
				R.id.my_wallet, R.id.my_collection, R.id.my_goods, R.id.my_address,
				R.id.my_pay_password, R.id.my_feedback, R.id.my_logout,
				R.id.my_service, R.id.my_about };
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A return from another screen reloads only if something set REFRESH_USER_CENTER; the
		// first start loads whatever the flag says.
		if (SysApplication.getInstance().isNeedRefresh(Config.REFRESH_USER_CENTER) || firstLoad) {
			refreshData();
		}
		firstLoad = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing and hiding a tab need not pass through onStart, so becoming visible checks the
		// flag too; hiding never reloads.
		if (!hidden && SysApplication.getInstance().isNeedRefresh(Config.REFRESH_USER_CENTER)) {
			refreshData();
		}
	}

	/**
	 * Shows the login entry when logged out. Otherwise sets the labels of the current role and
	 * asks for its figures: a buyer ("normal") gets /user/userCenterPageN, a dealer the A page.
	 */
	private void refreshData() {
		SysApplication app = SysApplication.getInstance();
		// Logged out, no request is sent, and the role figures keep their old text inside the
		// hidden userContainer.
		if (!app.isLogin()) {
			loginContainer.setVisibility(View.VISIBLE);
			userContainer.setVisibility(View.GONE);
			return;
		}
		loginContainer.setVisibility(View.GONE);
		userContainer.setVisibility(View.VISIBLE);
		// Final so that the callback renders with the role that was current when the request left,
		// even if the role changes before the reply.
		final boolean buyer = Config.ROLE_NORMAL.equals(app.getCurrentRole());
		role.setText(buyer ? "买家" : "经销商");
		// Only a dealer may switch, to the buyer role and back.
		switchRole.setVisibility(Config.ROLE_NORMAL.equals(app.getRole()) ? View.GONE : View.VISIBLE);
		// The button names the role a tap would switch to, the opposite of the current one.
		switchRole.setText(buyer ? "切换为经销商" : "切换为买家");
		buyerFigures.setVisibility(buyer ? View.VISIBLE : View.GONE);
		dealerFigures.setVisibility(buyer ? View.GONE : View.VISIBLE);
		// Order status "3" is the same state seen from either side, as in OrderListActivity.
		receiveLabel.setText(buyer ? "待收货" : "待发货");
		goods.setText(buyer ? "已买货品" : "已卖货品");

		// The request carries the current role rather than the account role, so a dealer acting as
		// buyer gets buyer figures.
		RestClient.getUserCenterModel(app.getUserId_2(), app.getCurrentRole(),
				new RestResult<UserCenterModel>() {
					@Override
					public void onSuccess(ResponseEntity<UserCenterModel> response) {
						// On a non-zero status the previous figures stay on screen and only the
						// detail toast appears.
						if (response.getStatus() == 0) {
							showModel(response.getData(), buyer);
						} else {
							UIHelper.showToast(getActivity(), response.getDetail());
						}
					}

					@Override
					public void onFailure(String error) {
						// Transport and parse failures show a fixed message, and the error text is
						// dropped.
						UIHelper.showToast(getActivity(), Config.ERROR_MESSAGE);
					}
				});
	}

	private void showModel(UserCenterModel model, boolean buyer) {
		username.setText(model.getUsername());
		// Buyers show headImg and dealers the store logo.
		Glide.with(getActivity()).load(buyer ? model.getHeadImg() : model.getLogo())
				.placeholder(R.drawable.youchuuu).into(avatar);
		points.setText("积分 " + count(model.getPoints()));
		coupons.setText("优惠券 " + count(model.getCouponsCount()));
		// A null amount is formatted as 0 rather than left blank.
		ucookb.setText("优厨币 ￥" + money(model.getUcookb()));
		// A null text field leaves only its label, e.g. "店铺 " for a missing store name.
		sname.setText("店铺 " + (model.getSname() == null ? "" : model.getSname()));
		dealCount.setText("成交订单 " + count(model.getDealOrderCount()));
		dealPrice.setText("成交金额 ￥" + money(model.getDealPrice()));
		velocity.setText("接单速度 " + (model.getOrderVelocity() == null ? "" : model.getOrderVelocity()));
		quoteCount.setText(count(model.getQuoteCount()));
		payCount.setText(count(model.getPayFeeCount()));
		// The third count follows the role, receiveCount for buyers and deliverCount for dealers,
		// which matches receiveLabel set in refreshData.
		receiveCount.setText(count(buyer ? model.getReceiveCount() : model.getDeliverCount()));
		refundCount.setText(count(model.getRefundCount()));
	}

	/**
	 * The model's fields are all nullable; an absent count shows as 0.
	 */
	private String count(Integer value) {
		return value == null ? "0" : value.toString();
	}

	private String money(Double value) {
		// The same null rule as count, for amounts: null goes to NumberUtil.getFloatString as 0.
		return NumberUtil.getFloatString(value == null ? 0 : value);
	}

	@Override
	public void onClick(View v) {
		// Only the views listed in onActivityCreated carry this listener, so the default case
		// ignores any other id.
		switch (v.getId()) {
		case R.id.my_login:
			start(LoginActivity.class);
			break;
		case R.id.my_switch_role:
			switchRole();
			break;
		case R.id.my_order_quote:
			showOrderList(Config.SEARCH_ORDER_QUOTE_WAIT);
			break;
		case R.id.my_order_pay:
			showOrderList(Config.SEARCH_ORDER_PAY_WAIT);
			break;
		case R.id.my_order_receive:
			// Both roles open SEARCH_ORDER_PAY_YES here; only the label set in refreshData
			// differs.
			showOrderList(Config.SEARCH_ORDER_PAY_YES);
			break;
		case R.id.my_order_refund:
			showOrderList(Config.SEARCH_ORDER_REFUND);
			break;
		case R.id.my_wallet:
			start(MyWalletActivity.class);
			break;
		case R.id.my_collection:
			start(CollectionListActivity.class);
			break;
		case R.id.my_goods:
			// The same list opens for both roles, although the label switches between bought and
			// sold goods.
			start(BuyGoodsListActivity.class);
			break;
		case R.id.my_address:
			// Without "fromOrder" the address list is in management mode.
			start(AddressListActivity.class);
			break;
		case R.id.my_pay_password:
			editPayPassword();
			break;
		case R.id.my_feedback:
			start(FeedbackActivity.class);
			break;
		case R.id.my_logout:
			logout();
			break;
		case R.id.my_service:
			start(ServicePhoneActivity.class);
			break;
		case R.id.my_about:
			start(AboutActivity.class);
			break;
		default:
			break;
		}
	}

	private void start(Class<?> activity) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), activity);
		startActivity(intent);
	}

	private void showOrderList(String status) {
		Intent intent = new Intent();
		// The status string travels under the "status" extra key.
		intent.putExtra("status", status);
		intent.setClass(getActivity(), OrderListActivity.class);
		startActivity(intent);
	}

	/**
	 * A dealer toggles between the buyer role and its own. Home (the product box block) and the
	 * order tab read the current role, so they are flagged to reload.
	 */
	private void switchRole() {
		SysApplication app = SysApplication.getInstance();
		// A toggle: from ROLE_NORMAL back to the account role, and from anything else to
		// ROLE_NORMAL, so a dealer account alternates between the two on each tap.
		if (Config.ROLE_NORMAL.equals(app.getCurrentRole())) {
			app.setCurrentRole(app.getRole());
		} else {
			app.setCurrentRole(Config.ROLE_NORMAL);
		}
		app.addRefresh(Config.REFRESH_MAIN);
		app.addRefresh(Config.REFRESH_USER_ORDER);
		// REFRESH_USER_CENTER is not flagged here, so this fragment redraws itself directly.
		refreshData();
	}

	/**
	 * Asks the server whether a pay password is set; "1" makes the edit screen ask for the old one.
	 */
	private void editPayPassword() {
		// The edit screen opens only after a successful reply, so a failed check never opens it.
		RestClient.checkIsPayKey(new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				if (response.getStatus() == 0) {
					Intent intent = new Intent();
					// The server's data string is passed on unchanged as the "set" extra.
					intent.putExtra("set", response.getData());
					intent.setClass(getActivity(), PayPasswordEditActivity.class);
					startActivity(intent);
				} else {
					UIHelper.showToast(getActivity(), response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(getActivity(), Config.ERROR_MESSAGE);
			}
		});
	}

	/**
	 * After the server ends the session the local user is cleared, and the tabs that read the
	 * login state are flagged to reload.
	 */
	private void logout() {
		// The local user is kept until the server confirms, so a failed logout leaves the app
		// logged in.
		RestClient.logout(SysApplication.getInstance().getUserId_2(), new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				if (response.getStatus() == 0) {
					SysApplication app = SysApplication.getInstance();
					// clearUser runs before refreshData so that refreshData sees isLogin as false
					// and shows the login entry.
					app.clearUser();
					app.addRefresh(Config.REFRESH_MAIN);
					app.addRefresh(Config.REFRESH_MESSAGE);
					app.addRefresh(Config.REFRESH_USER_ORDER);
					refreshData();
				} else {
					UIHelper.showToast(getActivity(), response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(getActivity(), Config.ERROR_MESSAGE);
			}
		});
	}
}
