package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemPropertiesUtils {

    private static final String TAG = "SystemPropertiesUtils";

    public static final String REGION_EU = "eu";

    public static final String REGION_LA = "la";

    public static final String REGION_UK = "uk";

    public static final String REGION_GB = "gb";

    private static final String KEY_MAGIC_VERSION = "ro.build.version.magic";
    private static final String KEY_CONFIG_OPTB = "ro.config.hw_optb";
    private static final String KEY_MSC_OPTB = "msc.config.optb";
    private static final String KEY_MSC_COUNTRY = "msc.sys.country";
    private static final String KEY_HW_COUNTRY = "ro.hw.country";
    private static final String KEY_LOCALE_REGION = "ro.product.locale.region";
    private static final String KEY_LOCALE = "ro.product.locale";
    private static final String KEY_MSC_VENDOR = "msc.sys.vendor";
    private static final String KEY_HW_VENDOR = "ro.hw.vendor";
    private static final String KEY_DISPLAY_ID = "ro.build.display.id";
    private static final String KEY_USER_TYPE = "ro.logsystem.usertype";
    private static final String KEY_CHARACTERISTICS = "ro.build.characteristics";
    private static String cachedOptb = null;
    private static String cachedCountry = null;
    private static String cachedVendor = null;
    private static String cachedDisplayId = null;
    private static String cachedUserType = null;
    private static String cachedCharacteristics = null;

    /**
     * Reads the country property, falling back to the hardware country.
     */
    private static String getCountry() {
        if (!TextUtils.isEmpty(cachedCountry)) {
            return cachedCountry;
        }
        // The msc key takes precedence, and the hardware key is read only when it is empty.
        String result = SystemPropertiesUtils.getSystemProperty(KEY_MSC_COUNTRY, "");

        if (TextUtils.isEmpty(result)) {
            result = SystemPropertiesUtils.getSystemProperty(KEY_HW_COUNTRY, "");
        }

        cachedCountry = result;
        return result;
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties.get() via reflection.
     *
     * @param key property name
     * @return the property value, or null if the lookup failed
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String result = null;
        try {
            // set up params
            String className = "android.os.SystemProperties";
            String methodName = "get";
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod(methodName, String.class, String.class);
            // setAccessible(true) is needed because the class is hidden from the public SDK.
            method.setAccessible(true);
            // Passing null as the receiver works because get is a static method.
            Object retVal = method.invoke(null, key, defaultValue);
            result = (String) retVal;
        } catch (Throwable throwable) {
            Logger.errorWithException(TAG,"SystemProperties get() error", throwable);
        }
        Logger.debug(TAG,"result=" + result);
        return result;
    }

    /**
     * Reads the numerical country code (optb).
     */
    public static String getOptbCode() {
        if (!TextUtils.isEmpty(cachedOptb)) {
            return cachedOptb;
        }

        String code = SystemPropertiesUtils.getSystemProperty(KEY_CONFIG_OPTB, "");

        if (TextUtils.isEmpty(code)) {
            code = SystemPropertiesUtils.getSystemProperty(KEY_MSC_OPTB, "");
        }

        Logger.info(TAG,"country numerical code=" + code);

        cachedOptb = code;
        return code;
    }

    /**
     * Returns the two-letter country code; "eu" and "la" map to empty, "uk" maps to "gb".
     *
     * @return the country code, or an empty string if it is not two letters long
     */
    public static String getNormalizedCountry() {
        String country = getCountry();
        // The comparison ignores case, but any other value keeps its original case; "Fr" stays
        // "Fr".
        if (REGION_EU.equalsIgnoreCase(country) || REGION_LA.equalsIgnoreCase(country)) {
            country = "";
        } else if (REGION_UK.equalsIgnoreCase(country)) {
            country = REGION_GB;
        }
        // The result is always empty or exactly two characters, so "gbr" becomes "".
        if (TextUtils.isEmpty(country) || country.length() != 2) {
            country = "";
        }
        return country;
    }

    /**
     * Reads the build characteristics property.
     */
    public static String getCharacteristics() {
        if (null != cachedCharacteristics) {
            return cachedCharacteristics;
        }
        String characteristics = SystemPropertiesUtils.getSystemProperty(KEY_CHARACTERISTICS, "");
        cachedCharacteristics = characteristics;
        return characteristics;
    }

    /**
     * Reads the magic version property.
     */
    public static String getMagicVersion() {
        // This value is never cached and is read fresh on every call.
        String version = SystemPropertiesUtils.getSystemProperty(KEY_MAGIC_VERSION, "");
        return version;
    }

    public static String getLocaleRegion() {
        String region = SystemPropertiesUtils.getSystemProperty(KEY_LOCALE_REGION, "");
        if (!TextUtils.isEmpty(region)) {
            return region;
        }

        // Fall back to the part of the locale after the last '-'
        String locale = SystemPropertiesUtils.getSystemProperty(KEY_LOCALE, "");
        if (!TextUtils.isEmpty(locale)) {
            int start = locale.lastIndexOf("-");
            if (start != -1) {
                // A trailing '-' yields an empty string.
                region = locale.substring(start + 1);
            }
        }
        return region;
    }

    /**
     * Reads the build display id.
     */
    public static String getDisplayId() {
        if (null != cachedDisplayId) {
            return cachedDisplayId;
        }
        cachedDisplayId = SystemPropertiesUtils.getSystemProperty(KEY_DISPLAY_ID, "");
        return cachedDisplayId;
    }

    /**
     * Reads the log system user type.
     */
    public static String getUserType() {
        if (null != cachedUserType) {
            return cachedUserType;
        }
        cachedUserType = SystemPropertiesUtils.getSystemProperty(KEY_USER_TYPE, "");
        return cachedUserType;
    }

    /**
     * Reads the vendor property, falling back to the hardware vendor.
     */
    private static String getVendor() {
        if (!TextUtils.isEmpty(cachedVendor)) {
            return cachedVendor;
        }
        String result = SystemPropertiesUtils.getSystemProperty(KEY_MSC_VENDOR, "");

        if (TextUtils.isEmpty(result)) {
            result = SystemPropertiesUtils.getSystemProperty(KEY_HW_VENDOR, "");
        }

        cachedVendor = result;
        return result;
    }

    /**
     * Returns vendor and country joined by an underscore.
     */
    public static String getVendorCountry() {
        return getVendor() + "_" + getCountry();
    }
}
