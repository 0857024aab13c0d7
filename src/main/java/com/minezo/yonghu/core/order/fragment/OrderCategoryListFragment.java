/*
 * Shows the orders of one order category in a pull-to-refresh list and runs the actions a row
 * offers: cancel, delete, pay, book again, add projects, review, share, and store or mall
 * follow-ups. The base list fragment sends the request built by getMap and returns the JSON
 * through onLoadData. loadOrderList then fills OrderMultiAdapter and caches up to ten raw orders,
 * or, when the first page is empty, swaps in a two-column grid of recommended projects. Button
 * presses arrive in onBtnsClick, which branches on the order's source type and then on the button
 * id, and calls lazily created presenters; those presenters answer through the many view-interface
 * callbacks implemented here. The pay flows share payOrderInfo, payBundleInfo, mallPayTotal and
 * the bank-card dialog fields, so each flow sets payOrderInfo before its presenter replies. Wallet
 * results come back through EventBus and are matched to this list by the category type stored as
 * the bundle's extra.
 */
package com.minezo.yonghu.core.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.RecommendProjectAdapter;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMultiRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mall.presenter.MallOrderStatePresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallPayPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallReceivePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallOrderStateView;
import com.minezo.yonghu.core.mall.view.IMallPayView;
import com.minezo.yonghu.core.mall.view.IMallReceiveView;
import com.minezo.yonghu.core.masseur.presenter.OrderAddProjectListPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IOrderAddProjectListView;
import com.minezo.yonghu.core.order.adapter.OrderMultiAdapter;
import com.minezo.yonghu.core.order.presenter.ComboReservationInfoCompl;
import com.minezo.yonghu.core.order.presenter.CreateOrderApiPresenterCompl;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderAgainPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IComboReservationInfoView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAgainView;
import com.minezo.yonghu.core.order.view.IOrderCancel6View;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.presenter.CreateComboOrderPresenterCompl;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.ICreateComboOrderView;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.store.presenter.StorePayPresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreOrderInfoView;
import com.minezo.yonghu.core.store.view.IStorePayView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderCancelInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreFinalPayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.ShareUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.ExStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * One instance serves as the callback for every presenter it creates, since each presenter is
 * built with this fragment as its view. Callbacks such as onError and onTimeOut therefore receive
 * results from several different presenters.
 */
public class OrderCategoryListFragment extends BaseMultiRecyclerListFragment<OrderInfo> implements OrderMultiAdapter.onBtnsClickListener, IOrderAgainView, IOrderCancel6View, IStoreOrderInfoView, IStorePayView, IProjectView, ICreateOrderApiView, IInitOrderInfoView, IComboReservationInfoView, ICreateComboOrderView, IHgProjectView, IOrderAddProjectListView, IOrderInfoView, AlertDialogUtils.OnBankCardPayListener, IMallReceiveView, IMallOrderStateView, IMallPayView {

    /**
     * Created lazily in getAdapter. While the recommendation grid is showing, the RecyclerView
     * holds recommendProjectAdapter instead; setListData and the empty branch of
     * onGetRecommendProjectList put this one back.
     */
    private OrderMultiAdapter adapter;
    /**
     * Read only from the fragment arguments in onCreate. Its type is sent as the "type" request
     * parameter, and it is written as the pay bundle's extra so that pay-result events can be
     * matched back to this list.
     */
    private OrderCategory category;
    /**
     * Built in onViewCreated. The cancel and delete paths still create it if it is null, so those
     * handlers also work when no view has been created yet.
     */
    private OrderCancelPresenterCompl orderCancelPresenterCompl;
    private OrderAgainPresenterCompl againPresenterCompl;

    /**
     * The order the server returns for "book again", set in onGetOrderAgainInfo and
     * onGetOrderAgainInfoError. onGetHgProjectList compares its project by reference to recognise
     * a re-booking, and mutates it in place.
     */
    private OrderInfo againOrderInfo;

