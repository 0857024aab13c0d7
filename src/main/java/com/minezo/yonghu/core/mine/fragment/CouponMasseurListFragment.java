/*
 * Shows the user's usable masseur coupons and mirrors their counts to an optional listener. The
 * first request goes out from onViewCreated, and pull-to-refresh repeats it through refreshList;
 * there is no load-more hook. Each response comes back through onLoadData. It parses the "list"
 * array into CouponInfo objects, replaces the adapter contents, and then shows either an empty
 * view or a footer. Both of those lead to the coupon history screen. Tapping a coupon's action
 * view opens the detail page of the masseur bound to that coupon.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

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
import com.minezo.yonghu.core.order.adapter.CouponsMasseurAdapter;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的优惠券（按摩师）
 */
public class CouponMasseurListFragment extends BaseRecyclerListFragment<CouponInfo> implements IBaseView {

    /**
     * Optional callback set through setOnGetCouponNumListener; when it is null, onLoadData skips
     * reporting the counts.
     */
    private OnGetCouponNumListener getCouponNumListener;

    public static CouponMasseurListFragment newInstance() {
        CouponMasseurListFragment w = new CouponMasseurListFragment();
        w.setArguments(new Bundle());
        return w;
    }

    /**
     * Type code "1" sent to the coupon history screen, and used by CouponMasseurLostFragment as
     * its "type" request value.
     */
    public final static String TYPE_MASSEUR = "1";

    /**
     * Every reload goes through here, both the initial one and pull-to-refresh, always with
     * URL_COUPON_MASSEUR_LIST and the parameters from getMap.
     */
    public void refreshList() {
        update(URL_COUPON_MASSEUR_LIST, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is requested once the view exists, so onLoadData can fill the adapter and
        // attach views.
        refreshList();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Created once and kept in curAdapter, so onLoadData and the click listener work on the
        // same instance across refreshes.
        if (null == curAdapter) {
            curAdapter = new CouponsMasseurAdapter(null, false, true);
        }
        return curAdapter;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isUpdate) {
        // Both counts are read with getIntValue, so a missing key is reported as 0 rather than
        // failing.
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
        // Passes true regardless of isUpdate, so each response replaces the whole list; this page
        // never appends.
        reloadData(true, cs);
        if (ListUtils.isEmpty(cs)) {// 没有可用优惠券
            // Clears any footer left from an earlier non-empty load before the empty view is
            // shown.
            getAdapter().removeAllFooterView();
            ForegroundColorSpan s1 = new ForegroundColorSpan(Color.parseColor("#989898"));
            ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#26c281"));
            // The text is 19 characters long: 5 characters plus two spaces fill indices 0 to 7
            // (gray), and the 12 characters from index 7 to 19 (green) are the history prompt and
            // arrow.
            SpannableString ss = new SpannableString("没有可用券  查看优惠券历史记录  >");
            ss.setSpan(s1, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(s2, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onEmptyView(R.drawable.coupon_select_empty, ss, new View.OnClickListener() { // 点击查看历史
                @Override
                public void onClick(View v) {
                    GoUtils.GoCouponLostActivity(activity, TYPE_MASSEUR);
                }
            });
        } else {
            View footerView = LayoutInflater.from(activity).inflate(R.layout.coupon_footer, null);
            // Removing before adding keeps exactly one footer, even when the list is reloaded many
            // times.
            getAdapter().removeAllFooterView();
            // curAdapter is already non-null here, because getAdapter was called just above.
            curAdapter.addFooterView(footerView);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoCouponLostActivity(activity, TYPE_MASSEUR);
                }
            });
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        showToast(msg);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Sends "overdue" as 0; the lost fragment sends 1 for the same key.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("overdue", 0 + "");
        return map;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The item is fetched before the view id is checked, so it is null-checked only
                // inside the action branch.
                CouponInfo c = (CouponInfo) adapter.getItem(position);
                if (view.getId() == R.id.prci_action_tv) {
                    if (c == null) {
                        ToastUtils.show(activity, "选择失败");
                        return;
                    }
                    // The coupon is rejected if it is marked lost or its status is anything but 0;
                    // both cases show the same toast.
                    if (c.getLose()) {//失效
                        ToastUtils.show(activity, "该优惠券已失效");
                        return;
                    }
                    if (c.getCouponStatus() != 0) {
                        ToastUtils.show(activity, "该优惠券已失效");
                        return;
                    }
                    // The tap only navigates when the coupon names a masseur with a uid that is
                    // neither empty nor "0"; otherwise nothing happens.
                    if (c.getMasseurInfo() != null && !TextUtils.isEmpty(c.getMasseurInfo().getUid()) && !"0".equals(c.getMasseurInfo().getUid())) {
                        // Builds a minimal OrderInfo that carries only the creation type and a
                        // child order holding the masseur uid, which is what the detail screen is
                        // given.
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                        ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                        MasseurInfo m = new MasseurInfo();
                        m.setUid(c.getMasseurInfo().getUid());
                        childOrderInfo.setMasseur(m);
                        orderInfo.setChildOrderInfo(childOrderInfo);
                        GoUtils.GoMasseurDetailActivity(activity, orderInfo);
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
        // Returning null means no load-more handler, matching the full-list reload in onLoadData.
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

    /**
     * Shared adapter instance, filled lazily by getAdapter.
     */
    CouponsMasseurAdapter curAdapter;
}
