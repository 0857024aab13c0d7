/*
 * Comment list for a store, built on the shared recycler list fragment and marked deprecated.
 * onActivityCreated calls update(null), and getMap supplies a request map with only module and
 * method entries. onLoadData turns the reply's "list" array into CommentInfo items and hands them
 * to reloadData with the refresh flag it was given. Item clicks, refresh and load-more are wired
 * to listeners whose bodies do nothing.
 */
package com.minezo.yonghu.core.store.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.store.adapter.StoreMasseurAdapter;
import com.minezo.yonghu.model.CommentInfo;

import java.util.List;
import java.util.TreeMap;

@Deprecated
public class StoreCommentListFragment extends BaseRecyclerListFragment<CommentInfo> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading as soon as the activity exists, passing null straight to the base class's
        // update.
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "");
        map.put("method", "");
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // A fresh StoreMasseurAdapter is built on every call, and nothing here keeps a reference
        // to it.
        return new StoreMasseurAdapter(null, false);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {

            }
        };
    }


    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        };
    }

    @Override
    public void onLoadData(JSONObject result, boolean isRefresh) {
        // The reply must hold its rows under "list", and isRefresh is passed through unchanged to
        // reloadData.
        List<CommentInfo> list = CommentInfo.fillCommentList(result.getJSONArray("list"));
        reloadData(isRefresh, list);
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
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }
}
