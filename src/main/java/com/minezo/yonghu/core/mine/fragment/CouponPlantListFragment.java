/*
 * Shows the user's usable store coupons. A bottom bar leads to coupon history, coupon exchange and
 * the credit mall. The list is reloaded on every onResume and by pull-to-refresh through
 * refreshList. Each response reports the counts, replaces the list, and then arms one
 * CountDownTimer. The timer runs until the soonest coupon with a live countdown expires; it
 * redraws those rows every second and reloads the list when it finishes. refreshList and onStop
 * cancel any running timer, and each load cancels the old timer before making a new one, so at
 * most one timer runs.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.mine.interfaces.OnGetCouponNumListener;
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的优惠券（足浴店）
 */
public class CouponPlantListFragment extends BaseRecyclerListFragment<CouponInfo> implements IBaseView {

    /**
     * Optional; when set, it receives coupon_num and reg_coupon_num on every load.
     */
    private OnGetCouponNumListener getCouponNumListener;
    /**
     * Kept so refreshList, onLoadData and onStop can cancel it; otherwise an old timer could keep
     * firing against a replaced list.
     */
    CountDownTimer getStateTimer;//券到期时刷新列表的计时器

    public static CouponPlantListFragment newInstance() {
        CouponPlantListFragment w = new CouponPlantListFragment();
        w.setArguments(new Bundle());
        return w;
    }

    public final static String TYPE_MASSEUR = "1";
    /**
     * Type code "0", used for the history screen and as the "type" value in
     * CouponPlantLostFragment.
     */
    public final static String TYPE_JIA = "0";


