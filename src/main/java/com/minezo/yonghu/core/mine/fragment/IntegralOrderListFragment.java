/*
 * Lists the user's points orders as a paged list driven by the base list fragment. It provides the
 * request parameters, pages by item offset, and parses each response into order items. Tapping an
 * order opens either the exchange-payment screen or the order-detail screen, based on the order's
 * state. After every load, an empty-state image is registered for when the list has nothing to
 * show.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.IntegralOrderListAdapter;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 积分订单列表fragment
 */
public class IntegralOrderListFragment extends BaseRecyclerListFragment2<IntegralOrderInfo> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load uses the defaults from `getMap`, with no override map.
        update(null);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new IntegralOrderListAdapter(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "orderList");
        map.put("start", "1");
        map.put("total", String.valueOf(20));
        return map;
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
        // No layout manager is supplied here, unlike the two-column grid in the goods list.
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntegralOrderInfo info = ((IntegralOrderInfo) adapter.getItem(position));
                // 未支付订单进入支付页，其余进入详情页
                if (info.getOrderState() == 0){
                    GoUtils.GoIntegralExchangePayActivity(activity, info);
                }else {
                    GoUtils.GoIntegralOrderDetailActivity(activity, info);
                }
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                TreeMap map = new TreeMap();
                // 1-based offset after the loaded items: with 40 orders shown, the next request
                // uses start 41.
                map.put("start", "" + (getDataSize() + 1));
                loadMore(map);
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                TreeMap<String, String> map = new TreeMap<>();
                // Pull-to-refresh restarts from the first page.
                map.put("start", "1");
                update(map);
            }
        };
    }

    @Override
    public void onLoadData(JSONObject response, boolean isFresh) {
        List<IntegralOrderInfo> list = IntegralOrderInfo.getIntegralOrderList(response.getJSONArray("list"));
        reloadData(isFresh, list);

        // Runs after `reloadData` on every response, fresh or appended.
        onEmptyView(R.drawable.integral_order_empty);
    }

    @Override
    public void onError(int type, String errorTxt) {
        showToast(errorTxt);
    }

}
