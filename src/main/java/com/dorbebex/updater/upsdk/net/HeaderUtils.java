/*
 * Adds device, app and tracing headers to an OkHttp request builder, with one set per backend.
 * addUpdaterHeaders serves the updater detail request and addCommonHeaders serves the app market
 * query. Each value is concatenated with "", so a null returned by a helper is sent as the text
 * "null" rather than passed as a null value.
 */
package com.dorbebex.updater.upsdk.net;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorbebex.updater.upsdk.BuildConfig;
import com.dorbebex.updater.upsdk.constants.ApiConstants;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils;
import com.dorbebex.updater.upsdk.util.NetworkUtils;
import com.dorbebex.updater.upsdk.util.SystemPropertiesUtils;
import com.dorbebex.updater.upsdk.util.UuidUtils;

import okhttp3.Request;

public class HeaderUtils {
    private static final String TAG = "ParamsUtils";

    /**
     * addHeader appends rather than replaces, so calling this twice on one builder sends each
     * header twice. x-trace-id is a fresh random UUID on every call, while x-udid comes from
     * UuidUtils.getUuid for this context. The two app version headers describe the named system
     * package, not the calling app.
     */
    public static void addUpdaterHeaders(Context context, Request.Builder builder) {
        builder.addHeader("groupId", ApiConstants.NO_VALUE);
        builder.addHeader("x-udid", UuidUtils.getUuid(context) + "");
        builder.addHeader("x-trace-id", UuidUtils.generateRandomUuid() + "");
        builder.addHeader("x-inner-name", "update-sdk");
        builder.addHeader("x-app-pkg", context.getPackageName() + "");
        PackageInfo packageInfo = AppUtils2.getPackageInfo2(context, "com.hihonor.systemappsupdater");
        builder.addHeader("x-app-version", AppUtils2.getVersionName(packageInfo) + "");
        builder.addHeader("x-app-version-code", AppUtils2.getVersionCode(packageInfo) + "");
        builder.addHeader("x-android-version", DeviceUtils.getReleaseVersion() + "");
        builder.addHeader("x-android-version-code", DeviceUtils.getSdkVersion() + "");
        builder.addHeader("x-device-model", DeviceUtils.getModel() + "");
        builder.addHeader("x-sys-version", DeviceUtils.getLanguageCode() + "");
        builder.addHeader("", SystemPropertiesUtils.getMagicVersion() + "");
        builder.addHeader("x-user-type", SystemPropertiesUtils.getUserType() + "");
        builder.addHeader("x-device-type", SystemPropertiesUtils.getCharacteristics() + "");
        builder.addHeader("x-country", DeviceUtils.getCountryCode(context) + "");
        builder.addHeader("x-country-num", SystemPropertiesUtils.getOptbCode() + "");
        builder.addHeader("x-vendor", DeviceUtils.getSystemVersion() + "");
        builder.addHeader("x-network-type", NetworkUtils.getNetworkType(context) + "");
    }


    /**
     * Also appends headers. Here thirdApkVer and thirdPkgName describe the calling app's own
     * package, unionSdkVer is this library's build version code, and traceId is newly generated on
     * each call.
     */
    public static void addCommonHeaders(Context context, okhttp3.Request.Builder builder){
        builder.addHeader("androidVersion",DeviceUtils.getReleaseVersion() + "");
        PackageInfo packageInfo = AppUtils2.getPackageInfo2(context, "com.hihonor.appmarket");
        builder.addHeader("", AppUtils2.getVersionCode(packageInfo)+"");
        builder.addHeader("areaId", DeviceUtils.getUpdateDeviceId(context)+"");
        builder.addHeader("model",DeviceUtils.getModel()+"");
        builder.addHeader("sysVersion", DeviceUtils.getLanguageCode()+"");
        builder.addHeader("magicSysVersion", SystemPropertiesUtils.getMagicVersion()+"");
        builder.addHeader("thirdApkVer", AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context,context.getPackageName()))+"");
        builder.addHeader("traceId", UuidUtils.generateRandomUuid()+"");
        builder.addHeader("x-uuid", UuidUtils.getUuid(context)+"");
        builder.addHeader("unionSdkVer", BuildConfig.versionCode + "");
        builder.addHeader("thirdPkgName", context.getPackageName() + "");
    }
}
