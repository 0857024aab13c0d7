/*
 * Shows one service order and runs every action on it: cancel or refund, delete, reschedule,
 * reorder, add projects, share and pay. The order comes in as an Intent parcel and is drawn at
 * once by showDataToView. It is then reloaded through OrderInfoPresenterCompl on every resume and
 * pull-to-refresh, and onGetOrderInfo replaces curOrderInfo and draws everything again. Button
 * taps go through dealWithClick to presenters, which call back into the view interfaces this class
 * implements. Payment results arrive from the Handler, a deep link, EventBus subscribers or
 * bank-card dialog callbacks. payBundleInfo.getPaySource() == 4 marks the reschedule-payment path,
 * and payTimer and groupBuyTimer are shared state stopped on every reload, stop and destroy.
 */
package com.minezo.yonghu.core.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.presenter.OrderAddProjectListPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.masseur.view.IOrderAddProjectListView;
import com.minezo.yonghu.core.order.adapter.OrderDetailGroupBuyAdapter;
import com.minezo.yonghu.core.order.adapter.OrderDetailInfoListAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayListAdapter;
import com.minezo.yonghu.core.order.adapter.OrderTrafficCostAdapter;
import com.minezo.yonghu.core.order.adapter.SelectTimeAdapter;
import com.minezo.yonghu.core.order.presenter.CreateOrderApiPresenterCompl;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderActivePresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderAgainPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderChangeTime6PresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderChangeTimeCreatePresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IChangeOrderPayView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderActiveView;
import com.minezo.yonghu.core.order.view.IOrderAgainView;
import com.minezo.yonghu.core.order.view.IOrderCancel6View;
import com.minezo.yonghu.core.order.view.IOrderChangeTimeCreateView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderCancelInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.TrafficCostInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;
import com.minezo.yonghu.view.dialog.MyDialog2;
import com.youth.banner.Banner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Presenters receive this activity as their view, so every network result comes back through one
 * of the interface methods below. OnGetPayGiftViews hands the banner views to BasePayGiftActivity,
 * and OnBankCardPayListener gets the SMS-code widgets from the bank-card dialog.
 */
