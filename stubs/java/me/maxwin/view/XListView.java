/*
 * Stand-in for the XListView fork (me.maxwin.view): a ListView with exactly one header, so item
 * positions start at 1, and, once setPullLoadEnable is called, a "load more" footer.
 * startRefresh() calls onRefresh() at once, every time; so does pulling the list down from its top.
 * A tap on the footer, or a scroll that stops at the end, calls onLoadMore() unless a load or a refresh
 * is running, so a pull-down on a short list does not also load the next page.
 * stopRefresh()/stopLoadMore() end those states and do nothing when idle.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	private final TextView headerText;
	private TextView footer;
	private IXListViewRefreshListener refreshListener;
	private IXListViewLoadMore loadMoreListener;
	private boolean loadingMore;
	private boolean refreshing;
	private float downY;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header row stays empty (no height) until a refresh runs.
		LinearLayout header = new LinearLayout(context);
		headerText = label(context, "正在刷新...");
		headerText.setVisibility(View.GONE);
		header.addView(headerText);
		addHeaderView(header, null, false);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				if (state == SCROLL_STATE_IDLE && footer != null
						&& getLastVisiblePosition() == getCount() - 1)
					loadMore();
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	public void setPullRefreshEnable(IXListViewRefreshListener listener) {
		refreshListener = listener;
	}

	public void setPullLoadEnable(IXListViewLoadMore listener) {
		loadMoreListener = listener;
		if (footer == null) {
			footer = label(getContext(), "加载更多");
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMore();
				}
			});
			addFooterView(footer, null, false);
		}
	}

	/** The list never refreshes by itself, so there is nothing to turn off. */
	public void NotRefreshAtBegin() {
	}

	public void startRefresh() {
		if (refreshListener == null)
			return;
		refreshing = true;
		headerText.setVisibility(View.VISIBLE);
		refreshListener.onRefresh();
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		if (footer != null)
			footer.setText("加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
				&& ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
			startRefresh();
		}
		return super.onTouchEvent(ev);
	}

	private void loadMore() {
		if (loadMoreListener == null || loadingMore || refreshing)
			return;
		loadingMore = true;
		footer.setText("正在加载...");
		loadMoreListener.onLoadMore();
	}

	private static TextView label(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}
}
