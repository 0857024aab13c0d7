// Stand-in for Umeng common SDK's UMConfigure.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Stand-in for Umeng common SDK's UMConfigure (the served common 9.5.6 classes lack stack map
 * frames and fail JVM verification): keeps what it is given; this device has no OAID provider, so
 * getOaid answers "" asynchronously on the main looper.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    public static String appKey, channel, pushSecret;
    public static boolean preInitDone, initDone, logEnabled;

    public static void preInit(Context context, String key, String channelId) {
        appKey = key;
        channel = channelId;
        preInitDone = true;
    }

    public static void init(Context context, String key, String channelId, int deviceType, String pushSecretKey) {
        appKey = key;
        channel = channelId;
        pushSecret = pushSecretKey;
        initDone = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void getOaid(Context context, final OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid("");
            }
        });
    }
}
