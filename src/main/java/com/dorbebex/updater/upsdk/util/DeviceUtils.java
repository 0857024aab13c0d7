/*
 * Collects device facts for update requests: country, model, OS release, SDK level, language and a
 * device id from ConfigProvider. The country comes from the first non-empty source among a system
 * property, the SIM and the locale, and is then uppercased. getLanguageCode keeps its property
 * value in a volatile field, so later calls can skip the property read.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.config.ConfigProvider;

import java.util.Locale;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * Volatile so that a value written by one thread is seen by the others; concurrent first calls
     * may each read the property, which only repeats the work.
     */
    private static volatile String cachedLocaleCode;

    public static String getCountryCode(Context context) {
        String normalizedCountry = SystemPropertiesUtils.getNormalizedCountry();
        Logger.debug(TAG, "getVendorCountryCode=" + normalizedCountry);
        if (TextUtils.isEmpty(normalizedCountry)) {
            normalizedCountry = getSimCountryIso2(context);
            Logger.debug(TAG, "getSimCountryIso=" + normalizedCountry);
        }
        if (TextUtils.isEmpty(normalizedCountry)) {
            normalizedCountry = getLocaleCountry();
            Logger.debug(TAG, "getLocaleCountryCode=" + normalizedCountry);
        }
        // Locale.ENGLISH makes the uppercasing the same under any default locale, so "us" always
        // becomes "US"; null or empty is returned unchanged.
        return !TextUtils.isEmpty(normalizedCountry) ? normalizedCountry.toUpperCase(Locale.ENGLISH) : normalizedCountry;
    }

    private static String getSimCountryIso2(Context context) {
        try {
            // A null TelephonyManager or any other failure is caught and gives "", which lets
            // getCountryCode fall through to the locale.
            return ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Throwable th) {
            Logger.errorWithException(TAG, "get country iso error", th);
            return "";
        }
    }

    private static String getLocaleCountry() {
        // From API 28 the default locale is used; older releases read the locale region property.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Locale.getDefault().getCountry() : SystemPropertiesUtils.getLocaleRegion();
    }

    public static String getSystemVersion() {
        return SystemPropertiesUtils.getVendorCountry();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUpdateDeviceId(Context context) {
        return ConfigProvider.getInstance().getDeviceId(context);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    // Returns the part after the first "_" when present; only the unsplit value is cached.
    public static String getLanguageCode() {
        if (!TextUtils.isEmpty(cachedLocaleCode)) {
            return cachedLocaleCode;
        }
        // Example: "a_b" returns "b" without caching, so the property is read again on the next
        // call. "a_" splits into one part and is cached and returned whole. A null value is stored
        // but fails the isEmpty check, so the property is read again.
        String magicVersion = SystemPropertiesUtils.getMagicVersion();
        if (magicVersion != null && magicVersion.contains("_")) {
            String[] split = magicVersion.split("_");
            if (split.length > 1) {
                return split[1];
            }
        }
        cachedLocaleCode = magicVersion;
        return magicVersion;
    }
}
