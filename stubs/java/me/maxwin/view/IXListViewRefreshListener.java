/* Stand-in for the XListView fork's refresh listener (see XListView). */
package me.maxwin.view;

public interface IXListViewRefreshListener {
	void onRefresh();
}
