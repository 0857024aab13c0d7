/*
 * Lists the user's coupons in one of two modes, chosen by which newInstance overload is used. In
 * normal mode it requests UserCoupon.getUserCoupon for one coupon type and rebuilds the whole list
 * on each response. It then adds a footer or an empty view, both of which open the
 * GoCouponLostActivity screen. In selection mode it shows the coupon list passed in its arguments
 * without any request, and returns a tapped coupon to ISelectCouponCallBack. Tapping a coupon's
 * action view first rejects missing or unusable coupons, then either returns the coupon or
 * navigates by type.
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

import androidx.annotation.Nullable;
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
import com.minezo.yonghu.core.mine.interfaces.ISelectCouponCallBack;
import com.minezo.yonghu.core.order.adapter.CouponsAdapter;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CouponListFragment extends BaseRecyclerListFragment<CouponInfo> implements IBaseView {
    /**
     * Type codes are sent as the request's type value and also pick where a tapped coupon leads;
     * TYPE_MASSEUR and TYPE_DIAN have their own branches, and any other value falls to the default
     * branch.
     */
    public static final String TYPE_JIA = "0";
    public static final String TYPE_MASSEUR = "1";
    public static final String TYPE_DIAN = "11";

    /**
     * Cached by getAdapter so that onLoadData adds its footer to the same adapter the list shows.
     */
    CouponsAdapter curAdapter;
    String type = TYPE_JIA;
    /**
     * Selection mode: shows the coupons handed in and returns the tapped one to the callback.
     */
    boolean isSelCoupon = false;
    /**
     * Coupons shown in selection mode, taken from the arguments; null is treated as an empty list.
     */
    ArrayList<CouponInfo> selCouponList;
    ISelectCouponCallBack selectCouponCallBack;

    public static CouponListFragment newInstance(String type) {
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    /**
     * Selection-mode factory; it stores no type, so type stays TYPE_JIA.
     */
    public static CouponListFragment newInstance(boolean isSelCoupon, ArrayList<CouponInfo> couponList) {
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelCoupon", isSelCoupon);
        bundle.putParcelableArrayList("CouponList", couponList);
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    public void setOnSelCouponCallBack(ISelectCouponCallBack callBack) {
        this.selectCouponCallBack = callBack;
    }

    /**
     * Same request path as pull-to-refresh in normal mode.
     */
    public void refreshList() {
        update(null);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to TYPE_JIA, false and null, so the type factory yields
            // normal mode and the selection factory keeps the default type.
            type = getArguments().getString("type", TYPE_JIA);
            isSelCoupon = getArguments().getBoolean("isSelCoupon", false);
            selCouponList = getArguments().getParcelableArrayList("CouponList");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isSelCoupon) {
            // Selection mode skips the server and shows the passed list as a fresh load.
            reloadData(true, selCouponList == null ? new ArrayList<CouponInfo>() : selCouponList);
        } else {
            update(null);
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (curAdapter == null)
            curAdapter = new CouponsAdapter(null, false, true);
        return curAdapter;
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "UserCoupon");
        map.put("method", "getUserCoupon");
        map.put("type", type);
        // overdue is 0 here, while CouponLostFragment sends 1 for its list.
        map.put("overdue", "0");
        return map;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // Returns no load-more listener; each response replaces the list in onLoadData.
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        if (isSelCoupon) {
            // In selection mode the data came from the arguments, so a pull only calls
            // onEndRefresh and leaves the passed list unchanged.
            return () -> onEndRefresh();
        }
        return () -> update(null);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // getItem may return null, which the first check below turns into a toast.
                CouponInfo info = (CouponInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.prci_action_tv:
                        if (info == null) {
                            ToastUtils.show(activity, "选择失败");
                            return;
                        }
                        // A coupon is usable only if getLose is false and getCouponStatus is 0;
                        // either failure shows the same toast.
                        if (info.getLose()) {
                            ToastUtils.show(activity, "该优惠券已失效");
                            return;
                        }
                        if (info.getCouponStatus() != 0) {
                            ToastUtils.show(activity, "该优惠券已失效");
                            return;
                        }
                        // Selection mode stops here, after the usability checks, whether or not a
                        // callback is set.
                        if (isSelCoupon) {
                            if (selectCouponCallBack != null) {
                                selectCouponCallBack.onSelCoupon(info);
                            }
                            return;
                        }
                        switch (type) {
                            case TYPE_MASSEUR:
                                // A masseur coupon navigates only when its uid is non-empty and
                                // not "0"; otherwise the tap does nothing.
                                if (info.getMasseurInfo() != null && !TextUtils.isEmpty(info.getMasseurInfo().getUid()) && !("0").equals(info.getMasseurInfo().getUid())) {
                                    // The OrderInfo carries just the create type and a MasseurInfo
                                    // holding that uid, and the event is recorded before
                                    // navigating.
                                    OrderInfo orderInfo = new OrderInfo();
                                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                                    ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                                    MasseurInfo masseurInfo = new MasseurInfo();
                                    masseurInfo.setUid(info.getMasseurInfo().getUid());
                                    childOrderInfo.setMasseur(masseurInfo);
                                    orderInfo.setChildOrderInfo(childOrderInfo);
                                    collectPoint("V_Master_detail", "3");
                                    GoUtils.GoMasseurDetailActivity(activity, orderInfo);
                                }
                                break;
                            case TYPE_DIAN:
                                // TYPE_DIAN ignores the coupon itself and opens the store coupon
                                // URL from AccountInfo.
                                WebRedirectUtils.DoRedirect(activity, null, AccountInfo.getInstance().getStoreCouponUrl(activity));
                                break;
                            default:
                                // The project id follows the same non-empty, not "0" rule; if it
                                // fails, the main activity opens with arguments 1 and 1.
                                if (info.getProjectInfo() != null && !TextUtils.isEmpty(info.getProjectInfo().getProjectId()) && !("0").equals(info.getProjectInfo().getProjectId())) {
                                    OrderInfo orderInfo = new OrderInfo();
                                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                                    ProjectInfo projectInfo = new ProjectInfo();
                                    projectInfo.setProjectId(info.getProjectInfo().getProjectId());
                                    GoUtils.GoProjectDetailActivity(activity, projectInfo);
                                } else {
                                    GoUtils.GoMainActivity(activity, 1, 1);
                                }
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        };
    }

    @Override
    public void onLoadData(JSONObject data, boolean fresh) {
        // Every response is parsed into a new list and passed with fresh set to true, so earlier
        // rows are always replaced.
        JSONArray list = data.getJSONArray("list");
        List<CouponInfo> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CouponInfo info = new CouponInfo();
            info.fillThis(list.getJSONObject(i));
            mList.add(info);
        }
        reloadData(true, mList);
        if (ListUtils.isEmpty(mList)) {
            // Old footers are removed in both branches, so repeated loads never stack footers or
            // leave one under the empty view.
            getAdapter().removeAllFooterView();
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#989898"));//灰色
            ForegroundColorSpan mForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#26c281"));//绿色
            SpannableString text = new SpannableString("没有可用券  查看优惠券历史记录  >");
            // The spans cover chars 0 to 7, the first phrase plus its two spaces, and 7 to 19, the
            // rest through the final ">", so the whole 19-char string is colored.
            text.setSpan(mForegroundColorSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(mForegroundColorSpan2, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//绿色
            // Both the empty view and the footer open GoCouponLostActivity with this fragment's
            // type.
            onEmptyView(R.drawable.coupon_select_empty, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoCouponLostActivity(activity, type);
                }
            });
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.coupon_footer, null);
            getAdapter().removeAllFooterView();
            curAdapter.addFooterView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoCouponLostActivity(activity, type);
                }
            });
        }
    }

    @Override
    public void onError(int state, String info) {
        // Keeps the base handling and adds a toast with the message.
        super.onError(state, info);
        showToast(info);
    }
}
