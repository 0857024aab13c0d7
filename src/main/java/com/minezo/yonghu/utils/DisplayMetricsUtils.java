/*
 * Makes sp sizes scale like dp by setting scaledDensity equal to density on both the application's
 * and the activity's DisplayMetrics.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 让 sp 按 dp 换算，系统字体放大不影响页面布局
 */
public class DisplayMetricsUtils {

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The metrics object itself is changed, so later conversions through these Resources see
        // it; call this before inflating, since sp sizes become pixels when views are built.
        appDisplayMetrics.scaledDensity = appDisplayMetrics.density;
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.scaledDensity = activityDisplayMetrics.density;
    }
}
