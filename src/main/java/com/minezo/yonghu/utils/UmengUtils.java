/*
 * Sets up the Umeng SDK in a fixed order: logging follows LogUtils.debug, then UMConfigure.init
 * with the app's channel, then the WeChat share platform, then push registration. On success the
 * registration callback stores the device token in both MyApplication.DEVICE_TOKEN and
 * AccountInfo.
 */
package com.minezo.yonghu.utils;

import android.content.Context;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.model.AccountInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.socialize.PlatformConfig;

/**
 * 友盟统计、推送、分享的初始化（同意隐私协议之后调用）
 */
public class UmengUtils {

    public static void initUmengs(final Context context) {
        // Every call, and the callback, uses the application context, so a passed Activity is not
        // retained.
        final Context appContext = context.getApplicationContext();
        UMConfigure.setLogEnabled(LogUtils.debug);
        UMConfigure.init(appContext, "YOUR_UMENG_APP_KEY", MyApplication.CHANNELID, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WX_APP_SECRET");
        // 注册推送，拿到 device token 后保存，登录等请求会带上它
        PushAgent.getInstance(appContext).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i("umeng", "device token " + deviceToken);
                MyApplication.DEVICE_TOKEN = deviceToken;
                AccountInfo.getInstance().setDeviceToken(appContext, deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure is only logged, and DEVICE_TOKEN keeps whatever value it had.
                LogUtils.e("umeng", "push register failed " + code + " " + msg);
            }
        });
    }
}