    CreateComboOrderPresenterCompl createComboOrderPresenterCompl;
    OrderInfoPresenterCompl orderInfoPresenterCompl;
    HgProjectPresenterCompl presenterCompl;
    OrderAddProjectListPresenterCompl addProjectListPresenterCompl;
    CreateOrderApiPresenterCompl orderApiPresenterCompl;
    private ComboReservationInfoCompl comboReservationInfoCompl;
    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
    /**
     * The list row the user pressed "book again" on. Its child orders and bought quantity are
     * carried into the new booking by onGetAppendProjectList and onGetHgProjectList.
     */
    private OrderInfo sourceAgainOrderInfo;//再次预约
    /**
     * The project selection dialog opened by onGetHgProjectList. Any shown instance is dismissed
     * before a new one replaces it.
     */
    DialogLayer hgLayer;
    /**
     * The store pay-method sheet from payStoreOrder. It is dismissed before it is replaced, and
     * again when onStorePay receives the pay data.
     */
    DialogLayer payLayer;
    /**
     * A non-null value means the SMS-code bank card dialog is open. The pay callbacks check it to
     * choose between opening a new dialog and updating the open one. onBankCardPaySubmit and
     * onClosePayDialog clear it.
     */
    DialogLayer bankCardPayDialog;//银行卡支付
    CountTimer payDialogCountTimer;//倒计时
    TextView vbcpd_get_code_tv;//倒计时文字
    /**
     * Pay method chosen in the store pay sheet: 0 until a row is tapped, 1 after the WeChat row, 2
     * after the ali row. onStorePay reads it to pick the pay channel.
     */
    int paytype = 0;
    private ProjectPresenterCompl projectPresenterCompl;
    View emptyView;
    StoreFinalPayInfo storeFinalPayInfo;//门店订单
    RecommendProjectAdapter recommendProjectAdapter;//没有订单时推荐的项目
    OnItemChildClick onItemChildClick;//点击对应的项目
    MallReceivePresenterCompl mallReceivePresenterCompl;
    MallOrderStatePresenterCompl mallOrderStatePresenterCompl;
    MallPayPresenterCompl mallPayPresenterCompl;
    /**
     * Describes the payment in progress. onAliPayResult reads its pay source to choose the
     * paying-screen type, and the WeChat request carries it as JSON.
     */
    PayBundleInfo payBundleInfo;
    /**
     * The order currently being paid. The mall, combo and ali result handlers read its payment
     * combination id to decide whether the payment was combined with a linked order.
     */
    OrderInfo payOrderInfo = null;
    /**
     * Non-null only after a combined mall payment starts in onGetCreateCombineOrderInfo, and reset
     * to null when a combo payment starts. getBankCardPaySmsCode uses it to send an SMS-code
     * resend through the mall presenter.
     */
    String mallPayTotal = null;//商城合并支付总额
    /**
     * Given to the base class as super.mZFHandler in onViewCreated and again in onStorePay. Only
     * what 10001 is handled: msg.obj is wrapped as an AlipayResult, its status is logged, and
     * onAliPayResult runs for that status whatever it is.
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001: {
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    LogUtils.i("zfb", "resultStatus: " + payResult.getResultStatus());
                    onAliPayResult();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Stores the category under the key "OrderCategory", which onCreate reads back. Because the
     * value sits in the arguments bundle, it survives when the system recreates the fragment.
     */
    public static OrderCategoryListFragment newInstance(OrderCategory category) {
        OrderCategoryListFragment fragment = new OrderCategoryListFragment();
        Bundle args = new Bundle();
        args.putParcelable("OrderCategory", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments, category stays null; the pay-event subscribers guard against that
        // with their null check.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getParcelable("OrderCategory");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is handed over before any payment can start from this screen, so ali results
        // posted to the base class's handler reach mZFHandler here.
        super.mZFHandler = mZFHandler;
        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);

        setGoTopView(1);
        getView(R.id.abr_go_main_ll, getView()).setVisibility(View.VISIBLE);
        // The key is built the same way as in loadOrderList, so this reads the page that the last
        // refresh saved.
        String orderListV6 = CacheUtils.loadCache(CacheUtils.getRandomKey("order_list_v6", null));
        if (!TextUtils.isEmpty(orderListV6)) {
            JSONObject object = JSON.parseObject(orderListV6);
            LogUtils.e("加载缓存 " + orderListV6);
            // The cached page is shown at once as a refresh, and updateCommon below then replaces
            // it with fresh data. Passing true also saves the cached page again through the
            // caching branch of loadOrderList.
            loadOrderList(object, true);
        }
        updateCommon();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reloads when the "event_update_order_list6" tag is posted, as this class does after a
     * cancel, delete, pay error or timeout. The String payload is ignored.
     */
    @Subscriber(tag = "event_update_order_list6")
    private void getOrderList(String s) {
        updateCommon();
    }

    @Subscriber(tag = "event_mall_order_refresh")
    private void updateList(String s) {
        LogUtils.e("MallOrderListFragment  updateList ");
        // The order-count refresh event is posted before the list itself is reloaded.
        EventBus.getDefault().post("", "event_update_order_list_num6");
        updateCommon();
    }

    /**
     * Ignores rapid repeat taps through checkDoubleClick, then branches first on the source type
     * and then on btnId. The same id can mean different things per type: 11 re-books an O2O order,
     * opens combo details for a combo order, and opens the store page for a store order. Ids a
     * branch does not list do nothing.
     */
    @Override
    public void onBtnsClick(final OrderInfo orderInfo, Integer btnId) {
        if (checkDoubleClick()) {
            return;
        }
        // Default cancel prompt. Each branch overwrites it with wording for linked orders or for
        // its source type.
        String content = "订单取消后需要重新预约,确定取消？";
        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {

            switch (btnId) {
                case 0://取消服务
                    // An order still in ORDER_STATUS_INIT is cancelled in place after
                    // confirmation. Any other status opens the refund screen instead.
                    if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
                        collectPointV6("C_Order_list_Action", orderInfo.getOrderNo(), "" + orderInfo.getSourceType(), "cancel");
                        // A payment combination id other than "0" means the order is tied to a
                        // second order, so the prompt warns that both will be cancelled.
                        // Combination type "2" selects the mall wording; any other type selects
                        // the combo wording.
                        if (!orderInfo.getPaymentCombinationId().equals("0")) {
                            if (orderInfo.getPaymentCombinationType().equals("2")) {
                                content = "该订单和健康商城订单关联，确认后两笔订单将同时取消！";
                            } else {
                                content = "该订单与套餐购买订单相关联，确认后两笔订单将同时取消！";
                            }
                        }
                        showAlertDialog(content, "确认取消", "返回", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                // cancelOrder6 replies through onOrderCanceled6, which shows the
                                // server message and posts both refresh events.
                                orderCancelPresenterCompl.cancelOrder6(orderInfo, "", "", 1);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {
                        GoUtils.GoRefundActivity(activity, orderInfo);
                    }
                    break;
                case 13://立即支付
                    collectPointV6("C_Order_list_Action", orderInfo.getOrderNo(), "" + orderInfo.getSourceType(), "pay");
                    // A linked order is confirmed first because it will be paid together with the
                    // linked one. Both paths call createOrderInfo6, which replies through
                    // onGetCreateOrderInfo6.
                    if (!orderInfo.getPaymentCombinationId().equals("0")) {
                        String message = orderInfo.getPaymentCombinationType().equals("2") ? "该订单和健康商城订单关联，将合并付款" : "该订单与套餐购买订单相关联，将合并付款";
                        showAlertDialog(message, "确认支付", "返回", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                if (initOrderInfoPresenterCompl == null) {
                                    initOrderInfoPresenterCompl = new InitOrderInfoPresenterCompl(OrderCategoryListFragment.this);
                                }
                                initOrderInfoPresenterCompl.createOrderInfo6(orderInfo);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {
                        if (initOrderInfoPresenterCompl == null) {
                            initOrderInfoPresenterCompl = new InitOrderInfoPresenterCompl(OrderCategoryListFragment.this);
                        }
                        initOrderInfoPresenterCompl.createOrderInfo6(orderInfo);
                    }
                    break;
                case 11://再次预约
                    collectPointV6("C_Order_list_Action", orderInfo.getOrderNo(), "" + orderInfo.getSourceType(), "another");
                    if (againPresenterCompl == null) {
                        againPresenterCompl = new OrderAgainPresenterCompl(this);
                    }
                    // The pressed row is stored before the request, because onGetOrderAgainInfo
                    // and onGetAppendProjectList later copy its children and quantity.
                    sourceAgainOrderInfo = orderInfo;
                    againPresenterCompl.getOrderAgain(orderInfo);
                    break;
                case 9://追加项目
                    collectPointV6("C_Order_list_Action", orderInfo.getOrderNo(), "" + orderInfo.getSourceType(), "append");
                    if (addProjectListPresenterCompl == null) {
                        addProjectListPresenterCompl = new OrderAddProjectListPresenterCompl(this);
                    }
                    // The progress indicator is hidden again in onGetProjectList, the presenter's
                    // reply.
                    showProgress(false);
                    addProjectListPresenterCompl.getOrderAddProjectList(orderInfo);
                    break;
                case 2:
                    GoUtils.GoMasseurShareActivity(activity, orderInfo.getOrderMasseur());
                    break;
                case 4://评价
                    collectPointV6("C_Order_list_Action", orderInfo.getOrderNo(), "" + orderInfo.getSourceType(), "rate");
                    GoUtils.GoOrderCommentActivity(activity, orderInfo);
                    break;
                case 5: {//拼团分享
                    // Shares the group-buy share info through the Umeng share listener. Progress
                    // appears in onStart and each of the three end callbacks hides it and shows a
                    // toast.
                    ShareUtils.shareWxWeb(activity, orderInfo.getGroupBuyInfo().getShareInfo(), new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            showProgress(false);
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "分享完成~", Toast.LENGTH_LONG).show();
                            hideProgress();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            hideProgress();
                            Toast.makeText(activity, "分享失败, " + throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            hideProgress();
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;
            }

        } else if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {

            switch (btnId) {
                case 0:
                    // For combo orders the linked-order warning is the default and is replaced by
                    // the plain prompt only when the combination id is "0". This is the reverse of
                    // how the O2O branch builds its prompt.
                    if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
                        content = "该订单与预约服务订单相关联，确认后两笔订单将同时取消！";
                        if (orderInfo.getPaymentCombinationId().equals("0")) {
                            content = "订单取消后需要重新预约,确定取消？";
                        }
                        showAlertDialog(content, "确认取消", "返回", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                orderCancelPresenterCompl.cancelOrder(orderInfo);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {
                        GoUtils.GoRefundActivity(activity, orderInfo);
                    }
                    break;
                case 3:
                    GoUtils.GoRefundScheduleActivity(activity, orderInfo, false);
                    break;
                case 13://立即支付
                    // Set before the dialog because doOK and the later onCreateComboOrder both
                    // read the field, not the captured parameter.
                    payOrderInfo = orderInfo;
                    if (!orderInfo.getPaymentCombinationId().equals("0")) {
                        content = "该订单与预约服务订单相关联，将合并付款";
                        showAlertDialog(content, "确认支付", "返回", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                if (createComboOrderPresenterCompl == null) {
                                    createComboOrderPresenterCompl = new CreateComboOrderPresenterCompl(OrderCategoryListFragment.this);
                                }
                                // getCreateComboOrder replies through onCreateComboOrder, which
                                // opens the wait-for-pay dialog for the combo.
                                createComboOrderPresenterCompl.getCreateComboOrder(payOrderInfo.getOrderId(), payOrderInfo.getOrderCombo().getDetailId());
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {//套餐单独购买
                        if (createComboOrderPresenterCompl == null) {
                            createComboOrderPresenterCompl = new CreateComboOrderPresenterCompl(this);
                        }
                        createComboOrderPresenterCompl.getCreateComboOrder(payOrderInfo.getOrderId(), payOrderInfo.getOrderCombo().getDetailId());
                    }
                    break;
                case 10://预约接口
                    // A value of 1 fetches the order so that onGetOrderInfo can show the combo
                    // project picker. A value of 2 only shows the expired toast. Any other value
                    // does nothing.
                    if (orderInfo.getIsWaitAppointment() == 1) {
                        if (orderInfoPresenterCompl == null) {
                            orderInfoPresenterCompl = new OrderInfoPresenterCompl(this);
                        }
                        orderInfoPresenterCompl.getOrderInfo(orderInfo.getOrderNo(), orderInfo.getOrderId(), orderInfo.getSourceType());
                    } else if (orderInfo.getIsWaitAppointment() == 2) {
                        showToast("当前套餐已过期，暂无法预约");
                    }
                    break;
                case 11:
                    // Combo details open only while the combo's status is 1; otherwise a toast
                    // says the combo is off the shelf.
                    if (orderInfo.getOrderCombo().getStatus() == 1) {
                        GoUtils.GoComboInfoActivity(activity, orderInfo.getOrderCombo().getId());
                    } else {
                        showToast("该套餐已下架，请购买其他项目套餐");
                    }
                    break;
            }
        } else if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_STORE) {

            switch (btnId) {
                case 0:
                    if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
                        // Store cancellation has a single prompt because this branch never checks
                        // the payment combination id.
                        content = "取消后将需要重新发起订单，你真的要取消吗？";
                        showAlertDialog(content, "确认取消", "返回", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                if (orderCancelPresenterCompl == null) {
                                    orderCancelPresenterCompl = new OrderCancelPresenterCompl(OrderCategoryListFragment.this);
                                }
                                orderCancelPresenterCompl.cancelOrder(orderInfo);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {
                        GoUtils.GoRefundActivity(activity, orderInfo);
                    }
                    break;
                case 3:
                    GoUtils.GoRefundScheduleActivity(activity, orderInfo, false);
                    break;
                case 13://立即支付
                    // payStoreOrder opens the pay-method sheet; the chosen channel is acted on in
                    // onStorePay.
                    payStoreOrder(orderInfo);
                    break;
                case 11:
                    // A store with status 1 is opened directly. Otherwise its status description
                    // is shown, and confirming switches MainActivity9 to bottom tab 0.
                    if (orderInfo.getStoreInfo().getStatus() == 1) {
                        GoUtils.GoStoreActivity(activity, orderInfo.getStoreInfo());
                    } else {
                        showAlertDialog(orderInfo.getStoreInfo().getStatusDes(), "去首页逛逛", null, true, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                ((MainActivity9) activity).setBottomSelection(0);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    }
                    break;
            }
        } else if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL) {//商城
            switch (btnId) {
                case 0:
                    if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
                        // Unlinked mall orders get a price warning in red. A linked order replaces
                        // it with the warning that both orders will be cancelled.
                        content = "本单商品价格优惠，确定继续操作吗？";
                        if (!orderInfo.getPaymentCombinationId().equals("0")) {
                            content = "该订单和到家服务订单关联，确认后两笔订单将同时取消！";
                        }
                        showAlertDialog(content, "确认取消", "返回", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                if (orderCancelPresenterCompl == null) {
                                    orderCancelPresenterCompl = new OrderCancelPresenterCompl(OrderCategoryListFragment.this);
                                }
                                orderCancelPresenterCompl.cancelOrder(orderInfo);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
                    } else {
                        GoUtils.GoRefundActivity(activity, orderInfo);
                    }
                    break;
                case 13://立即支付
                    // A linked mall order asks for confirmation and fetches combined pay info,
                    // which returns in onGetCreateCombineOrderInfo. The break inside the if keeps
                    // it from also opening the separate mall pay screen below.
                    if (!orderInfo.getPaymentCombinationId().equals("0")) {
                        showAlertDialog("该订单和到家服务订单关联，将合并付款", "确认支付", "返回", new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                if (mallOrderStatePresenterCompl == null) {
                                    mallOrderStatePresenterCompl = new MallOrderStatePresenterCompl(OrderCategoryListFragment.this);
                                }
                                mallOrderStatePresenterCompl.getMallCombineOrderPayInfo(orderInfo);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                        break;
                    }
                    GoUtils.GoMallPayActivity(activity, orderInfo.getOrderId(), orderInfo.getOrderNo());
                    break;
                case 16:
                    // Confirming receipt calls receive, which replies through onReceive to refresh
                    // both the counts and the list.
                    showAlertDialog("是否确认收货?", "确认收货", "取消", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            if (mallReceivePresenterCompl == null) {
                                mallReceivePresenterCompl = new MallReceivePresenterCompl(OrderCategoryListFragment.this);
                            }
                            mallReceivePresenterCompl.receive(orderInfo.getOrderNo());
                        }

                        @Override
                        public void doCancel(View v) {

                        }
                    }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
                    break;
                case 14:
                    GoUtils.GoMallExpressActivity(activity, orderInfo.getOrderNo());
                    break;
                case 15:
                    GoUtils.GoMallCodeListActivity(activity, orderInfo.getOrderNo());
                    break;
                case 17:
                    //继续购物
                    ((MainActivity9) activity).setBottomSelection(2);
                    break;
                case 1:
                    // Unlike onOrderDelClick, this button deletes without a confirmation dialog.
                    // The result arrives in onOrderDelete.
                    if (orderCancelPresenterCompl == null) {
                        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);
                    }
                    orderCancelPresenterCompl.deleteOrder(orderInfo.getOrderNo());
                    break;
            }
        }
    }

    /**
     * Builds a bottom sheet where the user picks WeChat or ali. paytype is reset to 0 first, so a
     * choice made in an earlier sheet is not reused. The pay button refuses until a row has been
     * tapped, then stores the type on the order and calls createStoreOrder, which replies through
     * onStorePay.
     */
    private void payStoreOrder(final OrderInfo orderInfo) {
        payOrderInfo = orderInfo;
        paytype = 0;
        // Inflated with no parent because AnyLayer attaches the view itself when the dialog is
        // shown.
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.view_store_orderlist_pay, null);
        final ImageView wechatIv = (ImageView) getView(R.id.asr_paytype_wechat_iv, contentView);
        final ImageView aliIv = (ImageView) getView(R.id.asr_paytype_ali_iv, contentView);
        TextView payButton = (TextView) getView(R.id.vsop_bottom_tv, contentView);
        getView(R.id.asr_paytype_wechat_ll, contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliIv.setImageResource(R.drawable.selection_normal);
                wechatIv.setImageResource(R.drawable.selection_selected);
                paytype = 1;
            }
        });
        getView(R.id.asr_paytype_ali_ll, contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliIv.setImageResource(R.drawable.selection_selected);
                wechatIv.setImageResource(R.drawable.selection_normal);
                paytype = 2;
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paytype == 0) {
                    showToast("请选择支付方式");
                } else {
                    // A new presenter is built on each tap of the pay button, unlike the lazily
                    // kept presenters elsewhere in this class.
                    StorePayPresenterCompl compl = new StorePayPresenterCompl(OrderCategoryListFragment.this);
                    orderInfo.setPayType(paytype);
                    compl.createStoreOrder(orderInfo, true);
                }
            }
        });
        // Any previous sheet is dismissed before the field is replaced, so only one sheet is
        // visible at a time.
        if (payLayer != null) {
            payLayer.dismiss();
        }
        // Shown at the bottom with a dimmed background. A touch outside the sheet or a tap on the
        // close icon dismisses it.
        payLayer = AnyLayer.dialog(activity).contentView(contentView).backgroundDimDefault().outsideTouchedToDismiss(true).gravity(Gravity.BOTTOM);
        payLayer.onClickToDismiss(R.id.vsop_close_iv);
        payLayer.show();
    }

    @Override
    public void onItemClick(OrderInfo orderInfo, int i) {//订单点击

        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
            collectPointV6("C_Order_list_Action", orderInfo.getOrderNo(), "" + orderInfo.getSourceType(), "detail");
            GoUtils.GoOrderDetailActivity(activity, orderInfo, false);
        } else if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_STORE) {
            GoUtils.GoStoreOrderDetailActivity(activity, orderInfo, false);
        } else if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {
            GoUtils.GoComboOrderDetailActivity(activity, orderInfo, false);
        }
    }

