/*
 * Wraps one app-wide SharedPreferences file in static getters and setters that catch any Throwable
 * and log it. On failure, reads return the supplied default and writes do nothing. getPrefs lazily
 * opens the file from the application context and caches it. getEditor lazily creates one shared
 * Editor from that cached instance, and every put method reuses that editor and commits with
 * apply.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils2 {
    private static final String PREFS_NAME = "update_sdk_sp_cache";
    private static final String TAG = "SPUtils";
    /**
     * Cached after the first successful open; it stays null if opening fails, so the next call
     * tries again.
     */
    private static SharedPreferences sharedPreferences = null;
    /**
     * One editor is shared by all writes; each put adds a value to it and applies it at once.
     */
    private static SharedPreferences.Editor editor = null;

    private static SharedPreferences getPrefs(Context context) {
        try {
            if (sharedPreferences == null) {
                // Context.MODE_PRIVATE limits access to the file to this app's user id.
                sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "getSP error " + e);
        }
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        try {
            if (editor == null) {
                // If getPrefs returned null, edit() throws here; the error is logged and null is
                // returned, so the caller's put then fails into its own catch.
                editor = getPrefs(context).edit();
            }
        } catch (Throwable e) {
            Logger.error(TAG, "getEditor error " + e);
        }
        return editor;
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        boolean booleanValue = defaultValue;
        try {
            // A null prefs from getPrefs, or a stored value of another type, throws here; the
            // catch then leaves defaultValue as the result.
            booleanValue = getPrefs(context).getBoolean(key, defaultValue);
        } catch (Throwable e) {
            Logger.error(TAG, "getBoolean error " + e);
        }
        return booleanValue;
    }

    public static int getInt3(Context context, String key) {
        // A missing key reads as 0.
        return getInt2(context,key,0);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        int intValue = defaultValue;
        try {
            intValue = getPrefs(context).getInt(key, defaultValue);
        } catch (Throwable e) {
            Logger.error(TAG, "getInt error " + e);
        }
        return intValue;
    }

    public static long getLong3(Context context, String key, long defaultValue) {
        long longValue = defaultValue;
        try {
            longValue = getPrefs(context).getLong(key, defaultValue);
        } catch (Throwable e) {
            Logger.error(TAG, "getLong error " + e);
        }
        return longValue;
    }

    public static long getLong2(Context context, String key) {
        long longValue = 0;
        try {
            // Behaves like getLong3 with a default of 0.
            longValue = getPrefs(context).getLong(key, 0);
        } catch (Throwable e) {
            Logger.error(TAG, "getLong error " + e);
        }
        return longValue;
    }

    public static String getString2(Context context, String key, String defaultValue) {
        String stringValue = defaultValue;
        try {
            stringValue = getPrefs(context).getString(key, defaultValue);
        } catch (Throwable e) {
            Logger.error(TAG, "getString error " + e);
        }
        return stringValue;
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        try {
            // apply writes to disk asynchronously and reports no failure, so only exceptions
            // thrown before it reaches the disk are logged.
            getEditor(context).putBoolean(key, value).apply();
        } catch (Throwable e) {
            Logger.error(TAG, "putBoolean error " + e);
        }
    }

    public static void putInt2(Context context, String key, int value) {
        try {
            getEditor(context).putInt(key, value).apply();
        } catch (Throwable e) {
            Logger.error(TAG, "putInt error " + e);
        }
    }

    public static void putLong2(Context context, String key, long value) {
        try {
            getEditor(context).putLong(key, value).apply();
        } catch (Throwable e) {
            Logger.error(TAG, "putLong error " + e);
        }
    }

    public static void putString2(Context context, String key, String value) {
        try {
            getEditor(context).putString(key, value).apply();
        } catch (Throwable e) {
            Logger.error(TAG, "putString error " + e);
        }
    }
}
