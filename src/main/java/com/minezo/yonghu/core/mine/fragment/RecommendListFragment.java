/*
 * Declares a recycler list fragment for RecommendInfo items on top of BaseRecyclerListFragment.
 * The only hook that produces an object hands back a new RecommendAdapter built with null. Every
 * other override returns null or has an empty body, and onCreate only delegates to the superclass.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.RecommendAdapter;
import com.minezo.yonghu.model.RecommendInfo;

import java.util.TreeMap;

public class RecommendListFragment extends BaseRecyclerListFragment<RecommendInfo> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // A new adapter is created on each call, constructed with null rather than with an item
        // list.
        return new RecommendAdapter(null);
    }

    /**
     * Returns null, so this class supplies no key-value pairs of its own.
     */
    @Override
    public TreeMap<String, String> getMap() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject job, boolean isUpdate) {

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
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


}
