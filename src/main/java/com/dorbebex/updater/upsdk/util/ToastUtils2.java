package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {
    /**
     * Shows a toast with the given string resource.
     */
    public static void showToast(Context context, int resId) {
        // The application context is used so the queued toast does not keep an activity alive.
        showToast(context.getApplicationContext(), context.getApplicationContext().getString(resId));
    }

    /**
     * Shows a toast with the given text on the main thread.
     */
    public static void showToast(Context context, String content) {
        // Toast must be created on a looper thread, so calls from worker threads are posted to the
        // main thread.
        MainThreadRunner.runOnMainThread(() -> Toast.makeText(context, content, Toast.LENGTH_SHORT).show());
    }
}
