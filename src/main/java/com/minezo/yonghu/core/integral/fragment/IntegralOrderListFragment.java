/*
 * Lists the user's integral-mall orders, one row each, loaded page by page through
 * BaseRecyclerListFragment. getMap builds the request (orderList in module Mall, start 1, 20 per
 * page, no city); update(null) in onActivityCreated starts the first load, refresh asks for start
 * 1 again and load-more is left to loadMoreCommon. Tapping a row opens that order's detail page.
 */
package com.minezo.yonghu.core.integral.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.integral.adapter.IntegralOrderListAdapter;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.TreeMap;

public class IntegralOrderListFragment extends BaseRecyclerListFragment<IntegralOrderInfo> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load runs only after super.onActivityCreated has set up the list.
        update(null);//获取数据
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
        // Returns null rather than a manager; unlike the goods list, no grid is asked for.
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Starts with no data; rows arrive through reloadData.
        return new IntegralOrderListAdapter(null);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is cast to IntegralOrderInfo and passed whole to the detail
                // screen.
                IntegralOrderInfo p = (IntegralOrderInfo) adapter.getItem(position);

                GoUtils.GoIntegralOrderDetailActivity(activity, p);
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                TreeMap<String, String> params = new TreeMap<>();
                // Only start is given, which asks for the first page again.
                params.put("start", "1");
                update(params);
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCommon();
            }
        };
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "orderList");
        map.put("module", "Mall");
        map.put("start", "1");
        // Page size of 20 orders per request.
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public void onLoadData(JSONObject response, boolean reload) {

        // reload is passed to reloadData with the orders parsed from "list"; unlike the goods
        // list, no credit field is read.
        reloadData(reload, IntegralOrderInfo.getIntegralOrderList(response.getJSONArray("list")));

    }

    @Override
    public void onError(int error, String msg) {
        // Base error handling runs first, then the server message is shown as a toast.
        super.onError(error, msg);

        showToast(msg);
    }
}
