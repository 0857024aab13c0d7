/*
 * Masseur list screen for an order, built on BaseRecyclerListActivity<MasseurInfo>. It stores the
 * OrderInfo intent extra, while every list hook returns null and both load callbacks do nothing.
 */
package com.minezo.yonghu.core.daodian;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.core.base.BaseRecyclerListActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;

import java.util.TreeMap;

@Deprecated
public class DianProjectMasseurListActivity extends BaseRecyclerListActivity<MasseurInfo> {


    /**
     * Null unless an OrderInfo extra was passed.
     */
    OrderInfo curOrderInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so curOrderInfo is already set while the base
        // class's onCreate runs.
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public BaseQuickAdapter.RequestLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject json, boolean isRefresh) {

    }

    @Override
    public void onError(int procode, String msg) {

    }
}
