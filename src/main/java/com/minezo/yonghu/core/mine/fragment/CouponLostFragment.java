/*
 * Shows the user's coupons with overdue set to 1, filtered by type and by an expire_type of
 * COUPON_STATUS_LOST_USED_1 or COUPON_STATUS_LOST_UNUSED_2. Arguments are read in
 * onActivityCreated, which then starts the first request. Pull-to-refresh and load-more go through
 * the base class's updateCommon and loadMoreCommon, and each response is handed to reloadData with
 * the base's fresh flag.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.order.adapter.CouponsAdapter;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class CouponLostFragment extends BaseRecyclerListFragment<CouponInfo> {
    /**
     * These defaults only hold until onActivityCreated overwrites them from the arguments.
     */
    String type = "0";
    int couponStatus = COUPON_STATUS_LOST_USED_1;

    /**
     * Sent as expire_type; status 1 is also the fallback when no couponStatus argument exists.
     */
    public static int COUPON_STATUS_LOST_USED_1 = 1;
    public static int COUPON_STATUS_LOST_UNUSED_2 = 2;

    public static CouponLostFragment newInstance(String type, int couponStatus) {
        CouponLostFragment couponListFragment = new CouponLostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("couponStatus", couponStatus);
        couponListFragment.setArguments(bundle);
        return couponListFragment;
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is used without a null check, so instances must come from newInstance; a
        // missing type key gives null.
        type = getArguments().getString("type");
        couponStatus = getArguments().getInt("couponStatus", COUPON_STATUS_LOST_USED_1);
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "UserCoupon");
        map.put("method", "getUserCoupon");
        map.put("overdue", "1");
        map.put("type", type);
        map.put("expire_type", "" + couponStatus);
        map.put("start", "" + 1);
        map.put("total", "20");
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new CouponsAdapter(null, true, false);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            updateCommon();
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> {
            loadMoreCommon();
        };
    }

    @Override
    public void onLoadData(JSONObject data, boolean fresh) {
        ArrayList<CouponInfo> couponInfos = CouponInfo.fillList(data.getJSONArray("list"));
        // Passes the base class's fresh flag on, rather than forcing true as CouponListFragment
        // does.
        reloadData(fresh, couponInfos);
        // An empty response shows the empty view with its own image and text; no footer is added
        // here.
        if (ListUtils.isEmpty(couponInfos)) {
            onEmptyView(R.drawable.coupon_list_empty, "暂无此类优惠券");
        }
    }

    @Override
    public void onError(int state, String info) {
        // Base error handling runs first, then the message is shown as a toast.
        super.onError(state, info);
        showToast(info);
    }
}
