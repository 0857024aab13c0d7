/*
 * Shows a two-column staggered grid of mall products from the "creditSupervaluList" request,
 * rendered by ServiceMallAdapter. Loading starts once the view is created. The grid has load-more
 * but no pull-to-refresh. Tapping an item records a tracking point and opens that product's detail
 * screen.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.core.Home.adapter.ServiceMallAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MallCreditFragment extends BaseRecyclerListFragment<FirstPageMixInfo> {
    ServiceMallAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page once the view exists, not at activity creation as in the other list
        // fragments.
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "creditSupervaluList");
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter<FirstPageMixInfo> getAdapter() {
        if (null == adapter) {
            adapter = new ServiceMallAdapter(null);
        }
        return adapter;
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
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same id is used for the tracking point and for the product detail screen.
                FirstPageMixInfo info = (FirstPageMixInfo) adapter.getItem(position);
                collectPointV6("V_Goods_detail", info.getId(), "6");
                GoUtils.GoMallProductDetailActivity(activity, info.getId());
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // Returning null leaves this grid without pull-to-refresh, while onLoadMore below still
        // pages.
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon();
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isFesh) {
        ArrayList<FirstPageMixInfo> viewList = FirstPageMixInfo.fillList(jsonObject.getJSONArray("list"));
        // Set on every load, so the adapter shows the header together with the empty view when a
        // page comes back empty.
        getAdapter().setHeaderAndEmpty(true);
        reloadData(isFesh, viewList, false, 20);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
