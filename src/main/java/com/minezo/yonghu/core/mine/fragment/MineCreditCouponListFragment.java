/*
 * Shows credit-coupon products in a three-column staggered grid. It loads once when the view is
 * created and adds pages through load-more; no refresh listener is supplied. Each response's
 * "list" array becomes FirstPageMixInfo items. A click on a child view inside an item records a
 * "V_Goods_detail" point and then opens that product's detail screen.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mall.adapter.MallCreditCouponAdapter;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MineCreditCouponListFragment extends BaseRecyclerListFragment<FirstPageMixInfo> {
    /**
     * Cached so that getAdapter returns the same instance every time. onLoadData depends on this,
     * because it configures the adapter through getAdapter.
     */
    MallCreditCouponAdapter mallCreditCouponAdapter;

    @Override
    public OnYsRefreshListener onRefresh() {
        // Returns no refresh listener.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load as soon as the view exists.
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Only module and method are set. Unlike the other lists here, it adds no start or total
        // entries.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "creditCouponList");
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
    public MyBaseRecyclerAdapter<FirstPageMixInfo> getAdapter() {
        // Created on the first call only.
        if (mallCreditCouponAdapter == null)
            mallCreditCouponAdapter = new MallCreditCouponAdapter(null);
        return mallCreditCouponAdapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        // Reacts to clicks on child views of an item, not to clicks on the whole item.
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's id is used twice, once for the tracking point and once to open the
                // detail screen.
                FirstPageMixInfo moneyInfo = (FirstPageMixInfo) adapter.getItem(position);
                collectPointV6("V_Goods_detail", moneyInfo.getId(), "6");
                GoUtils.GoMallProductDetailActivity(activity, moneyInfo.getId());
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Lays items out in three columns that scroll vertically.
        return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon();
    }

    @Override
    public void onLoadData(JSONObject obj, final boolean isFresh) {
        ArrayList<FirstPageMixInfo> list = FirstPageMixInfo.fillList(obj.getJSONArray("list"));
        // Tells the adapter to show the header and the empty view together.
        getAdapter().setHeaderAndEmpty(true);
        // Passes the new items on with isFresh, together with the fixed arguments false and 20.
        reloadData(isFresh, list, false, 20);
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
