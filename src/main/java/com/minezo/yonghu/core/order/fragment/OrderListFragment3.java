/*
 * Shows one tab of the order list, limited to one order category, and loads it page by page
 * through a "getUserOrderList" request. getMap supplies the fixed request fields, and four cursor
 * fields supply the paging position. Refresh clears the cursors and reloads. Load-more first
 * recomputes the cursors from the items already loaded, then asks for the next page. onLoadData
 * turns the "list" array into OrderInfo items and shows an empty view when no items are held. Taps
 * on an item or its buttons open detail, payment, comment, time-change, add-project or technician
 * screens, depending on the order's flags and source type. Cancel results come back through the
 * IOrderCancelView callbacks, which post a "refreshOrder" event that receiveRefresh answers by
 * reloading.
 */
package com.minezo.yonghu.core.order.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.order.adapter.OrderAdapter3;
import com.minezo.yonghu.core.order.presenter.MasseurListByProjectPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.PendingOrderDialog;

import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderListFragment3 extends BaseRecyclerListFragment<OrderInfo> implements IOrderCancelView {
    /**
     * Set only for the pending-order category in getHeaderView; for every other category it stays
     * null.
     */
    LinearLayout header;//挂单的头部

    MasseurListByProjectPresenterCompl masseurListCompl;//查看可预约的技师

    /**
     * There is one paging cursor per order source. cursorId holds the order id of pending O2O
     * orders, cursorO2o the service time of other O2O orders, cursorShop the service time of
     * source type 2, and cursorStore that of source type 3. All four are sent on every refresh and
     * load-more request.
     */
    String cursorO2o = "";
    String cursorId = "";
    String cursorShop = "";
    String cursorStore = "";
    /**
     * Read from the arguments in onCreate. getMap, getHeaderView and onLoadData all dereference
     * it, so the fragment has to be built through newInstance with a non-null category.
     */
    private OrderCategory category;

    OrderCancelPresenterCompl orderCancelPresenterCompl;

    /**
     * The category travels in the fragment arguments under the "Category" key, so Android restores
     * it when the system recreates the fragment.
     */
    public static OrderListFragment3 newInstance(OrderCategory code) {
        OrderListFragment3 orderFragment = new OrderListFragment3();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Category", code);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The category is read before super.onCreate, so it is already set when the base class
        // setup runs.
        if (getArguments() != null) {
            category = getArguments().getParcelable("Category");
        }
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The presenter receives this fragment as its view, so cancel and delete results come back
        // through onError, onOrderDelete and onOrderCanceled.
        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load passes null params, so no cursor fields are sent; a refresh instead sends
        // all four as empty strings.
        update(null);
    }


    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter starts with no data; orders reach it later through reloadData in onLoadData.
        return new OrderAdapter3(null);
    }


    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Shop");
        map.put("method", "getUserOrderList");
        // The category's numeric type selects which orders this tab requests, and num fixes the
        // page size at 20.
        map.put("type", String.valueOf(category.getType()));
        map.put("num", "20");
        return map;
    }

    @Nullable
    @Override
    public View getHeaderView() {
        View ll = null;
        // Only the pending-order tab gets a header. onLoadData removes it again when that tab has
        // no orders.
        if (category.getType() == OrderCategory.CATEGORYTYPE_PENDINGORDER) {
            ll = activity.getLayoutInflater().inflate(R.layout.order_pending_title, null);
            header = getView(R.id.order_pending_title_main, ll);
        }
        return ll;
    }

    @Nullable
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing all four cursors restarts paging and drops the values that earlier
                // load-more calls left behind.
                cursorO2o = "";
                cursorId = "";
                cursorShop = "";
                cursorStore = "";
                TreeMap<String, String> map = new TreeMap<>();
                map.put("cursor_id", cursorId);
                map.put("cursor_o2o", cursorO2o);
                map.put("cursor_shop", cursorShop);
                map.put("cursor_store", cursorStore);
                update(map);
            }
        };
    }

    @Nullable
    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderInfo orderInfo = (OrderInfo) adapter.getItem(position);
                // getItem can return null for a position with no item, and the tap is ignored in
                // that case. O2O orders open the O2O detail screen; orders of any other source
                // open the shop payment detail screen.
                if (orderInfo == null) return;
                if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
                    CommonUtils.collectPoint(activity, "kr_order_list_goTo_orderDetail");
                    GoUtils.GoOrderDetailActivity(activity, orderInfo);
                } else {
                    GoUtils.GoDianPayOrderDetailActivity(activity, orderInfo);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                final OrderInfo orderInfo = (OrderInfo) adapter.getItem(position);

                // Button 1 has one action chosen by priority: change time first, then comment,
                // then claim a gift. For example, an order that can both change time and be
                // commented only opens the time-change dialog.
                if (view.getId() == R.id.order_btn1_tv) {
                    if (orderInfo.canChangeTime()) {
                        CommonUtils.collectPoint(activity, "kr_order_list_changeTimeBtn");
                        PendingOrderDialog pendingOrderDialog = new PendingOrderDialog(activity, " · 修改订单说明",
                                orderInfo.getChangeOrderTipsContent(), "修改时间", "取消");
                        pendingOrderDialog.setOnClickListener(new PendingOrderDialog.onClickListener() {
                            @Override
                            public void doOK(PendingOrderDialog dialog, View view) {
                                // The user has to tick the dialog's checkbox before moving on.
                                // Without it a toast is shown and the dialog stays open; with it
                                // the select-time screen opens and the dialog closes.
                                if (dialog.isChecked()) {
                                    //跳转修改时间
                                    CommonUtils.collectPoint(activity, "kr_changeTime_describe_confirm");
                                    GoUtils.GoSelectTimeActivity(activity, orderInfo, 1);
                                    dialog.cancel();
                                } else {
                                    showToast("请同意修改说明");
                                }
                            }

                            @Override
                            public void doCancel(PendingOrderDialog dialog, View view) {
                                CommonUtils.collectPoint(activity, "kr_changeTime_describe_cancel");
                                dialog.cancel();
                            }
                        });
                        pendingOrderDialog.show();

                    } else if (orderInfo.isShowComment()) {
                        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
                            CommonUtils.collectPoint(activity, "kr_order_list_goTo_comment");
                            // The comment screen depends on the source: O2O orders use the O2O
                            // comment screen, and all other sources use the shop comment screen.
                            GoUtils.GoOrderCommentActivity(activity, orderInfo);
                        } else {
                            GoUtils.GoDianCommentActivity(activity, orderInfo);
                        }
                    } else if (orderInfo.getIsGift()) {//跳转领取页面
                        GoUtils.goActiveWebVewActivity(activity, orderInfo.getGiftUrl(), orderInfo.getGiftTitle(), null);
                    }
                }
                if (view.getId() == R.id.order_btn2_tv) {
                    // For button 2, cancellation wins over adding a project. The cancel result
                    // arrives later through onOrderCanceled or onError.
                    if (orderInfo.isOrderCancel()) {//取消订单
                        orderCancelPresenterCompl.cancelOrder(orderInfo);
                    } else if (orderInfo.canAddProject()) {
                        CommonUtils.collectPoint(activity, "kr_order_list_goTo_add");
                        GoUtils.GoAddProjectActivity(activity, orderInfo);
                    }
                }
                // Button 3 checks payment first, then booking again, then changing the technician.
                // Booking again only acts for O2O orders or source type 2, so an order of source
                // type 3 does nothing here.
                if (view.getId() == R.id.order_btn3_tv) {
                    if (orderInfo.isOrderPay()) {
                        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
                            CommonUtils.collectPoint(activity, "kr_order_list_repay");
                            GoUtils.GoOrderPayActivity(activity, orderInfo);
                        } else {
                            GoUtils.GoDianOrderPayActivity(activity, orderInfo);
                        }
                    } else if (orderInfo.isAppointment()) {
                        //再次预约
                        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
                            CommonUtils.collectPoint(activity, "kr_order_list_reorder");
                            GoUtils.GoMasseurReservationActivityAgain(activity, orderInfo);
                        } else if (orderInfo.getSourceType() == 2) {
                            // Source type 2 books again by opening the shop page for the order's
                            // shop id.
                            GoUtils.GoDianActivity(activity, orderInfo.getShopInfo().getShopId());
                        }
                    } else if (orderInfo.isEditMasseur()) {
                        //修改技师
                        GoUtils.GoReservationMasseurListActivity(activity, orderInfo, null, true);
                    }
                }
            }
        };
    }

    @Nullable
    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Every loaded item is scanned in order and overwrites its cursor, so each cursor
                // ends with the value from the last item of its source. For example, with [pending
                // O2O id A, O2O time T1, shop time S1, O2O time T2], cursorId becomes A, cursorO2o
                // becomes T2 and cursorShop becomes S1. cursorStore keeps its earlier value
                // because no item of source type 3 is present.
                List<OrderInfo> list = getData();
                for (int i = 0; i < list.size(); i++) {
                    OrderInfo orderInfo = list.get(i);
                    if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
                        if (orderInfo.isPendingOrder()) {
                            cursorId = orderInfo.getOrderId();
                        } else {
                            cursorO2o = orderInfo.getServiceTime();
                        }
                    } else if (orderInfo.getSourceType() == 2) {
                        cursorShop = orderInfo.getServiceTime();
                    } else if (orderInfo.getSourceType() == 3) {
                        cursorStore = orderInfo.getServiceTime();
                    }
                }
                TreeMap<String, String> map = new TreeMap<>();
                map.put("cursor_id", cursorId);
                map.put("cursor_o2o", cursorO2o);
                map.put("cursor_shop", cursorShop);
                map.put("cursor_store", cursorStore);
                loadMore(map);
            }
        };
    }

    @Nullable
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


    @Override
    public void onLoadData(JSONObject data, boolean isUpdate) {
        // A response without "list" leaves the held data unchanged. Otherwise the parsed orders go
        // to reloadData together with isUpdate.
        if (data.containsKey("list")) {
            String listString = data.getString("list");
            JSONArray jsonArray = JSON.parseArray(listString);
            List<OrderInfo> orderList = OrderInfo.fillList(jsonArray);
            reloadData(isUpdate, orderList);
        }
        // The empty check runs even when "list" was missing, using whatever is already held. The
        // pending tab drops its header and shows an image with no action. Other tabs show an image
        // whose tap opens the main screen at index 0.
        if (category.getType() == OrderCategory.CATEGORYTYPE_PENDINGORDER) {
            if (getDataSize() == 0) {
                removeHeader();
                onEmptyView(R.drawable.common_tips_order_pending);
            }
        } else {
            if (getDataSize() == 0) {
                onEmptyView(R.drawable.common_tips_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoUtils.GoMainActivity(activity, 0, false);
                    }
                });
            }
        }
    }


    /**
     * 刷新订单列表
     *
     * @param refreshParam
     */
    @Subscriber(tag = "refreshOrder")
    public void receiveRefresh(String refreshParam) {
        // The parameter is ignored; any post on the "refreshOrder" tag reloads the list with null
        // params, as the first load does.
        update(null);
    }


    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onOrderDelete(String msg) {
        // Deleting reuses the cancellation path: it shows a toast and broadcasts a refresh.
        onOrderCanceled(null, 0, msg, false);
    }

    @Override
    public void onOrderCanceled(OrderInfo orderInfo, int code, String msg, boolean isPriceTip) {
        showToast(msg);
        // Posting on the bus reaches every subscriber of the "refreshOrder" tag, not only this
        // fragment, and each one reloads through receiveRefresh.
        EventBus.getDefault().post("ORDER_REFRESH_ORDERLIST", "refreshOrder");
    }
}
