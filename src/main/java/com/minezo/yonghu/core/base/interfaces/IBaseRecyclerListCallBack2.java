/*
 * Matches IBaseMultiRecyclerListCallBack member for member, but supplies a MyBaseRecyclerAdapter
 * instead. The implementer provides the adapter, touch handling, refresh and load-more listeners,
 * the sorted TreeMap of request parameters, the layout manager, and header and footer views.
 */
package com.minezo.yonghu.core.base.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;

import java.util.TreeMap;

public interface IBaseRecyclerListCallBack2 {

    /**
     * 适配器
     * @return
     */
    MyBaseRecyclerAdapter getAdapter();

    /**
     * Item点击事件
     * @return
     */
    RecyclerView.OnItemTouchListener onItemClick();

    /**
     * 刷新
     * @return
     */
    OnYsRefreshListener onRefresh();

    /**
     * 加载更多
     * @return
     */
    OnYsLoadMoreListener onLoadMore();

    /**
     * 请求数据参数
     * @return
     */
    TreeMap<String, String> getMap();

    /**
     * RecyclerView初始化方式
     * @return
     */
    RecyclerView.LayoutManager getLayoutManager();

    /**
     * FooterView
     * @return
     */
    View getFooterView();

    /**
     * Header
     * @return
     */
    View getHeaderView();
}
