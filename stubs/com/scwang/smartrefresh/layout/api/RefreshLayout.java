// Stand-in for SmartRefreshLayout 1.x RefreshLayout (the layout as seen by listeners and headers).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
