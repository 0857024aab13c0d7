/*
 * Shows one page of past masseur coupons, either used or expired depending on the couponStatus
 * argument. newInstance stores the status in the arguments, and onViewCreated reads it back before
 * the first request, so getMap already sees it. getMap sends the "type" value from
 * CouponMasseurListFragment, "overdue" 1 and the status as "expire_type". Refresh and load-more go
 * through the base class helpers with the same URL. An empty result shows a placeholder image and
 * text.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.order.adapter.CouponsMasseurAdapter;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 我的优惠券失效优惠券(按摩师）
 */
public class CouponMasseurLostFragment extends BaseRecyclerListFragment<CouponInfo> {

    public static CouponMasseurLostFragment newInstance(int couponStatus) {
        CouponMasseurLostFragment w = new CouponMasseurLostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("couponStatus", couponStatus);
        w.setArguments(bundle);
        return w;
    }


    /**
     * Becomes the "expire_type" request value, 1 for used and 2 for expired. It stays 1 when the
     * argument is absent.
     */
    int couponStatus = 1;// 用于标示该页面展示的失效券或者已使用的券  1-已使用 2-已失效


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before update, because update's request uses getMap, which reads this field.
        couponStatus = getArguments().getInt("couponStatus", 1);
        update(URL_COUPON_MASSEUR_LIST, null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Creates a new adapter on every call instead of caching one as the list fragment does.
        return new CouponsMasseurAdapter(null, true, false);
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isUpdate) {
        // Unlike the list fragment, isUpdate is passed through, so load-more pages are added
        // instead of replacing the list.
        ArrayList<CouponInfo> ps = CouponInfo.fillList(jsonObject.getJSONArray("list"));
        reloadData(isUpdate, ps);
        if (ListUtils.isEmpty(ps)) {
            onEmptyView(R.drawable.coupon_list_empty, "暂无此类优惠券");
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        showToast(msg);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("overdue", 1 + "");
        map.put("type", CouponMasseurListFragment.TYPE_MASSEUR);
        map.put("expire_type", couponStatus + "");
        // "start" 1 and "total" 20 set the first page; later pages come from loadMoreCommon.
        map.put("start", 1 + "");
        map.put("total", 20 + "");
        return map;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> updateCommon(URL_COUPON_MASSEUR_LIST);
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // Paging is enabled here, while the usable-coupon lists return null for load-more.
        return () -> loadMoreCommon(URL_COUPON_MASSEUR_LIST);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
