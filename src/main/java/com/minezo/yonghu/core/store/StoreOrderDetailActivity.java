/*
 * Shows one in-store order in full and lets the user cancel, delete, refund, open the store or pay
 * it. The order arrives as an intent extra and is reloaded through StoreOrderPresenterCompl on
 * every resume and pull-to-refresh. Each reply lands in onStoreGetOrderInfo, which replaces
 * curOrderInfo and redraws every section through showDataToView. Unpaid orders get a
 * fifteen-minute countdown from their creation time, guarded by the shared isTimerCanceled flag,
 * which each reload sets and each redraw clears. Bottom buttons come from OrderInfo.getBtnsList
 * and all route through dealWithClick by integer code; code 13 opens a payment sheet whose choice
 * in paytype decides which channel onStorePay starts, and the result handlers here open the order
 * paying screen with the stored payInfo.
 */
package com.minezo.yonghu.core.store;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.order.BasePayGiftActivity;
import com.minezo.yonghu.core.order.adapter.OrderDetailInfoListAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayListAdapter;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.core.store.presenter.StoreOrderPresenterCompl;
import com.minezo.yonghu.core.store.presenter.StorePayPresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreOrderInfoView;
import com.minezo.yonghu.core.store.view.IStorePayView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreFinalPayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Acts as the view for four callbacks at once: order loading, store payment, order cancel/delete,
 * and the pay-gift views that the base class fills in.
 */
