/*
 * Chooses the base URLs for the two backends. If a boolean meta-data flag on the named system
 * package is true, the updater uses a fixed host; otherwise it resolves through a GRS lookup keyed
 * by the device country. The app market host always comes from GRS and, in test mode, has one
 * substring replaced. Each successful GRS result is cached in static fields together with the
 * country it was resolved for and reused only while the current country matches. An empty result
 * returns a default host without caching it, so the next call queries GRS again.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.dorbebex.updater.upsdk.grs.GrsClient;
import com.dorbebex.updater.upsdk.grs.GrsRequestConfig;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils;
import com.dorbebex.updater.upsdk.util.Logger;

public class HostResolver {

    private static final String TAG = "HostRequest";

    /**
     * Updater host cache, written only after a non-empty GRS result and paired with
     * cachedUpdaterCountry.
     */
    private static volatile String cachedUpdaterHost;

    private static volatile String cachedUpdaterCountry;

    /**
     * App market host cache, kept separately from the updater cache and paired with
     * cachedAppMarketCountry.
     */
    private static volatile String cachedAppMarketHost;

    private static volatile String cachedAppMarketCountry;

    /**
     * These constants are computed once, at class load, by xorDecode.
     */
    private static final String defaultAppMarketHost = xorDecode(new byte[] {});
    private static final String appMarketHostForUpdater = xorDecode(new byte[] {});
    private static final String defaultUpdaterHost = xorDecode(new byte[] {});
    private static final String systemAppsUpdaterPermission = xorDecode(new byte[] {});
    private static final String hostToReplace = xorDecode(new byte[] {});
    private static final String hostReplacement = xorDecode(new byte[] {});

    public static String getUpdaterHost(Context context) {
        if (isSystemAppsUpdaterInstalled(context)) {
            return appMarketHostForUpdater;
        }

        return resolveUpdaterHost(context);
    }

    public static String getAppMarketHost(Context context) {
        String host = resolveAppMarketHost(context);
        if (isTestMode()) {
            // The substitution is applied on every call to whatever host was resolved, whether
            // cached, fresh or default; the cached value itself is never altered.
            host = host.replace(hostToReplace, hostReplacement);
        }
        return host;
    }

    /**
     * XORs each byte in place with a key that repeats: j wraps back to 0 when it reaches the key
     * length, so the key bytes are reused cyclically. The passed array is overwritten, and the
     * bytes are turned into a String with the platform default charset.
     */
    private static String xorDecode(byte[] encoded) {
        byte[] key = new byte[] {0x00, 0x00, 0x00};
        for (int i = 0, j = 0; i < encoded.length; i++, j++) {
            if (j == key.length) {
                j = 0;
            }
            encoded[i] = (byte) (encoded[i] ^ key[j]);
        }
        return new String(encoded);
    }

    private static boolean isTestMode() {
        return UpdateCallAPI.isAppMarketTestMode();
    }

    /**
     * Resolution is redone whenever the country changes. For example, with "CN" cached and the
     * current country "DE", GRS is queried again. If that query fails, the default host is
     * returned and the "CN" cache is left as it was.
     */
    private static String resolveUpdaterHost(Context context) {
        String country = DeviceUtils.getCountryCode(context);
        if (!TextUtils.isEmpty(cachedUpdaterCountry)
            && !TextUtils.isEmpty(cachedUpdaterHost)
            && cachedUpdaterCountry.equals(country)) {
            return cachedUpdaterHost;
        }
        String grsUrl = null;
        try {
            Logger.info(TAG, "get grs host for updater api, " + country);
            GrsRequestConfig grsRequestConfig = new GrsRequestConfig(context);
            grsRequestConfig.setAppName(GrsConstants.UPDATER_APP_NAME);
            grsRequestConfig.setCountry(country);
            GrsClient grsClient = new GrsClient(context, grsRequestConfig);
            grsUrl = grsClient.getGrsUrl(GrsConstants.UPDATER_GRS_SERVICE, GrsConstants.GRS_ROOT_KEY);
        } catch (Throwable th) {
            // A GRS failure is only logged, and the code falls through to the default host below.
            Logger.warn(TAG, "get grs host error " + th);
        }
        if (!TextUtils.isEmpty(grsUrl)) {
            cachedUpdaterHost = grsUrl;
            cachedUpdaterCountry = country;
            return cachedUpdaterHost;
        } else {
            Logger.warn(TAG, "grs host is empty");
            return defaultUpdaterHost;
        }
    }

    /**
     * 根据国家码获取 GRS 商店域名
     * 
     * @return 域名
     */
    private static String resolveAppMarketHost(Context context) {
        // Follows the same flow as resolveUpdaterHost but uses the app market GRS service, while
        // still using the updater's app name. It keeps its own cache fields, so the two hosts
        // never overwrite each other.
        String country = DeviceUtils.getCountryCode(context);
        if (!TextUtils.isEmpty(cachedAppMarketCountry)
            && !TextUtils.isEmpty(cachedAppMarketHost)
            && cachedAppMarketCountry.equals(country)) {
            return cachedAppMarketHost;
        }
        String grsUrl = null;
        try {
            Logger.info(TAG, "get grs host for appstore api, " + country);
            GrsRequestConfig grsRequestConfig = new GrsRequestConfig(context);
            grsRequestConfig.setAppName(GrsConstants.UPDATER_APP_NAME);
            grsRequestConfig.setCountry(country);
            GrsClient grsClient = new GrsClient(context, grsRequestConfig);
            grsUrl = grsClient.getGrsUrl(GrsConstants.APP_MARKET_GRS_SERVICE, GrsConstants.APP_MARKET_GRS_ROOT_KEY);
        } catch (Throwable th) {
            Logger.warn(TAG, "get grs host error " + th);
        }
        if (!TextUtils.isEmpty(grsUrl)) {
            cachedAppMarketHost = grsUrl;
            cachedAppMarketCountry = country;
            return cachedAppMarketHost;
        } else {
            Logger.warn(TAG, "grs host is empty");
            return defaultAppMarketHost;
        }
    }

    /**
     * Reads the boolean meta-data entry named by systemAppsUpdaterPermission from that package,
     * falling back to false.
     */
    private static boolean isSystemAppsUpdaterInstalled(Context context) {
        return CommonUtils2.getBooleanMetaData(context, "com.hihonor.systemappsupdater", systemAppsUpdaterPermission,
            false);
    }

    /**
     * Names passed to GrsClient: the updater and app market lookups use different services but the
     * same root key.
     */
    private interface GrsConstants {

        String UPDATER_APP_NAME = "systemappsupdater";

        String UPDATER_GRS_SERVICE = "com.hihonor.systemappsupdater.server";

        String GRS_ROOT_KEY = "ROOT";

        String APP_MARKET_GRS_SERVICE = "com.hihonor.upsdk.appmarket.server";

        String APP_MARKET_GRS_ROOT_KEY = "ROOT";

    }

    /**
     * Appended directly to the updater host, so the host must not end with a slash.
     */
    public static final String UPDATER_APP_DETAIL_LIST_PATH = "/appresource/v1/sdk/updater/appdetaillist";

    public static final String APP_MARKET_BASE_QUERY_PATH = "/distapi/updatersdkapi/v1/detail/base/query";
}