    @Override
    public void onMasseurClick(MasseurInfo masseurInfo) {
        // Logs a view event with source "4" before opening the masseur page.
        collectPointV6("V_Master_detail", masseurInfo.getUid(), "4");
        GoUtils.GoMasseurDetailActivity(activity, masseurInfo);
    }

    @Override
    public void onOrderDelClick(final OrderInfo orderInfo) {
        if (orderInfo.getSourceType() != OrderInfo.SOURCE_TYPE_MALL) {//非商城的
            showAlertDialog("删除后的订单，将不会在订单列表展示，且无法恢复，是否确定删除?", "确定删除", "再想想", new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    if (orderCancelPresenterCompl == null) {
                        orderCancelPresenterCompl = new OrderCancelPresenterCompl(OrderCategoryListFragment.this);
                    }
                    orderCancelPresenterCompl.deleteOrder(orderInfo.getOrderNo());
                }

                @Override
                public void doCancel(View v) {

                }
            });
        } else {//商城的
            showAlertDialog("订单删除后无法恢复,确定删除?", "确定删除", "再想想", new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    if (orderCancelPresenterCompl == null) {
                        orderCancelPresenterCompl = new OrderCancelPresenterCompl(OrderCategoryListFragment.this);
                    }
                    orderCancelPresenterCompl.deleteOrder(orderInfo.getOrderNo());
                }

                @Override
                public void doCancel(View v) {

                }
            }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
        }
    }

    @Override
    public void onStoreClick(OrderInfo orderInfo) {

        if (orderInfo.getStoreInfo().getStatus() == 1) {
            GoUtils.GoStoreActivity(activity, orderInfo.getStoreInfo());
        } else {
            showAlertDialog(orderInfo.getStoreInfo().getStatusDes(), "去首页逛逛", null, true, new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    ((MainActivity9) activity).setBottomSelection(0);
                }

                @Override
                public void doCancel(View v) {

                }
            });
        }
    }

    @Override
    public void onStoreDetailClick(OrderInfo orderInfo) {
        GoUtils.GoStoreOrderDetailActivity(activity, orderInfo, false);
    }

    @Override
    public void onGetOrderAgainInfo(final OrderInfo orderInfo) {
        collectPointV6("V_Order_confirm", orderInfo.getOrderProject().getProjectId(), orderInfo.getOrderMasseur().getUid(), "another");
        this.againOrderInfo = orderInfo;
        if (presenterCompl == null) {
            presenterCompl = new HgProjectPresenterCompl(this);
        }
        presenterCompl.getHgProjectList(orderInfo.getOrderProject(), orderInfo.getOrderMasseur().getUid());
    }

    @Override
    public void onGetOrderAgainInfoError(final OrderInfo orderInfo, String message) {
        againOrderInfo = orderInfo;
        //地址不能用的 情况
        if (!orderInfo.getAddress().isAvailable()) {
            showAlertDialog(!TextUtils.isEmpty(orderInfo.getAddress().getDisAvailableReason()) ? orderInfo.getAddress().getDisAvailableReason() : message, "回到首页", "关闭", new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    ((MainActivity9) activity).setBottomSelection(0);
                }

                @Override
                public void doCancel(View v) {

                }
            });
            return;
        }
        //项目不能用的 情况
        if (!orderInfo.getOrderProject().isAvailable() || !orderInfo.getOrderProject().isValid()) {
            showAlertDialog(!TextUtils.isEmpty(orderInfo.getOrderProject().getDisAvailableReason()) ? orderInfo.getOrderProject().getDisAvailableReason() : message, "去更换", "关闭", new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    ((MainActivity9) activity).setBottomSelection(1, 101);
                }

                @Override
                public void doCancel(View v) {

                }
            });
            return;
        }
        //师傅不能用的 情况
        if (!orderInfo.getOrderMasseur().isAvailable() || !orderInfo.getOrderMasseur().isValid()) {
            showAlertDialog(!TextUtils.isEmpty(orderInfo.getOrderMasseur().getDisAvailableReason()) ? orderInfo.getOrderMasseur().getDisAvailableReason() : message, "去更换", "关闭", new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    if (presenterCompl == null) {
                        presenterCompl = new HgProjectPresenterCompl(OrderCategoryListFragment.this);
                    }
                    // Asks for the append projects of the same project and address. The reply
                    // comes back through onGetAppendProjectList, which builds a new booking
                    // without the masseur.
                    presenterCompl.getAppendProjects(againOrderInfo.getOrderProject(), "", againOrderInfo.getAddress());
                }

                @Override
                public void doCancel(View v) {

                }
            });
            return;
        }


    }

    @Override
    public void onGetAppendProjectList(ProjectInfo projectInfo, ArrayList<ProjectInfo> appendProjectList) {
        OrderInfo order = new OrderInfo();
        order.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
        order.setAgainOrder(true);//标记再次预约
        order.setAddress(againOrderInfo.getAddress());
        if (ListUtils.isEmpty(appendProjectList)) {
            order.setChildOrderList(againOrderInfo.getAllChildOrderList());
        } else {
            List<ChildOrderInfo> infos = new ArrayList<ChildOrderInfo>();
            for (ProjectInfo info : appendProjectList) {
                // The loop starts at index 1, so the source child at index 0 is never matched
                // here; the main order info is added at position 0 after the loop. For example,
                // append list [B] and source children [X, B, C] yield [main, B]. A project id that
                // appears twice in the source list adds both children.
                for (int i = 1; i < sourceAgainOrderInfo.getAllChildOrderList().size(); i++) {
                    ChildOrderInfo child = sourceAgainOrderInfo.getAllChildOrderList().get(i);
                    if (child != null && child.getProject() != null) {
                        if (info.getProjectId().equals(child.getProject().getProjectId())) {
                            infos.add(child);
                        }
                    }
                }
            }
            infos.add(0, sourceAgainOrderInfo.getMainOrderInfo());
            order.setChildOrderList(infos);
        }

        //再次预约售卖数量为两次下单数量中的最大值
        order.getMainOrderInfo().getProject().setMinPurchaseQuantity(againOrderInfo.getMainOrderInfo().getProject().getMinPurchaseQuantity());
        order.getMainOrderInfo().getProject().setMaxPurchaseQuantity(againOrderInfo.getMainOrderInfo().getProject().getMaxPurchaseQuantity());
        // Min and max quantities come from the server's re-booking order. The selected quantity is
        // the larger of the source count and that minimum: a source count of 2 with a new minimum
        // of 3 gives 3, and a count of 4 with a minimum of 1 gives 4.
        order.getMainOrderInfo().setSelectedQuantity(Math.max(sourceAgainOrderInfo.getMainOrderInfo().getCountInt(), againOrderInfo.getMainOrderInfo().getProject().getMinPurchaseQuantity()));

        // With no masseur set on the new order, the flow continues at the masseur list rather than
        // the reservation screen.
        GoUtils.GoProjectMasseurListActivity(activity, order);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> tree = new TreeMap<>();
        tree.put("module", "Order");
        tree.put("method", "getOrder");
        tree.put("start", "1");
        tree.put("begin", "1");
        tree.put("total", "20");
        tree.put("type", category.getType() + "");
        return tree;
    }


    @Override
    public MyBaseMultilRecyclerAdapter<OrderInfo> getAdapter() {
        // Built once, with no data and with this fragment as the button listener. enableLoading
        // shows the loading state until setListData calls disableLoading.
        if (adapter == null) {
            adapter = new OrderMultiAdapter(null);
            adapter.setOnBtnsClickListener(this);
            enableLoading(adapter);
        }
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // No layout manager is supplied from here. setListData and onGetRecommendProjectList set
        // the manager themselves when they swap between the list and the grid.
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                updateCommon();
                postEvent("event_update_order_list_num6");
            }

        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCommon();
            }
        };
    }

    @Override
    public void onLoadData(JSONObject object, boolean isRefresh) {
        loadOrderList(object, isRefresh);
    }

    private void loadOrderList(JSONObject object, boolean isRefresh) {
        // OrderInfo.fillList turns the "list" array into orders, with false as its second
        // argument.
        JSONArray array = object.getJSONArray("list");
        List<OrderInfo> list = OrderInfo.fillList(array, false);
        LogUtils.d("loadOrderList " + list.toString());
        // An empty first page clears the list, shows the empty text, turns off load-more and
        // requests recommended projects, which arrive in onGetRecommendProjectList. An empty
        // load-more page is not caught here and goes to setListData like any other page.
        if (isRefresh && ListUtils.isEmpty(list)) {
            reloadData(true, new ArrayList<OrderInfo>());
            setEmptyView(getAdapter(), "您还没有相关订单");
            if (getBaseRecyclerListSwip() != null) {
                getBaseRecyclerListSwip().setEnableLoadMore(false);
            }
            projectPresenterCompl = new ProjectPresenterCompl(this);
            projectPresenterCompl.getRecommendProject("-1", "1", "", "");
        } else {
            setListData(isRefresh, list);
        }
        // Only a non-empty refresh is cached. More than ten orders are cut to the first ten raw
        // JSON items under a new "list" object: a page of 20 saves 10, while a page of 7 saves the
        // whole response object.
        if (isRefresh) {
            if (!ListUtils.isEmpty(list)) {
                String key = CacheUtils.getRandomKey("order_list_v6", null);
                if (list.size() > 10) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < 10; i++) {
                        jsonArray.add(object.getJSONArray("list").get(i));
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("list", jsonArray);
                    CacheUtils.saveCache(key, jsonObject.toJSONString());
                } else {
                    CacheUtils.saveCache(key, object.toJSONString());
                }
            }
        }
    }

    private void setListData(boolean isRefresh, List<OrderInfo> list) {
        // The grid from the recommendation view is replaced by a linear manager and the order
        // adapter before the data goes in, so orders never render in two columns.
        disableLoading(getAdapter());
        if (getCommonRecyclerview() != null && getCommonRecyclerview().getLayoutManager() instanceof ExStaggeredGridLayoutManager) {
            getCommonRecyclerview().setLayoutManager(new LinearLayoutManager(activity));
            getCommonRecyclerview().setAdapter(getAdapter());
        }
        reloadData(isRefresh, list);
    }

    @Override
    public void onOrderCanceled(OrderInfo orderInfo, int postion, String message, boolean isCancel) {
        showToast(message);
        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
    }

    @Override
    public void onOrderCanceled6(OrderInfo orderInfo, OrderCancelInfo cancelInfo, int pos) {
        showToast(cancelInfo.getMsg());
        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
    }

    @Override
    public void onOrderCancelRemind(OrderCancelRemindInfo remindInfo) {

    }

    @Override
    public void onOrderDelete(String message) {
        showToast(message);
        new Handler().postDelayed(() -> {
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
        }, 50);
    }

    @Override
    public void onStoreGetOrderInfo(OrderInfo storeOrderInfo) {
    }

    @Override
    public void onStorePay(StoreFinalPayInfo finalPayInfo) {
        if (payLayer != null) {
            payLayer.dismiss();
        }
        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), 12);
        payBundleInfo.setOrderNo(finalPayInfo.getOrderNo());
        payBundleInfo.setExtra("" + category.getType());
        this.storeFinalPayInfo = finalPayInfo;
        if (paytype == 2) {
            //支付宝支付
            if (PayUtils.isXsPay()) {
                GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 2, false, "GoRefresh", 3);
            } else if (PayUtils.isZjPay()) {
                // The ali SDK callback treats status "9000" as success and goes to onAliPayResult.
                // Any other status closes through dealWithCloseDialog with type 3.
                PayUtils.startZjAliPay(activity, finalPayInfo.getAliPay(), new ZhifubaoCallback() {
                    @Override
                    public void onResult(PayResult payResult) {
                        LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                        if (payResult.getResultStatus().equals("9000")) {
                            onAliPayResult();
                        } else {
                            AlertDialogUtils.dealWithCloseDialog(activity, 3);
                        }
                    }
                });
            } else {
                // The handler is attached again just before startZfbPay, so an ali result for this
                // payment is delivered to mZFHandler.
                super.mZFHandler = mZFHandler;
                startZfbPay(finalPayInfo.getAliPay());
            }
        } else if (paytype == 1) {
            //微信支付
            finalPayInfo.getWxPay().setOrderJson(payBundleInfo.tojsonStr());
            ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
            if (PayUtils.isXsPay()) {
                if (finalPayInfo.isXsWxPay()) {
                    startWxpay(finalPayInfo.getWxPay());
                } else {
                    GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 1, false, "GoRefresh", 3);
                }
            } else if (PayUtils.isZjPay()) {
                PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
            } else {
                startWxpay(finalPayInfo.getWxPay());
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        if (errorCode == 0) {
            setEmptyView(getAdapter());
        } else if (errorCode == 400) {
            setEmptyView(getAdapter(), "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateCommon();
                }
            });
        } else {
            showAlertDialog(message, "知道了");
        }
        LogUtils.e("orderlistfragment " + errorCode + " msg " + message);
    }


    @Override
    public void onError(int errorCode, String message, String result, String type) {
        showAlertDialog(message, "知道了");
        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
    }

    @Override
    public void onPayCenterChangeType(String title, String message, String key) {
        showAlertDialog(title, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                postEvent("event_update_order_list6");
                postEvent("event_update_order_list_num6");
            }

            @Override
            public void doCancel(View v) {
            }
        });

    }

    @Subscriber(tag = "event_wechat_pay_order_finish_order6")
    private void onWechatPay(PayBundleInfo bundleInfo) {
        if (null != category && bundleInfo.getExtra().equals("" + category.getType())) {
            payBundleInfo = bundleInfo;
            LogUtils.e("onWechatPay " + bundleInfo);
            if (bundleInfo.isSuccess()) {
                //支付结果成功
                GoUtils.GoOrderPayingActivity(activity, bundleInfo.getOrderNo(), 1);
            } else {
                AlertDialogUtils.dealWithCloseDialog(activity, 1);
            }
        }
    }

    @Subscriber(tag = "event_wechat_pay_mall_finish_order6")
    private void onWechatPayMall(PayBundleInfo bundleInfo) {
        if (null != category && bundleInfo.getExtra().equals("" + category.getType())) {
            payBundleInfo = bundleInfo;
            // Reads payOrderInfo as set by the mall pay flow. A linked order gives type 1 and an
            // unlinked one type 10; for example a combination id of "0" or an empty id gives 10.
            int type = (!TextUtils.isEmpty(payOrderInfo.getPaymentCombinationId()) && !payOrderInfo.getPaymentCombinationId().equals("0")) ? 1 : 10;
            if (bundleInfo.isSuccess()) {
                //支付结果成功
                GoUtils.GoOrderPayingActivity(activity, bundleInfo.getOrderNo(), type);
            } else {
                AlertDialogUtils.dealWithCloseDialog(activity, type);
            }
        }
    }

    @Subscriber(tag = "event_wechat_pay_combo_finish_order6")
    private void onWechatPayCombo(PayBundleInfo bundleInfo) {
        if (null != category && bundleInfo.getExtra().equals("" + category.getType())) {
            payBundleInfo = bundleInfo;
            // Same rule as the mall handler, but an unlinked combo gives type 5 instead of 10.
            int type = (!TextUtils.isEmpty(payOrderInfo.getPaymentCombinationId()) && !payOrderInfo.getPaymentCombinationId().equals("0")) ? 1 : 5;
            if (bundleInfo.isSuccess()) {
                //支付结果成功
                GoUtils.GoOrderPayingActivity(activity, bundleInfo.getOrderNo(), type);
            } else {
                AlertDialogUtils.dealWithCloseDialog(activity, type);
            }
        }
    }

    @Subscriber(tag = "event_wechat_pay_store_list_finish")
    private void onWechatPayStore(PayBundleInfo bundleInfo) {
        // Store payments always use type 3, both for the paying screen and for the close dialog.
        if (null != category && bundleInfo.getExtra().equals("" + category.getType())) {
            payBundleInfo = bundleInfo;
            if (bundleInfo.isSuccess()) {
                //支付结果成功
                GoUtils.GoOrderPayingActivity(activity, bundleInfo.getOrderNo(), 3);
            } else {
                AlertDialogUtils.dealWithCloseDialog(activity, 3);
            }
        }
    }

    @Override
    public void onGetRecommendProjectList(List<ProjectInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            if (getCommonRecyclerview() != null) {
                getCommonRecyclerview().setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            }
            if (recommendProjectAdapter == null) {
                recommendProjectAdapter = new RecommendProjectAdapter(list);
            } else {
                recommendProjectAdapter.setNewData(list);
            }
            emptyView = LayoutInflater.from(activity).inflate(R.layout.store_order_list_empty, null);
            recommendProjectAdapter.removeAllHeaderView();
            recommendProjectAdapter.addHeaderView(emptyView);
            if (getCommonRecyclerview() != null) {
                getCommonRecyclerview().setAdapter(recommendProjectAdapter);
            }
            recommendProjectAdapter.notifyDataSetChanged();
            // The touch listener is added only once, because onItemChildClick stays set after the
            // first time; later calls reuse it and do not add duplicate click handling.
            if (onItemChildClick == null) {
                onItemChildClick = new OnItemChildClick();
                if (getCommonRecyclerview() != null) {
                    getCommonRecyclerview().addOnItemTouchListener(onItemChildClick);
                }

            }
        } else {
            // The loading state of the order adapter is turned off here because setListData, which
            // normally does it, is not reached for an empty first page.
            disableLoading(getAdapter());
            if (recommendProjectAdapter != null) {
                recommendProjectAdapter.setNewData(null);
                recommendProjectAdapter.removeAllHeaderView();
                recommendProjectAdapter.notifyDataSetChanged();
            }
            if (getCommonRecyclerview() != null) {
                getCommonRecyclerview().setAdapter(getAdapter());
            }
            getAdapter().notifyDataSetChanged();
            setEmptyView(getAdapter(), "您还没有相关订单");
        }

    }

    @Override
    public void onGetProjectDetail(ProjectInfo f) {

    }

    /**
     * Handles taps on recommended project cards. The main area logs a view event and opens project
     * details. The buy button asks for matching projects with an empty masseur uid, and because
     * that project is not againOrderInfo's, onGetHgProjectList handles it as a fresh booking.
     */
    public class OnItemChildClick extends OnItemChildClickListener {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (checkDoubleClick()) {
                return;
            }
            ProjectInfo f = (ProjectInfo) adapter.getItem(position);
            if (view.getId() == R.id.fppi_main_ll) {
                collectPointV6("V_Project_detail", "9", f.getProjectId());
                GoUtils.GoProjectDetailActivity(activity, f);
            } else if (view.getId() == R.id.fppi_buy_tv) {
                if (presenterCompl == null) {
                    presenterCompl = new HgProjectPresenterCompl(OrderCategoryListFragment.this);
                }
                presenterCompl.getHgProjectList(f, "");
            }
        }
    }

    @Override
    public void onGetOrderPayData6(FinalPayInfo6 finalPayInfo, OrderInfo orderInfo, String price, String noMixingPrice, BankCardInfo bankCardInfo) {
        orderInfo.setOrderId(finalPayInfo.getOrderId());//需要付款的ID
        orderInfo.setOrderNo(finalPayInfo.getOrderNo());//需要付款的NO
        this.payOrderInfo = orderInfo;
        int payType = (orderInfo.getCreateType() == OrderInfo.CREATE_TYPE_MASSEUR) ? 2 : 1;
        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), payType, "event_wechat_pay_order_finish_order6", orderInfo.getSourceType());
        payBundleInfo.setExtra("" + category.getType());
        switch (finalPayInfo.getPayType()) {
            case 2://支付宝支付
                if (PayUtils.isXsPay()) {
                    GoUtils.GoXsPayWebViewActivity(activity, payOrderInfo.getOrderNo(), 2, payOrderInfo.isMixUp(), "GoRefresh", 1);
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjAliPay(activity, finalPayInfo.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            if (payResult.getResultStatus().equals("9000")) {
                                onAliPayResult();
                            } else {
                                AlertDialogUtils.dealWithCloseDialog(activity, 1);
                            }
                        }
                    });
                } else {
                    // Without ali pay data the user is told to contact support, and no payment is
                    // started.
                    if (TextUtils.isEmpty(finalPayInfo.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo.getAliPayInfo());
                }
                break;
            case 1://微信支付
                if (PayUtils.isXsPay()) {
                    if (finalPayInfo.isXsWxPay()) {
                        // The bundle JSON has its spaces removed before it is stored in the WeChat
                        // request.
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        //微信支付
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, payOrderInfo.getOrderNo(), 1, payOrderInfo.isMixUp(), "GoRefresh", 1);
                    }
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    //微信支付
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }
                break;
            case 3:
            case 4:
            case 6:
                GoUtils.GoOrderPayingActivity(activity, finalPayInfo.getOrderNo(), 1);
                break;
            // When no dialog is open, a missing card stops with a toast, and a missing
            // NcountOrderId shows the error before opening the dialog with the flag set to true.
            // When a dialog is already open, the reply is for an SMS-code resend: an empty id
            // resets the countdown, and the static bankCardPayInfo is replaced so the open dialog
            // uses the new pay data.
            case 23://银行卡支付
                LogUtils.e("银行卡支付 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
                if (bankCardPayDialog == null) {
                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    }
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                // This flow passes the real price and the unmixed price, while the
                                // combo and mall flows pass empty strings. getBankCardPaySmsCode
                                // branches on whether price is empty.
                                bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), price, noMixingPrice, 1, true, OrderCategoryListFragment.this);
                                // The timer is started only if the dialog has already handed one
                                // over through getSmsCodeCountTimer.
                                if (payDialogCountTimer != null) {
                                    payDialogCountTimer.start();
                                }
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), price, noMixingPrice, 1, false, OrderCategoryListFragment.this);
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                } else {
                    //不为空走这里
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
        }
    }

    @Override
    public void onGetOrderInfo(final OrderInfo orderInfo) {
        //选择项目弹窗
        AlertDialogUtils.showComboSelectDialog(activity, orderInfo.getOrderCombo(), new AlertDialogUtils.OnComboProjectSelectListener() {
            @Override
            public void onComboProjectSelect(String o, String o1) {
                if (comboReservationInfoCompl == null) {
                    comboReservationInfoCompl = new ComboReservationInfoCompl(OrderCategoryListFragment.this);
                }
                comboReservationInfoCompl.getComboReservationInfo(orderInfo, o, o1);
            }
        });
    }

    private void onAliPayResult() {
        //支付结果成功
        if (payBundleInfo != null) {
            String orderNo = "";
            int payType = 0;
            // Only pay sources 12, 13, 15, 1 and 2 set an order number. Any other source opens the
            // paying screen with an empty order number and type 0.
            if (payBundleInfo.getPaySource() == 12) {
                orderNo = payBundleInfo.getOrderNo();
                payType = 3;
            } else if (payBundleInfo.getPaySource() == 13) {
                orderNo = payBundleInfo.getOrderNo();
                // For example, a combination id of "0" or an empty id gives type 5, and any other
                // id gives type 1.
                payType = (TextUtils.isEmpty(payOrderInfo.getPaymentCombinationId()) || payOrderInfo.getPaymentCombinationId().equals("0")) ? 5 : 1;
            } else if (payBundleInfo.getPaySource() == 1 || payBundleInfo.getPaySource() == 2) {
                orderNo = payBundleInfo.getOrderNo();
                payType = 1;
            } else if (payBundleInfo.getPaySource() == 15) {
                orderNo = payBundleInfo.getOrderNo();
                payType = 8;
            }
            GoUtils.GoOrderPayingActivity(activity, orderNo, payType);
        } else {
            updateCommon();
        }
    }

    @Override
    public void onGetCreateOrderInfo6(final CreateOrderInfo6 createOrderInfo, final OrderInfo orderInfo) {//提交订单信息  生成订单
        this.payOrderInfo = orderInfo;
        AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, orderInfo, createOrderInfo, new AlertDialogUtils.OnOrderPayClickListener() {
            @Override
            public void onOrderPayClick(OrderInfo orderInfo, BankCardInfo bankCardInfo, String payMoney) {
                if (orderApiPresenterCompl == null) {
                    orderApiPresenterCompl = new CreateOrderApiPresenterCompl(OrderCategoryListFragment.this);
                }
                payOrderInfo = orderInfo;
                orderApiPresenterCompl.createOrderApi6(orderInfo, ConvertUtil.float2money(createOrderInfo.getPriceFinalTotal()), payMoney, bankCardInfo, 1);
            }
        });
    }

    @Override
    public void onGetComboReservationInfo(OrderInfo orderInfo) {
        collectPointV6("V_Order_confirm", orderInfo.getOrderProject().getProjectId(), orderInfo.getOrderMasseur().getUid(), "combo");
        GoUtils.GoReservationActivity(activity, orderInfo);
    }

    @Override
    public void onCreateComboOrder(CreateOrderInfo6 createOrderInfo6) {
        AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, payOrderInfo, createOrderInfo6, new AlertDialogUtils.OnOrderPayClickListener() {
            @Override
            public void onOrderPayClick(OrderInfo orderInfo, BankCardInfo bankCardInfo, String payMoney) {
                payOrderInfo = orderInfo;
                mallPayTotal = null;
                createComboOrderPresenterCompl.payComboOrder(orderInfo, bankCardInfo, payMoney);
            }
        });
    }

    @Override
    public void onGetPayComboOrderInfo(FinalPayInfo finalPayInfo, BankCardInfo bankCardInfo) {
        int payType = 5;
        int category = 13;//默认为13
        if (!TextUtils.isEmpty(payOrderInfo.getPaymentCombinationId()) && !payOrderInfo.getPaymentCombinationId().equals("0")) {//0不存在关联的订单  有关联 1
            payType = 1;
            payOrderInfo.setSourceType(OrderInfo.SOURCE_TYPE_O2O);
            category = 1;
        }
        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), category, "event_wechat_pay_combo_finish_order6", payOrderInfo.getSourceType());
        payBundleInfo.setExtra("" + this.category.getType());
        switch (finalPayInfo.getPayType()) {
            case 2://支付宝支付
                if (PayUtils.isXsPay()) {
                    GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 2, finalPayInfo.isMixedPay(), "GoRefresh", payType);
                } else if (PayUtils.isZjPay()) {
                    // A copy that is never reassigned is needed because the anonymous callback
                    // captures it, and payType itself may be reassigned above.
                    int finalPayType = payType;
                    PayUtils.startZjAliPay(activity, finalPayInfo.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            if (payResult.getResultStatus().equals("9000")) {
                                onAliPayResult();
                            } else {
                                AlertDialogUtils.dealWithCloseDialog(activity, finalPayType);
                            }
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(finalPayInfo.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                    } else {
                        startZfbPay(finalPayInfo.getAliPayInfo());
                    }
                }
                break;
            case 1://微信支付
                if (PayUtils.isXsPay()) {
                    if (finalPayInfo.isXsWxPay()) {
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        //微信支付
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 1, finalPayInfo.isMixedPay(), "GoRefresh", payType);
                    }
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    //微信支付
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }
                break;
            case 3:
            case 6:
                GoUtils.GoOrderPayingActivity(activity, finalPayInfo.getOrderNo(), payType);
                break;
            case 23://银行卡支付
                LogUtils.e("银行卡支付套餐 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付套餐 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
                if (bankCardPayDialog == null) {
                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    }
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        int finalPayType = payType;
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                // Opened with empty price strings and this flow's paying type, so
                                // getBankCardPaySmsCode sends the resend to the combo or mall
                                // presenter.
                                bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), "", "", finalPayType, true, OrderCategoryListFragment.this);
                                if (payDialogCountTimer != null) {
                                    payDialogCountTimer.start();
                                }
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), "", "", payType, false, OrderCategoryListFragment.this);
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
        }
    }


    @Override
    public void onGetProjectList(ArrayList<ProjectInfo> list, OrderInfo orderInfo) {
        hideProgress();
        if (ListUtils.isEmpty(list)) {
            showToast("该调理师时间已约满，无法追加项目");
        } else {
            GoUtils.GoAddProjectActivity(activity, orderInfo);
        }
    }


    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> findList, String msg, ProjectInfo selectedProject, boolean isFind, int count) {
        if (hgLayer != null && hgLayer.isShown()) {
            hgLayer.dismiss();
        }
        hideProgress();
        boolean isAgain = false;
        if (againOrderInfo != null && sourceAgainOrderInfo != null && selectedProject == againOrderInfo.getOrderProject()) {
            isAgain = true;
        }
        OrderInfo orderInfo = isAgain ? againOrderInfo : null;
        OrderInfo sourceOrder = isAgain ? sourceAgainOrderInfo : null;
        if (!isFind) {
            // Read for every booking, but a re-booking replaces it with the address of its own
            // order.
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            OrderInfo info = isAgain ? orderInfo : new OrderInfo();
            if (isAgain) {
                addressInfo = orderInfo.getAddress();
                info.setOrderMasseur(orderInfo.getOrderMasseur());
            }
            // The count becomes the project's minimum. In a re-booking this also changes
            // againOrderInfo's project, which is the same object.
            selectedProject.setMinPurchaseQuantity(count);
            info.setOrderProject(selectedProject);

            //再次预约售卖数量为两次下单数量中的最大值
            int selectedQuantity = isAgain ? sourceAgainOrderInfo.getMainOrderInfo().getCountInt() : selectedProject.getMinPurchaseQuantity();
            // For example, a source count of 1 with a minimum of 2 selects 2; a fresh booking
            // simply selects the minimum.
            info.getMainOrderInfo().setSelectedQuantity(Math.max(selectedQuantity, selectedProject.getMinPurchaseQuantity()));

            info.setAddress(addressInfo);
            // A valid masseur skips the masseur list and goes straight to reservation.
            if (info.getOrderMasseur() != null && info.getOrderMasseur().isValid()) {
                //传递的选中的调理师
                GoUtils.GoReservationActivity(activity, info);
            } else {
                GoUtils.GoProjectMasseurListActivity(activity, info);
            }
        } else {
            // Copied so that inserting the selected project does not change the presenter's list.
            ArrayList<ProjectInfo> hgProjects = (findList == null) ? new ArrayList<>() : new ArrayList<>(findList);
            boolean findSelectProject = false;
            //防止list中包含selectedProject
            for (ProjectInfo projectInfo : hgProjects) {
                if (projectInfo != null && TextUtils.equals(selectedProject.getProjectId(), projectInfo.getProjectId())) {
                    findSelectProject = true;
                    break;
                }
            }
            // The selected project is placed first only when no entry has the same project id, so
            // it never appears twice.
            if (!findSelectProject) {
                hgProjects.add(0, selectedProject);
            }
            MasseurInfo masseurInfo = (orderInfo != null) ? orderInfo.getOrderMasseur() : ((sourceOrder != null) ? sourceOrder.getOrderMasseur() : null);
            // The masseur uid is passed only when that masseur is both available and valid;
            // otherwise an empty string is passed. The source order's children go in as a copy,
            // and only for a re-booking.
            hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, selectedProject.getProjectId(), (masseurInfo != null && masseurInfo.isAvailable() && masseurInfo.isValid()) ? masseurInfo.getUid() : "", hgProjects, (sourceOrder != null) ? new ArrayList<>(sourceOrder.getAllChildOrderList()) : null, new HgAlertDialogUtils.OnHgSelectListener() {
                @Override
                public void onSwitchMainProject(ProjectInfo selectedProject) {
                }

                @Override
                public void onConfirmSelection(List<ChildOrderInfo> selectedHgProjects) {
                    // An empty selection closes nothing and starts no booking.
                    if (ListUtils.isEmpty(selectedHgProjects)) return;
                    // A fresh booking builds a new order from the chosen children and the
                    // first-page address and continues at the masseur list. A re-booking puts the
                    // chosen children on its order and goes to reservation.
                    if (orderInfo == null) {
                        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                        OrderInfo info = new OrderInfo();
                        info.setChildOrderList(selectedHgProjects);
                        info.setAddress(addressInfo);
                        GoUtils.GoProjectMasseurListActivity(activity, info);
                    } else {
                        // The masseur is read before setChildOrderList and set back after it, so
                        // the order keeps the masseur it had.
                        MasseurInfo masseurInfo = orderInfo.getOrderMasseur();
                        orderInfo.setChildOrderList(selectedHgProjects);
                        orderInfo.setOrderMasseur(masseurInfo);
                        GoUtils.GoReservationActivity(activity, orderInfo);
                    }
                }
            });
        }
    }

    private void resetPayDialogCountDown() {
        // Stops the countdown and puts the code button back to its idle look. Either part is
        // skipped while the dialog has not yet handed over its timer or text view.
        if (payDialogCountTimer != null) {
            payDialogCountTimer.cancel();
        }
        if (vbcpd_get_code_tv != null) {
            vbcpd_get_code_tv.setText("获取验证码");
            vbcpd_get_code_tv.setTextColor(Color.WHITE);
            vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
            vbcpd_get_code_tv.setEnabled(true);
        }
    }

    @Override
    public void getSmsCodeTextView(TextView textView) {
        vbcpd_get_code_tv = textView;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        payDialogCountTimer = countTimer;
    }


    @Override
    public void getBankCardPaySmsCode(BankCardInfo info, String price, String payMoney, String smsCode) {
        if (TextUtils.isEmpty(price)) {
            // A mall payment is sent again through the mall presenter with its stored total, and
            // a combo payment through the combo presenter.
            if (mallPayTotal != null && mallPayPresenterCompl != null) {
                mallPayPresenterCompl.mallPayCombine(payOrderInfo, info, mallPayTotal, payMoney, MallPayPresenterCompl.MALLPAYTYPE_PAY_LIST);
            } else {
                createComboOrderPresenterCompl.payComboOrder(payOrderInfo, info, payMoney);
            }
        } else {
            if (orderApiPresenterCompl == null) {
                orderApiPresenterCompl = new CreateOrderApiPresenterCompl(OrderCategoryListFragment.this);
            }
            orderApiPresenterCompl.createOrderApi6(payOrderInfo, price, payMoney, info, 1);
        }
    }

    @Override
    public void onBankCardPaySubmit(String orderNo, int payType) {
        if (bankCardPayDialog != null) {
            // Clearing the reference makes the next bank card reply open a new dialog rather than
            // update this one.
            bankCardPayDialog = null;
        }
        GoUtils.GoOrderPayingActivity(activity, orderNo, payType);
    }

    @Override
    public void onClosePayDialog() {
        if (bankCardPayDialog != null) {
            bankCardPayDialog = null;
        }
    }

    @Override
    public void onReceive(String message) {
        showToast(message);
        EventBus.getDefault().post("", "event_update_order_list_num6");
        updateCommon();
    }

    @Override
    public void onGetMallOrderState(String orderNo, String orderState, String orderStateStr, float paymentAmount, int paymentAmountState, int paymentState, String createTime, String receiveTime) {

    }

    @Override
    public void onGetCreateCombineOrderInfo(CreateOrderInfo6 createOrderInfo, OrderInfo orderInfo) {//拍下订单信息
        payOrderInfo = orderInfo;
        AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, orderInfo, createOrderInfo, (orderInfo1, bankCardInfo, payMoney) -> {
            payOrderInfo = orderInfo1;
            if (mallPayPresenterCompl == null) {
                mallPayPresenterCompl = new MallPayPresenterCompl(OrderCategoryListFragment.this);
            }
            mallPayTotal = ConvertUtil.float2money(createOrderInfo.getPriceFinalTotal());
            mallPayPresenterCompl.mallPayCombine(orderInfo1, bankCardInfo, mallPayTotal, payMoney,MallPayPresenterCompl.MALLPAYTYPE_PAY_LIST);
        });
    }

    @Override
    public void onGetMallOrderInfo(OrderInfo orderInfo) {

    }

    @Override
    public void onMallPay(FinalPayInfo finalPayInfo, BankCardInfo bankCardInfo) {
        int payType = 8;
        int category = 15;//默认为15
        if (!TextUtils.isEmpty(payOrderInfo.getPaymentCombinationId()) && !payOrderInfo.getPaymentCombinationId().equals("0")) {//0不存在关联的订单  有关联 1
            payType = 1;
            category = 1;
            payOrderInfo.setSourceType(OrderInfo.SOURCE_TYPE_O2O);
        }
        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), category, "event_wechat_pay_mall_finish_order6", payOrderInfo.getSourceType());//传给微信的参数
        payBundleInfo.setExtra("" + this.category.getType());

        switch (finalPayInfo.getPayType()) {
            case 2://支付宝支付
                if (PayUtils.isXsPay()) {
                    GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 2, finalPayInfo.isMixedPay(), "GoRefresh", payType);
                } else if (PayUtils.isZjPay()) {
                    int finalPayType = payType;
                    PayUtils.startZjAliPay(activity, finalPayInfo.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            if (payResult.getResultStatus().equals("9000")) {
                                onAliPayResult();
                            } else {
                                AlertDialogUtils.dealWithCloseDialog(activity, finalPayType);
                            }
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(finalPayInfo.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                    } else {
                        startZfbPay(finalPayInfo.getAliPayInfo());
                    }
                }
                break;
            case 1://微信支付
                if (PayUtils.isXsPay()) {
                    if (finalPayInfo.isXsWxPay()) {
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        //微信支付
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 1, finalPayInfo.isMixedPay(), "GoRefresh", payType);
                    }
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    //微信支付
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }
                break;
            case 3:
            case 6:
                GoUtils.GoOrderPayingActivity(activity, finalPayInfo.getOrderNo(), payType);
                break;
            case 23://银行卡支付
                LogUtils.e("银行卡支付套餐 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付套餐 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
                if (bankCardPayDialog == null) {
                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    }
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        int finalPayType = payType;
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), "", "", finalPayType, true, OrderCategoryListFragment.this);
                                if (payDialogCountTimer != null) {
                                    payDialogCountTimer.start();
                                }
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        });
                    } else {
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), "", "", payType, false, OrderCategoryListFragment.this);
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
        }
    }

    @Override
    public void onTimeOut(String code, String message, String orderNo) {
        AlertDialogUtils.showMsgDialog(activity, null, message, "知道了", null, (dialog, which) -> {
            GoUtils.GoMallOrderDetailActivity(activity, orderNo, "");
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
        });
    }

    @Override
    public void onTimeOut(OrderInfo orderInfo, String message, String result) {

    }
}
