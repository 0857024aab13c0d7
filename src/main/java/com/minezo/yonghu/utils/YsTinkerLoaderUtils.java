/*
 * Delegates to YsProgressUtils.getCurrentProcessName with the same context, adding no logic.
 */
package com.minezo.yonghu.utils;

import android.content.Context;

/**
 * Tinker 入口用的进程名工具
 */
public class YsTinkerLoaderUtils {

    public static String getCurrentProcessName(Context context) {
        return YsProgressUtils.getCurrentProcessName(context);
    }
}
