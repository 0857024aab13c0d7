/*
 * Gathers helpers shared by the update code: JSON and package meta-data reads that return defaults
 * on failure, capability checks against the system updater and app market packages, size and RTL
 * text formatting, rounded view outlines and quiet closing. isRapidRepeat and checkRapidRepeat
 * debounce repeated actions through two static fields that are read and written under the class
 * lock. tryOpenAppMarketDetail first checks that the market package is installed, then launches
 * its detail page with an explicit target package.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.net.Uri;
import android.os.SystemClock;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import org.json.JSONObject;

public class CommonUtils2 {
    public static final String TAG = "CommonUtils";
    private static final String KEY_UPDATE_SUPPORT_VERSION = "update_support_version";
    private static final float LEVEL_2 = 2.0f;
    private static final float LEVEL_3 = 3.0f;
    private static final float LEVEL_4 = 4.0f;
    /**
     * isUpdateRemindSupported needs the updater's version code to be strictly above this value.
     */
    private static final long MIN_VERSION_CODE = 160003302;
    private static final String SYSTEM_APPS_UPDATER_PACKAGE = "com.hihonor.systemappsupdater";
    /**
     * Shared by every caller and touched only inside the synchronized checkRapidRepeat.
     */
    private static long lastCallTime;
    private static int lastCallType = -1;

    public static boolean isAppMarketSdkSupported(Context context) {
        // Reads an int meta-data entry and compares it as a float; a missing entry or package
        // gives the default 0, so false.
        return getIntMetaData(context, "com.hihonor.appmarket", "update_sdk", 0) >= 1.0f;
    }

    /**
     * These JSON getters return 0, false or null when the key is missing, the value cannot be read
     * as that type or json is null, so callers cannot tell absent from zero.
     */
    public static long getLongFromJson(JSONObject json, String key) {
        try {
            return json.getLong(key);
        } catch (Throwable th) {
            return 0L;
        }
    }

    public static boolean getBooleanFromJson(JSONObject json, String key) {
        try {
            return json.getBoolean(key);
        } catch (Throwable th) {
            return false;
        }
    }

    public static int getIntFromJson(JSONObject json, String key) {
        try {
            return json.getInt(key);
        } catch (Throwable th) {
            return 0;
        }
    }

    public static String getStringFromJson(JSONObject json, String key) {
        try {
            return json.getString(key);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Example: 16 dp on a screen with density 2.0 gives 32.0 px; the result is not rounded.
     */
    public static float dipToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getApplicationContext().getResources().getDisplayMetrics());
    }

    public static boolean isUpdateRemindSupported(Context context) {
        try {
            // A missing updater gives null package info, a null version code and a parse
            // exception, which ends in false.
            String versionCode = AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context.getApplicationContext(), SYSTEM_APPS_UPDATER_PACKAGE));
            return Long.parseLong(versionCode) > MIN_VERSION_CODE;
        } catch (Throwable th) {
            Logger.errorWithException(TAG, "updateRemindSupport error", th);
            return false;
        }
    }

    /**
     * The level checks read the same float entry; a missing package, bundle or key reads as 0, so
     * every level is false.
     */
    public static boolean isSupportLevel2(Context context) {
        return getFloatMetaData(context, SYSTEM_APPS_UPDATER_PACKAGE, "update_support_version") >= 2.0f;
    }

    public static boolean isSupportLevel3(Context context) {
        return getFloatMetaData(context, SYSTEM_APPS_UPDATER_PACKAGE, "update_support_version") >= 3.0f;
    }

    public static boolean isSupportLevel4(Context context) {
        return getFloatMetaData(context, SYSTEM_APPS_UPDATER_PACKAGE, "update_support_version") >= 4.0f;
    }

    public static float getFloatMetaData(Context context, String packageName, String name) {
        try {
            // GET_META_DATA loads metaData. A package with no meta-data gives a null bundle, so the
            // caught exception returns 0.
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getFloat(name);
        } catch (Throwable th) {
            Logger.errorWithException(TAG, "getFloatData error", th);
            return 0.0f;
        }
    }

    public static int getIntMetaData(Context context, String packageName, String name, int defaultValue) {
        try {
            // A missing package or null meta-data bundle returns the caller's default rather than
            // 0.
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getInt(name, defaultValue);
        } catch (Throwable th) {
            Logger.errorWithException(TAG, "getIntData error", th);
            return defaultValue;
        }
    }

    public static boolean getBooleanMetaData(Context context, String packageName, String name, boolean defaultValue) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getBoolean(name, defaultValue);
        } catch (Throwable th) {
            Logger.errorWithException(TAG, "getBooleanData error", th);
            return defaultValue;
        }
    }

    public static String formatFileSize(Context context, long sizeBytes) {
        // Formatter picks the unit and the locale's number format, so the text varies with the
        // device language.
        return Formatter.formatFileSize(context.getApplicationContext(), sizeBytes);
    }

    public static String wrapUnicodeForRtl(Context context, String wrapText) {
        try {
            // Only the first configured locale sets the direction.
            if (TextUtils.getLayoutDirectionFromLocale(context.getApplicationContext().getResources().getConfiguration().getLocales().get(0)) == View.LAYOUT_DIRECTION_RTL) {
                // getInstance(true) assumes an RTL context; unicodeWrap adds direction marks so
                // left-to-right text such as a file size keeps its order inside RTL text.
                return BidiFormatter.getInstance(true).unicodeWrap(wrapText);
            }
            return wrapText;
        } catch (Throwable th) {
            Logger.error(TAG, "unicodeWrap() error=" + th);
            return wrapText;
        }
    }

    public static void setRoundedOutline(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View outlineView, Outline outline) {
                // Called each time the outline is rebuilt, so the rectangle follows the view's
                // current width and height.
                outline.setRoundRect(0, 0, outlineView.getWidth(), outlineView.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow; with it, the drawn content is
        // cut to the rounded corners.
        view.setClipToOutline(true);
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                // Close errors are logged and dropped, and a null argument is ignored.
                closeable.close();
            } catch (Throwable th) {
                Logger.error(TAG, "closeable close error");
            }
        }
    }

    public static boolean isRapidRepeat() {
        // Every untyped call shares type -1, so two different untyped actions within one second
        // debounce each other.
        return checkRapidRepeat(-1, 1000L);
    }

    public static boolean isRapidRepeat(int type) {
        return checkRapidRepeat(type, 1000L);
    }

    // True when the same type is requested again within minInterval milliseconds of the previous call.
    public static synchronized boolean checkRapidRepeat(int type, long minInterval) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Example: type 2 at 5000 ms and again at 5600 ms gives true; a third call at 6800 ms
        // compares with 5600, a gap of 1200, so false. Each call records its time even when it is
        // a repeat, and a call of another type breaks the match. The lastCallTime > 0 test stops
        // the first call from matching the initial -1.
        boolean isRepeat = lastCallType == type && lastCallTime > 0 && uptimeMillis - lastCallTime < minInterval;
        lastCallTime = uptimeMillis;
        lastCallType = type;
        return isRepeat;
    }

    public static boolean isAppMarketInstalled(Context context) {
        return AppUtils2.getPackageInfo2(context, "com.hihonor.appmarket") != null;
    }

    public static boolean tryOpenAppMarketDetail(Context context, String pkgName, String appName, String channel) {
        if (!isAppMarketInstalled(context)) {
            return false;
        }
        try {
            // The arguments fill the placeholders in order; a null channel becomes the text "null"
            // through the "" + concatenation.
            Uri uri = Uri.parse(String.format("market://details?id=%1$s&appName=%2$s&caller=%3$s&channel=%4$s&sceneType=0401&launch_type=3", pkgName, appName, context.getPackageName(), "" + channel));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector and setting the package leaves the market
            // package as the only possible handler.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.appmarket");
            // Needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no matching activity this throws ActivityNotFoundException, which is caught and
            // returns false.
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            Logger.warn(TAG, "trySkipAppMarketDetail() error" + th);
            return false;
        }
    }
}
