/*
 * Starts payments through three SDKs: Alipay, WeChat Pay and BestPay. The WeChat API object is
 * created with this activity and registered in onCreate. A single PayReq created there is refilled
 * for each WeChat payment. The Alipay result comes back through mZFHandler, which subclasses must
 * set before calling startZfbPay.
 */
package com.minezo.yonghu.activity;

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

@Deprecated
public class BasePayActivity extends BaseShareActivity {
    PayReq req;
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//填写自己应用商城申请的微信授权注册ID
    /**
     * Receives the Alipay result map with what set to 10001; it is never assigned here.
     */
    protected Handler mZFHandler;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        req = new PayReq();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    // 支付宝
    public void startZfbPay(final String data) {
        // payV2 blocks until the payment ends, so it runs on a new thread and posts its result map
        // to mZFHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BasePayActivity.this.activity);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = 10001;
                msg.obj = result;
                mZFHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    // 微信
    public void startWxpay(WxPayInfo payInfo) {
        // The checks run in order: WeChat installed, its API level high enough for payment, and a
        // non-null payInfo. Each failure shows a toast and sends no request.
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.show(activity, "没有安装微信");
            return;
        }
        if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.show(activity, "本地微信版本过低,请更新后再试");
            return;
        }
        if (payInfo == null) {
            ToastUtils.show(activity, "订单信息获取失败");
            return;
        }
        new PayReq();
        // The fields go into the shared req created in onCreate; extData carries the order id back
        // with the payment result.
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getWx_package();
        req.sign = payInfo.getSign();
        req.extData = payInfo.getOrderid();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");//填写自己应用商城申请的微信授权注册ID
        msgApi.sendReq(req);
    }

    public void startBestPay(String signedOrder) {
        PaymentTask task = new PaymentTask(activity);
        // Passes the already signed order string to the BestPay task unchanged.
        task.pay(signedOrder); //signedOrder 换成你的签名过的数据
    }

}
