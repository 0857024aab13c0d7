// Stand-in for Umeng push SDK's PushAgent.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

/**
 * Stand-in for Umeng push SDK's PushAgent: keeps the enabled flag and counts app starts; enable and
 * disable succeed; register fails (no push server) unless a test set a device token with
 * setTestDeviceToken. Results come asynchronously on the main looper.
 */
public class PushAgent {
    private static PushAgent instance;
    private static String testDeviceToken;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    /** Test hook: the device token registration returns from now on (null: registration fails). */
    public static void setTestDeviceToken(String token) {
        testDeviceToken = token;
    }

    public void register(final UPushRegisterCallback callback) {
        final String token = testDeviceToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != null) callback.onSuccess(token);
                else callback.onFailure("-1", "push server unreachable");
            }
        });
    }

    public boolean isEnabled() { return enabled; }
    public int getAppStartCount() { return appStarts; }

    public void onAppStart() {
        appStarts++;
    }

    public void enable(final IUmengCallback callback) {
        set(true, callback == null ? null : new Runnable() { public void run() { callback.onSuccess(); } });
    }

    public void disable(final IUmengCallback callback) {
        set(false, callback == null ? null : new Runnable() { public void run() { callback.onSuccess(); } });
    }

    public void enable(final UPushSettingCallback callback) {
        set(true, callback == null ? null : new Runnable() { public void run() { callback.onSuccess(); } });
    }

    public void disable(final UPushSettingCallback callback) {
        set(false, callback == null ? null : new Runnable() { public void run() { callback.onSuccess(); } });
    }

    private void set(boolean on, Runnable report) {
        enabled = on;
        if (report != null) handler.post(report);
    }
}
