// Stand-in for the CPCN pay SDK's CPCNPay (billing).
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CPCN pay SDK (billing): nothing is ever paid. Alipay payments answer "6001"
 * (cancelled) asynchronously on the main looper unless a test set the result with setTestResult;
 * WeChat payments hand off to an app that is not there, so only the request is kept.
 */
public class CPCNPay {
    private static PayResult testResult;
    /** The last payment asked for, for tests: "alipay" or "wechat", and its order info. */
    public static String lastChannel, lastPayInfo;

    /** Test hook: the Alipay result from now on (null: cancelled, the default). */
    public static void setTestResult(PayResult result) {
        testResult = result;
    }

    public static void zhifubaoPay(Activity activity, String payInfo, final ZhifubaoCallback callback) {
        lastChannel = "alipay";
        lastPayInfo = payInfo;
        final PayResult r = testResult != null ? testResult : new PayResult("6001", "", "用户取消");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(r);
            }
        });
    }

    public static void weixinPay(Activity activity, String appId, String payInfo) {
        lastChannel = "wechat";
        lastPayInfo = payInfo;
    }
}
