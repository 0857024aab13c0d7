/*
 * Runs the checkout screen for an order. It builds the order through one presenter, then shows the
 * amount, a 15-minute countdown and the payment choices. The chosen method goes to a second
 * presenter, and its reply launches WeChat, Alipay or a no-app payment. Third-party results return
 * through the Alipay handler or the WeChat event subscriber; for ordinary orders they lead to
 * getOrderState, which polls a third presenter once a second for up to 15 seconds. Every step
 * shares curOrderInfo and payInfo, and the submit and balance handlers read payInfo, which only
 * onGetOrderData sets.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.presenter.OrderPayPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderPayStatePresenterCompl;
import com.minezo.yonghu.core.order.presenter.PayOrderPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayView;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.core.order.view.IOrderPayStateView;
import com.minezo.yonghu.core.order.view.IPayOrderView;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyLinearLayoutManager;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the callback view for the three presenters it creates: order data arrives in
 * onGetOrderData, payment parameters in onGetPayOrderInfo, and polled pay state in
 * onGetOrderPayState.
 */
public class OrderPayActivity extends BaseMVPPayActivity implements IPayOrderView, IOrderPayView, IOrderPayStateView {

    @BindView(R.id.op_pay_paytype_rv)
    RecyclerView orderPayPaytypeRv;
    /**
     * Its selected state is what decides whether balance takes part in payment: submit reads it,
     * the balance row toggles it, and list taps clear it when balance alone covers the total.
     */
    @BindView(R.id.op_balance_select_iv)
    ImageView opBalanceSelectIv;
    @BindView(R.id.op_balance_ll)
    LinearLayout opBalanceLl;
    @BindView(R.id.op_price_tv)
    TextView opPriceTv;
    @BindView(R.id.op_timeout_tv)
    TextView opTimeoutTv;
    @BindView(R.id.op_time_tv)
    TextView opTimeTv;
    @BindView(R.id.op_time_ll)
    LinearLayout opTimeLl;
    @BindView(R.id.op_submit_tv)
    TextView opSubmitTv;
    @BindView(R.id.op_pay_payment_ll)
    LinearLayout orderPayPaymentLl;
    @BindView(R.id.op_balance_title_tv)
    TextView opBalanceTitleTv;
    @BindView(R.id.op_balance_content_tv)
    TextView opBalanceContentTv;
    @BindView(R.id.op_balance_main_ll)
    LinearLayout opBalanceMainLl;
    @BindView(R.id.op_balance_0_tv)
    TextView opBalance0Tv;
    @BindView(R.id.op_balance_img_iv)
    ImageView opBalanceImgIv;

    /**
     * Created in setStaticData over payInfo's pay-type list; choices are stored on the list
     * entries via setSel, and the adapter is only told to redraw.
     */
    OrderPayTypeAdapter payTypeAdapter;
    /**
     * Created in setStaticData, so it is null until order data arrives; submit and the Alipay
     * failure branch both call it.
     */
    PayOrderPresenterCompl compl;