public class StoreOrderDetailActivity extends BasePayGiftActivity implements IStoreOrderInfoView,
        IStorePayView, BasePayGiftActivity.OnGetPayGiftViews, IOrderCancelView, View.OnClickListener {


    /**
     * Shared by the countdown callbacks: when true, onTick and onFinish do nothing. getOrderInfo,
     * payTimeOut and onStop set it before a timer is dropped, and showDataToView clears it once
     * fresh data is drawn.
     */
    private boolean isTimerCanceled = false;
    /**
     * Holds the payment method sheet opened by payOrder so that onStorePay can dismiss it once the
     * payment request returns.
     */
    DialogLayer layer;
    /**
     * Loads the order by its number; its reply comes back through onStoreGetOrderInfo.
     */
    StoreOrderPresenterCompl compl;
    /**
     * Replaced in onCreate by the intent extra and later by each loaded order. Every drawing
     * method reads from it and assumes it is not null.
     */
    OrderInfo curOrderInfo = new OrderInfo();

    TextView asodStatusTv;
    TextView asodStateDesTv;
    TextView asodStateTimeTv;
    ImageView asodStatusIv;
    LinearLayout asodStatusLl;
    TextView asodAddressTv;
    TextView asodUserNameTv;
    TextView asodUserGenderTv;
    TextView asodUserMobileTv;
    TextView sodpdStoreNameTv;
    RoundedImageView sodpdImgRiv;
    TextView sodpdStoreProjectNameTv;
    TextView sodpdStoreRegulaterNameTv;
    TextView sodpdStoreProjectTemaiTv;
    TextView sodpdStoreProjectPriceTv;
    TextView sodpdStoreProjectNumTv;
    TextView asodRemarkTv;
    RecyclerView asodProjectPriceRv;
    TextView asodPriceTitleTv;
    TextView asodPriceAllTv;
    RelativeLayout asodCallRl;
    LinearLayout asodBuyGmxzLl;
    LinearLayout asodBuyNeedLl;
    RecyclerView asodOrderListRv;
    LinearLayout asodBtnsLl;
    NestedScrollView asodScrollNsv;
    TextView titleView;
    View asodTitleTopV;
    RelativeLayout asodTitleIc;
    TextView sodpdOrderCancelTv;
    TextView sodpdRefoundStatusTv;
    /**
     * Only one timer is kept; it is cancelled before a new one is made or the data is reloaded, so
     * two timers never write the remaining time at once.
     */
    CountDownTimer countDownTimer;

    /**
     * When true, leaving through the back button or after a delete goes to the main screen instead
     * of just closing, for when this screen was opened with the back stack cleared.
     */
    boolean isClearTop = false;
    SmartRefreshLayout asod_refresh_srl;
    LinearLayout oan_main_ll;
    Banner oan_banner_b;

    private OrderCancelPresenterCompl cancelOrderCompl;
    /**
     * True until the first order load, so the pay-gift activities are requested only once per
     * screen and not on every refresh or resume.
     */
    private boolean isShown = true;

    // 支付宝支付结果回调
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The parsed result status is only logged; the paying screen is opened for every
            // message with this code. This handler reads payInfo, so it must arrive after
            // onStorePay has stored it.
            if (msg.what == 10001) {
                LogUtils.i("zfb", "resultStatus: " + new AlipayResult((Map) msg.obj).getResultStatus());
                GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_order_detail);
        __bindViews();
        __bindClicks();
        // The parcelable overwrites the empty OrderInfo set on the field; without the extra it
        // becomes null and the screen closes below.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        isClearTop = getIntent().getBooleanExtra("isClearTop", false);
        if (curOrderInfo == null) {
            LogUtils.e("到店订单详情 curOrderInfo == null ");
            // Returns before init, so no presenter, listener or pay-gift hook is set up for an
            // order that cannot be shown.
            activity.finish();
            return;
        }
        init();
        // Registers this activity as the source of the pay-gift container and banner views that
        // the base class uses when getPayGiftActives runs.
        setGetPayGiftViews(this);
    }

    /**
     * Only these four views get the shared onClick; the bottom buttons get their own listeners in
     * setBottomView.
     */
    private void __bindClicks() {
        findViewById(R.id.sodpd_store_name_tv).setOnClickListener(this);
        findViewById(R.id.asod_call_rl).setOnClickListener(this);
        findViewById(R.id.sodpd_order_cancel_tv).setOnClickListener(this);
        findViewById(R.id.sodpd_refound_status_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        asodStatusTv = findViewById(R.id.asod_status_tv);
        asodStateDesTv = findViewById(R.id.asod_state_des_tv);
        asodStateTimeTv = findViewById(R.id.asod_state_time_tv);
        asodStatusIv = findViewById(R.id.asod_status_iv);
        asodStatusLl = findViewById(R.id.asod_status_ll);
        asodAddressTv = findViewById(R.id.asod_address_tv);
        asodUserNameTv = findViewById(R.id.asod_user_name_tv);
        asodUserGenderTv = findViewById(R.id.asod_user_gender_tv);
        asodUserMobileTv = findViewById(R.id.asod_user_mobile_tv);
        sodpdStoreNameTv = findViewById(R.id.sodpd_store_name_tv);
        sodpdImgRiv = findViewById(R.id.sodpd_img_riv);
        sodpdStoreProjectNameTv = findViewById(R.id.sodpd_store_project_name_tv);
        sodpdStoreRegulaterNameTv = findViewById(R.id.sodpd_store_regulater_name_tv);
        sodpdStoreProjectTemaiTv = findViewById(R.id.sodpd_store_project_temai_tv);
        sodpdStoreProjectPriceTv = findViewById(R.id.sodpd_store_project_price_tv);
        sodpdStoreProjectNumTv = findViewById(R.id.sodpd_store_project_num_tv);
        asodRemarkTv = findViewById(R.id.asod_remark_tv);
        asodProjectPriceRv = findViewById(R.id.asod_project_price_rv);
        asodPriceTitleTv = findViewById(R.id.asod_price_title_tv);
        asodPriceAllTv = findViewById(R.id.asod_price_all_tv);
        asodCallRl = findViewById(R.id.asod_call_rl);
        asodBuyGmxzLl = findViewById(R.id.asod_buy_gmxz_ll);
        asodBuyNeedLl = findViewById(R.id.asod_buy_need_ll);
        asodOrderListRv = findViewById(R.id.asod_order_list_rv);
        asodBtnsLl = findViewById(R.id.asod_btns_ll);
        asodScrollNsv = findViewById(R.id.asod_scroll_nsv);
        titleView = findViewById(R.id.tv_common_name);
        asodTitleTopV = findViewById(R.id.asod_title_top_v);
        asodTitleIc = findViewById(R.id.asod_title_ic);
        sodpdOrderCancelTv = findViewById(R.id.sodpd_order_cancel_tv);
        sodpdRefoundStatusTv = findViewById(R.id.sodpd_refound_status_tv);
        asod_refresh_srl = findViewById(R.id.asod_refresh_srl);
        oan_main_ll = findViewById(R.id.oan_main_ll);
        oan_banner_b = findViewById(R.id.oan_banner_b);
    }

    private void init() {
        // On a cleared back stack, the main screen is opened at index 3 before this one finishes,
        // so the user does not fall out of the app.
        initGoBack(R.drawable.arrow_left_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClearTop) {
                    GoUtils.GoMainActivity(activity, 3, false);
                }
                activity.finish();
            }
        });
        setTitle("订单详情");

        titleView.setTextColor(CommonUtils.getColor(R.color.c4_333333));
        // The title starts invisible and only fades in as the page scrolls, over a transparent
        // title bar.
        titleView.setAlpha(0.0f);
        initRightImg(R.drawable.store_order_detail_kefu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog("拨打客服电话?", "是的", "点错了", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        CommonUtils.callPhone(activity, "4000000000");
                    }

                    @Override
                    public void doCancel(View v) {

                    }
                });
            }
        });

        compl = new StoreOrderPresenterCompl(this);
        cancelOrderCompl = new OrderCancelPresenterCompl(this);

        // Blends the title bar and the strip above it from transparent white to opaque white over
        // the first 1020 pixels of scroll. Beyond that range, the last applied colour stays.
        asodScrollNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //根据屏幕滚动距离动态修改titlebar的透明度
            if (0 <= scrollY
                    && scrollY <= 1020) {
                int alpha = scrollY / 4;
                int startColor = Color.parseColor("#00ffffff");
                int endColor = Color.parseColor("#ffffffff");

                // Example: scrollY 510 gives fraction 0.5, so ArgbEvaluator returns white at about
                // half alpha; scrollY 1020 gives fraction 1 and fully opaque white.
                float fraction = scrollY / (float) 1020;//除数即滑动区间值
                ArgbEvaluator evaluator = new ArgbEvaluator();
                int intEvaluate = (int) evaluator.evaluate(fraction, startColor, endColor);
                asodTitleIc.setBackgroundColor(intEvaluate);
                asodTitleTopV.setBackgroundColor(intEvaluate);
                titleView.setAlpha(alpha);
            }
        });

        asod_refresh_srl.setEnableRefresh(true);
        asod_refresh_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads this order and posts the two update tags, so any open order list and its
                // counter reload as well.
                getOrderInfo();
                postEvent("event_update_order_list6");
                postEvent("event_update_order_list_num6");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here keeps the status current after returning from payment, refund or store
        // screens. Each fetch also drops the running countdown until the new data is drawn.
        getOrderInfo();

        disableLoading();
    }

    /**
     * Cancels the countdown before asking for fresh data, so a tick or finish from the old order
     * state cannot touch the views while the request is pending.
     */
    private void getOrderInfo() {
        isTimerCanceled = true;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (curOrderInfo == null) {
            return;
        }
        compl.getStoreOrderInfo(curOrderInfo.getOrderNo());
    }

    /**
     * Handles the app link that a payment page uses to return here. Only scheme yishengdaojia with
     * host storedetail is acted on, and it opens the paying screen for the order in payInfo, which
     * exists only after onStorePay ran in this instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Uri intentData = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && intentData != null) {
            String scheme = intentData.getScheme();
            String host = intentData.getHost();
            LogUtils.e("scheme回来 " + scheme + "  host " + host);
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                if ("yishengdaojia".equals(scheme)) {
                    if ("storedetail".equals(host)) {
                        GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
                    }
                }
            }
        }
    }


    /**
     * Draws every section from curOrderInfo in turn. Clearing isTimerCanceled first lets
     * setOrderInfo start a live countdown for an unpaid order.
     */
    private void showDataToView() {
        if (curOrderInfo == null) {
            return;
        }
        isTimerCanceled = false;
        setAddress();
        setProjectInfo(curOrderInfo.getOrderProject());
        setPayViews(curOrderInfo.getOrderInfoList());

        setRemarkLabels();
        setOrderInfo();
        setBottomView();
    }

    /**
     * The cancel label uses the text for button code 0, which dealWithClick turns into cancel for
     * unpaid orders and a refund request otherwise.
     */
    private void setBottomView() {
        if (curOrderInfo.isOrderCancel()) {
            sodpdOrderCancelTv.setVisibility(View.VISIBLE);
        } else {
            sodpdOrderCancelTv.setVisibility(View.GONE);
        }
        sodpdOrderCancelTv.setText(OrderInfo.getOrderBtnStr(curOrderInfo, 0));

        List<Integer> btnsList = OrderInfo.getBtnsList(curOrderInfo, true);
        // Clearing first keeps buttons from piling up, since this runs on every reload.
        asodBtnsLl.removeAllViews();
        for (int j = 0; j < btnsList.size(); j++) {
            View contentSectorTeamView = LayoutInflater.from(activity).inflate(R.layout.order_detail_btns_item, null);
            Integer btnType = btnsList.get(j);
            TextView detailBtnTv = contentSectorTeamView.findViewById(R.id.odb_item_btn_tv);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ConvertUtil.dp2px(activity, 3), 0, ConvertUtil.dp2px(activity, 3), 0);
            detailBtnTv.setLayoutParams(layoutParams);
            setBtnColor(btnType, detailBtnTv);

            detailBtnTv.setText(OrderInfo.getOrderBtnStr(curOrderInfo, btnType));
            // The button code travels in the view tag so that one lambda can serve every button;
            // the click reads it back and passes it to dealWithClick.
            detailBtnTv.setTag(btnType);
            detailBtnTv.setOnClickListener((v) -> {
                int tag = (int) v.getTag();
                dealWithClick(tag);
            });
            asodBtnsLl.addView(contentSectorTeamView);
        }
    }

    private void setOrderInfo() {
        asodStatusTv.setText(curOrderInfo.getStateStr());
        asodRemarkTv.setText(TextUtils.isEmpty(curOrderInfo.getRemark()) ? "无" : curOrderInfo.getRemark());

        // Unpaid orders show the amount due and a countdown. Every other status shows its
        // description and drops any timer.
        if (curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
            asodStateDesTv.setText("需支付" + "¥" + ConvertUtil.float2money(curOrderInfo.getRealPay()) + "    剩余时间 ");
            asodStateDesTv.setTextColor(CommonUtils.getColor(R.color.color_0e0e0e));
            asodStateTimeTv.setVisibility(View.VISIBLE);
            asodStateTimeTv.setText("");
            // The deadline is fifteen minutes after creation: diff = 900000 ms - (now -
            // createTime). Example: an order created 10 minutes ago gives sub 600000 and diff
            // 300000, so a five-minute timer ticking each second starts.
            String createTime = curOrderInfo.getChildOrderInfo().getCreateTime();
            String e = TimeUtils.getLongTime(createTime, TimeUtils.DEFAULT_DATE_FORMAT);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // When the creation time cannot be turned into milliseconds, no timer starts and the
            // time text stays empty.
            if (e != null) {
                long timeLong = Long.parseLong(e);
                long curTimeMillis = System.currentTimeMillis();
                long sub = curTimeMillis - timeLong;
                long diff = 60 * 15 * 1000 - sub;
                if (diff > 0) {
                    isTimerCanceled = false;
                    countDownTimer = new CountDownTimer(diff, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // A tick that arrives after a cancel would otherwise overwrite the
                            // hidden time view with a stale value.
                            if (isTimerCanceled) {
                                LogUtils.e("isTimerCanceled ");
                                return;
                            }
                            String timeStr = TimeUtils.formatSecond(millisUntilFinished);
                            asodStateTimeTv.setVisibility(View.VISIBLE);
                            asodStateTimeTv.setText(timeStr);
                            LogUtils.e("剩余时间  " + timeStr);
                        }

                        @Override
                        public void onFinish() {
                            try {
                                if (isTimerCanceled) {
                                    return;
                                }
                                // On expiry the timeout text is shown and the order is reloaded,
                                // so the server's closed status replaces the local message.
                                payTimeOut();
                                getOrderInfo();
                            } catch (Exception er) {
                                er.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    // The deadline has already passed, so the timeout text is shown at once and no
                    // timer starts.
                    payTimeOut();
                }
            }
        } else {
            asodStateDesTv.setText(curOrderInfo.getStateDesc());

            asodStateTimeTv.setVisibility(View.GONE);
            asodStateTimeTv.setText("");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                // Nulling the timer and setting the flag keeps the null checks and tick guards
                // elsewhere consistent once the order leaves the unpaid state.
                isTimerCanceled = true;
                countDownTimer = null;
            }
        }


        // The label reads as amount due before payment and amount paid after; the figure below is
        // realPay in both cases.
        if (!curOrderInfo.isPaied()) {
            asodPriceTitleTv.setText("应付:");
        } else {
            asodPriceTitleTv.setText("实付:");
        }

        asodPriceAllTv.setText(ConvertUtil.float2money(curOrderInfo.getRealPay()));

        if (!ListUtils.isEmpty(curOrderInfo.getPayList())) {
            asodProjectPriceRv.setVisibility(View.VISIBLE);
            asodProjectPriceRv.setVisibility(View.VISIBLE);
            OrderPayListAdapter orderPayListAdapter = new OrderPayListAdapter(curOrderInfo.getPayList());
            asodProjectPriceRv.setLayoutManager(new LinearLayoutManager(activity));
            asodProjectPriceRv.setAdapter(orderPayListAdapter);
            orderPayListAdapter.notifyDataSetChanged();
        } else {
            asodProjectPriceRv.setVisibility(View.GONE);
        }

        // The refund link is shown only when the order has a refund status title, and a tap goes
        // to the refund schedule through dealWithClick(3).
        if (TextUtils.isEmpty(curOrderInfo.getRefundStatusTitle())) {
            sodpdRefoundStatusTv.setVisibility(View.GONE);
        } else {
            sodpdRefoundStatusTv.setVisibility(View.VISIBLE);
            sodpdRefoundStatusTv.setText(curOrderInfo.getRefundStatusTitle() + " >");
        }
    }

    /**
     * Only changes the view and stops further ticks; it does not reload or close the order itself.
     */
    public void payTimeOut() {
        isTimerCanceled = true;
        asodStateTimeTv.setVisibility(View.GONE);
        asodStateDesTv.setText("超时未支付，系统自动关闭订单");
        asodStateDesTv.setTextColor(CommonUtils.getColor(R.color.color_0e0e0e));
    }

    private void setRemarkLabels() {
        asodRemarkTv.setText(TextUtils.isEmpty(curOrderInfo.getRemark()) ? "无" : curOrderInfo.getRemark());
    }

    private void setPayViews(List<PayDetailsInfo> payList) {
        if (!ListUtils.isEmpty(payList)) {
            asodOrderListRv.setVisibility(View.VISIBLE);
            OrderDetailInfoListAdapter orderInfoListAdapter = new OrderDetailInfoListAdapter(payList);
            asodOrderListRv.setLayoutManager(new LinearLayoutManager(activity));
            asodOrderListRv.setAdapter(orderInfoListAdapter);
            orderInfoListAdapter.notifyDataSetChanged();

        } else {
            asodOrderListRv.setVisibility(View.GONE);
        }

    }

    private void setAddress() {
        // Index 0 is a non-breaking space that the ImageSpan below replaces with the store icon,
        // so the icon sits before the address, a space apart.
        SpannableString str = new SpannableString("\u00A0 " + curOrderInfo.getStoreInfo().getShopAddress());
        Drawable drawable = CommonUtils.getDrawable(R.drawable.common_tag_store);
        // ImageSpan draws the drawable within its bounds, so without this call the icon would take
        // no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(drawable);
        str.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        asodAddressTv.setText(str);
        asodUserNameTv.setText(curOrderInfo.getStoreUserInfo().getUserName());
        asodUserGenderTv.setText(curOrderInfo.getStoreUserInfo().getGenderStr() + "士");
        asodUserMobileTv.setText(curOrderInfo.getStoreUserInfo().getMobile());
    }


    private void setProjectInfo(ProjectInfo projectInfo) {
        ImageUtils.showImage(activity, projectInfo.getProjectImage(), sodpdImgRiv, R.drawable.project_default);

        sodpdStoreNameTv.setText(curOrderInfo.getStoreInfo().getStoreName());
        sodpdStoreProjectNameTv.setText(projectInfo.getProjectName() + "[" + curOrderInfo.getOrderProject().getTimeLen() + "分钟]");

        // For activity type "3" the line shows the assigned masseur, else the expiry date when
        // there is one; if neither exists, the text is left as it was. For other types, a missing
        // masseur reads as assigned at the store.
        if (curOrderInfo.getStoreActivityType().equals("3")) {
            if (!TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                sodpdStoreRegulaterNameTv.setText("调理师：" + curOrderInfo.getOrderMasseur().getUserName());
            } else {
                if (!TextUtils.isEmpty(curOrderInfo.getChildOrderInfo().getExpTime())) {
                    sodpdStoreRegulaterNameTv.setText("有效期至：" + curOrderInfo.getChildOrderInfo().getExpTime());
                }
            }
        } else {
            if (!TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                sodpdStoreRegulaterNameTv.setText("调理师：" + curOrderInfo.getOrderMasseur().getUserName());
            } else {
                sodpdStoreRegulaterNameTv.setText("调理师：" + "到店分配");
            }
        }
        // Type "3" prices by discount and shows the special-price label; other types show
        // realPrice and hide both the label and the buy-notes section.
        if (curOrderInfo.getStoreActivityType().equals("3")) {
            sodpdStoreProjectPriceTv.setText("¥" + ConvertUtil.float2money(projectInfo.getDiscount()));
            sodpdStoreProjectTemaiTv.setVisibility(View.VISIBLE);

            // dealWithSysm then sets this section to GONE, so it ends hidden for type "3" as well.
            asodBuyNeedLl.setVisibility(View.VISIBLE);
            dealWithSysm(projectInfo);
        } else {
            sodpdStoreProjectPriceTv.setText("¥" + ConvertUtil.float2money(projectInfo.getRealPrice()));
            asodBuyNeedLl.setVisibility(View.GONE);
            sodpdStoreProjectTemaiTv.setVisibility(View.GONE);
        }

    }

    public void dealWithSysm(ProjectInfo projectInfo) {
        asodBuyNeedLl.setVisibility(View.GONE);
    }

    /**
     * Every load lands here: the refresh spinner stops, all sections redraw from the new order,
     * and the pay-gift activities load only on the first call.
     */
    @Override
    public void onStoreGetOrderInfo(OrderInfo orderInfo) {
        this.curOrderInfo = orderInfo;
        if (asod_refresh_srl != null) {
            asod_refresh_srl.finishRefresh();
        }
        showDataToView();
        if (isShown) {
            isShown = false;
            getPayGiftActives();
        }

    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }


    /**
     * Maps button codes to actions: 11 opens the store, 1 deletes, 0 cancels or asks for a refund,
     * 3 opens the refund schedule, 13 starts payment. Any other code does nothing, and calls too
     * close together are ignored.
     */
    private void dealWithClick(int type) {
        // 如果过于频繁 不操作
        if (checkDoubleClick()) {
            return;
        }
        switch (type) {
            case 11: {
                // A store with status 1 opens directly; any other status shows the store's status
                // text with a single button that leads to the main screen.
                if (curOrderInfo.getStoreInfo().getStatus() == 1) {
                    GoUtils.GoStoreActivity(activity, curOrderInfo.getStoreInfo());
                } else {
                    showAlertDialog(curOrderInfo.getStoreInfo().getStatusDes(),
                            "去首页逛逛",
                            null, true, new OnMyDialogClickListener() {
                                @Override
                                public void doOK(View v) {
                                    GoUtils.GoMainActivity(activity, 0);
                                }

                                @Override
                                public void doCancel(View v) {

                                }
                            });
                }
            }
            break;
            case 1:
                showAlertDialog("删除后的订单，将不会在订单列表展示，且无法恢复，是否确定删除?", "确定删除", "再想想", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        cancelOrderCompl.deleteOrder(curOrderInfo.getOrderNo());
                    }

                    @Override
                    public void doCancel(View v) {

                    }
                });
                break;
            case 0:
                // Only an unpaid order can be cancelled outright; once paid, the same button leads
                // to the refund request page.
                if (curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
                    showAlertDialog("取消后将需要重新发起订单，你真的要取消吗？", "确定取消", "再想想", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            cancelOrderCompl.cancelOrder(curOrderInfo);
                        }

                        @Override
                        public void doCancel(View v) {

                        }
                    });

                } else {
                    GoUtils.GoRefundActivity(activity, curOrderInfo);
                }
                break;
            case 3:
                GoUtils.GoRefundScheduleActivity(activity, curOrderInfo, false);
                break;
            case 13:
                payOrder();
                break;
        }
    }


    /**
     * Payment method chosen in the sheet: 0 none yet, 1 WeChat, 2 Alipay. onStorePay reads it to
     * pick the payment channel.
     */
    int paytype = 0;

    private void payOrder() {
        // Reset on each open so that a choice from an earlier sheet is not reused without being
        // shown as selected.
        paytype = 0;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_store_orderlist_pay, null);
        ImageView orsPaytypeWechatIv = getView(R.id.asr_paytype_wechat_iv, inflate);
        ImageView orsPaytypeAliIv = getView(R.id.asr_paytype_ali_iv, inflate);
        TextView bottomTv = getView(R.id.vsop_bottom_tv, inflate);

        getView(R.id.asr_paytype_wechat_ll, inflate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orsPaytypeAliIv.setImageResource(R.drawable.selection_normal);
                orsPaytypeWechatIv.setImageResource(R.drawable.selection_selected);
                paytype = 1;
            }
        });
        getView(R.id.asr_paytype_ali_ll, inflate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orsPaytypeAliIv.setImageResource(R.drawable.selection_selected);
                orsPaytypeWechatIv.setImageResource(R.drawable.selection_normal);
                paytype = 2;
            }
        });
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a method only shows a toast and keeps the sheet open.
                if (paytype == 0) {
                    showToast("请选择支付方式");
                } else {
                    // This presenter uses the activity as its view, so its reply arrives in
                    // onStorePay or onTimeOut.
                    StorePayPresenterCompl compl = new StorePayPresenterCompl(StoreOrderDetailActivity.this);
                    // The chosen method is written onto the order itself before the request is
                    // sent, since the order is what createStoreOrder receives.
                    curOrderInfo.setPayType(paytype);
                    compl.createStoreOrder(curOrderInfo, true);
                }
            }
        });

        layer = AnyLayer.dialog(activity)
                .contentView(inflate)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        // The close icon dismisses the sheet, as does a touch outside it; paytype keeps its value
        // until the next payOrder.
        layer.onClickToDismiss(R.id.vsop_close_iv);
        layer.show();

    }


    /**
     * The timer is dropped while the screen is not visible; onResume reloads the order, which
     * starts a new one with the correct remaining time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isTimerCanceled = true;
            countDownTimer = null;
        }
    }

    /**
     * After a cancel, the order and both order lists reload. When the cancel calls for a refund,
     * the refund schedule for that order opens as well.
     */
    @Override
    public void onOrderCanceled(OrderInfo orderInfo, int cancelCode, String msg, boolean needRefund) {
        showToast(msg);
        asodStateTimeTv.setVisibility(View.GONE);
        getOrderInfo();
        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
        if (needRefund) {
            GoUtils.GoRefundScheduleActivity(activity, orderInfo, false);
        }
    }

    @Override
    public void onOrderDelete(String msg) {
        showToast(msg);
        if (isClearTop) {
            GoUtils.GoMainActivity(activity, 3, false);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.asod_call_rl:
                if (curOrderInfo == null) {
                    return;
                }
                // The call dialog is offered only when the store has a phone number; otherwise a
                // tap does nothing.
                if ((!TextUtils.isEmpty(curOrderInfo.getStoreInfo().getPhone()))) {
                    showAlertDialog("拨打商家电话?", "是的", "点错了", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            CommonUtils.callPhone(activity, curOrderInfo.getStoreInfo().getPhone());
                        }

                        @Override
                        public void doCancel(View v) {

                        }
                    });
                }

                break;
            case R.id.sodpd_store_name_tv:
                if (curOrderInfo == null) {
                    return;
                }
                if (curOrderInfo.getStoreInfo().getStatus() == 1) {
                    GoUtils.GoStoreActivity(activity, curOrderInfo.getStoreInfo());
                } else {
                    showAlertDialog(curOrderInfo.getStoreInfo().getStatusDes(), "去首页逛逛",
                            null, true, new OnMyDialogClickListener() {
                                @Override
                                public void doOK(View v) {
                                    GoUtils.GoMainActivity(activity, 0);
                                }

                                @Override
                                public void doCancel(View v) {

                                }
                            });
                }

                break;
            case R.id.sodpd_order_cancel_tv:
                dealWithClick(0);
                break;
            case R.id.sodpd_refound_status_tv:
                dealWithClick(3);
                break;
        }
    }

    /**
     * Set only by onStorePay, and read later by the Alipay handler, the app link return and the
     * WeChat result to find the order number.
     */
    StoreFinalPayInfo payInfo;

    @Override
    public void onStorePay(StoreFinalPayInfo payInfo) {
        // The sheet is closed first so that it is not left over the payment app or web page.
        if (layer != null) {
            layer.dismiss(true);
        }
        this.payInfo = payInfo;
        if (paytype == 2) {
            // Assigns this class's handler to the base class field of the same name, which the
            // field here hides, so Alipay results posted through the base class reach the handler
            // above.
            super.mZFHandler = mZFHandler;
            // PayUtils flags select the channel: with isXsPay a web page is used, with isZjPay the
            // Zj SDK, and otherwise the direct Alipay flow.
            if (PayUtils.isXsPay()) {
                GoUtils.GoXsPayWebViewActivity(activity, payInfo.getOrderNo(), 2, false, "GoRefresh", 3);
            } else if (PayUtils.isZjPay()) {
                PayUtils.startZjAliPay(activity, payInfo.getAliPay(), new ZhifubaoCallback() {
                    @Override
                    public void onResult(PayResult result) {
                        //这里获取支付宝返回的数据
                        LogUtils.e("中金支付宝返回值 onResult " + result.toString());
                        // Status "9000" counts as success and opens the paying screen; any other
                        // status goes to the close dialog.
                        if (result.getResultStatus().equals("9000")) {// 成功跳转支付完成
                            GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
                        } else {
                            AlertDialogUtils.dealWithCloseDialog(activity, 3);
                        }
                    }
                });
            } else {
                startZfbPay(payInfo.getAliPay());
            }
        } else if (paytype == 1) {
            if (PayUtils.isXsPay()) {
                // Even with isXsPay, WeChat can go through the native app when payInfo says so;
                // otherwise it uses the web page with method 1.
                if (payInfo.isXsWxPay()) {
                    // The bundle carries the order id, type 11 and the order number as JSON on the
                    // WeChat request; the same bundle type arrives in onWechatPay with the result.
                    PayBundleInfo payBundleInfo = new PayBundleInfo(payInfo.getOrderId(), 11);
                    payBundleInfo.setOrderNo(payInfo.getOrderNo());
                    payInfo.getWxPay().setOrderJson(payBundleInfo.tojsonStr());
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(payInfo.getWxPay());
                } else {
                    GoUtils.GoXsPayWebViewActivity(activity, payInfo.getOrderNo(), 1, false, "GoRefresh", 3);
                }
            } else if (PayUtils.isZjPay()) {
                PayUtils.startZjWxPay(activity, payInfo.getZjWxPay());
            } else {
                PayBundleInfo payBundleInfo = new PayBundleInfo(payInfo.getOrderId(), 11);
                payBundleInfo.setOrderNo(payInfo.getOrderNo());
                payInfo.getWxPay().setOrderJson(payBundleInfo.tojsonStr());
                ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                startWxpay(payInfo.getWxPay());
            }
        }
    }

    /**
     * Shows the server's message with one button that reopens the store order detail screen for
     * the returned order.
     */
    @Override
    public void onTimeOut(OrderInfo orderInfo, String okTitle, String message) {
        AlertDialogUtils.showMsgDialog(activity, null, message, "知道了", null, (dialog, which) -> {
            GoUtils.GoStoreOrderDetailActivity(activity, orderInfo, false);
        });
    }

    /**
     * Receives the WeChat result posted under this tag. Success opens the paying screen for
     * payInfo's order, and failure shows the close dialog.
     */
    @Subscriber(tag = "event_wechat_pay_store_finish")
    private void onWechatPay(PayBundleInfo payBundleInfo) {
        if (payBundleInfo.isSuccess()) {
            GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 3);
        }
    }


    /**
     * Codes 13 (pay) and 11 (store) get the green filled style; every other code gets the white
     * outlined style.
     */
    private void setBtnColor(Integer type, TextView stpPayTv1) {
        if (type == 13 || type == 11) {
            stpPayTv1.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
            stpPayTv1.setTextColor(CommonUtils.getColor(R.color.white));
        } else {
            stpPayTv1.setBackground(CommonUtils.getDrawable(R.drawable.order_btn_white_13));
            stpPayTv1.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
    }

    @Override
    public String viewPoint() {
        return "";
    }

    @Override
    public String clickPoint() {
        return "";
    }

    /**
     * Tells the base pay-gift logic that this screen shows a store order.
     */
    @Override
    public boolean isStore() {
        return true;
    }

    /**
     * Tells the base pay-gift logic that this is an order detail screen and not a list.
     */
    @Override
    public boolean isDetail() {
        return true;
    }

    /**
     * Returns the container that the base class fills with pay-gift content.
     */
    @Override
    public LinearLayout getOanMainLl() {
        return oan_main_ll;
    }

    /**
     * Returns the banner that the base class uses for pay-gift activities.
     */
    @Override
    public Banner getBannerView() {
        return oan_banner_b;
    }

    /**
     * Reads curOrderInfo, so it expects an order to be loaded, which onCreate makes sure of before
     * setting up the views.
     */
    @Override
    public String getCurOrderNo() {
        return curOrderInfo.getOrderNo();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Always false here: this screen reports its order as not yet finished paying to the base
     * class.
     */
    @Override
    public boolean isPayFinish() {
        return false;
    }

    /**
     * The payment provider changed, so only a confirm button is offered; confirming reloads this
     * order and both order lists. The cancel and ok arguments are not used.
     */
    @Override
    public void onPayCenterChangeType(String msgTitle, String cancel, String ok) {
        showAlertDialog(msgTitle, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                getOrderInfo();
                postEvent("event_update_order_list6");
                postEvent("event_update_order_list_num6");
            }

            @Override
            public void doCancel(View v) {

            }
        });
    }
}
