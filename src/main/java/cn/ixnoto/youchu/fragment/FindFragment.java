/*
 * Fragment that offers two shake entries, one for orders and one for special prices, and shows or
 * hides them by login state and role. The views are looked up once the activity exists and get
 * click handlers. Visibility is recomputed each time the fragment starts or its hidden state
 * changes. Both handlers send a logged-out user to the login screen; otherwise they open the shake
 * screen with a title extra naming the mode.
 */
package cn.ixnoto.youchu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.ShakeActivity;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.utils.UIHelper;

public class FindFragment extends Fragment {
	private View rootView;
	private RelativeLayout findOrder;
	private RelativeLayout findItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the inflated view so onActivityCreated can find both entries in it; with a null
		// parent, the layout params of the layout's root are not applied.
		rootView = inflater.inflate(R.layout.fragment_two, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findOrder = (RelativeLayout) rootView.findViewById(R.id.find_order);
		findItem = (RelativeLayout) rootView.findViewById(R.id.find_item);
		// 摇订单
		findOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findOrderAction();
			}
		});
		// 摇特价
		findItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findItemAction();
			}
		});
	};

	@Override
	public void onStart() {
		super.onStart();
		refreshItem();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		refreshItem();
	}

	private void refreshItem() {
		// Logged in as "normal" shows only the price entry, any other role shows only the order
		// entry, and logged out shows both, where a tap then leads to login.
		if (SysApplication.getInstance().isLogin()) {
			if ("normal".equals(SysApplication.getInstance().getCurrentRole())) {
				findItem.setVisibility(View.VISIBLE);
				findOrder.setVisibility(View.GONE);
			} else {
				findItem.setVisibility(View.GONE);
				findOrder.setVisibility(View.VISIBLE);
			}
		} else {
			findItem.setVisibility(View.VISIBLE);
			findOrder.setVisibility(View.VISIBLE);
		}
	}

	private void findOrderAction() {
		if (!SysApplication.getInstance().isLogin()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			return;
		}
		// When the certification value is the string "2", the shake screen is not opened and a
		// toast is shown instead.
		if (String.valueOf(2)
				.equals(SysApplication.getInstance().getcertification())) {
			UIHelper.showToast(getActivity(), "为认证");
		} else {
			Intent intent = new Intent();
			intent.putExtra("title", "摇订单");
			intent.setClass(getActivity(), ShakeActivity.class);
			getActivity().startActivity(intent);
		}
	}

	private void findItemAction() {
		if (!SysApplication.getInstance().isLogin()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("title", "摇特价");
		intent.setClass(getActivity(), ShakeActivity.class);
		getActivity().startActivity(intent);
	}

}
