/*
 * Fragment that lists the logged-in user's pushed messages in pages, in one of two message types
 * chosen by touching the left or right half of a tab image in the host activity. The list does not
 * load on creation. onStart loads it on first start or when the application flags
 * "refreshMessage", and onHiddenChanged loads it when the fragment is shown and the flag is set. A
 * logged-out user gets a toast and an emptied list instead. Refresh and load-more both go through
 * refreshData, whose callbacks drop replies for a page or type no longer current.
 */
package cn.ixnoto.youchu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.adapter.MessageItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.Push;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class MessageFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener, IXListViewRefreshListener, IXListViewLoadMore {
	private XListView mXListView;
	private MessageItemAdapter mAdapter;
	private ImageView image_dangci;
	private TextView headTV;
	private TextView mofen_text, mopai_text;
	private List<Push> pushList = new ArrayList<Push>();
	/**
	 * Message type codes are sent to queryMessage as they are; the list starts on the order type.
	 */
	private final String MESSAGE_TYPE_NORMAL = "1";
	private final String MESSAGE_TYPE_ORDER = "2";
	private int pageIndex = 1;
	private String messageType = MESSAGE_TYPE_ORDER;

	/**
	 * True until the first onStart, so the list loads once even when no refresh was flagged.
	 */
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_three, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mXListView = (XListView) getView().findViewById(R.id.list);
		mAdapter = new MessageItemAdapter(getActivity(), pushList);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.NotRefreshAtBegin();
		// 切换消息类型
		image_dangci = (ImageView) getActivity().findViewById(
				R.id.image_dangci);
		// The tab image belongs to the activity's layout, so it is looked up on the activity
		// rather than in this fragment's view.
		image_dangci.setOnTouchListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (SysApplication.getInstance().isNeedRefresh("refreshMessage") || firstLoad) {
			if (!SysApplication.getInstance().isLogin()) {
				UIHelper.showToast(getActivity(), "请先登录");
				pushList.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				mXListView.startRefresh();
			}
		}
		firstLoad = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			return;
		}
		if (SysApplication.getInstance().isNeedRefresh("refreshMessage")) {
			if (!SysApplication.getInstance().isLogin()) {
				UIHelper.showToast(getActivity(), "请先登录");
				pushList.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				mXListView.startRefresh();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == image_dangci) {
			int width = image_dangci.getWidth();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Integer halving: with a width of 201, x below 100 picks the normal type and 100
				// or more picks the order type.
				if (event.getX() < width / 2) {
					image_dangci.setImageResource(R.drawable.tab2);
					messageType = MESSAGE_TYPE_NORMAL;
					mXListView.startRefresh();
				} else {
					image_dangci.setImageResource(R.drawable.tab1);
					messageType = MESSAGE_TYPE_ORDER;
					mXListView.startRefresh();
				}
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed, so other handlers on the image still see
		// it.
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		refreshData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		refreshData();
	}

	private void refreshData() {
		final int page = pageIndex;
		// The type is captured along with the page so a reply can be matched to both. Touching the
		// other half while page 1 is loading changes messageType, so the older reply fails the
		// type check and is dropped.
		final String type = messageType;
		RestClient.queryMessage(page, SysApplication.getInstance()
				.getUserId_2(), type,
				new RestResult<List<Push>>() {
					@Override
					public void onSuccess(
							ResponseEntity<List<Push>> response) {
						// An answer for a page or type asked since is dropped; the newer
						// request's answer stops the indicators.
						if (page != pageIndex || !type.equals(messageType)) {
							return;
						}
						if (response.getStatus() == 0) {
							if (pageIndex == 1) {
								pushList.clear();
							}
							pushList.addAll(response.getData());
							mAdapter.notifyDataSetChanged();
						} else if (pageIndex > 1) {
							// A failed load-more is asked for again by the next one.
							pageIndex--;
						}
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String error) {
						// A failed load-more steps pageIndex back only if no newer page has been
						// asked for since.
						if (page == pageIndex && pageIndex > 1) {
							pageIndex--;
						}
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}
				});
	}

}