public class OrderDetailActivity extends BasePayGiftActivity implements IOrderInfoView, IOrderCancel6View,
        IOrderAgainView, IMasseurWorkTimeView, IOrderActiveView, BasePayGiftActivity.OnGetPayGiftViews, View.OnClickListener,
        IInitOrderInfoView, ICreateOrderApiView, IOrderChangeTimeCreateView, IChangeOrderPayView,
        IOrderAddProjectListView, AlertDialogUtils.OnBankCardPayListener, IHgProjectView {

    /**
     * odStateDesTv has two writers: setOrderInfo puts the order-state text in it, and the
     * group-buy timer overwrites it every second with the remaining team time.
     */
    TextView odStatusTv, odStateDesTv, odStateTimeTv, odFinalPriceTitleTv, odFinalPriceTv, odYhMoneyTv, odChangeCodeTv;
    LinearLayout odChangeCodeLl;
    LinearLayout itemAddressMainLl;
    TextView itemAddressDetailTv, itemAddressNameMobileTv;
    ImageView itemAddressEditIv;
    RoundedImageView odmHeaderIv;
    TextView odmNameTv, odRemarkTextTv, odStartTimeTv;
    RecyclerView odPayListRv, od_traffic_cost_rv, odOrderListRv;
    RelativeLayout od_call_rl;
    LinearLayout od_main_ll, odYhMoneyLl, odbBtnsLl, odpUpdateLl, od_paylist_ll;
    /**
     * Container whose child rows are removed and rebuilt on every render in setProjectInfo, so
     * reloading never duplicates rows.
     */
    LinearLayout odp_projects_ll;//项目列表
    TextView odpUpdatePriceTv;//修改更新金额

    ImageView odStatusIv;
    LinearLayout odStatusLl;
    LinearLayout vb_late_ll, vbMainLl;
    /**
     * This view is not bound in __bindViews. The bank-card dialog hands it over through
     * getSmsCodeTextView, and it stays null until that dialog has been shown.
     */
    TextView vbcpd_get_code_tv;

    LinearLayout aodGbLl;
    RelativeLayout aodGbMemberRl;
    CircleImageView aodGbMember3Iv, aodGbMember2Iv, aodGbMember1Iv, aodGbMasterIv;
    TextView aodGbDiffTv, aodGbCountTv;

    LinearLayout oan_main_ll;
    Banner oan_banner_b;

    SmartRefreshLayout od_refresh_srl;

    /**
     * Guard read by onTick and onFinish of payTimer. Every reload, stop and destroy sets it true,
     * and it goes back to false only when a fresh countdown starts, so an old timer cannot call
     * payTimeOut or trigger a reload.
     */
    private boolean isTimerCanceled = false;//支付倒计时是否已取消
    //数据区
    OrderInfo curOrderInfo = new OrderInfo();
    /**
     * When true, the back arrow first opens the main activity on tab 3 and then finishes this
     * screen.
     */
    boolean isClearTop = false;
    CountDownTimer payTimer;
    /**
     * Cleared after the first successful load, so the pay-gift promotion request runs at most once
     * per activity instance.
     */
    private boolean isShown = true; //首次进入只展示一次弹框
    /**
     * java.util.Timer runs its task on a background thread, and a cancelled Timer cannot be
     * scheduled again. For that reason setGroupBuyView creates a new one every time it starts the
     * countdown.
     */
    Timer groupBuyTimer = new Timer();
    /**
     * New begin time the user picked while rescheduling. When a later load returns a begin time
     * that contains this text, a one-time notice is shown and then this field is cleared.
     */
    String changeTime = "";
    /**
     * The time-picker dialog. It is dismissed before a new one is built, so two pickers never
     * stack.
     */
    DialogLayer timeDialogLayer;
    /**
     * Non-null while the time-changed notice is open, which keeps repeated loads from opening a
     * second copy.
     */
    MyDialog2 timeChangeDialog;

    /**
     * Created on the main thread, so handleMessage runs on the UI thread. Only what == 10001 is
     * handled: the result map is parsed just to log its status, and onAliPayResult decides the
     * next screen from payBundleInfo, not from that status.
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {//支付宝支付返回
                AlipayResult result = new AlipayResult((Map) msg.obj);
                LogUtils.i("zfb", "resultStatus: " + result.getResultStatus());
                onAliPayResult();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init, because init calls showDataToView, which writes into
        // them straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        __bindViews();
        __bindClicks();
        // Hands this handler to the base class field, so payment messages sent through the base
        // class reach the handler above.
        super.mZFHandler = mZFHandler;
        init();
    }

    /**
     * Every view registered here is handled by the switch in onClick. Bottom buttons and per-row
     * links get their own listeners when they are built.
     */
    private void __bindClicks() {
        findViewById(R.id.od_call_rl).setOnClickListener(this);
        findViewById(R.id.odm_header_iv).setOnClickListener(this);
        findViewById(R.id.odm_name_tv).setOnClickListener(this);
        findViewById(R.id.vb_baoxian_tv).setOnClickListener(this);
        findViewById(R.id.aod_gb_members_rl).setOnClickListener(this);
    }

    /**
     * Finds every static view once. The bottom buttons, project rows and group-buy member avatars
     * are filled in later by the render methods.
     */
    private void __bindViews() {
        odChangeCodeTv = ((TextView) findViewById(R.id.od_change_code_tv));
        odChangeCodeLl = ((LinearLayout) findViewById(R.id.od_change_code_ll));
        odStatusTv = ((TextView) findViewById(R.id.od_status_tv));
        odStateDesTv = ((TextView) findViewById(R.id.od_state_des_tv));
        odStateTimeTv = ((TextView) findViewById(R.id.od_state_time_tv));
        itemAddressDetailTv = ((TextView) findViewById(R.id.item_address_detail_tv));
        itemAddressNameMobileTv = ((TextView) findViewById(R.id.item_address_name_mobile_tv));
        itemAddressEditIv = ((ImageView) findViewById(R.id.item_address_edit_iv));
        itemAddressMainLl = ((LinearLayout) findViewById(R.id.item_address_main_ll));
        odStartTimeTv = ((TextView) findViewById(R.id.od_start_time_tv));
        odmHeaderIv = ((RoundedImageView) findViewById(R.id.odm_header_iv));
        odmNameTv = ((TextView) findViewById(R.id.odm_name_tv));
        // Generic findViewById infers the target type, so these lines need no cast.
        odp_projects_ll = findViewById(R.id.odp_projects_ll);
        odpUpdateLl = findViewById(R.id.odp_update_ll);
        odpUpdatePriceTv = findViewById(R.id.odp_update_price_tv);
        odRemarkTextTv = ((TextView) findViewById(R.id.od_remark_text_tv));
        odYhMoneyTv = ((TextView) findViewById(R.id.od_yh_money_tv));
        odYhMoneyLl = ((LinearLayout) findViewById(R.id.od_yh_money_ll));
        odFinalPriceTitleTv = ((TextView) findViewById(R.id.od_final_price_title_tv));
        odFinalPriceTv = ((TextView) findViewById(R.id.od_final_price_tv));
        odPayListRv = ((RecyclerView) findViewById(R.id.od_pay_list_rv));
        od_traffic_cost_rv = ((RecyclerView) findViewById(R.id.od_traffic_cost_rv));
        odOrderListRv = ((RecyclerView) findViewById(R.id.od_order_list_rv));
        odbBtnsLl = ((LinearLayout) findViewById(R.id.odb_btns_ll));

        od_call_rl = ((RelativeLayout) findViewById(R.id.od_call_rl));
        od_main_ll = ((LinearLayout) findViewById(R.id.od_main_ll));
        od_paylist_ll = ((LinearLayout) findViewById(R.id.od_paylist_ll));
        odStatusIv = ((ImageView) findViewById(R.id.od_status_iv));
        odStatusLl = ((LinearLayout) findViewById(R.id.od_status_ll));
        vbMainLl = ((LinearLayout) findViewById(R.id.vb_main_ll));
        vb_late_ll = ((LinearLayout) findViewById(R.id.vb_late_ll));
        aodGbLl = ((LinearLayout) findViewById(R.id.aod_gb_ll));
        aodGbMemberRl = ((RelativeLayout) findViewById(R.id.aod_gb_members_rl));
        aodGbMember3Iv = ((CircleImageView) findViewById(R.id.aod_gb_member3_iv));
        aodGbMember2Iv = ((CircleImageView) findViewById(R.id.aod_gb_member2_iv));
        aodGbMember1Iv = ((CircleImageView) findViewById(R.id.aod_gb_member1_iv));
        aodGbMasterIv = ((CircleImageView) findViewById(R.id.aod_gb_master_iv));
        aodGbDiffTv = ((TextView) findViewById(R.id.od_gb_diff_tv));
        aodGbCountTv = ((TextView) findViewById(R.id.od_gb_count_tv));

        oan_main_ll = ((LinearLayout) findViewById(R.id.oan_main_ll));
        oan_banner_b = ((Banner) findViewById(R.id.oan_banner_b));

        // Pull-to-refresh container. onGetOrderInfo calls finishRefresh to stop its spinner once
        // data arrives.
        od_refresh_srl = ((SmartRefreshLayout) findViewById(R.id.od_refresh_srl));
    }

    /**
     * Only the info and cancel presenters are created in init. The others are created lazily, the
     * first time their action runs.
     */
    OrderInfoPresenterCompl orderInfoPresenterCompl;
    OrderCancelPresenterCompl orderCancelPresenterCompl;
    OrderAgainPresenterCompl againPresenterCompl;
    OrderAddProjectListPresenterCompl addProjectListPresenterCompl;
    OrderChangeTimeCreatePresenterCompl changeTimeCreatePresenterCompl;
    OrderChangeTime6PresenterCompl changeTime6PresenterCompl;
    CreateOrderApiPresenterCompl orderApiPresenterCompl;
    /**
     * Built when payment data arrives and replaced by the WeChat event payload. A paySource of 4
     * marks a reschedule payment. onAliPayResult checks it for null, but the bank-card callbacks
     * read it directly.
     */
    PayBundleInfo payBundleInfo;
    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
    /**
     * Order currently being paid. getBankCardPaySmsCode sends it to createOrderApi6 again once the
     * user enters the SMS code.
     */
    OrderInfo payOrderInfo;
    HgProjectPresenterCompl hgProjectPresenterCompl;//获取合购商品列表

    private void init() {
        // Back arrow: isClearTop decides whether the main screen is reopened before this one
        // closes.
        initGoBack(R.drawable.arrow_left_black, view -> {
            if (isClearTop) {
                GoUtils.GoMainActivity(activity, 3);
            }
            activity.finish();
        });
        initRightImg(R.drawable.od_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 500 ms double-click guard stops a second call-service dialog from opening on
                // top of the first.
                if (checkDoubleClick(500)) return;
                showAlertDialog("拨打客服电话?", "是的", "点错了", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View view) {
                        CommonUtils.callPhone(activity, "4000000000");
                    }

                    @Override
                    public void doCancel(View view) {
                    }
                });
            }
        });
        // The cached parcel is drawn at once by showDataToView, before the network result from
        // onResume replaces it.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        isClearTop = getIntent().getBooleanExtra("isClearTop", false);
        orderInfoPresenterCompl = new OrderInfoPresenterCompl(this);
        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);
        orderActivePresenterCompl = new OrderActivePresenterCompl(this);
        showDataToView();
        // Registers this activity as the supplier of the banner views that BasePayGiftActivity
        // fills.
        setGetPayGiftViews(this);//拿佣金礼物的View

        //设置刷新列表
        od_refresh_srl.setEnableRefresh(true);
        od_refresh_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Besides reloading this order, the two events ask other screens to refresh their
                // order list and order counts.
                getOrderInfo();
                postEvent("event_update_order_list6");
                postEvent("event_update_order_list_num6");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on screens opened from here, such as
        // refund, payment or rescheduling.
        getOrderInfo();
        disableLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only ACTION_VIEW intents that carry data are examined. All query parameters are logged
        // and none are read.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            LogUtils.e("scheme回来 " + scheme + "  host " + host);
            Set<String> names = data.getQueryParameterNames();
            for (String name : names) {
                LogUtils.e("scheme参数 " + name + " = " + data.getQueryParameter(name));
            }
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                // Only the scheme and host pair with host "changetime" counts as a payment return.
                // It goes through the same onAliPayResult path as the in-app Alipay result.
                if ("yishengdaojia".equals(scheme) && "changetime".equals(host)) {
                    onAliPayResult();
                }
            }
        }
    }

    /**
     * Before each request the pay countdown is stopped and flagged cancelled, so it cannot finish
     * during the reload. setOrderInfo starts a new one from the fresh data.
     */
    private void getOrderInfo() {
        isTimerCanceled = true;
        if (payTimer != null) {
            payTimer.cancel();
        }
        if (curOrderInfo == null) {
            LogUtils.e("getOrderInfo() curOrderInfo == null");
            return;
        }
        String orderNo = curOrderInfo.getOrderNo();
        // The order number wins whenever it is non-empty. The id is sent only when the number is
        // null or "", and the number is passed through unchanged either way.
        String orderId = "";
        if (TextUtils.isEmpty(orderNo)) {
            orderId = curOrderInfo.getOrderId();
        }
        orderInfoPresenterCompl.getOrderInfo(orderNo, orderId, curOrderInfo.getSourceType());
    }

    /**
     * Draws every part of the screen from curOrderInfo. The render calls do not depend on one
     * another, apart from the timers: setOrderInfo may set isTimerCanceled back to true, and
     * setGroupBuyView takes over odStateDesTv when a team countdown runs.
     */
    private void showDataToView() {
        if (curOrderInfo == null) {
            return;
        }
        // Reset here so the flag does not stay true from the reload. setOrderInfo cancels again
        // before it starts any new countdown.
        isTimerCanceled = false;
        setAddress(curOrderInfo.getAddress());
        setMasseur(curOrderInfo.getOrderMasseur());
        setProjectInfo();
        setPayListViews(curOrderInfo.getPayList());
        setTrafficCostViews(curOrderInfo.getTrafficList());
        setOrderViews(curOrderInfo.getOrderInfoList());
        setRemarkLabels();
        setOrderInfo();
        setBottomView();
        setStatusImg();
        setBaoXianView();
        setGroupBuyView();
    }

    /**
     * Shows the team panel. The master avatar and member avatars are shown only when a master
     * order id exists, and a one-second countdown to the team end time runs when isCountdown is
     * set. Without group-buy data the whole panel is hidden.
     */
    private void setGroupBuyView() {
        if (curOrderInfo.getGroupBuyInfo() != null) {
            // Final, so the repeating task below can parse with it. Every parse runs on the UI
            // thread through runOnUiThread.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            aodGbLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(curOrderInfo.getGroupBuyInfo().getMasterOrderInfo().getOrderId())) {
                aodGbLl.setVisibility(View.VISIBLE);
                ImageUtils.showImage(activity, curOrderInfo.getGroupBuyInfo().getMasterOrderInfo().getUserInfo().getFaceUrl(), aodGbMasterIv);
                List<CircleImageView> imgs = new ArrayList<>();
                imgs.add(aodGbMember1Iv);
                imgs.add(aodGbMember2Iv);
                imgs.add(aodGbMember3Iv);
                // Shows limitPeople - 1 member slots. For example, a 3-person team shows member1
                // and member2, and member3 stays in its layout state.
                for (int j = 0; j < curOrderInfo.getGroupBuyInfo().getLimitPeople() - 1; j++) {
                    imgs.get(j).setVisibility(View.VISIBLE);
                }
                // Member avatars fill the slots in list order. The isDestroyed check skips image
                // loading once the activity is gone.
                for (int i = 0; i < curOrderInfo.getGroupBuyInfo().getMemberOrderList().size(); i++) {
                    if (!activity.isDestroyed()) {
                        ImageUtils.showImage(activity, curOrderInfo.getGroupBuyInfo().getMemberOrderList().get(i).getUserInfo()
                                .getFaceUrl(), imgs.get(i));
                    }
                }
            } else {
                aodGbLl.setVisibility(View.GONE);
            }

            // The old Timer is cancelled before a new one may be created below, so two countdowns
            // never write to odStateDesTv at once.
            if (groupBuyTimer != null) groupBuyTimer.cancel();
            if (curOrderInfo.getGroupBuyInfo().isCountdown()) {
                odStateDesTv.setTextColor(CommonUtils.getColor(R.color.color_e02e24));
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0E0E0E"));//黑色
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#E02E24"));//红色
                String startStr = "";
                if (curOrderInfo.getGroupBuyInfo().isNew()) {
                    startStr = "限新用户参团 ";
                }
                // Example with isNew true and a difference of "2": the text is the 7-character
                // prefix, then "差2人". The prefix is black over 0..7, the digit is red over 8..9,
                // and "人" is black from 9. "差" at index 7 has no color span and keeps the TextView
                // color.
                SpannableString string = new SpannableString(startStr + "差" + curOrderInfo.getGroupBuyInfo().getDifferNumber() + "人");
                string.setSpan(span, 0, startStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//黑色
                string.setSpan(span1, startStr.length() + 1, startStr.length() + curOrderInfo.getGroupBuyInfo().getDifferNumber().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//红色
                string.setSpan(span, startStr.length() + curOrderInfo.getGroupBuyInfo().getDifferNumber().length() + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//黑色

                aodGbDiffTv.setText(string);
                aodGbCountTv.setText(curOrderInfo.getGroupBuyInfo().getLimitPeople() + "人团");
                aodGbDiffTv.setVisibility(View.VISIBLE);
                aodGbCountTv.setVisibility(View.VISIBLE);
                // Fresh Timer, needed because the cancelled one above cannot be scheduled again.
                // The delay is 0 and the period 1000 ms, so the first tick shows right away.
                groupBuyTimer = new Timer();
                groupBuyTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The end time must match yyyy-MM-dd HH:mm:ss. Otherwise
                                    // ParseException is logged and the text for that tick stays
                                    // unchanged.
                                    Date date = sdf.parse(curOrderInfo.getGroupBuyInfo().getEndTime());
                                    String dis = TimeUtils.timeDifference(System.currentTimeMillis(), date.getTime());
                                    odStateDesTv.setText("组团剩余时间：" + dis);
                                    odStateDesTv.setVisibility(View.VISIBLE);
                                    LogUtils.e("组团剩余时间：" + dis);
                                    // The countdown stops only when the difference string is
                                    // exactly "00:00:00". The text then switches to the ended
                                    // message and this Timer is cancelled.
                                    if (dis.equals("00:00:00")) {//组倒计时结束
                                        odStateDesTv.setText("当前团已结束");
                                        groupBuyTimer.cancel();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
                aodGbDiffTv.setVisibility(View.GONE);
                aodGbCountTv.setVisibility(View.GONE);
            }
        } else {
            aodGbLl.setVisibility(View.GONE);
        }
    }

    //显示保险
    private void setBaoXianView() {
        // Cancelled orders hide the insurance block. All other orders show it, always with the
        // late section hidden.
        if (curOrderInfo.isOrderStatusCancel()) {//取消的订单不显示保险
            vbMainLl.setVisibility(View.GONE);
        } else {
            vbMainLl.setVisibility(View.VISIBLE);
            vb_late_ll.setVisibility(View.GONE);
        }
    }

    //处理头部的状态显示
    private void setStatusImg() {
        // Batch orders never show the status picture. Otherwise a picture is shown only for a
        // non-empty showStatus on an order that is not cancelled.
        if (!TextUtils.isEmpty(curOrderInfo.getBatchOrderNo())) {
            odStatusLl.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(curOrderInfo.getShowStatus()) || curOrderInfo.isOrderStatusCancel()) {
                odStatusLl.setVisibility(View.GONE);
            } else {
                int resId = 0;
                // showStatus "0" to "5" each pick a drawable, and any other non-empty value falls
                // back to the "0" picture.
                switch (curOrderInfo.getShowStatus()) {
                    case "1":
                        resId = R.drawable.order_state_1;
                        break;
                    case "2":
                        resId = R.drawable.order_state_2;
                        break;
                    case "3":
                        resId = R.drawable.order_state_3;
                        break;
                    case "4":
                        resId = R.drawable.order_state_4;
                        break;
                    case "5":
                        resId = R.drawable.order_state_5;
                        break;
                    case "0":
                        resId = R.drawable.order_state_0;
                        break;
                    default:
                        resId = R.drawable.order_state_0;
                        break;
                }
                odStatusIv.setImageResource(resId);
                odStatusLl.setVisibility(View.VISIBLE);
            }
        }
    }

    //控制底部按钮的数量和内容，点击
    private void setBottomView() {
        // Button codes come from OrderInfo.getBtnsList. The container is cleared first, so each
        // render replaces the buttons instead of adding to them.
        List<Integer> btnsList = OrderInfo.getBtnsList(curOrderInfo, true);
        odbBtnsLl.removeAllViews();
        for (int i = 0; i < btnsList.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.order_detail_btns_item, null);
            Integer item = btnsList.get(i);
            TextView btnTv = (TextView) view.findViewById(R.id.odb_item_btn_tv);
            ImageView odb_item_reward_iv = (ImageView)view.findViewById(R.id.odb_item_reward_iv);
            // Code 4 shows the reward badge only while isWithin8Days is true for the begin time.
            // INVISIBLE rather than GONE keeps every button item the same size.
            if(btnsList.get(i)==4){
                if(TimeUtils.isWithin8Days(curOrderInfo.getBeginTime())){
                    odb_item_reward_iv.setVisibility(View.VISIBLE);
                }else{
                    odb_item_reward_iv.setVisibility(View.INVISIBLE);
                }
            }else{
                odb_item_reward_iv.setVisibility(View.INVISIBLE);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 3 dp gap on each side of every button.
            params.setMargins(ConvertUtil.dp2px(activity, 3), 0, ConvertUtil.dp2px(activity, 3), 0);
            btnTv.setLayoutParams(params);
            setBtnColor(item, btnTv);
            btnTv.setText(OrderInfo.getOrderBtnStr(curOrderInfo, item));
            // The code stored in the tag is what the shared click listener passes to
            // dealWithClick, so the text, style and action all come from one number.
            btnTv.setTag(item);
            btnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    dealWithClick(tag);
                }
            });
            odbBtnsLl.addView(view);
        }
    }

    /**
     * Codes 13 and 11 get the filled green style; any other code, for example 0 or 6, gets the
     * white outlined style.
     */
    private void setBtnColor(Integer item, TextView btnTv) { //根据每个按钮显示不同的样式
        if (item == 13 || item == 11) {
            btnTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
            btnTv.setTextColor(CommonUtils.getColor(R.color.white));
        } else {
            btnTv.setBackground(CommonUtils.getDrawable(R.drawable.order_btn_white_13));
            btnTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
    }

    private void setOrderInfo() {
        // The change-time code row appears only when the server sent a non-empty code.
        if (!TextUtils.isEmpty(curOrderInfo.getChangeTimeCode())) {
            odChangeCodeLl.setVisibility(View.VISIBLE);
            odChangeCodeTv.setText(curOrderInfo.getChangeTimeCode());
        } else {
            odChangeCodeLl.setVisibility(View.GONE);
        }
        odStatusTv.setText(curOrderInfo.getStateStr());
        //常规订单显示
        if (curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {//待支付
            odStateDesTv.setText("剩余支付时间");
            odStateDesTv.setTextColor(CommonUtils.getColor(R.color.color_0e0e0e));
            odStateTimeTv.setVisibility(View.VISIBLE);
            odStateTimeTv.setText("");
            String longTime = TimeUtils.getLongTime(curOrderInfo.getCreateTime(), TimeUtils.DEFAULT_DATE_FORMAT);
            // Any earlier countdown is stopped before the remaining time is worked out, so only
            // one CountDownTimer ever writes odStateTimeTv.
            isTimerCanceled = true;
            if (payTimer != null) {
                payTimer.cancel();
            }
            // If the creation time cannot be converted, no countdown starts and the time text
            // stays empty.
            if (longTime != null) {
                long startTime = Long.parseLong(longTime);
                long gapTime = System.currentTimeMillis() - startTime;
                // Multiplying by 1000L keeps the millisecond value in long arithmetic.
                long allTime = curOrderInfo.getPayExpirationDuration() * 1000L;
                allTime = allTime - gapTime;
                if (allTime > 0) {
                    isTimerCanceled = false;
                    payTimer = new CountDownTimer(allTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Ticks from a timer flagged as cancelled only log, so a superseded
                            // countdown cannot overwrite the text.
                            if (isTimerCanceled) {//暂停
                                LogUtils.e("isTimerCanceled ");
                                return;
                            }
                            String time = TimeUtils.formatSecond(millisUntilFinished);
                            odStateTimeTv.setVisibility(View.VISIBLE);
                            odStateTimeTv.setText(time);
                            LogUtils.e("剩余时间  " + time);
                        }

                        @Override
                        public void onFinish() {
                            try {//结束操作 走到结束就设置为取消

                                if (isTimerCanceled) {
                                    return;
                                }
                                // On expiry the timeout text is shown first, then the order is
                                // reloaded so the status the server now reports is drawn.
                                payTimeOut();
                                getOrderInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    payTimer.start();
                } else {
                    // Zero or negative time, for example an order created 20 minutes ago with a
                    // 900 s limit, shows the timeout text at once and starts no reload.
                    payTimeOut();
                }
            }
        } else {//非待支付
            odStateTimeTv.setVisibility(View.GONE);
            // A positive on-door amount is shown as a payment reminder only for READY or PAIED
            // orders. Other states show the server description, or hide the line when it is empty.
            if (curOrderInfo.getByOndoor() > 0 && (curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_READY ||
                    curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_PAIED)) {
                odStateDesTv.setText("需当面付款¥" + ConvertUtil.float2money(curOrderInfo.getByOndoor()));
                odStateDesTv.setVisibility(View.VISIBLE);
                odStateDesTv.setTextColor(CommonUtils.getColor(R.color.color_0e0e0e));
            } else if (TextUtils.isEmpty(curOrderInfo.getOrderStateDesStr())) {
                odStateDesTv.setVisibility(View.GONE);
            } else {
                odStateDesTv.setText(curOrderInfo.getOrderStateDesStr());
                odStateDesTv.setTextColor(CommonUtils.getColor(R.color.color_0e0e0e));
                odStateDesTv.setVisibility(View.VISIBLE);
            }
        }
        // Pending and timed-out orders label the total as still due. Every other status labels it
        // as already paid.
        if (curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT || curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_TIMEOUT) {
            odFinalPriceTitleTv.setText("应付");
        } else {
            odFinalPriceTitleTv.setText("实付");
        }
        odFinalPriceTv.setText("¥" + ConvertUtil.float2money(curOrderInfo.getRealPay()));
        // The discount row appears only for a discount above zero.
        if (curOrderInfo.getDiscountPrice() > 0.0f) {
            odYhMoneyTv.setText("¥" + ConvertUtil.float2money(curOrderInfo.getDiscountPrice()));
            odYhMoneyLl.setVisibility(View.VISIBLE);
        } else {
            odYhMoneyLl.setVisibility(View.GONE);
        }
        // The call-masseur button needs a non-empty mobile number and an order that is no longer
        // pending payment.
        if (!TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getMobile()) && curOrderInfo.getStatus() != OrderInfo.ORDER_STATUS_INIT) {
            od_call_rl.setVisibility(View.VISIBLE);
        } else {
            od_call_rl.setVisibility(View.GONE);
        }
        odStartTimeTv.setText("服务时间：" + curOrderInfo.getBeginTimeDes());
    }

    /**
     * Sets the cancel flag as well as the timeout text, so a countdown that is still running
     * ignores its remaining ticks and its finish.
     */
    public void payTimeOut() {
        isTimerCanceled = true;
        odStateTimeTv.setVisibility(View.GONE);
        odStateDesTv.setText("超时未支付");
        odStateDesTv.setTextColor(CommonUtils.getColor(R.color.color_0e0e0e));
    }

    private void setRemarkLabels() {
        // An empty remark is shown as the placeholder text rather than as a blank row.
        odRemarkTextTv.setText(TextUtils.isEmpty(curOrderInfo.getRemark()) ? "无" : curOrderInfo.getRemark());
    }

    private void setMasseur(MasseurInfo orderMasseur) {
        // The placeholder drawable shows while the face image loads, or when there is no image.
        ImageUtils.showImage(activity, orderMasseur.getFaceUrl(), odmHeaderIv, R.drawable.pd_c_user_icon);
        // For an invalid masseur the arrow icon is removed. onClick also returns early in that
        // case, so the look matches the fact that the name cannot be tapped.
        if (!curOrderInfo.getOrderMasseur().isValid()) {
            odmNameTv.setText("调理师：未确定");
            odmNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            odmNameTv.setText("调理师：" + orderMasseur.getUserName());
            odmNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
        }
    }

    private void setOrderViews(List<PayDetailsInfo> orderInfoList) { //显示详情列表
        if (!ListUtils.isEmpty(orderInfoList)) {
            odOrderListRv.setVisibility(View.VISIBLE);
            // A new adapter is built on every render, so the adapter never holds data from an
            // earlier load.
            OrderDetailInfoListAdapter adapter = new OrderDetailInfoListAdapter(orderInfoList);
            odOrderListRv.setLayoutManager(new LinearLayoutManager(activity));
            odOrderListRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            odOrderListRv.setVisibility(View.GONE);
        }
    }

    private void setPayListViews(List<PayDetailsInfo> payList) {
        if (!ListUtils.isEmpty(payList)) {
            odPayListRv.setVisibility(View.VISIBLE);
            OrderPayListAdapter adapter = new OrderPayListAdapter(payList);
            odPayListRv.setLayoutManager(new LinearLayoutManager(activity));
            odPayListRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            odPayListRv.setVisibility(View.GONE);
        }
    }

    private void setTrafficCostViews(List<TrafficCostInfo> trafficCosts) { //显示路费列表
        if (!ListUtils.isEmpty(trafficCosts)) {
            od_traffic_cost_rv.setVisibility(View.VISIBLE);
            OrderTrafficCostAdapter adapter = new OrderTrafficCostAdapter(trafficCosts);
            od_traffic_cost_rv.setLayoutManager(new LinearLayoutManager(activity));
            od_traffic_cost_rv.setAdapter(adapter);
            // The header row appears only with two or more cost lines. For example, 2 lines get a
            // header and 1 line does not.
            if (trafficCosts.size() > 1) {
                View view = getLayoutInflater().inflate(R.layout.order_traffic_cost_header, null);
                adapter.addHeaderView(view);
            } else {
                adapter.removeAllHeaderView();
            }
            adapter.notifyDataSetChanged();
        } else {
            od_traffic_cost_rv.setVisibility(View.GONE);
        }
    }

    private void setAddress(AddressInfo address) {
        itemAddressMainLl.setVisibility(View.VISIBLE);
        // INVISIBLE hides the edit icon but keeps its space in the address row.
        itemAddressEditIv.setVisibility(View.INVISIBLE);
        itemAddressDetailTv.setText(address.getOrderShowAddress());
        itemAddressDetailTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_tag_ondoor, 0, 0, 0);
        itemAddressNameMobileTv.setVisibility(View.VISIBLE);
        itemAddressNameMobileTv.setText(address.getOrderShowName());
    }

    private void setProjectInfo() {
        odp_projects_ll.removeAllViews();
        // One row per child order. The main project and any added projects are all drawn from
        // getAllChildOrderList.
        for (int i = 0; i < curOrderInfo.getAllChildOrderList().size(); i++) {
            ChildOrderInfo childOrderInfo = curOrderInfo.getAllChildOrderList().get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_order_project_list, null);
            TextView tvProjectname = (TextView) view.findViewById(R.id.oai_project_name_tv);
            view.findViewById(R.id.iso_store_img_tl_iv).setVisibility(View.GONE);
            tvProjectname.setText(childOrderInfo.getProject().getProjectName());
            RoundedImageView oai_project_img_riv = (RoundedImageView) view.findViewById(R.id.oai_project_img_riv);
            ImageUtils.showImage(activity, childOrderInfo.getProject().getProjectImage(), oai_project_img_riv);
            TextView odp_service_time_tv = (TextView) view.findViewById(R.id.odp_service_time_tv);
            odp_service_time_tv.setText(childOrderInfo.getProject().getTimeLen() + "分钟");
            odp_service_time_tv.setVisibility(View.VISIBLE);
            TextView oai_project_num_tv = (TextView) view.findViewById(R.id.oai_project_num_tv);
            int cout = childOrderInfo.getEffectiveQuantity();
            // Quantities below 1 are shown as x1. For example, an effective quantity of 0 shows
            // "x1" and 3 shows "x3".
            oai_project_num_tv.setText("x" + (cout < 1 ? "1" : cout));
            TextView oai_project_price_tv = (TextView) view.findViewById(R.id.oai_project_price_tv);
            oai_project_price_tv.setText("¥" + ConvertUtil.float2money(childOrderInfo.getProject().getRealPrice()));
            TextView oai_order_cancel_tv = (TextView) view.findViewById(R.id.oai_order_cancel_tv);
            // The cancel link sits on the first row only. It sends code 0 to dealWithClick, the
            // same path as the bottom cancel button.
            if (curOrderInfo.isOrderCancel() && i == 0) {
                oai_order_cancel_tv.setText(OrderInfo.getOrderBtnStr(curOrderInfo, 0));
                oai_order_cancel_tv.setVisibility(View.VISIBLE);
                oai_order_cancel_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealWithClick(0);
                    }
                });
            } else {
                oai_order_cancel_tv.setVisibility(View.GONE);
            }
            TextView oai_project_status_tv = (TextView) view.findViewById(R.id.oai_refound_status_tv);
            if (!TextUtils.isEmpty(childOrderInfo.getRefundStatusTitle())) {
                oai_project_status_tv.setVisibility(View.VISIBLE);
                oai_project_status_tv.setText(childOrderInfo.getRefundStatusTitle());
                // The row's own id is copied to a local, so each refund link opens the schedule
                // for its own child order.
                String orderId = childOrderInfo.getOrderId();
                oai_project_status_tv.setOnClickListener(v -> {
                    GoUtils.GoRefundScheduleActivity(activity, curOrderInfo, orderId, true);
                });
            } else {
                oai_project_status_tv.setVisibility(View.GONE);
            }
            odp_projects_ll.addView(view);
        }
        // The extra row for changed project prices appears only when the total change is positive.
        if (curOrderInfo.getPriceModifyTotal() > 0) {//显示修改项目的价格
            odpUpdateLl.setVisibility(View.VISIBLE);
            odpUpdatePriceTv.setText("¥" + ConvertUtil.float2money(curOrderInfo.getPriceModifyTotal()));
        } else {
            odpUpdateLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        curOrderInfo = orderInfo;
        // After a reschedule, the notice appears once the server's begin time contains the chosen
        // time. The 500 ms delay lets showDataToView finish first, and only the OK button clears
        // changeTime.
        if (!TextUtils.isEmpty(changeTime) && curOrderInfo.getBeginTime().contains(changeTime)) {
            LogUtils.e("弹框 服务时间已变更111");
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timeChangeDialog == null) {
                        LogUtils.e("弹框 服务时间已变更 222");
                        timeChangeDialog = showAlertDialog("服务时间已变更，最新服务时间：" + changeTime, "知道了", null, false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                changeTime = "";
                                timeChangeDialog = null;
                            }

                            @Override
                            public void doCancel(View view) {
                            }
                        });
                    }
                }
            }, 500);
        }
        // Redraws everything from the new data, then stops the pull-to-refresh spinner if one is
        // running.
        showDataToView();
        if (od_refresh_srl != null) od_refresh_srl.finishRefresh();//刷新完成
        // Gift promotions are skipped only when all four flags are true together. Otherwise they
        // are fetched once per activity, gated by isShown.
        if (!(this.curOrderInfo.isOrderStatusCancel() && this.curOrderInfo.isActiveOrder() && this.curOrderInfo.isCancelOrder()
                && this.curOrderInfo.isChangeTimeOrder())) {
            if (isShown) {
                isShown = false;
                getPayGiftActives();
            }
        }

        // Cancelled orders hide the gift banner area even when promotions were loaded.
        if (curOrderInfo.isOrderStatusCancel()) {
            if (getPayGiftViews != null) getPayGiftViews.getOanMainLl().setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The message text itself is compared here, so msg must be non-null. A missing order goes
        // back to main tab 3, code 88 offers a way home, and anything else becomes a toast.
        if (msg.equals("订单不存在")) {
            GoUtils.GoMainActivity(activity, 3);
        } else if (code == 88) {
            showAlertDialog(msg, "回到首页", "关闭", new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    GoUtils.GoMainActivity(activity, 0);
                }

                @Override
                public void doCancel(View view) {
                }
            });
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // One click guard covers all the fixed views handled below.
        if (checkDoubleClick()) return;
        switch (v.getId()) {
            case R.id.odm_header_iv:
            case R.id.odm_name_tv:
                // An invalid masseur ignores the tap. An unavailable one shows the server's reason
                // and offers the main screen instead of the detail page.
                if (!curOrderInfo.getOrderMasseur().isValid()) return;
                collectPointV6("V_Master_detail",curOrderInfo.getOrderMasseur().getUid(),"5");
                if (!curOrderInfo.getOrderMasseur().isAvailable()) {
                    showAlertDialog(curOrderInfo.getOrderMasseur().getDisAvailableReason(), "查看附近调理师", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View view) {
                            GoUtils.GoMainActivity(activity, 1, 100);
                        }

                        @Override
                        public void doCancel(View view) {
                        }
                    });
                    return;
                }
                GoUtils.GoMasseurDetailActivity(activity, curOrderInfo.getOrderMasseur());
                break;

            case R.id.od_call_rl:
                showAlertDialog("拨打商家电话?", "是的", "点错了", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View view) {
                        CommonUtils.callPhone(activity, curOrderInfo.getOrderMasseur().getMobile());
                    }

                    @Override
                    public void doCancel(View view) {

                    }
                });
                break;
            case R.id.aod_gb_members_rl://点击查看成团详情
                // The members popup is inflated again on every tap from the current group-buy
                // data. gravity(17) is Gravity.CENTER, and the close icon dismisses it.
                View membersView = LayoutInflater.from(activity).inflate(R.layout.view_order_detail_members, null);
                RecyclerView odm_list_rv = (RecyclerView) getView(R.id.vodm_list_tv, membersView);
                CircleImageView iv_master = (CircleImageView) getView(R.id.vodm_header_iv, membersView);
                TextView tv_name = (TextView) getView(R.id.vodm_master_tv, membersView);
                TextView tv_creat_time = (TextView) getView(R.id.vodm_time_tv, membersView);
                ImageUtils.showImage(activity, curOrderInfo.getGroupBuyInfo().getMasterOrderInfo().getUserInfo().getFaceUrl(), iv_master);
                tv_name.setText(curOrderInfo.getGroupBuyInfo().getMasterOrderInfo().getUserInfo().getNick());
                tv_creat_time.setText(curOrderInfo.getGroupBuyInfo().getMasterOrderInfo().getCreateTime() + "发起拼单");
                OrderDetailGroupBuyAdapter adapter = new OrderDetailGroupBuyAdapter(curOrderInfo.getGroupBuyInfo().getMemberOrderList());
                odm_list_rv.setLayoutManager(new LinearLayoutManager(activity));
                odm_list_rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                AnyLayer.dialog(activity).contentView(membersView).backgroundDimDefault().outsideTouchedToDismiss(true).gravity(17)
                        .onClickToDismiss(R.id.vodm_close_iv).show();
                break;
            case R.id.vb_baoxian_tv:
                // Opens the web description page with key "15".
                GoUtils.GoPublicWebDesActivity(activity, "15", "保险协议");
                break;
        }
    }

    /**
     * Runs the action for one button code from getBtnsList: 0 cancel or refund, 1 delete, 2 share
     * masseur, 4 rate, 5 share team, 6 reschedule, 9 add projects, 11 order again, 13 pay. Any
     * other code does nothing.
     */
    private void dealWithClick(int type) {
        if (checkDoubleClick()) return;
        switch (type) {
            case 0://取消订单
                // An unpaid order is cancelled directly. The warning names the linked order when
                // the payment combination id is not "0", with type "2" giving the mall wording.
                if (curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
                    collectPointV6("C_Order_detail_Action", curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", "cancel");
                    showAlertDialog(!curOrderInfo.getPaymentCombinationId().equals("0") ? (curOrderInfo.getPaymentCombinationType().equals("2") ? "该订单和健康商城订单关联，确认后两笔订单将同时取消！" : "该订单与套餐购买订单相关联，确认后两笔订单将同时取消！") : "订单取消后需要重新预约,确定取消？", "确认取消", "返回", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View view) {
                            // Type 1 here is what onOrderCanceled6 checks to decide whether to
                            // offer a fee payment.
                            orderCancelPresenterCompl.cancelOrder6(curOrderInfo, "", "", 1);
                        }

                        @Override
                        public void doCancel(View view) {
                        }
                    });
                } else {
                    collectPointV6("C_Order_detail_Action", curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", "refund");
                    // Paid orders go to the refund screen after an extra warning. Package bookings
                    // warn first, then orders with a discount, and orders with neither go straight
                    // to refund.
                    if (!TextUtils.isEmpty(curOrderInfo.getPayFinishComboInfo().getComboOrderNo())) {
                        AlertDialogUtils.showMsgDialog(activity, null, "该订单为套餐预约订单，比直接预约优惠，确认要取消吗？", "残忍取消", "我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //重复点击
                                if (checkDoubleClick(200)) return;
                                GoUtils.GoRefundActivity(activity, curOrderInfo);
                            }
                        });
                    } else if (curOrderInfo.getDiscountPrice() > 0.00001) {
                        String tip = "本订单已享受优惠￥" + ConvertUtil.float2money(curOrderInfo.getDiscountPrice()) + "，取消后无法享受优惠！";
                        // Order type 54 is never offered a reschedule here. Other types get "修改时间"
                        // in place of "暂不取消" when canChangeTime is true.
                        if (curOrderInfo.getOrderType() == 54) {
                            AlertDialogUtils.showMsgDialog(activity, "提示", tip, "暂不取消", "确认取消", true, (di, which) -> {
                                di.dismiss();
                            }, (di, which) -> {
                                GoUtils.GoRefundActivity(activity, curOrderInfo);
                            });
                        } else {
                            AlertDialogUtils.showMsgDialog(activity, "提示", tip, curOrderInfo.canChangeTime() ? "修改时间" : "暂不取消", "确认取消", true, (di, which) -> {
                                if (curOrderInfo.canChangeTime()) {
                                    changeOrderTime();
                                } else {
                                    di.dismiss();
                                }
                            }, (di, which) -> {
                                GoUtils.GoRefundActivity(activity, curOrderInfo);
                            });
                        }
                    } else {
                        GoUtils.GoRefundActivity(activity, curOrderInfo);
                    }
                }
                break;
            case 1://删除订单
                showAlertDialog("订单删除后将无法恢复确定删除？", "确定删除", "再想想", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View view) {
                        orderCancelPresenterCompl.deleteOrder(curOrderInfo.getOrderNo());
                    }

                    @Override
                    public void doCancel(View view) {
                    }
                });
                break;
            case 6: //改期
                collectPointV6("C_Order_detail_Action", curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", "change_time");
                changeOrderTime();
                break;
            case 11: //再来一单
                collectPointV6("C_Order_detail_Action", curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", "another");
                if (againPresenterCompl == null) {
                    againPresenterCompl = new OrderAgainPresenterCompl(this);
                }
                againPresenterCompl.getOrderAgain(curOrderInfo);
                break;
            case 13: //支付
                collectPointV6("C_Order_detail_Action", curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", "pay");
                // Linked orders show a merged-payment notice and only continue when the user taps
                // OK. Both branches end in createOrderInfo6, which replies through
                // onGetCreateOrderInfo6.
                if (!curOrderInfo.getPaymentCombinationId().equals("0")) {//关联订单合并付款
                    showAlertDialog(curOrderInfo.getPaymentCombinationType().equals("2") ? "该订单和健康商城订单关联，将合并付款" : "该订单与套餐购买订单相关联，将合并付款", "知道了", "取消", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View view) {
                            if (initOrderInfoPresenterCompl == null) {
                                initOrderInfoPresenterCompl = new InitOrderInfoPresenterCompl(OrderDetailActivity.this);
                            }
                            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                        }

                        @Override
                        public void doCancel(View view) {
                        }
                    });
                } else {
                    if (initOrderInfoPresenterCompl == null) {
                        initOrderInfoPresenterCompl = new InitOrderInfoPresenterCompl(this);
                    }
                    initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                }
                break;
            case 4: //评价
                collectPointV6("C_Order_detail_Action", curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", "rate");
                GoUtils.GoOrderCommentActivity(activity, curOrderInfo);
                break;
            case 9: //追买
                collectPointV6("C_Order_detail_Action", curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", "append");
                if (addProjectListPresenterCompl == null) {
                    addProjectListPresenterCompl = new OrderAddProjectListPresenterCompl(this);
                }
                // The progress shown here is hidden again in onGetProjectList.
                showProgress(false);
                addProjectListPresenterCompl.getOrderAddProjectList(curOrderInfo);
                break;
            case 5: //拼团分享
                // Sets the base class share content before shareWxWeb runs, so the team's share
                // info is what gets sent.
                mShareInfo = curOrderInfo.getGroupBuyInfo().getShareInfo();
                shareWxWeb();
                break;
            case 2: //分享调理师
                GoUtils.GoMasseurShareActivity(activity, curOrderInfo.getOrderMasseur());
                break;
        }
    }

    private void changeOrderTime() {
        // A new presenter is made for each request. Its result goes to onGetMasseurWorkTimes,
        // which builds the time picker.
        MasseurWorkTimePresenterCompl masseurWorkTimePresenterCompl = new MasseurWorkTimePresenterCompl(this);
        masseurWorkTimePresenterCompl.getWorkTime(curOrderInfo, 1, curOrderInfo.getOrderNo());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the team countdown while the screen is not in front. The reload in onResume goes
        // through setGroupBuyView, which starts a new Timer.
        if (groupBuyTimer != null) {
            groupBuyTimer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pay timer is also set to null here, so later code does not work with a stopped
        // instance. setOrderInfo creates a new one when the order is still unpaid.
        if (payTimer != null) {
            payTimer.cancel();
            isTimerCanceled = true;
            payTimer = null;
        }
        if (groupBuyTimer != null) {
            groupBuyTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payTimer != null) {
            payTimer.cancel();
            isTimerCanceled = true;
            payTimer = null;
        }
        if (groupBuyTimer != null) {
            groupBuyTimer.cancel();
        }
    }

    @Override
    public void onOrderCanceled6(OrderInfo orderInfo, OrderCancelInfo cancelInfo, int type) {
        if (type == 1) {
            if (cancelInfo.isPay()) { //需要支付
                //支付取消费
                showAlertDialog(cancelInfo.getMsg(), "确定", "取消", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View view) {
                        orderInfo.setCancelOrder(true);
                        GoUtils.GoRefundActivity(activity, orderInfo);
                    }

                    @Override
                    public void doCancel(View view) {

                    }
                });
            } else { //不需要支付
                if (cancelInfo.isRefund()) { //有退款
                    GoUtils.GoRefundScheduleActivity(activity, orderInfo, false);
                }
                postEvent("event_update_order_list6");
                postEvent("event_update_order_list_num6");
                getOrderInfo();
            }
        } else {
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
            getOrderInfo();
        }
    }

    @Override
    public void onOrderDelete(String msg) {
        // The deleted order cannot be shown again, so the screen goes back to main tab 3.
        showToast("删除成功");
        GoUtils.GoMainActivity(activity, 3);
    }

    /**
     * Order used as the template for "order again". It is set on both the success and the error
     * callback so later dialogs can build from it.
     */
    OrderInfo againOrderInfo;

    @Override
    public void onGetOrderAgainInfo(OrderInfo orderInfo) {
        againOrderInfo = orderInfo;
        collectPointV6("V_Order_confirm", againOrderInfo.getOrderProject().getProjectId(), againOrderInfo.getOrderMasseur().getUid(),"another");
        //获取合购项目
        if (hgProjectPresenterCompl == null) {
            hgProjectPresenterCompl = new HgProjectPresenterCompl(this);
        }
        hgProjectPresenterCompl.getHgProjectList(againOrderInfo.getOrderProject(), againOrderInfo.getOrderMasseur().getUid());
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> recommendList, String appendTitle, ProjectInfo appendInfo, boolean isHaveHg, int limitNum) {
        hideProgress();
        // Without combined purchase the reservation opens directly with appendInfo as the project.
        // Quantity = max(current main count, limitNum): count 1 with limit 2 gives 2. The stored
        // first-page address is used only when no again-order exists.
        if (!isHaveHg) {
            OrderInfo orderInfo = againOrderInfo == null ? new OrderInfo() : againOrderInfo;
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (againOrderInfo != null) {
                addressInfo = againOrderInfo.getAddress();
                orderInfo.setAgainOrder(true);
                orderInfo.setOrderMasseur(againOrderInfo.getOrderMasseur());
            }
            ProjectInfo project = appendInfo;
            project.setMinPurchaseQuantity(limitNum);
            orderInfo.setOrderProject(project);
            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
            orderInfo.getMainOrderInfo().setSelectedQuantity(Math.max(curOrderInfo.getMainOrderInfo().getCountInt(), project.getMinPurchaseQuantity()));
            orderInfo.setAddress(addressInfo);
            GoUtils.GoReservationActivity(activity, orderInfo);
            return;
        }
        // With combined purchase the ordered project must be in the list. If no entry has its id,
        // appendInfo is put at index 0, and the current children are passed as the starting
        // selection.
        ArrayList<ProjectInfo> list = recommendList == null ? new ArrayList<>() : recommendList;
        boolean isHaveAddProject = false;
        for (ProjectInfo project : list) {
            if (project != null && appendInfo.getProjectId().equals(project.getProjectId())) {
                isHaveAddProject = true;
                break;
            }
        }
        if (!isHaveAddProject) {//如果是购买的项目没有在列表中要加进去
            list.add(0, appendInfo);
        }
        String masseurUid = "";
        // The masseur uid is passed only when the masseur is both available and valid. Otherwise
        // "" is passed.
        if (againOrderInfo.getOrderMasseur().isAvailable() && againOrderInfo.getOrderMasseur().isValid()) {
            masseurUid = againOrderInfo.getOrderMasseur().getUid();
        }
        HgAlertDialogUtils.showHgView((BaseActivity) activity, appendInfo.getProjectId(), masseurUid, list, new ArrayList<>(curOrderInfo.getAllChildOrderList()), new HgAlertDialogUtils.OnHgSelectListener() {
            @Override
            public void onConfirmSelection(List<ChildOrderInfo> list) {
                // An empty confirmed selection is ignored. Otherwise the chosen rows replace the
                // again-order's children while its masseur is kept.
                if (ListUtils.isEmpty(list)) return;
                MasseurInfo masseurInfo = againOrderInfo.getOrderMasseur();
                againOrderInfo.setChildOrderList(list);
                againOrderInfo.setAgainOrder(true);
                againOrderInfo.setOrderMasseur(masseurInfo);
                GoUtils.GoReservationActivity(activity, againOrderInfo);
            }

            @Override
            public void onSwitchMainProject(ProjectInfo projectInfo) {

            }
        });
    }

    @Override
    public void onGetOrderAgainInfoError(OrderInfo errorOrderInfo, String msg) {
        // Only the first failed check gets a dialog, in this order: address, then project, then
        // masseur.
        againOrderInfo = errorOrderInfo;
        if (!errorOrderInfo.getAddress().isAvailable()) {
            showAlertDialog(errorOrderInfo.getAddress().getDisAvailableReason(), "回到首页", "关闭", new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    GoUtils.GoMainActivity(activity, 0);
                }

                @Override
                public void doCancel(View view) {
                }
            });
        } else if (!errorOrderInfo.getOrderProject().isAvailable() || !errorOrderInfo.getOrderProject().isValid()) {
            showAlertDialog(errorOrderInfo.getOrderProject().getDisAvailableReason(), "去更换", "关闭", new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    GoUtils.GoMainActivity(activity, 1, 101);
                }

                @Override
                public void doCancel(View view) {
                }
            });
        } else if (!errorOrderInfo.getOrderMasseur().isAvailable() || !errorOrderInfo.getOrderMasseur().isValid()) {
            showAlertDialog(errorOrderInfo.getOrderMasseur().getDisAvailableReason(), "去更换", "关闭", new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    if (hgProjectPresenterCompl == null) {
                        hgProjectPresenterCompl = new HgProjectPresenterCompl(OrderDetailActivity.this);
                    }
                    // A masseur that cannot be used leads to a new masseur search. It starts with
                    // getAppendProjects, whose answer arrives in onGetAppendProjectList.
                    hgProjectPresenterCompl.getAppendProjects(againOrderInfo.getOrderProject(), "", againOrderInfo.getAddress());
                }

                @Override
                public void doCancel(View view) {
                }
            });
        }
    }

    @Override
    public void onGetAppendProjectList(ProjectInfo appendInfo, ArrayList<ProjectInfo> checkedList) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
        orderInfo.setAgainOrder(true);
        orderInfo.setAddress(againOrderInfo.getAddress());
        // With no checked projects, all of the again-order's children are reused. Otherwise
        // checked ids are matched against the current children from index 1 on, and the main order
        // is put back at index 0.
        if (ListUtils.isEmpty(checkedList)) {
            orderInfo.setChildOrderList(againOrderInfo.getAllChildOrderList());
        } else {
            List<ChildOrderInfo> list = new ArrayList<>();
            for (ProjectInfo projectInfo : checkedList) {
                // Index 0 is skipped because the main order is added separately. For example,
                // children [main, A, B] with B checked give [main, B].
                for (int i = 1; i < curOrderInfo.getAllChildOrderList().size(); i++) {
                    ChildOrderInfo orderInfo1 = curOrderInfo.getAllChildOrderList().get(i);
                    if (orderInfo1 != null && orderInfo1.getProject() != null
                            && projectInfo.getProjectId().equals(orderInfo1.getProject().getProjectId())) {
                        list.add(orderInfo1);
                    }
                }
            }
            list.add(0, curOrderInfo.getMainOrderInfo());//主项目
            orderInfo.setChildOrderList(list);
        }
        // The new main project keeps the old purchase limits, and its quantity is max(current
        // count, minimum).
        orderInfo.getMainOrderInfo().getProject().setMinPurchaseQuantity(againOrderInfo.getMainOrderInfo().getProject().getMinPurchaseQuantity());
        orderInfo.getMainOrderInfo().getProject().setMaxPurchaseQuantity(againOrderInfo.getMainOrderInfo().getProject().getMaxPurchaseQuantity());
        orderInfo.getMainOrderInfo().setSelectedQuantity(Math.max(curOrderInfo.getMainOrderInfo().getCountInt(), againOrderInfo.getMainOrderInfo().getProject().getMinPurchaseQuantity()));
        GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
    }

    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> dateList, boolean isAhead) {
        // An empty date list means no bookable time in range, so the picker is not opened.
        if (ListUtils.isEmpty(dateList)) {
            showToast("技师超区不可约");
            return;
        }
        initSelectTimeView(orderInfo, dateList, isAhead);
    }

    @Override
    public void onGetChangeTimeRemind(OrderCancelRemindInfo remindInfo, final String newTime) {
        // Stored before the request, so the reload after a successful change can show the
        // time-changed notice.
        changeTime = newTime;
        // Without a remind payload the change goes ahead at once. With one, the refund-pay dialog
        // must be confirmed first. The presenter already exists, because initSelectTimeView
        // creates it before asking for the remind.
        if (remindInfo == null) {
            changeTimeCreatePresenterCompl.changeTimeCreate(curOrderInfo.getOrderNo(), newTime);
            return;
        }
        AlertDialogUtils.showRefundPayDialog(activity, 2, remindInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkDoubleClick(500)) return;
                changeTimeCreatePresenterCompl.changeTimeCreate(curOrderInfo.getOrderNo(), newTime);
            }
        });
    }

    /**
     * Builds the bottom-sheet time picker: one tab per date, with a 4-column grid of time slots
     * under it. Confirming sends the chosen date and time to getChangeTimeRemind.
     */
    public void initSelectTimeView(OrderInfo orderInfo, List<WorkDateInfo> dateList, boolean isAhead) {
        if (ListUtils.isEmpty(dateList)) {
            showToast("暂无可约时间");
            return;
        }
        // Total minutes of service left. The adapter uses it to mark the range of slots one visit
        // covers.
        int serviceMin = calculateRemainingServiceDuration(orderInfo);
        SelectTimeAdapter adapter = new SelectTimeAdapter(null);
        View pop = LayoutInflater.from(activity).inflate(R.layout.view_time_pop, null);
        TabLayout vtp_tab_layout = (TabLayout) pop.findViewById(R.id.vtp_data_tl);
        LinearLayout ll_vip = (LinearLayout) pop.findViewById(R.id.vtp_vip_ll);
        TextView vip_des = (TextView) pop.findViewById(R.id.vtp_vip_tv);
        RecyclerView vtp_list_rv = (RecyclerView) pop.findViewById(R.id.vtp_list_rv);
        pop.findViewById(R.id.vtp_content_top_rl).setVisibility(View.VISIBLE);
        pop.findViewById(R.id.vtp_reset_tv).setVisibility(View.GONE);
        TextView vtp_title_tv = (TextView) pop.findViewById(R.id.vtp_title_tv);
        vtp_title_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ar_reason, 0);
        vtp_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkDoubleClick(200)) return;
                GoUtils.GoPublicWebDesActivity(activity, "23", "修改订单说明");
            }
        });
        TextView vtp_reservation_tv = pop.findViewById(R.id.vtp_reservation_tv);
        vtp_reservation_tv.setText("确认修改");
        if (timeDialogLayer != null) {
            timeDialogLayer.dismiss(false);
        }
        timeDialogLayer = AnyLayer.dialog(activity)
                .contentView(pop)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        // Each tab label is a big 16 sp line, then a newline and a small 11 sp status. With a
        // 7-character first line, 0..7 is big, index 7 is the newline and 8..10 is small.
        for (int i = 0; i < dateList.size(); i++) { //设置文字样式
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(11, true);
            String first = dateList.get(i).getTitle() + dateList.get(i).getShortDate();
            String second = (dateList.get(i).isSubscribe()) ? "可约" : "约满";
            String end = first + "\n" + second;
            SpannableString string = new SpannableString(end);
            string.setSpan(span, 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大
            string.setSpan(span1, end.length() - second.length(), end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//小
            TabLayout.Tab tab1 = vtp_tab_layout.newTab().setText(string);
            vtp_tab_layout.addTab(tab1);
        }
        // The listener is added after the tabs, so the first tab's automatic selection does not go
        // through onTabSelected. That is why the first date's slots are set up separately below.
        vtp_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                resetTimeTabLayout(tab, dateList);
                List<WorkTimeInfo> cTimeInfo = dateList.get(vtp_tab_layout.getSelectedTabPosition()).getWorkTimeList();
                adapter.setSelectedTimeRange(dateList.get(tab.getPosition()).getSelectTimePosition(), serviceMin);
                adapter.setNewData(cTimeInfo);
                adapter.notifyDataSetChanged();
                // The confirm button looks grey on dates that cannot be booked and green on dates
                // that can, but it stays clickable either way.
                if (!dateList.get(vtp_tab_layout.getSelectedTabPosition()).isSubscribe()) {
                    vtp_reservation_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f5f5f5_r20));
                    vtp_reservation_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
                } else {
                    vtp_reservation_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r20));
                    vtp_reservation_tv.setTextColor(CommonUtils.getColor(R.color.white));
                }
                AlertDialogUtils.scrollToReservationTime(dateList.get(tab.getPosition()), vtp_list_rv);
                if (!TextUtils.isEmpty(dateList.get(vtp_tab_layout.getSelectedTabPosition()).getVipDesc())) {
                    ll_vip.setVisibility(View.VISIBLE);
                    vip_des.setText(dateList.get(vtp_tab_layout.getSelectedTabPosition()).getVipDesc());
                } else {
                    ll_vip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetTimeTabLayout(tab, dateList);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vtp_list_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        if (TextUtils.isEmpty(dateList.get(vtp_tab_layout.getSelectedTabPosition()).getVipDesc())) {
            ll_vip.setVisibility(View.GONE);
        } else {
            ll_vip.setVisibility(View.VISIBLE);
            vip_des.setText(dateList.get(vtp_tab_layout.getSelectedTabPosition()).getVipDesc());
        }
        View vtp_empty_view = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        TextView list_empty_tv = (TextView) getView(R.id.list_empty_tv, vtp_empty_view);
        ImageView list_empty_iv = (ImageView) getView(R.id.list_empty_iv, vtp_empty_view);
        list_empty_iv.setVisibility(View.GONE);
        list_empty_tv.setText("当前日期已约满，请选择其他日期");
        adapter.setEmptyView(vtp_empty_view);
        // The first selected tab's slots and highlight range are loaded here, since onTabSelected
        // has not run for it.
        if (!ListUtils.isEmpty(dateList)) {
            List<WorkTimeInfo> defaultTimeInfo = dateList.get(vtp_tab_layout.getSelectedTabPosition()).getWorkTimeList();
            adapter.setSelectedTimeRange(dateList.get(vtp_tab_layout.getSelectedTabPosition()).getSelectTimePosition(), serviceMin);
            adapter.setNewData(defaultTimeInfo);
        }
        vtp_list_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        vtp_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                if (view.getId() == R.id.time_item_rl) {
                    WorkTimeInfo info = (WorkTimeInfo) adapter1.getItem(position);
                    if (info == null || (!info.isCanOrder())) {
                        return;
                    }
                    // Clearing the selection on every date before marking the tapped slot keeps at
                    // most one slot selected across all tabs.
                    for (WorkDateInfo info1 : dateList) {
                        for (WorkTimeInfo info2 : info1.getWorkTimeList()) {
                            info2.setSel(false);
                        }
                    }
                    info.setSel(true);
                    adapter.setSelectedTimeRange(position, serviceMin);
                    adapter.notifyDataSetChanged();

                    // In ahead mode a night slot also shows the date's late-night alert.
                    if (isAhead && info.isNight()) {
                        showToast(dateList.get(vtp_tab_layout.getSelectedTabPosition()).getLateAlert());
                    }
                }
            }
        });

        timeDialogLayer.onClickToDismiss(R.id.vtp_close_iv).show();
        AlertDialogUtils.scrollToReservationTime(dateList.get(vtp_tab_layout.getSelectedTabPosition()), vtp_list_rv, null);
        if (ListUtils.isEmpty(dateList) || !dateList.get(vtp_tab_layout.getSelectedTabPosition()).isSubscribe()) {
            vtp_reservation_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f5f5f5_r20));
            vtp_reservation_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        } else {
            vtp_reservation_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r20));
            vtp_reservation_tv.setTextColor(CommonUtils.getColor(R.color.white));
        }
        vtp_reservation_tv.setOnClickListener(v -> {
            //检测时间有没有选择
            int[] checkTimePosition = {0, -1};
            // Only the current tab is searched for a selected slot. A slot picked on another tab
            // is not found, and the user gets the choose-time toast.
            checkTimePosition[0] = vtp_tab_layout.getSelectedTabPosition();
            WorkDateInfo dateInfo = dateList.get(checkTimePosition[0]);
            if (ListUtils.isEmpty(dateInfo.getWorkTimeList())) {
                return;
            }
            for (int i = 0; i < dateInfo.getWorkTimeList().size(); i++) {
                if (dateInfo.getWorkTimeList().get(i).isSel()) {
                    checkTimePosition[1] = i;
                    break;
                }
            }
            if (checkTimePosition[1] == -1) {
                showToast("请选择时间");
                return;
            }
            timeDialogLayer.dismiss();
            // The begin time is the date, a space and the slot time. The order number and that
            // time are then sent to getChangeTimeRemind.
            orderInfo.setBeginTime(dateInfo.getDate() + " " + dateInfo.getWorkTimeList().get(checkTimePosition[1]).getTime());
            if (changeTimeCreatePresenterCompl == null) {
                changeTimeCreatePresenterCompl = new OrderChangeTimeCreatePresenterCompl(this);
            }
            changeTimeCreatePresenterCompl.getChangeTimeRemind(curOrderInfo.getOrderNo(), orderInfo.getBeginTime());
        });
    }

    /**
     * Adds timeLen × (count − refunded) over all child orders. Example: 60 min × (2 − 1) plus 30
     * min × 1 gives 90. Null rows, rows with nothing left, non-numeric or non-positive times are
     * skipped, and the sum is capped at Integer.MAX_VALUE.
     */
    private int calculateRemainingServiceDuration(OrderInfo orderInfo) {
        long totalDuration = 0L;

        for (ChildOrderInfo childOrder : orderInfo.getAllChildOrderList()) {
            if (childOrder == null || childOrder.getProject() == null) {
                continue;
            }

            int refundCount = childOrder.getRefundNumber();
            // The float count is rounded first, and the result never drops below zero, so
            // over-refunded rows count as 0.
            int remainingCount = Math.max(0, Math.round(childOrder.getCount()) - refundCount);
            if (remainingCount == 0) {
                continue;
            }

            try {
                int duration = Integer.parseInt(childOrder.getProject().getTimeLen());
                if (duration <= 0) {
                    continue;
                }

                totalDuration += (long) duration * remainingCount;
                if (totalDuration >= Integer.MAX_VALUE) {
                    return Integer.MAX_VALUE;
                }
            } catch (NumberFormatException ignored) {
            }
        }

        return (int) totalDuration;
    }

    /**
     * Rebuilds a tab label with the same sizes as when it was created, adding the green colour for
     * the selected tab and dark grey otherwise.
     */
    public void resetTimeTabLayout(TabLayout.Tab tab, List<WorkDateInfo> dateList) {
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(11, true);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(tab.isSelected() ? "#26C281" : "#333333"));
        String first = dateList.get(tab.getPosition()).getTitle() + dateList.get(tab.getPosition()).getShortDate();
        String second = (dateList.get(tab.getPosition()).isSubscribe()) ? "可约" : "约满";
        String end = first + "\n" + second;
        SpannableString string = new SpannableString(end);
        string.setSpan(span, 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大
        string.setSpan(span2, 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大
        string.setSpan(span1, end.length() - second.length(), end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//小
        string.setSpan(span2, end.length() - second.length(), end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//小
        tab.setText(string);
    }

    @Override
    public void onCreateChangeTime(OrderCancelInfo payInfo) {
        // A reschedule that needs payment opens the pay dialog. The cash ceiling is the smaller of
        // balance and total, both rounded to two decimals: balance 50.00 with total 30.00 gives
        // 30.00, and balance 20.00 gives 20.00.
        if (payInfo.isPay()) {//需要支付
            CreateOrderInfo6 createOrderInfo = new CreateOrderInfo6();
            createOrderInfo.setBalance(payInfo.getAccount());
            createOrderInfo.setCash(payInfo.isCash());
            createOrderInfo.setShowOnDoor(payInfo.isOnDoor());
            createOrderInfo.setPriceFinalTotal(payInfo.getPriceFinalTotal());
            if (ConvertUtil.getTwoPointFloat(createOrderInfo.getBalance()) > ConvertUtil.getTwoPointFloat(createOrderInfo.getPriceFinalTotal())) {
                createOrderInfo.setMaxCash(ConvertUtil.getTwoPointFloat(createOrderInfo.getPriceFinalTotal()));
            } else {
                createOrderInfo.setMaxCash(ConvertUtil.getTwoPointFloat(createOrderInfo.getBalance()));
            }
            // The current order becomes the order being paid. A pay tap goes through
            // orderChangeTime to onGetChangeOrderPayData.
            payOrderInfo = curOrderInfo;
            AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, curOrderInfo, createOrderInfo, new AlertDialogUtils.OnOrderPayClickListener() {
                @Override
                public void onOrderPayClick(OrderInfo orderInfo, BankCardInfo bankCardInfo, String priceFinish) {
                    if (changeTime6PresenterCompl == null) {
                        changeTime6PresenterCompl = new OrderChangeTime6PresenterCompl(OrderDetailActivity.this);
                    }
                    changeTime6PresenterCompl.orderChangeTime(orderInfo, payInfo.getOrderNo(), bankCardInfo, true);
                }
            });
        } else {//不需要，直接刷新
            // No payment needed, so the new time is already in place. The order and the lists are
            // refreshed.
            getOrderInfo();
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen that returns RESULT_OK makes the order lists refresh. The current order is
        // reloaded by onResume anyway.
        if (resultCode == RESULT_OK) {
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gives the base class the banner and its container for the gift promotion.
     */
    @Override
    public Banner getBannerView() {
        return oan_banner_b;
    }

    @Override
    public LinearLayout getOanMainLl() {
        return oan_main_ll;
    }

    /**
     * Order number the base class uses for its gift request.
     */
    @Override
    public String getCurOrderNo() {
        return curOrderInfo.getOrderNo();
    }

    @Override
    public void onGetCreateOrderInfo6(CreateOrderInfo6 createOrderInfo, OrderInfo orderInfo) {
        // The pay dialog can change the order, so its returned copy overwrites payOrderInfo.
        // createOrderApi6 replies through onGetOrderPayData6.
        payOrderInfo = orderInfo;
        AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, orderInfo, createOrderInfo, new AlertDialogUtils.OnOrderPayClickListener() {
            @Override
            public void onOrderPayClick(OrderInfo orderInfo, BankCardInfo bankCardInfo, String priceFinish) {
                if (orderApiPresenterCompl == null) {
                    orderApiPresenterCompl = new CreateOrderApiPresenterCompl(OrderDetailActivity.this);
                }
                payOrderInfo = orderInfo;
                orderApiPresenterCompl.createOrderApi6(orderInfo, ConvertUtil.float2money(createOrderInfo.getPriceFinalTotal()), priceFinish, bankCardInfo, 1);
            }
        });
    }

    @Override
    public void onGetChangeOrderPayData(FinalPayInfo6 finalPayInfo, OrderInfo orderInfo, BankCardInfo bankCardInfo) {
        // Source 4 and the change event tag mark everything that follows as a reschedule payment.
        // onAliPayResult, the bank callbacks and onWechatPayChange read that source to pick the
        // follow-up screen.
        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), 4, "event_wechat_pay_order_change", orderInfo.getSourceType());
        switch (orderInfo.getPayType()) {
            case OrderInfo.PAY_TYPE_WEIXIN:
                if (PayUtils.isXsPay()) { //新生支付
                    if (finalPayInfo.isXsWxPay()) { //微信支付这里还是用微信SDK调起
                        //把订单数据放进支付参数，用来在微信支付返回的时候取出
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 1, finalPayInfo.isMixedPay(), "GoRefresh", 9);
                    }
                } else if (PayUtils.isZjPay()) { //中金支付
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    //把订单数据放进支付参数，用来在微信支付返回的时候取出
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }
                break;
            case OrderInfo.PAY_TYPE_ALIPAY:
                if (PayUtils.isXsPay()) { //新生支付
                    GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 2, finalPayInfo.isMixedPay(), "GoRefresh", 9);
                } else if (PayUtils.isZjPay()) { //中金支付
                    PayUtils.startZjAliPay(activity, finalPayInfo.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            // Only the status string "9000" goes to onAliPayResult. Any other
                            // status goes to dealWithCloseDialog with source 9.
                            if (payResult.getResultStatus().equals("9000")) {
                                onAliPayResult();
                            } else {
                                AlertDialogUtils.dealWithCloseDialog(activity, 9);
                            }
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(finalPayInfo.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo.getAliPayInfo());
                }
                break;
            case OrderInfo.PAY_TYPE_BANK:
                LogUtils.e("银行卡支付 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
                // The bank dialog is opened only once. A missing card stops with a toast, and an
                // empty gateway id shows the error and reopens the dialog on "返回修改".
                if (bankCardPayDialog == null) {
                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    } else if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), "", "", 9, true, OrderDetailActivity.this);
                                if (payDialogCountTimer != null) payDialogCountTimer.start();
                            }

                            @Override
                            public void doCancel(View view) {

                            }
                        });
                    } else {
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), "", "", 9, false, this);
                        if (payDialogCountTimer != null) payDialogCountTimer.start();
                    }
                } else { //走到这里说明弹框已经弹出
                    // The dialog is already open: an empty id shows the error and resets the SMS
                    // button, otherwise the SMS timer restarts. The static bankCardPayInfo always
                    // takes the newest payload.
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null) payDialogCountTimer.start();
                    }
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
            // Balance, cash and code 4 are settled on the server, so the screen only refreshes.
            case OrderInfo.PAY_TYPE_ACCOUNT:
            case 4:
            case OrderInfo.PAY_TYPE_CASH:
                getOrderInfo();
                postEvent("event_update_order_list6");
                postEvent("event_update_order_list_num6");
                break;
        }
    }

    @Override
    public void onGetOrderPayData6(FinalPayInfo6 finalPayInfo, OrderInfo orderInfo, String balance, String priceFinish, BankCardInfo bankCardInfo) {
        orderInfo.setOrderId(finalPayInfo.getOrderId());
        orderInfo.setOrderNo(finalPayInfo.getOrderNo());
        int source = 1;
        // Orders created from a masseur page use pay source 2, and all others use 1. That value
        // and the finish event tag travel in payBundleInfo.
        if (orderInfo.getCreateType() == OrderInfo.CREATE_TYPE_MASSEUR) {
            source = 2;
        }
        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), source, "event_wechat_pay_order_finish_detail6", orderInfo.getSourceType());
        // Pay type codes: 1 goes through a WeChat flow, 2 through an Alipay flow, 23 through the
        // bank-card dialog, and 3, 4 and 6 straight to the paying screen. Other codes do nothing.
        switch (finalPayInfo.getPayType()) {
            case 1:
                if (PayUtils.isXsPay()) { //新生支付
                    if (finalPayInfo.isXsWxPay()) { //微信支付这里还是用微信SDK调起
                        //把订单数据放进支付参数，用来在微信支付返回的时候取出
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 1, finalPayInfo.isMixedPay(), "GoRefresh", 1);
                    }
                } else if (PayUtils.isZjPay()) { //中金支付
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    //把订单数据放进支付参数，用来在微信支付返回的时候取出
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }
                break;
            case 2:
                if (PayUtils.isXsPay()) { //新生支付
                    GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 2, finalPayInfo.isMixedPay(), "GoRefresh", 1);
                } else if (PayUtils.isZjPay()) { //中金支付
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
                    if (TextUtils.isEmpty(finalPayInfo.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo.getAliPayInfo());
                }
                break;
            case 23:
                LogUtils.e("银行卡支付 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
                if (bankCardPayDialog == null) { //只在这里弹框，其它地方弹了一定要赋值bankCardPayDialog
                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    }
                    // Marks the current order as a bank payment before any dialog opens.
                    curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK); //修改单子的支付方式
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), balance, priceFinish, 1, true, OrderDetailActivity.this);
                                if (payDialogCountTimer != null) payDialogCountTimer.start();
                            }

                            @Override
                            public void doCancel(View view) {

                            }
                        });
                    } else {
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), balance, priceFinish, 1, false, this);
                        if (payDialogCountTimer != null) payDialogCountTimer.start();
                    }
                } else { //走到这里说明弹框已经弹出
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null) payDialogCountTimer.start();
                    }
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
            case 3:
            case 4:
            case 6:
                // These types need no client SDK step, so the paying status screen opens for the
                // new order number.
                GoUtils.GoOrderPayingActivity(activity, orderInfo.getOrderNo(), 1);
                break;
        }
    }

    /**
     * Receives the WeChat result for reschedule payments, the tag set in onGetChangeOrderPayData.
     * Success opens the paying screen with 9, and failure goes to dealWithCloseDialog with 9.
     */
    @Subscriber(tag = "event_wechat_pay_order_change")
    private void onWechatPayChange(PayBundleInfo info) {
        this.payBundleInfo = info;
        if (info.isSuccess()) {
            GoUtils.GoOrderPayingActivity(activity, info.getOrderNo(), 9);
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 9);
        }
    }

    /**
     * Same as above for regular order payments, using the tag from onGetOrderPayData6 and the
     * value 1.
     */
    @Subscriber(tag = "event_wechat_pay_order_finish_detail6")
    private void onWechatPay(PayBundleInfo info) {
        this.payBundleInfo = info;
        if (info.isSuccess()) {
            GoUtils.GoOrderPayingActivity(activity, info.getOrderNo(), 1);
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 1);
        }
    }

    /**
     * Shared end point for Alipay, for the deep-link return and for the Handler message.
     * Reschedule payments reload the order before showing the paying screen, and with no bundle
     * the order is just reloaded.
     */
    private void onAliPayResult() {
        if (payBundleInfo != null) {
            if (payBundleInfo.getPaySource() == 4) { //change
                getOrderInfo();
                GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), 9);
            } else {
                GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), 1);
            }
        } else {
            getOrderInfo();
        }
    }


    @Override
    public boolean isDetail() {
        return true;
    }

    @Override
    public boolean isPayFinish() {
        return false;
    }

    @Override
    public boolean isStore() {
        return false;
    }

    @Override
    public String clickPoint() {
        return "C_Order_detail_activity";
    }

    @Override
    public String viewPoint() {
        return "V_Order_detail_activity";
    }

    @Override
    public void onGetMallOrderInfo(OrderInfo mallOrderInfo) {

    }

    @Override
    public void onError(int code, String msg, String firstPayType, String firstPayAmount) {
        // Create-order failures show the message only. The first-pay parameters are not used.
        showAlertDialog(msg, "知道了");
    }

    @Override
    public void onPayCenterChangeType(String msg, String firstPayType, String firstPayAmount) {
        // A change of payment type reloads the order only after the user confirms.
        showAlertDialog(msg, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
                getOrderInfo();
            }

            @Override
            public void doCancel(View view) {

            }
        });
    }

    @Override
    public void onClosePayDialog() {

    }

    @Override
    public void onOrderCancelRemind(OrderCancelRemindInfo remindInfo) {

    }

    @Override
    public void onOrderCanceled(OrderInfo orderInfo, int type, String msg, boolean isClose) {

    }

    @Override
    public void onChangeOrderError(int code, String msg, String firstPayType, String firstPayAmount) {
        showAlertDialog(msg, "知道了");
    }

    @Override
    public void onGetProjectList(ArrayList<ProjectInfo> datas, OrderInfo orderInfo) {
        hideProgress();
        if (ListUtils.isEmpty(datas)) { //无法追加
            showToast("该调理师时间已约满，无法追加项目");
            return;
        }
        GoUtils.GoAddProjectActivity(activity, orderInfo);
    }


    //重置银行卡支付弹框的验证码倒计时
    private void resetPayDialogCountDown() {
        if (payDialogCountTimer != null) {
            payDialogCountTimer.cancel();
        }
        if (vbcpd_get_code_tv != null) {
            vbcpd_get_code_tv.setText("获取验证码");
            vbcpd_get_code_tv.setTextColor(0xFFFFFFFF);
            vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
            vbcpd_get_code_tv.setEnabled(true);
        }
    }

    /**
     * Countdown for the SMS-code button, supplied by the bank-card dialog through
     * getSmsCodeCountTimer.
     */
    CountTimer payDialogCountTimer;

    @Override
    public void getSmsCodeTextView(TextView tv) {
        vbcpd_get_code_tv = tv;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer smsCodeCountDown) {
        payDialogCountTimer = smsCodeCountDown;
    }

    @Override
    public void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String balance, String priceFinish, String sms_code) {
        // Expects payBundleInfo and the matching presenter to exist already. Both are set on the
        // payment path that opened the bank dialog, and paySource 4 picks the reschedule call.
        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK); //修改单子的支付方式
        if (payBundleInfo.getPaySource() == 4) {
            changeTime6PresenterCompl.orderChangeTime(curOrderInfo, sms_code, bankCardInfo, true);
        } else {
            orderApiPresenterCompl.createOrderApi6(payOrderInfo, balance, priceFinish, bankCardInfo, 1);
        }
    }

    @Override
    public void onBankCardPaySubmit(String orderNo, int sourcePage) {
        if (payBundleInfo.getPaySource() == 4) {
            getOrderInfo();
            GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), 9);
        } else {
            GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), 1);
        }
    }

    /**
     * Non-null once the bank-card dialog has been shown, which the pay-data callbacks use to tell
     * a first payload from a retry.
     */
    DialogLayer bankCardPayDialog;
}
