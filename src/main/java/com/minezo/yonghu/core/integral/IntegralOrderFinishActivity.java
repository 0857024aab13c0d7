/*
 * Waits for the result of a points-order payment and shows success or failure. When the intent
 * carries orderNo, a presenter is asked for the payment state. State 0 and any error schedule the
 * same query again 100 ms later through pollHandler, so polling goes on until state 1 or 2 or a
 * failure callback arrives. The destroyed flag and the handler purge in onDestroy stop the loop
 * once the screen is gone. A looping animation runs until a final result cancels and hides it.
 */
package com.minezo.yonghu.core.integral;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.OrderPayStatePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayStateView;
import com.minezo.yonghu.utils.GoUtils;

public class IntegralOrderFinishActivity extends BaseMVPActivity implements IOrderPayStateView {

    @BindView(R.id.opi_image_iv)
    ImageView opiImageIv;
    @BindView(R.id.opi_result_tv)
    TextView opiResultTv;
    @BindView(R.id.opi_content_tv)
    TextView opiContentTv;


    /**
     * Empty until read from the intent. compl stays null when the extra is absent, and then no
     * query is started.
     */
    String orderNo = "";

    OrderPayStatePresenterCompl compl;
    private final Handler pollHandler = new Handler();
    /**
     * Set in onDestroy and checked by every scheduled poll. It also covers polls posted by
     * presenter callbacks that arrive after onDestroy, which the earlier handler purge cannot
     * remove.
     */
    private boolean destroyed = false;
    @BindView(R.id.opi_lottie_lav)
    LottieAnimationView opiLottieLav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_finish);
        ButterKnife.bind(this);
        setTitle("");
        // Back goes to the main activity with argument 0 instead of returning to the previous
        // screen.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoUtils.GoMainActivity(activity, 0);
            }
        });

        initRightBtn("支付问题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoUtils.GoPublicWebDesActivity(activity, "18", "支付问题");
            }
        });

        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");

            compl = new OrderPayStatePresenterCompl(this);
            compl.getOrderPayState(orderNo);
        }

        opiLottieLav.setAnimation("payloading.json");
        // A repeat count of Integer.MAX_VALUE keeps the loading animation going until a final
        // result cancels it.
        opiLottieLav.setRepeatCount(Integer.MAX_VALUE);
        opiLottieLav.playAnimation();
    }

    @Override
    public void onError(int errorCode, String msg) {
        // An error is handled like a pending state: the query is retried after 100 ms, with no
        // limit on attempts.
        pollHandler.postDelayed(new Runnable() {
            public void run() {
                if (!destroyed) compl.getOrderPayState(orderNo);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Passing null removes every pending poll posted to this handler.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.opi_gomain_tv, R.id.opi_goorder_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.opi_gomain_tv:
                GoUtils.GoMainActivity(activity, 0);
                break;
            case R.id.opi_goorder_tv:
                // Unlike the main-page button, this one also finishes this screen.
                GoUtils.GoIntegralGoodsListActivity(activity, true);
                activity.finish();
                break;
        }
    }

    /**
     * States 1 and 2 end polling by swapping the animation for a result icon. Any other non-zero
     * state leaves the screen as it is and schedules no further poll.
     */
    @Override
    public void onGetOrderPayState(int state, String payType) {
        // 0: payment still pending, poll again
        if (state == 0) {
            pollHandler.postDelayed(new Runnable() {
                public void run() {
                    if (!destroyed) compl.getOrderPayState(orderNo);
                }
            }, 100);
        } else if (state == 1) {
            opiResultTv.setText("支付成功");
            opiContentTv.setVisibility(View.INVISIBLE);
            opiImageIv.setVisibility(View.VISIBLE);
            opiImageIv.setImageResource(R.drawable.order_pay_success);

            opiLottieLav.cancelAnimation();
            opiLottieLav.setVisibility(View.GONE);
        } else if (state == 2) {
            opiResultTv.setText("支付失败");
            opiContentTv.setVisibility(View.INVISIBLE);
            opiImageIv.setVisibility(View.VISIBLE);
            opiImageIv.setImageResource(R.drawable.order_pay_error);
            opiLottieLav.cancelAnimation();
            opiLottieLav.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOrderPayFail(String message) {
        // Shows the same final failure view as state 2 and does not display the message.
        opiResultTv.setText("支付失败");
        opiContentTv.setVisibility(View.INVISIBLE);
        opiImageIv.setVisibility(View.VISIBLE);
        opiImageIv.setImageResource(R.drawable.order_pay_error);
        opiLottieLav.cancelAnimation();
        opiLottieLav.setVisibility(View.GONE);
    }
}
