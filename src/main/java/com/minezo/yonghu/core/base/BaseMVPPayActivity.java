/*
 * Starts payments for an activity in three ways. Alipay's blocking payV2 runs on a new thread and
 * posts its result map to mZFHandler. WeChat fills the one PayReq created in onCreate and sends it
 * through an API created and registered with each order's app id. Bestpay passes a signed string
 * to the SDK's task.
 */
package com.minezo.yonghu.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.Map;

/**
 * Activity twin of core.base.fragment.BaseMVPPayFragment: Alipay, WeChat and Bestpay starters.
 * Alipay results come back through mZFHandler (what 10001), which the subclass has to assign.
 */
public class BaseMVPPayActivity extends BaseMVPActivity {

    /**
     * Replaced by every startWxpay call, so it always belongs to the most recent order's app id.
     */
    IWXAPI msgApi;
    PayReq req;

    /**
     * Read on the worker thread when payV2 returns. It must be set before a payment completes, and
     * a Handler made on the main thread brings the result back to the UI.
     */
    public Handler mZFHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startWxpay reuses this one request and overwrites every field for each order, so it can
        // only be called after onCreate.
        req = new PayReq();
    }

    /**
     * 启动支付宝支付
     */
    public void startZfbPay(final String orderInfo) {
        // payV2 blocks until the user finishes in the Alipay screen, so it must not run on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 10001;
                msg.obj = result;
                // The message carries the raw result map from payV2 as obj; interpreting it is
                // left to the subclass's handler.
                mZFHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 启动微信支付; the API is registered with the app id of this order.
     */
    public void startWxpay(WxPayInfo orderInfo) {
        // A null order shows a toast and sends nothing; no API is created.
        if (orderInfo == null) {
            ToastUtils.show(activity, "订单信息获取失败");
            return;
        }
        msgApi = WXAPIFactory.createWXAPI(activity, orderInfo.getAppid());
        msgApi.registerApp(orderInfo.getAppid());
        // Checked after registering. With WeChat missing the user gets a toast and no request is
        // sent.
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.show(activity, "没有安装微信");
            return;
        }
        req.appId = orderInfo.getAppid();
        req.partnerId = orderInfo.getPartnerid();
        req.prepayId = orderInfo.getPrepayid();
        req.nonceStr = orderInfo.getNoncestr();
        req.timeStamp = orderInfo.getTimestamp();
        req.packageValue = orderInfo.getWx_package();
        req.sign = orderInfo.getSign();
        req.extData = orderInfo.getOrderJson();
        msgApi.sendReq(req);
    }

    /**
     * 翼支付; the string must already be signed for the payment SDK.
     */
    public void startBestPay(String signedOrder) {
        PaymentTask task = new PaymentTask(activity);
        // No result is read here; PaymentTask reports the outcome by its own means.
        task.pay(signedOrder);
    }
}
