/*
 * Shows the orders of one category in a pull-to-refresh, paged list, and sends each row's buttons
 * to cancel, change-time, comment, add-project, pay, rebook, masseur-change or detail screens. The
 * category is passed through the arguments in newInstance and read back in onCreate. onCreateView
 * then creates the presenters, requests page 1, and wires up the adapter and listeners. Results
 * return through the view callbacks, which stop the refresh or load-more spinner, replace or
 * append orderList, and switch load-more on or off. Cancellation, masseur change and an
 * "updateOrderList" event-bus post each reload page 1.
 */
package com.minezo.yonghu.core.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.NetworkUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.presenter.ChangeMassurPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IChangeMasseeurView;
import com.minezo.yonghu.core.order.adapter.OrderAdapter4;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderListPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.core.order.view.IOrderListView;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.OrderMorePopupWindow;
import com.minezo.yonghu.view.dialog.EditOrderDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Implements three view interfaces so the order-list, cancel and masseur-change presenters can all
 * call back into this fragment.
 */
public class OrderListFragment extends BaseMVPFragment
        implements IOrderListView, IOrderCancelView, IChangeMasseeurView {

    /**
     * Backing list for the adapter. On refresh it is replaced by the list the presenter delivers,
     * and on load-more that list is appended to, so the adapter and this field must keep pointing
     * at the same list object.
     */
    List<OrderInfo> orderList = new ArrayList<>();

    @BindView(R.id.common_refresh_list_rv)
    RecyclerView projectDetailCommentRv;

    @BindView(R.id.common_refresh_list_srl)
    SmartRefreshLayout commonRefreshListSrl;

    View view;

    /**
     * Released in onDestroyView, which clears the two bound views.
     */
    Unbinder unbinder;

    OrderCategory category;

    OrderAdapter4 adapter;

    OrderListPresenterCompl compl;

    OrderCancelPresenterCompl orderCancelPresenterCompl;

    /**
     * Stores the category as a Parcelable under "OrderCategory", the same key onCreate reads. The
     * category must be supplied, because updateList dereferences it.
     */
    public static OrderListFragment newInstance(OrderCategory category) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderCategory", category);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getParcelable("OrderCategory");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_refresh_list, null);
        unbinder = ButterKnife.bind(this, view);

        compl = new OrderListPresenterCompl(this);

        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);

        updateList(1, true);
        adapter = new OrderAdapter4(orderList, activity);
        projectDetailCommentRv.setLayoutManager(new LinearLayoutManager(activity));
        projectDetailCommentRv.setAdapter(adapter);
        adapter.setNewData(orderList);
        adapter.notifyDataSetChanged();
        // Without a network, only the empty view is set here. The request above is still sent, and
        // its error is logged and shown.
        if (!NetworkUtil.isNetworkAvailable(activity)) setEmptyView(adapter,"咦，网络开小差了~",R.drawable.common_network_error);

        commonRefreshListSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                updateList(1, true);
            }
        });

        // The next page number is derived from the item count. For example, with 20 orders loaded
        // the request asks for page 21.
        commonRefreshListSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                updateList(orderList.size() + 1, false);
            }
        });

        // Child clicks are dispatched by view id through separate if-blocks, so only the block
        // whose id matches the clicked child runs.
        projectDetailCommentRv.addOnItemTouchListener(new OnItemClickListener() {
            OrderMorePopupWindow window;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                OrderInfo orderInfo = (OrderInfo) adapter.getItem(position);
                // The popup only opens when the order can be cancelled or rescheduled. Those two
                // flags decide which entries it offers, and whether this is the last row is passed
                // in as well.
                if (view.getId() == R.id.order_more_tv) {
                    if (orderInfo.isOrderCancel() || orderInfo.canChangeTime()) {
                        window = new OrderMorePopupWindow(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                window.dismiss();
                                if (v.getId() == R.id.order_more_cancel_tv) {
                                    // When a cancel alert is required, the dialog cancels the
                                    // order only after its checkbox is ticked. Otherwise it shows
                                    // a toast and stays open.
                                    if (orderInfo.isShowCancelAlert()) {
                                        EditOrderDialog dialog =new EditOrderDialog(activity ,"修改订单说明" ,
                                                orderInfo.getanCanelOrderTipsContent() , "确定" ,"取消") ;
                                        dialog.setOnClickListener(new EditOrderDialog.onClickListener() {
                                            @Override
                                            public void doOK(EditOrderDialog d ,View v) {
                                                if (d.isChecked()){
                                                    orderCancelPresenterCompl.cancelOrder(orderInfo);
                                                    d.cancel();
                                                }else  showToast("请同意修改说明");
                                            }

                                            @Override
                                            public void doCancel(EditOrderDialog d ,View v) {
                                                d.cancel();
                                            }
                                        });
                                        dialog.show();
                                    } else{
                                        orderCancelPresenterCompl.cancelOrder(orderInfo);
                                    }

                                }
                                if (v.getId() == R.id.order_more_changetime_tv) {
                                    EditOrderDialog dialog =new EditOrderDialog(activity ,"修改订单说明" ,
                                            orderInfo.getChangeOrderTipsContent() , "修改时间" ,"取消") ;
                                    dialog.setOnClickListener(new EditOrderDialog.onClickListener() {
                                        @Override
                                        public void doOK(EditOrderDialog d ,View v) {
                                            if (d.isChecked()){
                                                // Rescheduling also requires the checkbox. The
                                                // time-selection screen is opened with the extra
                                                // argument 1.
                                                GoUtils.GoSelectTimeActivity(activity, orderInfo, 1);
                                                d.cancel();
                                            }else  showToast("请同意修改说明");
                                        }

                                        @Override
                                        public void doCancel(EditOrderDialog d ,View v) {
                                            d.cancel();
                                        }
                                    });
                                    dialog.show();

                                }
                            }
                        }, orderInfo.isOrderCancel(), orderInfo.canChangeTime(),
                                position == (orderList.size() - 1));


                        // For the last row the popup is placed at the row's window coordinates,
                        // shifted up by the view's bottom plus its top. For any other row it drops
                        // down under the more button.
                        if (position == (orderList.size() - 1)) {
                            int[] arr =new int[2] ;
                            view.getLocationInWindow(arr);
                            int x = arr[0];
                            int y = arr[1];
                            window.showAtLocation(view, Gravity.TOP| Gravity.LEFT, x,  y - view.getBottom()- view.getTop() ) ;
                        } else
                            window.showAsDropDown(view.findViewById(R.id.order_more_tv));
                    }
                }

                // Comment button: an O2O order opens the order comment screen and logs a tracking
                // point. Any other source type except 4 opens the shop comment screen, and type 4
                // does nothing.
                if (view.getId() == R.id.order_btn1_tv) {
                    if (orderInfo.isShowComment()) {
                        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O){
                            CommonUtils.collectPoint(activity ,"Yn_order_list_goTo_comment");
                            GoUtils.GoOrderCommentActivity(activity, orderInfo);
                        } else if (orderInfo.getSourceType() != 4)  GoUtils.GoDianCommentActivity(activity ,orderInfo);
                    }
                }

                // Add-project takes priority over masseur sharing when an order allows both.
                if (view.getId() == R.id.order_btn2_tv) {
                    if (orderInfo.canAddProject()) {
                        CommonUtils.collectPoint(activity,"Yn_order_list_goTo_add");
                        GoUtils.GoAddProjectActivity(activity, orderInfo);
                    } else if (orderInfo.isMasseurShare()) {
                        GoUtils.GoMasseurShareActivity(activity, orderInfo.getOrderMasseur());
                    }
                }

                // Only the first true condition in this chain acts: pay, then appointment, then
                // presell, then masseur edit, then refund.
                if (view.getId() == R.id.order_btn3_tv) {
                    if (orderInfo.isOrderPay()) {
                        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
                            CommonUtils.collectPoint(activity ,"Yn_order_list_repay");
                            GoUtils.GoOrderPayActivity(activity, orderInfo);
                        } else if (orderInfo.getSourceType() != 4) {
                            // A payable non-O2O order goes to the pre-sale payment screen for type
                            // 5 and to the shop payment screen for every other type except 4.
                            if (orderInfo.getSourceType() == 5) GoUtils.GoOrderPayPreSaleActivity(activity ,orderInfo);
                            else  GoUtils.GoDianOrderPayActivity(activity, orderInfo);
                        }

                    } else if (orderInfo.isAppointment()) {
                        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O){
                            CommonUtils.collectPoint(activity ,"Yn_order_list_reorder");
                            GoUtils.GoMasseurReservationActivity(activity, orderInfo);
                        } else if (orderInfo.getSourceType() != 4 && orderInfo.getSourceType() != 5){
                            // Rebooking a non-O2O order only opens the shop page for source type
                            // 2. Types 4 and 5, and any other type, do nothing.
                            if (orderInfo.getSourceType() == 2) GoUtils.GoDianActivity(activity , orderInfo.getShopInfo().getShopId());
                        }
                    }  else if (orderInfo.isPresellBtn()){
                        GoUtils.GoProjectReservationActivity(activity , orderInfo);
                    } else if (orderInfo.isEditMasseur()){
                        // Request code 8100 is the one onActivityResult matches to read back the
                        // chosen masseur.
                        GoUtils.GoReservationMasseurListActivityForResult(activity , orderInfo , true ,8100);
                    } else if (orderInfo.isOrderRefund()){
                        if (orderInfo.getSourceType() == 4)  GoUtils.GoHospitalOrderDetail(activity ,orderInfo);
                        else GoUtils.GoOrderDetailActivity(activity, orderInfo);
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field, because the parameter named adapter
                // shadows it. A null item returns early.
                OrderInfo info = OrderListFragment.this.adapter.getItem(position);
                if (info == null) { return;}
                if (info.getSourceType() == OrderInfo.SOURCE_TYPE_O2O){
                    CommonUtils.collectPoint(activity ,"Yn_order_list_goTo_orderDetail");
                    GoUtils.GoOrderDetailActivity(activity, info);
                } else {
                    // Non-O2O rows pick the detail screen by source type: 4 has its own screen, 5
                    // the pre-sale screen, and any other type the shop-payment detail.
                    if (info.getSourceType() == 4) GoUtils.GoHospitalOrderDetail(activity ,info);
                    else if (info.getSourceType() == 5) GoUtils.GoOrderPreSaleDetailActivity(activity ,info);
                    else GoUtils.GoDianPayOrderDetailActivity(activity ,info);
                }

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife-bound views. The fragment's other fields, such as adapter and
        // orderList, are left as they are.
        unbinder.unbind();
    }


    public void updateList(int page, boolean isRefresh) {
        // The category type is sent to the presenter as a string together with the page and the
        // refresh flag. The flag is handed back in onGetOrderList.
        compl.getOrderList(page, category.getType() + "", isRefresh);
    }

    @Override
    public void onError(int code, String msg) {
        // Stops whichever spinner is running so the list does not stay stuck refreshing or
        // loading, then shows the message.
        LogUtils.e("orderlistfragment " + msg);
        if (commonRefreshListSrl.isRefreshing())
            commonRefreshListSrl.finishRefresh();
        if (commonRefreshListSrl.isLoading())
            commonRefreshListSrl.finishLoadMore();
        showToast(msg);
    }

    @Override
    public void onGetOrderList(List<OrderInfo> list, boolean isRefresh) {
        if (commonRefreshListSrl.isRefreshing())
            commonRefreshListSrl.finishRefresh();
        if (commonRefreshListSrl.isLoading())
            commonRefreshListSrl.finishLoadMore();

        // On refresh the old list is emptied and the field is pointed at the delivered list.
        // setNewData hands that same list to the adapter, so the later addAll on load-more changes
        // what the adapter shows.
        if (isRefresh) {
            orderList.clear();
            orderList = list;
            adapter.setNewData(orderList);
        } else {
            // Load-more appends in place. notifyDataSetChanged below then redraws the whole list,
            // not just the added range.
            orderList.addAll(list);
        }
        adapter.notifyDataSetChanged();

        // The check uses the page just received, not the total. A page of 13 orders means there
        // are no more, so load-more is disabled, while a full page of 20 keeps it on.
        if (list.size() < 20) {
            commonRefreshListSrl.setEnableLoadMore(false);
        } else {
            commonRefreshListSrl.setEnableLoadMore(true);
        }

        // The empty view is set only when the total list is empty after the merge.
        if (ListUtils.isEmpty(orderList)) {
            setEmptyView(adapter, "暂无数据", R.drawable.common_list_empty ) ;
        }
    }

    @Override
    public void onOrderCanceled(OrderInfo info, int isCanPay, String toast, boolean isPriceTip) {
        // If the presenter reports 1, the order is flagged as a cancelled order and sent to
        // payment instead of being reloaded.
        if (isCanPay == 1) {
            info.setCancelOrder(true);
            GoUtils.GoOrderPayActivity(activity, info);
        } else {
            updateList(1, true);
        }
    }

    @Override
    public void onOrderDelete(String msg) {
        updateList(1, true);
    }

    /**
     * Event-bus handler for the "updateOrderList" tag. The message is ignored, and any post with
     * that tag reloads page 1.
     */
    @Subscriber(tag = "updateOrderList")
    private void getOrderList(String msg){
        updateList(1 ,true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 8100 is handled. The chosen masseur and the order
        // are read from the "MasseurInfo" and "OrderInfo" extras, and a new presenter is created
        // for each change.
        if (resultCode == Activity.RESULT_OK && requestCode == 8100){
            MasseurInfo info = data.getParcelableExtra("MasseurInfo") ;
            OrderInfo orderInfo = data.getParcelableExtra("OrderInfo");
            new ChangeMassurPresenterCompl(this).changeMasseur(orderInfo ,info);
        }

    }

    @Override
    public void onChangeSuccess(OrderInfo info) {
        // After a successful masseur change the list is refreshed from page 1 so the row shows the
        // new masseur.
        showToast("技师选择成功");
        updateList(1 ,true);
    }
}
