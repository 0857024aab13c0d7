/*
 * Reads width and height in pixels from the DisplayMetrics of the given context's resources on
 * every call, caching nothing.
 */
package com.minezo.yonghu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）
 */
public class ScreenUtils {

    /**
     * The constructor throws, so the class is only used through its static methods.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
