/*
 * Lists the mall orders of one status and turns the row buttons into actions: cancel, refund,
 * delete, pay, track shipment, view codes, confirm receipt and buy again. The OrderCategory
 * argument supplies the status that getMap sends, and the base list fragment loads pages and
 * returns them through onLoadData. Cancel, delete and receive go through two lazily created
 * presenters, which call back onOrderCanceled, onOrderDelete and onReceive; each of these reloads
 * the list. Most reloads also post an empty event tagged event_mall_order_num, and an event tagged
 * event_mall_order_refresh triggers a reload from outside.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mall.adapter.MallOrderListAdapter;
import com.minezo.yonghu.core.mall.presenter.MallReceivePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallReceiveView;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Deprecated
public class MallOrderListFragment extends BaseRecyclerListFragment<OrderInfo> implements MallOrderListAdapter.onMallBtnsClickListener, IOrderCancelView, IMallReceiveView {


    /**
     * Set from the arguments in onViewCreated. getMap reads it without a null check, so it must be
     * present before any request is built.
     */
    OrderCategory orderCategory;


    /**
     * Both presenters are created on first use and then reused, so cancel and delete share one
     * instance.
     */
    OrderCancelPresenterCompl orderCancelPresenterCompl;

    MallReceivePresenterCompl mallReceivePresenterCompl;


    MallOrderListAdapter adapter;

    public static MallOrderListFragment newInstance(OrderCategory orderCategory) {
        MallOrderListFragment fragment = new MallOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderCategory", orderCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated and update(null), so it is already set during the base
        // setup. Without the key it stays null.
        if (getArguments().containsKey("OrderCategory"))
            orderCategory = getArguments().getParcelable("OrderCategory");
        super.onViewCreated(view, savedInstanceState);

        LogUtils.e("MallOrderListFragment  onViewCreated ");
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        LogUtils.e("MallOrderListFragment  getMap ");
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "Ysmall");
        treeMap.put("method", "getOrderList");
        // Prefixing "" turns the category's type into a string, so a type of 2 is sent as
        // status=2.
        treeMap.put("status", "" + orderCategory.getType());
        return treeMap;
    }

    @Override
    public MyBaseRecyclerAdapter<OrderInfo> getAdapter() {
        if (adapter == null) {
            adapter = new MallOrderListAdapter(null);
            adapter.setOnMallBtnsClickListener(this);
        }

        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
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
    public OnYsRefreshListener onRefresh() {
        // Before refreshing, an empty event tagged event_mall_order_num is posted so subscribers
        // to that tag can react.
        return () -> {
            EventBus.getDefault().post("", "event_mall_order_num");
            updateCommon();
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return this::loadMoreCommon;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefreshing) {
        LogUtils.e("MallOrderListFragment  onLoadData ");
        // The empty state uses the coupon empty drawable and is set again after every page.
        List<OrderInfo> list = OrderInfo.fillList(jsonObject.getJSONArray("list"), false);
        LogUtils.e("onLoadData " + list.toString());
        reloadData(isRefreshing, list);

        onEmptyView(R.drawable.coupon_select_empty);
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        showToast(error);
    }


    @Override
    public void onBtnsClick(OrderInfo orderInfo, Integer btnType) {
        // When checkDoubleClick reports a repeated tap, the click is dropped.
        if (checkDoubleClick())
            return;

        // Only orders whose source type is SOURCE_TYPE_MALL are handled, and a btnType other than
        // 0, 1 or 13 to 17 does nothing.
        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL) {
            switch (btnType) {
                case 0:
                    // Button 0 does two jobs. An order in ORDER_STATUS_INIT gets a confirmation
                    // dialog before it is cancelled, and any other status opens the refund screen
                    // at once.
                    if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT)
                        //取消订单
                        showAlertDialog("本单商品价格优惠，确定继续操作吗？", "取消订单", "我再想想", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                if (orderCancelPresenterCompl == null)
                                    orderCancelPresenterCompl = new OrderCancelPresenterCompl(MallOrderListFragment.this);
                                orderCancelPresenterCompl.cancelOrder(orderInfo);
                            }

                            @Override
                            public void doCancel(View view) {

                            }
                        }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
                    else
                        //申请退款
                        GoUtils.GoRefundActivity(activity, orderInfo);
                    break;
                case 1:
                    //删除订单
                    if (orderCancelPresenterCompl == null)
                        orderCancelPresenterCompl = new OrderCancelPresenterCompl(MallOrderListFragment.this);
                    orderCancelPresenterCompl.deleteOrder(orderInfo.getOrderNo());
                    break;
                case 13:
                    //调起支付
                    GoUtils.GoMallPayActivity(activity, orderInfo.getOrderId(), orderInfo.getOrderNo());
                    break;
                case 14:
                    //查看物流
                    GoUtils.GoMallExpressActivity(activity, orderInfo.getOrderNo());
                    break;
                case 15:
                    //查看连码
                    GoUtils.GoMallCodeListActivity(activity, orderInfo.getOrderNo());
                    break;
                case 16:
                    //确认收货
                    showAlertDialog("是否确认收货?", "确认收货", "取消", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View view) {
                            if (mallReceivePresenterCompl == null)
                                mallReceivePresenterCompl = new MallReceivePresenterCompl(MallOrderListFragment.this);
                            mallReceivePresenterCompl.receive(orderInfo.getOrderNo());
                        }

                        @Override
                        public void doCancel(View view) {

                        }
                    }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
                    break;
                case 17:
                    //继续购买
                    GoUtils.GoMallHomeActivity(activity);
                    break;
            }
        }


    }

    @Override
    public void onOrderDelClick(OrderInfo orderInfo) {
        // Deletion waits for the OK button. The presenter is created here only if no earlier
        // action has already made it.
        showAlertDialog("订单删除后无法恢复,确定删除?", "确定删除", "再想想", new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
                if (orderCancelPresenterCompl == null)
                    orderCancelPresenterCompl = new OrderCancelPresenterCompl(MallOrderListFragment.this);
                orderCancelPresenterCompl.deleteOrder(orderInfo.getOrderNo());
            }

            @Override
            public void doCancel(View view) {

            }
        }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
    }

    @Override
    public void onOrderCanceled(OrderInfo info, int canCancel, String text, boolean isSuccess) {
        EventBus.getDefault().post("", "event_mall_order_num");
        updateCommon();
    }

    @Override
    public void onOrderDelete(String orderNo) {
        // Unlike the other callbacks, a delete reloads the list without posting
        // event_mall_order_num.
        updateCommon();
    }

    /**
     * EventBus calls this for events tagged event_mall_order_refresh once this instance is
     * registered. The payload is ignored.
     */
    @Subscriber(tag = "event_mall_order_refresh")
    private void updateList(String event_mall_order_refresh) {
        LogUtils.e("MallOrderListFragment  updateList ");
        EventBus.getDefault().post("", "event_mall_order_num");
        updateCommon();
    }

    @Override
    public void onReceive(String msg) {
        // Shows the server's message, then notifies count subscribers and reloads, the same steps
        // as a refresh.
        showToast(msg);
        EventBus.getDefault().post("", "event_mall_order_num");
        updateCommon();
    }
}
