/*
 * Wraps NetEase Yidun one-key login: prefetching the phone number, building the authorization page
 * config, and the steps after login. The prefetch outcome is kept in MyDb under "wyy_token",
 * stored on success and deleted on an error callback or an exception from the call, so the key's
 * presence reflects the last prefetch.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.db.MyDb;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;

/**
 * 网易易盾一键登录：预取号、授权页样式、登录完成后的处理。
 * 预取号成功时把 token 存为 MyDb 的 "wyy_token"，有它时登录入口才走一键登录。
 */
public class QuickLoginUtils implements UrlConfig {

    /**
     * 预取号
     */
    public static void onekeyPreInit(Context context) {
        try {
            // The listener runs asynchronously; only an exception thrown by the SDK call itself
            // reaches the catch below.
            QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                    LogUtils.i("QuickLogin", "预取号成功 " + mobileNumber);
                    MyDb.insert("wyy_token", YDToken);
                }

                @Override
                public void onGetMobileNumberError(String YDToken, String msg) {
                    LogUtils.e("QuickLogin", "预取号失败 " + msg);
                    MyDb.delete("wyy_token");
                }
            });
        } catch (Exception e) {
            LogUtils.e("QuickLogin", "预取号异常 " + e);
            MyDb.delete("wyy_token");
        }
    }

    /**
     * 授权页样式：标题和用户协议、隐私政策链接
     */
    public static UnifyUiConfig getUiConfig(Activity activity, Bundle bundle, int resultCode) {
        // The base comes from the current old-API URL, so it follows the test or production switch
        // in RequestUtils; type=6 and type=13 pick the agreement and privacy pages.
        String pubUrl = RequestUtils.getInstance().getCurrentUrl() + PUB_WEB_URL;
        return new UnifyUiConfig.Builder()
                .setNavigationTitle("一键登录")
                .setProtocolText("《用户协议》")
                .setProtocolLink(pubUrl + "type=6")
                .setProtocol2Text("《隐私政策》")
                .setProtocol2Link(pubUrl + "type=13")
                .build(activity);
    }

    /**
     * 登录（或领取新人礼包）完成：showMsg 时提示返回的 msg（没有时提示登录成功），然后执行 onFinish
     */
    public static void doLoginFinish(Activity activity, JSONObject data, boolean showMsg, Runnable onFinish) {
        if (showMsg) {
            // A null data or an empty msg falls back to "登录成功".
            String msg = data == null ? null : data.getString("msg");
            ToastUtils.show(activity, TextUtils.isEmpty(msg) ? "登录成功" : msg);
        }
        // onFinish runs whether or not a message was shown, and may be null.
        if (onFinish != null) {
            onFinish.run();
        }
    }

    /**
     * 身体检查页发起的登录：有保存的 physicalId 时回到首页继续预约
     */
    public static void doPhysicalLogin(Activity activity) {
        // Without a saved physicalId nothing happens and the caller stays where it is.
        if (!TextUtils.isEmpty(MyDb.select("physicalId"))) {
            GoUtils.GoMainActivity(activity, 0);
        }
    }
}