    /**
     * Assigned only in onGetOrderData; the parameter of the same name in onGetPayOrderInfo hides
     * it, which is why that method reaches presale ids through this.payInfo.
     */
    PayInfo payInfo;
    /**
     * Read from the intent in init and changed throughout; the ids, pay type and mix-up flag set
     * on it are what the presenters and the next screens receive.
     */
    OrderInfo curOrderInfo;
    OrderPayPresenterCompl createOrderApiPresenterCompl;
    //原始订单id
    String oldOrderId = "";
    //是否预售订单
    boolean isPresale = false;
    //支付宝
    private final Handler mZFHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Only message 10001 is acted on; its obj is cast unchecked to the Map that
            // AlipayResult wraps, which is what the SuppressWarnings covers.
            switch (msg.what) {
                case 10001:
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = alipayResult.getResultStatus();
                    LogUtils.i("zfb", "resultStatus: " + resultStatus);
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_ALIPAY);
                        // Change-time, cancel and active orders finish right away without polling;
                        // any other order is confirmed with the server through getOrderState.
                        if (curOrderInfo.isActiveOrder() || curOrderInfo.isCancelOrder() || curOrderInfo.isChangeTimeOrder()) {
                            //跳转支付中页面
                            finishPay();
                        } else {
                            getOrderState(curOrderInfo.getOrderNo());
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"同样按支付成功处理
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_ALIPAY);
                        if (curOrderInfo.isActiveOrder() || curOrderInfo.isCancelOrder() || curOrderInfo.isChangeTimeOrder()) {
                            //跳转支付中页面
                            finishPay();
                        } else {
                            getOrderState(curOrderInfo.getOrderNo());
                        }
                    } else {
                        LogUtils.i("zfb", "支付失败 else else");
                        ToastUtils.show(activity, "支付失败");
                        // When the order is a mix-up (balance plus Alipay), compl.clearAccount is
                        // called with the order id after the failure.
                        if (curOrderInfo.isMixUp()) {
                            compl.clearAccount(curOrderInfo.getOrderId());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Count of poll results received in onGetOrderPayState; getOrderState starts the 15-second
     * watchdog only while this is still 0, so it is created once per screen.
     */
    int times = 0;
    /**
     * Set just before each goPayError call; once true, pending delayed re-queries are skipped and
     * goPayError acts.
     */
    boolean isBreak = false;

    /**
     * Holds only the polling watchdog from getOrderState; it is cancelled on success, on error, on
     * leaving via back and in onStop.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay7);
        ButterKnife.bind(this);

        // init must run first because it reads curOrderInfo from the intent, which the presale
        // test below dereferences.
        init();
        pauseCloseMad = false;
        // The mZFHandler field declared here hides the base class's field of the same name, so
        // this assignment is what puts this Alipay handler into the base class's field.
        super.mZFHandler = mZFHandler;

        // Source type 2 without the presell button counts as presale; onGetPayOrderInfo repeats
        // the same test to pick presale ids.
        isPresale = curOrderInfo.getSourceType() == 2 && !curOrderInfo.isPresellBtn();
    }

    private void init() {
        setTitle("订单支付");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change-time and cancel orders only warn that the order stays unchanged unless
                // paid; OK leaves for the main activity with argument 2.
                if (curOrderInfo.isChangeTimeOrder() || curOrderInfo.isCancelOrder()) {
                    showAlertDialog("如未支付成功,则订单不会修改", "确定", "取消", false, new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            dialog.dismiss();
                            GoUtils.GoMainActivity(activity, 2);
                            finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.cancel();
                        }
                    });
                } else {
                    // Because && binds tighter than ||, this finishes at once when neither an
                    // order id nor a presale order id exists yet, cancelling the watchdog first.
                    if (TextUtils.isEmpty(curOrderInfo.getOrderId()) && TextUtils.isEmpty(curOrderInfo.getPresaleOrderId())
                            || curOrderInfo.isChangeTimeOrder() || curOrderInfo.isCancelOrder()) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        activity.finish();
                    } else {
                        // An order exists, so the user is warned about the 15-minute limit;
                        // collectPoint records the dialog view and the button pressed, "0" for OK
                        // and "1" for cancel.
                        collectPoint("V_Order_pay_Dialog", curOrderInfo.getOrderId());
                        showAlertDialog("请在15分钟内完成支付\n超时需重新下单", "确定", "取消", false, new MyDialog.onClickListener() {
                            @Override
                            public void doOK(MyDialog dialog, View view) {
                                dialog.dismiss();
                                collectPoint("C_Order_pay_Dialog", curOrderInfo.getOrderId(), "0");
                                if (timer != null) {
                                    timer.cancel();
                                }
                                GoUtils.GoMainActivity(activity, 2);
                                finish();
                            }

                            @Override
                            public void doCancel(MyDialog dialog, View view) {
                                collectPoint("C_Order_pay_Dialog", curOrderInfo.getOrderId(), "1");
                                dialog.cancel();
                            }
                        });
                    }
                }
            }
        });

        // The order and noCouponMoney come from the launching intent; noCouponMoney is 0 when the
        // extra is absent.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        float noCouponMoney = getIntent().getFloatExtra("noCouponMoney", 0.0f);

        createOrderApiPresenterCompl = new OrderPayPresenterCompl(this);
        CreateOrderInfo createOrderInfo = new CreateOrderInfo();
        createOrderInfo.setNoCouponMoney(noCouponMoney);
        // Starts loading the order; the reply arrives in onGetOrderData, which builds the rest of
        // the screen.
        createOrderApiPresenterCompl.createOrderData(curOrderInfo, createOrderInfo);

        // For a change-time order the original id is kept in oldOrderId, and finishPay and
        // onTimeOut restore it before opening order detail; here the id and pay type are cleared.
        if (curOrderInfo.isChangeTimeOrder()) {
            oldOrderId = curOrderInfo.getOrderId();
            curOrderInfo.setOrderId("");
            curOrderInfo.setPayType(OrderInfo.PAY_TYPE_NULL);
        }

        //改期、取消订单不显示余额支付
        if (curOrderInfo.isChangeTimeOrder() || curOrderInfo.isCancelOrder()) {
            opBalanceMainLl.setVisibility(View.GONE);
        } else {
            opBalanceMainLl.setVisibility(View.VISIBLE);
        }

        // Loading stays on until onGetOrderData disables it for a non-zero price.
        enableLoading();
    }

    private void setStaticData() {
        compl = new PayOrderPresenterCompl(this);

        // Example: if float2money yields "128.00", the text is "¥128.00", with the "¥" at index 0
        // drawn at 25dp and indices 1 to 7 at 35dp.
        String priceTotal = ConvertUtil.float2money(payInfo.getPriceTotal());
        AbsoluteSizeSpan a1 = new AbsoluteSizeSpan(25, true);
        AbsoluteSizeSpan a2 = new AbsoluteSizeSpan(35, true);
        String priceGoldStr = "¥" + priceTotal;
        SpannableString spannableString = new SpannableString(priceGoldStr);
        spannableString.setSpan(a1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(a2, 1, priceGoldStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        opPriceTv.setText(spannableString);

        // Fifteen minutes in milliseconds, 900000.
        long duration = 15 * 60 * 1000;

        // createTime is parsed as epoch milliseconds and elapsed time is subtracted: an order made
        // 10 minutes ago leaves 900000 − 600000 = 300000 ms, so the countdown starts at five
        // minutes. A null result keeps the full 15 minutes.
        String createTime = TimeUtils.getLongTime(payInfo.getCreateTime(), TimeUtils.DEFAULT_DATE_FORMAT);
        if (createTime != null) {
            Long longTime = Long.parseLong(createTime);
            long sp = System.currentTimeMillis() - longTime;
            duration = duration - sp;
        }

        // Already expired: the dialog sends the user to the main activity, and the rest of setup,
        // including the pay-type list and both click listeners, is skipped.
        if (duration < 0) {
            showAlertDialog("超时未支付\n订单已取消，请重新下单", "确定", null, false, new MyDialog.onClickListener() {
                @Override
                public void doOK(MyDialog dialog, View view) {
                    dialog.dismiss();
                    GoUtils.GoMainActivity(activity, 2);
                }

                @Override
                public void doCancel(MyDialog dialog, View view) {
                    GoUtils.GoMainActivity(activity, 2);
                }
            });
            return;
        }

        // Updates the remaining time every second; on finish it shows the timeout state and the
        // same expiry dialog as above.
        new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                opTimeTv.setText(TimeUtils.formatSecond(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                try {
                    opTimeTv.setText("00:00");
                    opTimeLl.setVisibility(View.INVISIBLE);
                    opTimeoutTv.setText("超时未支付");
                    showAlertDialog("超时未支付\n订单已取消，请重新下单", "确定", null, false, new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            dialog.dismiss();
                            GoUtils.GoMainActivity(activity, 2);
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            GoUtils.GoMainActivity(activity, 2);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }.start();

        //初始化支付方式列表
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(activity, FullyLinearLayoutManager.VERTICAL, false);
        orderPayPaytypeRv.setLayoutManager(manager);
        payTypeAdapter = new OrderPayTypeAdapter(payInfo.getPayTypeList());
        orderPayPaytypeRv.setAdapter(payTypeAdapter);
        orderPayPaytypeRv.setItemAnimator(new DefaultItemAnimator());
        orderPayPaytypeRv.setNestedScrollingEnabled(true);

        //余额信息
        //有余额并能支持支付
        if (payInfo.getBalance() > 0) {
            //余额支付头
            opBalanceTitleTv.setText("余额支付（¥" + ConvertUtil.float2money(payInfo.getBalance()) + "）");
            // In this branch the balance is positive, so the row is selectable. Source type 5
            // preselects balance only when isSupportCash holds; otherwise the entry with pay_type
            // 1 is preselected instead.
            opBalanceTitleTv.setTextColor(getResources().getColor(R.color.color_333333));
            opBalance0Tv.setVisibility(View.GONE);
            opBalanceSelectIv.setVisibility(View.VISIBLE);

            //判断商品是否支持余额支付
            if (curOrderInfo.getSourceType() == 5) {

                //部分余额支付
                if (payInfo.isSupportCash()) {
                    opBalanceSelectIv.setSelected(true);

                } else {
                    opBalanceSelectIv.setSelected(false);
                    for (int i = 0; i < payInfo.getPayTypeList().size(); i++) {
                        payInfo.getPayTypeList().get(i).setSel(payInfo.getPayTypeList().get(i).getPay_type() == 1);
                    }
                }
            } else {
                opBalanceSelectIv.setSelected(true);
            }

            // When the balance is below the total, balance alone can't pay, so the pay_type 1
            // entry is preselected and the mix-up flag marks a combined payment. Example: balance
            // 30, total 50, source type not 5 → mix-up true.
            if (payInfo.getBalance() < payInfo.getPriceTotal()) {
                for (int i = 0; i < payInfo.getPayTypeList().size(); i++) {
                    payInfo.getPayTypeList().get(i).setSel(payInfo.getPayTypeList().get(i).getPay_type() == 1);
                }

                if (curOrderInfo.getSourceType() == 5) {
                    curOrderInfo.setMixUp(payInfo.isSupportCash());
                } else {
                    curOrderInfo.setMixUp(true);
                }
            }

        } else {
            // Zero or negative balance: the row says balance is insufficient, the checkbox is
            // hidden and unselected, and the pay_type 1 entry is preselected.
            opBalanceContentTv.setText("余额不足!");
            opBalanceContentTv.setTextColor(getResources().getColor(R.color.color_fa230a));
            opBalance0Tv.setVisibility(View.VISIBLE);
            opBalanceSelectIv.setVisibility(View.GONE);
            opBalanceSelectIv.setSelected(false);
            for (int i = 0; i < payInfo.getPayTypeList().size(); i++) {
                payInfo.getPayTypeList().get(i).setSel(payInfo.getPayTypeList().get(i).getPay_type() == 1);
            }
        }

        //商品不支持余额支付
        if (curOrderInfo.getSourceType() == 5 && !payInfo.isSupportCash()) {

            // Runs after the balance branch, so for source type 5 without cash support it
            // overrides whatever that branch set, with greyed text and a half icon.
            opBalanceContentTv.setText("不支持使用");
            opBalanceSelectIv.setVisibility(View.GONE);
            opBalance0Tv.setVisibility(View.GONE);
            opBalanceContentTv.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            opBalanceTitleTv.setTextColor(getResources().getColor(R.color.color_bbbbbb));

            //余额支付头
            opBalanceTitleTv.setText("余额支付（¥" + ConvertUtil.float2money(payInfo.getBalance()) + "）");
            opBalanceImgIv.setImageResource(R.drawable.pay_blance_icon_half);
        }

        //预售不支持使用余额
        if (isPresale) {
            // The presale check runs last, so its text wins over both earlier branches and the
            // select icon is hidden.
            opBalanceContentTv.setText("预售订单不支持使用余额支付");
            opBalanceContentTv.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            opBalance0Tv.setVisibility(View.GONE);
            opBalanceSelectIv.setVisibility(View.GONE);
        }

        // Each tap selects exactly one pay-type entry. When balance alone covers the total, the
        // tapped method replaces balance by unselecting it; when it doesn't, mix-up follows
        // whether balance is still ticked.
        orderPayPaytypeRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //有余额 选中余额框
                if (payInfo.getBalance() > 0) {

                    if (payInfo.getBalance() >= payInfo.getPriceTotal()) {
                        opBalanceSelectIv.setSelected(false);
                        curOrderInfo.setMixUp(false);
                    } else {
                        curOrderInfo.setMixUp(opBalanceSelectIv.isSelected());
                    }

                }

                for (int i = 0; i < payInfo.getPayTypeList().size(); i++) {
                    payInfo.getPayTypeList().get(i).setSel(false);
                }
                payInfo.getPayTypeList().get(position).setSel(true);
                payTypeAdapter.notifyDataSetChanged();
            }
        });

        //余额点击
        opBalanceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guards run in this order, so presale and unsupported cases show their own
                // message even when the balance is zero.
                if (isPresale) {
                    showToast("预售订单不支持使用余额支付");
                    return;
                }

                if (curOrderInfo.getSourceType() == 5 && !payInfo.isSupportCash()) {
                    showToast("该项不支持示例余额支付");
                    return;
                }

                if (payInfo.getBalance() <= 0) {
                    showToast("余额不足!");
                    return;
                }

                // Toggles balance. If balance covers the total, all list selections are cleared
                // whichever way it was toggled and mix-up is off; otherwise mix-up follows the new
                // checkbox state.
                opBalanceSelectIv.setSelected(!opBalanceSelectIv.isSelected());

                if (payInfo.getBalance() >= payInfo.getPriceTotal()) {
                    curOrderInfo.setMixUp(false);

                    for (int i = 0; i < payInfo.getPayTypeList().size(); i++) {
                        payInfo.getPayTypeList().get(i).setSel(false);
                    }

                    payTypeAdapter.notifyDataSetChanged();

                } else {
                    curOrderInfo.setMixUp(opBalanceSelectIv.isSelected());
                }

            }
        });
    }

    private void finishPay() {
        // Puts back the original id saved in init, so the detail screen gets the order from before
        // the change.
        if (curOrderInfo.isChangeTimeOrder() && !TextUtils.isEmpty(oldOrderId)) {
            curOrderInfo.setOrderId(oldOrderId);
        }

        dealWithPayFinish();

        activity.finish();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {

        // This one message is dropped without a dialog; any other error shows a dialog whose
        // buttons both close the screen, OK also opening the main activity with argument 2.
        if(errorInfo.equals("支付遇到问题"))
            return;

        showAlertDialog(errorInfo, "确定", null, false, new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog dialog, View view) {
                dialog.dismiss();
                GoUtils.GoMainActivity(activity, 2);
                activity.finish();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                dialog.cancel();
                activity.finish();
            }
        });
    }

    @OnClick({R.id.op_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.op_submit_tv:
                // mTag ends as the pay_type of the last selected list entry, or 0 if none is
                // selected.
                int mTag = 0;
                for (int i = 0; i < payInfo.getPayTypeList().size(); i++) {
                    if (payInfo.getPayTypeList().get(i).isSel())
                        mTag = payInfo.getPayTypeList().get(i).getPay_type();
                }

                // Enough balance: a ticked balance overrides to pay type 3 even if a method is
                // also selected; otherwise a method must be chosen. Example: balance 100, total
                // 80, balance ticked → mTag 3.
                if (payInfo.getBalance() >= payInfo.getPriceTotal()) {
                    if (opBalanceSelectIv.isSelected()) {
                        mTag = 3;
                    } else if (mTag == 0){
                        showToast("请选择支付方式");
                        return;
                    }
                } else {

                    // Balance is short, so a method is always required, with a different message
                    // when balance is ticked.
                    if (opBalanceSelectIv.isSelected() && mTag == 0) {
                        showToast("余额不足，请添加其他支付方式");
                        return;
                    } else if (mTag == 0){
                        showToast("请选择支付方式");
                        return;
                    }
                }

                // Tracking state: for a mix-up it is "1_2" with type 1, "1_3" with type 2 and
                // empty otherwise; for a single payment it is the type number itself, such as "3".
                String state;
                if (curOrderInfo.isMixUp()) {
                    if (mTag == 1) {
                        state = "1_2";

                    } else if (mTag == 2) {
                        state = "1_3";
                    } else {
                        state = "";
                    }
                } else {
                    state = mTag + "";
                }

                collectPoint("C_Order_pay", curOrderInfo.getOrderId(), state);

                // The chosen type travels on curOrderInfo to the presenter, and the reply comes
                // back in onGetPayOrderInfo.
                curOrderInfo.setPayType(mTag);
                compl.getPayOrderData(curOrderInfo, payInfo);

                break;

        }
    }

    @Override
    public void onGetPayOrderInfo(FinalPayInfo payInfo) {
        // Ids from this reply are written onto curOrderInfo before branching, so every path,
        // including later polling, uses them.
        curOrderInfo.setOrderId(payInfo.getOrderId());
        curOrderInfo.setOrderNo(payInfo.getOrderNo());

        // Type 1 starts WeChat pay and 2 starts Alipay; 3 and 6 need no third-party app and go
        // straight to completion; any other value does nothing.
        switch (payInfo.getPaytype()) {
            case 1:
                String orderId = payInfo.getOrderId();
                String orderNo = payInfo.getOrderNo();

                // creatType follows the order kind, checked in this order: change-time, cancel,
                // CREATE_TYPE_MASSEUR, then the default; presale below overrides it to 9.
                int creatType;
                if(curOrderInfo.isChangeTimeOrder()){
                    creatType = 4;
                }else if(curOrderInfo.isCancelOrder()){
                    creatType = 14;
                }else if(curOrderInfo.getCreateType() == OrderInfo.CREATE_TYPE_MASSEUR){
                    creatType = 2;
                }else{
                    creatType = 1;
                }

                //预售订单 微信支付
                boolean isPre = curOrderInfo.getSourceType() == 2 && !curOrderInfo.isPresellBtn();
                // Presale orders pay under the presale ids held in the screen's stored PayInfo,
                // not under the ids in this reply.
                if (isPre) {
                    creatType = 9;

                    orderId = this.payInfo.getPreSaleOrderId();
                    orderNo = this.payInfo.getPreSaleOrderNo();
                }

                PayBundleInfo payBundleInfo = new PayBundleInfo(orderId, orderNo, creatType);

                // The bundle is serialized with fastjson, stripped of spaces and attached to the
                // WeChat request, so its ids and creatType go along with the payment.
                payInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ",""));

                ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                //微信支付
                startWxpay(payInfo.getWeixin());
				break;

            case 2:
                // Empty Alipay data stops here with a toast, and nothing is launched.
                if(TextUtils.isEmpty(payInfo.getAliPayInfo())){
                    showToast("支付信息有误,请联系客服人员");
                    return;
                }
                //支付宝支付
                startZfbPay(payInfo.getAliPayInfo());
                break;
            case 3:
            case 6:
                curOrderInfo.setOrderId(payInfo.getOrderId());
                curOrderInfo.setOrderNo(payInfo.getOrderNo());

                // Same split as after third-party success: change-time, cancel and active orders
                // finish now, and others are confirmed by polling.
                if (curOrderInfo.isActiveOrder() || curOrderInfo.isCancelOrder() || curOrderInfo.isChangeTimeOrder()) {
                    dealWithPayFinish();
                } else {
                    getOrderState(curOrderInfo.getOrderNo());
                }

                break;
        }
    }

    /**
     * 处理支付结束
     */
    private void dealWithPayFinish(){
        //跳转支付中页面
        if (curOrderInfo.isChangeTimeOrder()) {  //改期  改期提交到支付流程
            // Change-time and cancel orders both open order detail with true; any other order
            // opens the paying screen. This screen then finishes.
            GoUtils.GoOrderDetailActivity(activity, curOrderInfo, true);
        } else if (curOrderInfo.isCancelOrder()) {  //取消订单流程
            GoUtils.GoOrderDetailActivity(activity, curOrderInfo, true);
        } else {  //下单流程

            GoUtils.GoOrderPayingActivity(activity, curOrderInfo);
        }

        activity.finish();
    }

    /**
     * 微信支付返回
     *
     * @param payBundleInfo
     */
    @Subscriber(tag = "event_order_wechat_pay_finish")
    private void onWxPayFinish(PayBundleInfo payBundleInfo) {
        // The WeChat result arrives as an event with this tag; success follows the same split as
        // Alipay, while failure only shows a toast.
        if (payBundleInfo.isSuccess()) {
            if (curOrderInfo.isActiveOrder() || curOrderInfo.isCancelOrder() || curOrderInfo.isChangeTimeOrder()) {
                //跳转支付中页面
                finishPay();
            } else {
                getOrderState(curOrderInfo.getOrderNo());
            }
        } else {
            showToast("支付失败");
        }

    }

    /**
     * Created lazily on the first getOrderState call and reused for every re-query.
     */
    OrderPayStatePresenterCompl orderPayStatePresenterCompl;

    private void getOrderState(String orderNo) {
        if (orderPayStatePresenterCompl == null) {
            orderPayStatePresenterCompl = new OrderPayStatePresenterCompl(this);
        }

        // Progress stays visible until success or goPayError hides it.
        onShowProgress(true);

        orderPayStatePresenterCompl.getOrderPayState(orderNo);
        // The watchdog starts only before the first result arrives; after 15 seconds it sets
        // isBreak and opens the error page even if a query is still pending.
        if (times == 0) {
            timer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.e("查询结果 剩余时间  " + TimeUtils.formatSecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    try {
                        isBreak = true;
                        goPayError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            };
            timer.start();
        }

    }

    @Override
    public void onGetOrderData(PayInfo payInfo) {
        // Stored before anything reads it; setStaticData at the end depends on it.
        this.payInfo = payInfo;
        /**  处理预售订单信息  */
        if (this.isPresale) {
            // isPresale is set in onCreate after init returns, so this branch relies on the reply
            // arriving after onCreate finishes.
            this.curOrderInfo.setPresaleOrderId(this.payInfo.getPreSaleOrderId());
            this.curOrderInfo.setPresaleOrderNo(this.payInfo.getPreSaleOrderNo());
        }

        curOrderInfo.setOrderId(payInfo.getOrderId());
        curOrderInfo.setOrderNo(payInfo.getOrder_no());

        collectPoint("V_Order_pay", payInfo.getOrderId());

        // A total below 0.0001 counts as free, allowing for float rounding: nothing is charged and
        // the order goes to completion or polling, while setStaticData still runs afterward.
        if (payInfo.getPriceTotal() < 0.0001) {
            if (curOrderInfo.isActiveOrder() || curOrderInfo.isCancelOrder() || curOrderInfo.isChangeTimeOrder()) {
                //跳转支付中页面
                dealWithPayFinish();
            } else {
                getOrderState(curOrderInfo.getOrderNo());
            }
        } else {
            //结束数据加载状态
            disableLoading();
            opSubmitTv.setVisibility(View.VISIBLE);
        }

        setStaticData();
    }

    @Override
    public void onTimeOut(OrderInfo orderInfo, String tip, String mode) {

        // Only mode is shown as the dialog text; on dismiss, a change-time order gets its original
        // id back before the detail screen opens.
        String content = mode;

        AlertDialogUtils.showMsgDialog(activity, null, content, "知道了", null,
                (dialog, which) -> {

                    if (orderInfo.isChangeTimeOrder() && !TextUtils.isEmpty(oldOrderId)) {
                        orderInfo.setOrderId(oldOrderId);
                    }
                    GoUtils.GoOrderDetailActivity(activity, orderInfo, true);

                    activity.finish();
                }
        );

    }

    @Override
    public void onGetOrderPayState(int state, String payType) {
        // Example: results 1 through 14 with state 0 each schedule another query one second later,
        // and a 15th with state 0 ends on the error page. State 1 opens the finish screen, and
        // state 2 the error page.
        times++;
        //重新请求验证支付成功 15次15秒
        if (times == 15 && state == 0) {
            isBreak = true;
            goPayError();
        } else {
            //重新请求延迟1秒
            if (state == 0) {
                // The re-query is skipped if isBreak has been set in the meantime, for instance by
                // the watchdog or a failed query.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!isBreak) {
                            orderPayStatePresenterCompl.getOrderPayState(curOrderInfo.getOrderNo());
                        }

                    }
                }, 1000);
            } else if (state == 1) {  //支付成功
                onShowProgress(false);
                if (timer != null) {
                    timer.cancel();
                }
                // Unlike the error path, this screen is not finished here.
                GoUtils.GoOrderPayFinishActivity(activity, curOrderInfo);

            } else if (state == 2) {
                isBreak = true;
                goPayError();
            }
        }
    }

    @Override
    public void onGetOrderPayFail(String message) {
        // A failed query ends polling at once.
        isBreak = true;
        goPayError();
    }

    private void goPayError() {
        // Acts only when isBreak is set; every caller in this class sets it just before the call.
        if (isBreak) {
            //跳转支付失败
            onShowProgress(false);
            if (timer != null) {
                timer.cancel();
            }
            GoUtils.GoOrderPayErrorActivity(activity);

            activity.finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the watchdog when the screen is no longer visible; one-second re-queries already
        // posted are not removed by this.
        if (timer != null) {
            timer.cancel();
        }
    }

}
