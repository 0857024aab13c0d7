/*
 * Starts Bugly with a fixed app id string, using the developer debug flag as Bugly's debug switch.
 */
package com.minezo.yonghu.utils;

import android.content.Context;

import com.minezo.yonghu.MyApplicationLike;
import com.tencent.bugly.Bugly;

/**
 * Bugly 初始化（Tinker 入口）
 */
public class BuglyUtils {

    public static void initBugly(Context context) {
        Bugly.init(context, "YOUR_BUGLY_APP_ID", MyApplicationLike.DEVELOPER_DEBUG_MODE);
    }
}
