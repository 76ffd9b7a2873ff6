/* Stand-in for the XListView fork's load-more listener (see XListView). */
package me.maxwin.view;

public interface IXListViewLoadMore {
	void onLoadMore();
}
