/*
 * Adds payment launching for two providers to the MVP fragment. For Alipay, the SDK's payV2 call
 * runs on a new thread and its result map is posted to mZFHandler with what set to 10001, so a
 * subclass must assign that handler and handle that code. For WeChat, server-issued order fields
 * are copied into the PayReq created in onViewCreated, and the request is sent through an API
 * instance registered with the order's app id. getXsPayUrl assembles a payment page address from
 * order data.
 */
package com.minezo.yonghu.core.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.Map;

public class BaseMVPPayFragment extends BaseMVPFragment {

    IWXAPI msgApi;
    PayReq req;

    public Handler mZFHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // startWxpay fills this request, so it must not be called before the view has been
        // created.
        req = new PayReq();
    }


    /**
     * 启动支付宝支付
     *
     * @param orderInfo
     */
    public void startZfbPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //开启一个线程调用支付接口
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs off the main
                // thread; true asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 10001;
                msg.obj = result;
                // The result reaches the UI only through this handler, so the handler must be set
                // before the thread finishes.
                mZFHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public void startWxpay(WxPayInfo orderInfo) {
        if (orderInfo == null) {
            ToastUtils.show(activity, "订单信息获取失败");
            return;
        }

        msgApi = WXAPIFactory.createWXAPI(activity, orderInfo.getAppid());

        msgApi.registerApp(orderInfo.getAppid());
        // If WeChat is not installed, a toast is shown and no request is sent.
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
        // extData comes back to the app in WeChat's payment response along with the result.
        req.extData = orderInfo.getOrderJson();
        msgApi.sendReq(req);
    }


    /**
     * Static helper; the host prefix depends on MyApplication.DEVELOPER_TEST_URL, isMixedPay is
     * sent as 1 or 0, and the current time in milliseconds is appended, so two calls never produce
     * the same string.
     */
    public static String getXsPayUrl(String orderNo, String payType, String type, boolean isMixedPay) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://")
                .append(MyApplication.DEVELOPER_TEST_URL ? "test" : "w2")
                .append(".app.example")
                .append("/ysjk/pagesPayment/index/index?orderNo=")
                .append(orderNo).append("&payType=")
                .append(payType)
                .append("&appPlatform=1") //固定是1
                .append("&paycenterPayeeType=")
                .append(type)
                .append("&isMixedPay=") //是否支持混合支付
                .append(isMixedPay ? 1 : 0)
                .append("&timestamp=")
                .append(System.currentTimeMillis());// 固定后面加上时间戳
        return sb.toString();
    }

}
