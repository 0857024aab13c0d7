/*
 * Sends every message to logcat under one fixed tag, prefixing it with the caller's tag and a
 * colon unless that tag is null. errorWithException appends the throwable's string form to the
 * message rather than passing it to Log, so no stack trace is printed.
 */
package com.dorbebex.updater.upsdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "systemappsupdater-sdk";

    public static void debug(String tag, String msg) {
        Log.d(TAG, (tag == null ? "" : tag + ":") + msg);
    }

    public static void errorWithException(String tag, String msg, Throwable tr) {
        Log.e(TAG, (tag == null ? "" : tag + ":") + msg + " " + tr);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, (tag == null ? "" : tag + ":") + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, (tag == null ? "" : tag + ":") + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, (tag == null ? "" : tag + ":") + msg);
    }
}
