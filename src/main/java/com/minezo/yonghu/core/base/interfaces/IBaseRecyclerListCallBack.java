/*
 * Declares the hooks a recycler-list screen supplies: its adapter and layout manager, listeners
 * for item touches, pull-to-refresh and load-more, optional header and footer views, and a
 * key-sorted string map from getMap.
 */
package com.minezo.yonghu.core.base.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;

import java.util.TreeMap;

public interface IBaseRecyclerListCallBack {

    MyBaseRecyclerAdapter getAdapter();

    RecyclerView.LayoutManager getLayoutManager();

    RecyclerView.OnItemTouchListener onItemClick();

    SwipeRefreshLayout.OnRefreshListener onRefresh();

    BaseQuickAdapter.RequestLoadMoreListener onLoadMore();

    View getHeaderView();

    View getFooterView();

    TreeMap<String,String> getMap();
}
