/*
 * Shows a shop order's details: a header with order number, customer, phone, service time, address
 * and remark, a list of child orders, and a footer with prices, coupon, payment type and a rebook
 * button. The order passed in the intent supplies the request parameters in getMap. onLoadData
 * replaces it with the order parsed from the response and then fills the views. The header and
 * footer views are captured when getHeaderView and getFooterView run, and showDataToView and the
 * list updates write to them. The child list shows only the first item until the more button
 * expands it; isOpen tracks which of the two states is showing.
 */
package com.minezo.yonghu.core.daodian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseRecyclerListActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.daodian.adapter.DianOrderDetailMasseurAdapter;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Detail screen for an in-shop order. It feeds the list base class with its adapter, header,
 * footer and request parameters.
 */
@Deprecated
public class DianPayOrderDetailActivity extends BaseRecyclerListActivity<ChildOrderInfo> implements View.OnClickListener {
    /**
     * Replaced in onCreate by the intent extra, and replaced again by every onLoadData call.
     */
    OrderInfo curOrderInfo = new OrderInfo();
    /**
     * These references stay null until getHeaderView or getFooterView inflates the layout that
     * contains them.
     */
    TextView pod_bottom_btn,pod_more_tv,pod_allprice_tv,podOrderNoTv, podCustomerNameTv, podPhoneTv, podServiceTimeTv, podAddressTv, podRealpayTv,pod_youhui_tv,podPaytypeTv,pod_service_comment_tv,pod_service_remark_tv;
    LinearLayout pod_youhui_ll,pod_service_remark_ll;
    /**
     * True while all child orders are listed, false while only the first is listed. Only the more
     * button flips it.
     */
    boolean isOpen = false;// 是否拉开列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the order is already present for any overridden
        // callback the base class calls from there.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setTitle(R.string.order_detail_title);
        // Back navigation goes to the main activity with argument 2 rather than simply finishing
        // this screen.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoMainActivity(activity ,2);
            }
        });
        initRightImg(R.drawable.call_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as missing shop info, is swallowed, so the call icon then
                // does nothing.
                try {
                    CommonUtils.callPhone(activity, curOrderInfo.getShopInfo().getPhone());
                } catch (Exception e) {}
            }
        });
        update(null);
    }

    /**
     * Requires both the header and the footer to be inflated, and requires the order to carry shop
     * info with an address and a coupon object.
     */
    private void showDataToView() {
        podOrderNoTv.setText(curOrderInfo.getOrderCode());
        podCustomerNameTv.setText(curOrderInfo.getUserName());
        podPhoneTv.setText(curOrderInfo.getMobile());
        podServiceTimeTv.setText(curOrderInfo.getServiceTime());
        // Joins location and detail address with one space, e.g. "Area" and "Room 5" become "Area
        // Room 5".
        podAddressTv.setText(curOrderInfo.getShopInfo().getAddressInfo().getLocation()+" "+curOrderInfo.getShopInfo().getAddressInfo().getDetailAddress());
        if(!TextUtils.isEmpty(curOrderInfo.getRemark())) {
            pod_service_remark_tv.setText(curOrderInfo.getRemark());
            pod_service_remark_ll.setVisibility(View.VISIBLE);
        } else {
            pod_service_remark_ll.setVisibility(View.GONE);
        }
        // Each amount is formatted by float2money and wrapped as "￥" + value + "元".
        podRealpayTv.setText("￥"+ ConvertUtil.float2money(curOrderInfo.getRealPay())+"元");
        pod_allprice_tv.setText("￥"+ ConvertUtil.float2money(curOrderInfo.getAllPrice())+"元");

        // The coupon row appears only for a valid coupon, and its title is the text shown.
        if(curOrderInfo.getCoupon().isValid()) {
            pod_youhui_tv.setText(curOrderInfo.getCoupon().getTitle());
            pod_youhui_ll.setVisibility(View.VISIBLE);
        } else {
            pod_youhui_ll.setVisibility(View.GONE);
        }
        podPaytypeTv.setText(curOrderInfo.getRealPayTypeStr());


    }

    /**
     * Returns null here and in the other listener overrides: this screen supplies no layout
     * manager, item touch, load-more or refresh handler.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // Request errors appear only as a toast of the message.
        showToast(strMsg);
    }

    /**
     * The initial list holds at most the first child order, e.g. with 3 children it holds 1 and
     * the more button is made visible. This relies on pod_more_tv already being bound. With an
     * empty child list, the button's visibility is left unchanged.
     */
    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        List<ChildOrderInfo> tmpList = new ArrayList<>();
        if(!ListUtils.isEmpty(curOrderInfo.getChildList())) {
            tmpList.add(curOrderInfo.getChildList().get(0));
            if(curOrderInfo.getChildList().size()>1) {
                pod_more_tv.setVisibility(View.VISIBLE);
            } else {
                pod_more_tv.setVisibility(View.GONE);
            }
        }
        return new DianOrderDetailMasseurAdapter(tmpList);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // TreeMap keeps the parameters sorted by key name. The source type is sent as its decimal
        // string.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module","Shop");
        params.put("method","getOrderInfo");
        params.put("order_id",curOrderInfo.getOrderId());
        params.put("order_no",curOrderInfo.getOrderCode());
        params.put("type",String.valueOf(curOrderInfo.getSourceType()));
        return params;
    }

    @Override
    public BaseQuickAdapter.RequestLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return null;
    }

    @Override
    public View getHeaderView() {
        // Inflated with no parent. Only the needed header views are stored, and the comment button
        // is routed to onClick.
        View headerView = mInflater.inflate(R.layout.dian_payorderdetail_header, null);
        podAddressTv = getView(R.id.pod_address_tv,headerView);
        pod_service_remark_tv = getView(R.id.pod_service_remark_tv,headerView);
        pod_service_remark_ll = getView(R.id.pod_service_remark_ll,headerView);
        podServiceTimeTv = getView(R.id.pod_service_time_tv,headerView);
        pod_service_comment_tv = getView(R.id.pod_service_comment_tv,headerView);
        podCustomerNameTv = getView(R.id.pod_customer_name_tv,headerView);
        podOrderNoTv = getView(R.id.pod_orderno_tv,headerView);
        podPhoneTv = getView(R.id.pod_phone_tv,headerView);
        pod_service_comment_tv.setOnClickListener(this);
        return headerView;
    }

    @Override
    public View getFooterView() {
        View footerView = mInflater.inflate(R.layout.dian_payorderdetail_footer, null);
        pod_allprice_tv = getView(R.id.pod_allprice_tv,footerView);
        pod_youhui_tv = getView(R.id.pod_youhui_tv,footerView);
        pod_youhui_ll = getView(R.id.pod_youhui_ll,footerView);
        podPaytypeTv = getView(R.id.pod_paytype_tv,footerView);
        podRealpayTv = getView(R.id.pod_realpay_tv,footerView);
        pod_bottom_btn = getView(R.id.normal_bottom_btn_tv,footerView);
        pod_more_tv = getView(R.id.pod_more_tv,footerView);
        pod_more_tv.setOnClickListener(this);
        // The rebook button exists only for orders that are appointments.
        if(curOrderInfo.isAppointment()) {
            pod_bottom_btn.setVisibility(View.VISIBLE);
            pod_bottom_btn.setOnClickListener(this);
            pod_bottom_btn.setText("再次预约");
        } else {
            pod_bottom_btn.setVisibility(View.GONE);
        }
        return footerView;
    }

    @Override
    public void onLoadData(JSONObject data, boolean isRefresh) {
        // The parsed order replaces the one from the intent, so later clicks and views use the
        // server's data.
        curOrderInfo = new OrderInfo();
        curOrderInfo.dianFillThis(data);
        if(curOrderInfo != null) {
            // The list and the header/footer text are refreshed only when the response has child
            // orders. Otherwise they keep their earlier content.
            if(!ListUtils.isEmpty(curOrderInfo.getChildList())) {
                List<ChildOrderInfo> tmpList = new ArrayList<>();
                tmpList.add(curOrderInfo.getChildList().get(0));
                // Shows only the first child again, collapsed, whatever state isOpen is in.
                reloadData(isRefresh, tmpList);
                if(curOrderInfo.getChildList().size()>1) {
                    pod_more_tv.setVisibility(View.VISIBLE);
                } else {
                    pod_more_tv.setVisibility(View.GONE);
                }
                showDataToView();
            }
        }
        // The comment button's visibility is set on every load, even when there are no child
        // orders.
        if (curOrderInfo.isShowComment()) {// 是否显示评论
            pod_service_comment_tv.setVisibility(View.VISIBLE);
        } else {
            pod_service_comment_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.pod_more_tv) {
            // Collapsing reloads just the first child and turns the arrow down. Expanding reloads
            // the full child list and turns the arrow up.
            if(isOpen) {
                isOpen = false;
                List<ChildOrderInfo> tmpList = new ArrayList<>();
                tmpList.add(curOrderInfo.getChildList().get(0));
                reloadData(true, tmpList);
                pod_more_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonUtils.getDrawable(activity, R.drawable.dian_pod_down),null);
            } else {
                isOpen = true;
                reloadData(true,curOrderInfo.getChildList());
                pod_more_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonUtils.getDrawable(activity, R.drawable.dian_pod_up),null);
            }
        } else if(v.getId() == R.id.pod_service_comment_tv) {
            // Opens the comment screen with the current, server-loaded order.
            GoUtils.GoDianCommentActivity(activity,curOrderInfo);
        } else if(v.getId() == R.id.normal_bottom_btn_tv) {
            // Rebooking opens the shop's page only for appointments with a non-empty shop id.
            // Otherwise the tap is ignored.
            if (curOrderInfo.isAppointment()) {
                if(!TextUtils.isEmpty(curOrderInfo.getShopInfo().getShopId())) {
                    GoUtils.GoDianActivity(activity, curOrderInfo.getShopInfo().getShopId());
                }
            }
        }
    }
}
