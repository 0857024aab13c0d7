/*
 * Gates android.util.Log output on the static debug flag, which starts false and is set by
 * enableLog, disableLog or changeLogInfo. The one-argument methods log under the fixed tag.
 */
package com.minezo.yonghu.utils;

import android.util.Log;

import com.minezo.yonghu.MyApplication;

/**
 * 日志工具：debug 为 true 时才输出。
 */
public class LogUtils {
    private static final String TAG = "yonghu";
    public static boolean debug = false;

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 按开发者设置（调试模式或日志开关）刷新是否输出日志。
     */
    public static void changeLogInfo() {
        // Must be called again after the MyApplication developer flags change; otherwise debug
        // keeps its old value.
        debug = MyApplication.DEVELOPER_DEBUG_MODE || MyApplication.DEVELOPER_LOG_INFO;
    }

    public static void enableLog() {
        debug = true;
    }

    public static void disableLog() {
        debug = false;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String msg) {
        if (debug)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null msg into "null" before it reaches Log.
        if (debug)
            Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debug)
            Log.e(tag, String.valueOf(msg));
    }
}
