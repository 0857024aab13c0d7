/*
 * Shows one page of past store coupons, used or expired according to the couponStatus argument.
 * onViewCreated reads the argument before the first request to URL_COUPON_PLANT_LIST, so getMap's
 * "expire_type" reflects it. The request also sends "overdue" 1 and
 * CouponPlantListFragment.TYPE_JIA as "type". Refresh and load-more reuse the base class helpers,
 * results are appended or replaced according to isUpdate, and an empty result shows a placeholder.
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
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 我的优惠券失效优惠券（足浴店）
 */
public class CouponPlantLostFragment extends BaseRecyclerListFragment<CouponInfo> {
    public static int COUPON_STATUS_LOST_USED_1 = 1;
    /**
     * Values passed to newInstance and sent as "expire_type".
     */
    public static int COUPON_STATUS_LOST_UNUSED_2 = 2; // 1-已使用 2-已失效

    public static CouponPlantLostFragment newInstance(int couponStatus) {
        CouponPlantLostFragment w = new CouponPlantLostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("couponStatus", couponStatus);
        w.setArguments(bundle);
        return w;
    }

    /**
     * Defaults to used coupons when no argument is given, both here and in the getInt fallback.
     */
    int couponStatus = COUPON_STATUS_LOST_USED_1;// 用于标示该页面展示的失效券或者已使用的券 1-已使用 2-已失效

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before update, because the request built from getMap needs this value.
        couponStatus = getArguments().getInt("couponStatus", COUPON_STATUS_LOST_USED_1);
        update(URL_COUPON_PLANT_LIST, null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Returns a fresh adapter on every call; the third argument is true here, while the
        // usable-coupon list passes false.
        return new CouponsPlantAdapter(null, 0, true);
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isUpdate) {
        ArrayList<CouponInfo> ps = CouponInfo.fillList(jsonObject.getJSONArray("list"));
        // Passes isUpdate through, so load-more results are added to the list instead of replacing
        // it.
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
        map.put("type", CouponPlantListFragment.TYPE_JIA);
        map.put("expire_type", couponStatus + "");
        // "start" 1 and "total" 20 describe the first page; later pages are requested by
        // loadMoreCommon.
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
        return () -> updateCommon(URL_COUPON_PLANT_LIST);
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // Paging uses the same URL as the initial load, so getMap's filters apply to every page.
        return () -> loadMoreCommon(URL_COUPON_PLANT_LIST);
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
