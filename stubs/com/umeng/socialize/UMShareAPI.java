// Stand-in for Umeng share SDK's UMShareAPI.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share SDK's UMShareAPI: isInstall asks the PackageManager; getPlatformInfo
 * fails when the platform app is missing, is cancelled unless setTestPlatformInfo gave the user's
 * data, and reports asynchronously on the main looper.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private static Map<String, String> testPlatformInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    /** Test hook: the user data a platform login returns from now on (null: the user cancels). */
    public static void setTestPlatformInfo(Map<String, String> info) {
        testPlatformInfo = info;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public UMShareConfig getShareConfig() { return config; }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed(activity, platform);
    }

    static boolean installed(Context context, SHARE_MEDIA platform) {
        if (platform.packageName == null) return true;
        try {
            context.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final boolean installed = installed(activity, platform);
        final Map<String, String> info = testPlatformInfo == null ? null : new HashMap<>(testPlatformInfo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (!installed) listener.onError(platform, 2, new Throwable("2008 没有安装应用"));
                else if (info == null) listener.onCancel(platform, 2);
                else listener.onComplete(platform, 2, info);
            }
        });
    }

    /**
     * An empty body in this stub; the real UMShareAPI hands the result on to the pending platform
     * login or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
