/*
 * Fragment built on BaseRecyclerListFragment for a list of RewardInfo items. It overrides every
 * hook that the base class declares: the adapter, the request parameter map, header and footer
 * views, refresh, load-more and item-touch listeners, and the layout manager. It also provides the
 * loaded-data and error callbacks.
 */
package com.minezo.yonghu.core.mine;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.RewardInfo;

import java.util.TreeMap;

public class RewardListActivity extends BaseRecyclerListFragment<RewardInfo> {

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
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
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject data, boolean isRefresh) {

    }

    @Override
    public void onError(int flag, String msg) {

    }
}