    public void refreshList() {
        // Stops the countdown before reloading, so it cannot fire a second refresh while this one
        // is pending.
        if (getStateTimer != null) {
            getStateTimer.cancel();
        }
        update(URL_COUPON_PLANT_LIST, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View bv = LayoutInflater.from(activity).inflate(R.layout.coupon_bottom_view, null);
        // The bottom bar is inflated once per view creation; its three areas open history with
        // TYPE_JIA, coupon exchange and the credit mall.
        setBottomView(bv);
        getView(R.id.cbv_history_ll, bv).setOnClickListener(v -> GoUtils.GoCouponLostActivity(activity, TYPE_JIA));
        getView(R.id.cbv_quan_ll, bv).setOnClickListener(v -> GoUtils.GoExchangeCouponActivity(activity));
        getView(R.id.cbv_dou_ll, bv).setOnClickListener(v -> GoUtils.GoMallCreditActivity(activity));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume, not onViewCreated, also updates the list when the user returns
        // from a screen reached from here, and restarts the timer that onStop cancelled.
        refreshList();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (null == curNewAdapter) {
            // Created once and reused, so the timer's notifyItemChanged calls reach the adapter
            // that holds the current list.
            curNewAdapter = new CouponsPlantAdapter(null, 0, false);
        }
        ((DefaultItemAnimator) getCommonRecyclerview().getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off on every call, so the per-second notifyItemChanged
        // updates redraw rows without the default cross-fade. The cast requires the RecyclerView
        // to use a DefaultItemAnimator.
        return curNewAdapter;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isUpdate) {
        if (null != getCouponNumListener) {
            int count = jsonObject.getIntValue("coupon_num");
            int order_count = jsonObject.getIntValue("reg_coupon_num");
            getCouponNumListener.getCouponNumListener(count, order_count);
        }
        JSONArray jar = jsonObject.getJSONArray("list");
        List<CouponInfo> cs = new ArrayList<>();
        for (int i = 0; i < jar.size(); i++) {
            CouponInfo c = new CouponInfo();
            c.fillThis(jar.getJSONObject(i));
            cs.add(c);
        }
        // The empty view is attached to the adapter before the data arrives, so an empty list
        // shows it without a separate branch.
        setEmptyView(getAdapter());


        // Always a full replacement, so the indices collected below match the rows just loaded.
        reloadData(true, cs);

        HashMap<Integer, Long> expireMap = new HashMap<>();
        // The keys are adapter positions and the values are milliseconds left. Only coupons with
        // exp time type 3, a non-zero end timestamp and some time still left count.
        for (int i = 0; i < cs.size(); i++) {//计算有哪些券存在倒计时
            CouponInfo couponInfo = cs.get(i);
            // Computed for every coupon, but it only counts when the type and end-time checks also
            // pass. For example, an end time 90000 ms ahead gives left = 90000.
            long left = couponInfo.getEndUseTimeStamp() - System.currentTimeMillis();
            if (couponInfo.getExpTimeType() == 3 && couponInfo.getEndUseTimeStamp() != 0 && left > 0) {
                expireMap.put(i, left);
            }
        }
        LogUtils.e("treeMap " + expireMap);


        if (getStateTimer != null) {
            // A new response invalidates the old positions, so any previous timer is stopped
            // before a new one is considered.
            getStateTimer.cancel();
        }

        if (expireMap.size() > 0) {//若有需要状态更新的
            /**
             * 获取所需要的时间
             */
            long l = (long) expireMap.values().toArray()[0];
            for (long x : expireMap.values()) {
                if (x < l) {
                    l = x;
                }
            }
            // Ticks every 1000 ms for l milliseconds. If expireMap is empty, no timer is created
            // and the list stays static until the next refresh.
            getStateTimer = new CountDownTimer(l, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.e("  剩余时间  " + millisUntilFinished);
                    // 定时更新界面UI,当达到指定时间点，进行刷新页面。
                    for (int key : expireMap.keySet()) {
                        // Rebinds only the rows in expireMap, so their countdowns are redrawn
                        // while the other rows are left alone.
                        curNewAdapter.notifyItemChanged(key);
                    }
                }

                @Override
                public void onFinish() {
                    // 倒计时结束时，重新加载列表
                    getStateTimer.cancel();
                    // Reloads the list, which re-evaluates every coupon, arms a timer for the next
                    // one to expire, and clears the coupon that just expired.
                    refreshList();
                }
            };
            getStateTimer.start();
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
        map.put("overdue", 0 + "");
        // Same "overdue" 0 filter as the masseur list, sent to the store coupon URL.
        return map;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                CouponInfo c = (CouponInfo) adapter.getItem(position);
                if (view.getId() == R.id.icn_use_tv) {
                    // Only status 0 is usable; any other status shows the expired toast.
                    if (c.getCouponStatus() != 0) {
                        ToastUtils.show(activity, "该优惠券已失效");
                        return;
                    }
                    // A non-empty platform-range text is shown to the user instead of navigating.
                    if (!TextUtils.isEmpty(c.getPlatRange())) {
                        showToast(c.getPlatRange());
                        return;
                    }
                    // A project range of "1" ties the coupon to a project. Without a project id
                    // the user picks one from the coupon's project list; with an id a tracking
                    // point is recorded and the project detail opens. Any other range opens the
                    // main screen at index 0.
                    if (c.getProjectUseRange().equals("1")) {
                        if (null == c.getProjectInfo() || TextUtils.isEmpty(c.getProjectInfo().getProjectId())) {
                            GoUtils.GoCouponProjectListActivity(activity, c.getId());
                        } else {
                            collectPointV6("V_Project_detail","9", c.getProjectInfo().getProjectId());
                            GoUtils.GoProjectDetailActivity(activity, c.getProjectInfo());
                        }
                    } else {
                        GoUtils.GoMainActivity(activity, 0);
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> refreshList();
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // No load-more hook, since onLoadData always replaces the whole list.
        return null;
    }

    public void setOnGetCouponNumListener(OnGetCouponNumListener getCouponNumListener) {
        this.getCouponNumListener = getCouponNumListener;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    CouponsPlantAdapter curNewAdapter;

    @Override
    public void onStop() {
        super.onStop();
        // Stops per-second rebinds and the finish-time reload while the fragment is not visible;
        // onResume starts a fresh load.
        if (getStateTimer != null) {
            getStateTimer.cancel();
        }
    }
}
