/*
 * Shows a toast from any thread. Null contexts and empty messages are dropped, and the toast is
 * built on the application context, either right away on the main thread or posted to a
 * main-looper Handler.
 */
package com.minezo.yonghu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示；duration 为 Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
 */
public class ToastUtils {

    /**
     * This Handler is bound to the main looper explicitly, so it works no matter which thread
     * first loads the class.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        show(context, context.getResources().getText(resId), duration);
    }

    public static void show(Context context, final CharSequence message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context stops the toast and the posted Runnable from holding on to an
        // Activity.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, duration).show();
                }
            });
        }
    }
}
