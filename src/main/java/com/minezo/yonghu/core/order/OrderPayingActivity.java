/*
 * Shows a looping paying animation while it polls the payment state of an order, then moves to a
 * success or failure screen chosen by the pay category in the intent. onCreate reads the category
 * and order number and calls getOrderState, which sends the first query and, before any answer has
 * arrived, starts a 15-second timeout. Each answer in onGetOrderPayState does one of three things:
 * it schedules another query a second later, waits two seconds and calls GoPaySuccess, or ends in
 * goPayError. The shared isBreak flag marks the flow as over. It drops queued re-queries and is
 * the only gate goPayError checks, so every path to goPayError sets it first.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderPayStatePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderPayStateView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;

/**
 * 正在支付中
 */
public class OrderPayingActivity extends BaseMVPActivity implements IOrderPayStateView,IOrderInfoView {
    LottieAnimationView opiLottieLav;
    ImageView opiImageIv;
    TextView opiResultTv;
    TextView opiContentTv;
    /**
     * Full order number from the intent. For category 2 it is underscore-separated: only its first
     * part is queried, and the later parts name the order opened on success.
     */
    String orderNo = "";
    /**
     * Selects the query key and the success, failure and back targets; stays 0 when the intent has
     * no value, which falls to the default branches.
     */
    int payCategory = 0;
    /**
     * Filled from the second and third underscore parts of orderNo in GoPaySuccess for category 2.
     * childOrderId stays empty for a two-part number and is passed on either way.
     */
    String mainOrderNo = "";
    String childOrderId = "";
    OrderPayStatePresenterCompl orderPayStatePresenterCompl;
    /**
     * The 15-second timeout is created at most once per screen and cancelled on pause, destroy,
     * back, success and failure.
     */
    CountDownTimer getStateTimer;
    OrderInfoPresenterCompl orderInfoPresenterCompl;
    /**
     * Set once the flow is over by timeout, failure or back press. A queued re-query then does
     * nothing, and goPayError acts only while this is true.
     */
    boolean isBreak = false;
    /**
     * Count of pay-state answers received. Polling ends at 15, and any nonzero value keeps
     * getOrderState from building another timer.
     */
    int times = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_paying);
        __bindViews();
        setTitle("");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackPage();
            }
        });
        if(getIntent().hasExtra("payCategory")) {
            payCategory = getIntent().getIntExtra("payCategory", 0);
            LogUtils.e("OrderPayingActivity payCategory " + payCategory);
        }
        if(getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
            String payOrderNo = orderNo;
            // For category 2 only the text before the first underscore is queried, e.g. "A_B_C" is
            // queried as "A"; other categories use the whole number.
            if(payCategory == 2){
               payOrderNo = orderNo.split("_")[0];
            }
            LogUtils.e("OrderPayingActivity orderNo " + orderNo);
            // With no order number in the intent, no query or timeout is started.
            getOrderState(payOrderNo);
        }
        opiLottieLav.setAnimation("payloading.json");
        opiLottieLav.setRepeatCount(Integer.MAX_VALUE);
        opiLottieLav.playAnimation();
    }

    private void __bindViews() {
        opiLottieLav = findViewById(R.id.opi_lottie_lav);
        opiImageIv = findViewById(R.id.opi_image_iv);
        opiResultTv = findViewById(R.id.opi_result_tv);
        opiContentTv = findViewById(R.id.opi_content_tv);
    }

    @Override
    public void onError(int status, String message) {
        super.onError(status, message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(null != getStateTimer){
            getStateTimer.cancel();
        }
    }

    private void getOrderState(String payOrderNo) {
        if(null == orderPayStatePresenterCompl){
            orderPayStatePresenterCompl = new OrderPayStatePresenterCompl(this);
        }
        // Cancelling first means a repeated call never leaves an older timer running beside a new
        // one.
        if(null != getStateTimer){
            getStateTimer.cancel();
        }
        orderPayStatePresenterCompl.getOrderPayState(payOrderNo);
        // The timer is built only before the first answer, so the 15-second limit counts from the
        // first query.
        if(times == 0) {
            getStateTimer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.e("查询结果 剩余时间  " + TimeUtils.formatSecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // After 15 seconds without a success or failure answer, the flow ends as a
                    // failure with an empty message.
                    try {
                        isBreak = true;
                        goPayError("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void onGetOrderPayState(int isSuccess,String errorMessage) {
        // Answers are counted before branching, so a fifteenth answer of 0 (pending) ends polling
        // as a failure, while a 1 or 2 on that count still takes its own branch.
        times ++;
        if(times == 15 && isSuccess == 0){
            //轮询次数到，返回不成功
            isBreak = true;
            goPayError("");
        }else {
            LogUtils.e("onGetOrderPayState isSuccess " + isSuccess);
            if (isSuccess == 0) {
                // A pending answer queues the next query one second later; the isBreak check drops
                // it if the flow ended in the meantime.
                new Handler().postDelayed(() -> {
                    if (!isBreak) {
                        String payOrderNo = orderNo;
                        if (payCategory == 2) {
                            payOrderNo = orderNo.split("_")[0];
                        }
                        orderPayStatePresenterCompl.getOrderPayState(payOrderNo);
                    }
                }, 1000);
            } else if (isSuccess == 1) {
                // The timeout is cancelled at once so it cannot send the user to the error screen
                // during the two-second pause before GoPaySuccess.
                onShowProgress(false);
                if (null != getStateTimer) {
                    getStateTimer.cancel();
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                GoPaySuccess();
                            }
                        });
                    }
                }, 2000);
            } else if (isSuccess == 2) {
                //支付不成功
                isBreak = true;
                goPayError(errorMessage);
            }
        }
    }

    private void GoPaySuccess() {
        if(null != getStateTimer){
            getStateTimer.cancel();
        }
        LogUtils.e("GoPaySuccess 成功 " + payCategory);
        // Each category leads to its own finish screen. Categories 9 and 10 only close this
        // screen, and an unknown value goes to the main screen like category 8 but without its
        // event.
        switch (payCategory) {
            case 1: {
                collectPointV6("V_Pay_result", "success");
                GoUtils.GoOrderPayFinishActivity(activity, orderNo, OrderInfo.SOURCE_TYPE_O2O);
                activity.finish();
            }
            break;
            case 2: {
                // Expects a number like "A_B_C": B becomes mainOrderNo and C becomes childOrderId,
                // and the order is loaded as a mall order. With "A_B" only B is used and it is
                // loaded by number alone. A number with no underscore loads nothing here.
                if (orderNo.contains("_")) {
                    String[] arr = orderNo.split("_");
                    if(null == orderInfoPresenterCompl){
                        orderInfoPresenterCompl = new OrderInfoPresenterCompl(this);
                    }
                    if (arr.length > 2) {
                        mainOrderNo = arr[1];
                        childOrderId = arr[2];
                        orderInfoPresenterCompl.getOrderInfo(mainOrderNo,"",OrderInfo.SOURCE_TYPE_MALL);
                    } else {
                        mainOrderNo = arr[1];
                        orderInfoPresenterCompl.getOrderInfo(mainOrderNo);
                    }
                }
            }
            break;
            case 3: {
                GoUtils.GoStorePayFinishActivity(activity, orderNo);
                activity.finish();
            }
            break;
            case 4: {
                GoUtils.GoMainActivity(activity,4);
                activity.finish();
            }
            break;
            case 5: {
                collectPointV6("V_Pay_result", "success");
                GoUtils.GoOrderPayFinishActivity(activity, orderNo, OrderInfo.SOURCE_TYPE_COMBO);
                activity.finish();
            }
            break;
            case 6: {
                GoUtils.GoRechargePaySuccessActivity(activity, orderNo);
                activity.finish();
            }
            break;
            case 7: {
                postEvent("","event_recharge_success");
                GoUtils.GoReservationActivity(activity, new OrderInfo());
                activity.finish();
            }
            break;
            case 8:{
                collectPointV6("V_Mall_Pay_Result", "1");
                GoUtils.GoMainActivity(activity,3);
                activity.finish();
            }
            break;
            case 9:
                activity.finish();
                break;
            case 10:
                collectPointV6("V_Mall_Pay_Result", "1");
                activity.finish();
                break;
            default:
                GoUtils.GoMainActivity(activity,3);
                activity.finish();
                break;
        }
    }

    private void goPayError(String errorMessage) {
        // Does nothing unless isBreak is set; each caller sets it just before calling.
        if(isBreak) {
            onShowProgress(false);
            if (null != getStateTimer) {
                getStateTimer.cancel();
            }
            // Only categories 1, 5, 8 and 10 record a failure event. Every category then goes to
            // the error screen with the order number and category.
            switch (payCategory){
                case 1: {
                    collectPointV6("V_Pay_result", "fail", TextUtils.isEmpty(errorMessage)?"":errorMessage);
                } break;
                case 5: {
                    collectPointV6("V_Pay_result", "fail", TextUtils.isEmpty(errorMessage)?"":errorMessage);
                } break;
                case 8: {
                    collectPointV6("V_Mall_Pay_Result", "2");
                } break;
                case 10: {
                    collectPointV6("V_Mall_Pay_Result", "2");
                } break;
            }
            GoUtils.GoOrderPayErrorActivity(activity, orderNo, payCategory);
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != getStateTimer){
            getStateTimer.cancel();
        }
    }

    @Override
    public void onGetOrderPayFail(String errorMessage) {
        isBreak = true;
        goPayError(errorMessage);
    }

    private void goBackPage() {
        LogUtils.e("goBackPage 返回"+payCategory);
        // Setting isBreak drops any re-query already queued by onGetOrderPayState.
        isBreak = true;
        if (null != getStateTimer) {
            getStateTimer.cancel();
        }
        // Categories 9 and 10 just close, 4, 6 and 7 have their own targets, and every other value
        // goes to the main screen.
        switch (payCategory) {
            case 4: {
                GoUtils.GoMainActivity(activity,0);
                activity.finish();
            }break;
            case 6: {
                GoUtils.GoMainActivity(activity,4,401);
                activity.finish();
            }break;
            case 7: {
                GoUtils.GoReservationActivity(activity, new OrderInfo());
                activity.finish();
            }break;
            case 9: activity.finish();break;
            case 10: activity.finish();break;
            default:
                GoUtils.GoMainActivity(activity,3);
                activity.finish();
                break;
        }

    }

    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        // Reached after the category-2 lookup in GoPaySuccess. Both the plain and mall order
        // callbacks open the same refund schedule screen with childOrderId.
        GoUtils.GoRefundScheduleActivity(activity, orderInfo,childOrderId,true);
        activity.finish();
    }

    @Override
    public void onGetMallOrderInfo(OrderInfo orderInfo) {
        GoUtils.GoRefundScheduleActivity(activity, orderInfo,childOrderId,true);
        activity.finish();
    }
}
