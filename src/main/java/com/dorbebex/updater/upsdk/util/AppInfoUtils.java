/*
 * Decides whether an update is offered as a patch or as a full apk, and reports the matching size
 * to download and display. updateDownloadType checks the patch fields, compares sizes, parses the
 * patch url and matches the installed apk's hash against the patch's source signature, then writes
 * the result into the AppInfo's download type. getSizeText and getDownloadSize read that type, so
 * updateDownloadType has to run first for patch sizes to be used. A type of 0 or a missing patch
 * falls back to the apk size in both readers.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.model.AppInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class AppInfoUtils {
    private static final String TAG = "AppInfoUtils";

    /**
     * Lets the caller wrap the formatted size text before getSizeText returns it; getSizeText also
     * calls it with "" when appInfo is null.
     */
    public interface TextWrapper {
        String format(String currentText);
    }

    /**
     * Only checks that java.net.URL can parse the string, so any recognised protocol passes; null
     * or empty returns false without logging.
     */
    private static boolean isValidUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            Logger.errorWithException(TAG, "isValidUrl: error ", e);
            return false;
        }
    }

    private static boolean isValidPathInfo(AppInfo appInfo) {
        String reason;
        // Checks run in this order and only the first failing field is logged; the patch is valid
        // only when every string field is non-empty and the size is positive.
        if (appInfo == null) {
            reason = "isValidPathInfo() appInfo is null";
        } else if (appInfo.getPatchInfo() == null) {
            reason = "isValidPathInfo() patchInfo is null";
        } else if (TextUtils.isEmpty(appInfo.getPatchInfo().getPatchUrl())) {
            reason = "isValidPathInfo() patchInfo url is null";
        } else if (TextUtils.isEmpty(appInfo.getPatchInfo().getPatchHash())) {
            reason = "isValidPathInfo() patchInfo signature is null";
        } else if (TextUtils.isEmpty(appInfo.getPatchInfo().getSourceVersionCode())) {
            reason = "isValidPathInfo() patchInfo sourceVersionCode is null";
        } else if (TextUtils.isEmpty(appInfo.getPatchInfo().getSourceSignature())) {
            reason = "isValidPathInfo() patchInfo sourceSignature is null";
        } else if (TextUtils.isEmpty(appInfo.getPatchInfo().getTargetSignature())) {
            reason = "isValidPathInfo() patchInfo targetSignature is null";
        } else if (appInfo.getPatchInfo().getPatchSize() <= 0) {
            reason = "isValidPathInfo() patchInfo size <= 0";
        } else {
            return true;
        }
        Logger.info(TAG, reason);
        return false;
    }

    /**
     * Needs a non-null appInfo; only the exact uppercase "Y" gives true, so null, "y" or "N" give
     * false.
     */
    public static boolean isUpdateFlagEnabled(AppInfo appInfo) {
        return "Y".equals(appInfo.getForced());
    }

    /**
     * Uses the patch download (type 1) only when the patch info is complete, smaller than the full apk,
     * has a valid url and matches the installed apk; otherwise falls back to the full download (type 0).
     */
    public static void updateDownloadType(Context context, AppInfo appInfo) {
        if (appInfo == null) {
            Logger.info(TAG, "updateAppInfoDownloadType() appInfo is null");
            return;
        }
        String pkgName = appInfo.getPkgName();
        if (appInfo.getPatchInfo() == null) {
            appInfo.setDownloadType(0);
        } else if (!isValidPathInfo(appInfo)) {
            appInfo.setDownloadType(0);
        } else if (appInfo.getApkSize() <= appInfo.getPatchInfo().getPatchSize()) {
            Logger.warn(TAG, "invalid patch size");
            appInfo.setDownloadType(0);
        } else if (!isValidUrl(appInfo.getPatchInfo().getPatchUrl())) {
            Logger.warn(TAG, "invalid url");
            appInfo.setDownloadType(0);
        } else if (!Objects.equals(AppUtils2.getInstalledAppSha256(context, pkgName), appInfo.getPatchInfo().getSourceSignature())) {
            Logger.warn(TAG, "invalid source signature");
            appInfo.setDownloadType(0);
        } else {
            appInfo.setDownloadType(1);
        }
    }

    public static CharSequence getSizeText(Context context, AppInfo appInfo, TextWrapper textWrapper) {
        if (appInfo == null) {
            return textWrapper != null ? textWrapper.format("") : "";
        }
        // Same test as getDownloadSize, so the size shown and the size downloaded come from the
        // same field.
        if (appInfo.getDownloadType() == 0 || appInfo.getPatchInfo() == null) {
            String apkSizeText = CommonUtils2.formatFileSize(context, appInfo.getApkSize());
            return textWrapper != null ? textWrapper.format(apkSizeText) : apkSizeText;
        }
        String apkSizeText = CommonUtils2.formatFileSize(context, appInfo.getApkSize());
        // Example: a patch of 8 MB and an apk of 50 MB give text like "8.00 MB 50.00 MB", with the
        // last apk part struck through; the exact digits and units come from Formatter and the
        // locale.
        String sizeText = CommonUtils2.formatFileSize(context, appInfo.getPatchInfo().getPatchSize()) + " " + apkSizeText;
        // The wrapper runs before strikethroughLast, so its added text must keep the full size as
        // the last match of apkSizeText.
        return StrikethroughUtils.strikethroughLast(textWrapper != null ? textWrapper.format(sizeText) : sizeText, apkSizeText);
    }

    public static long getDownloadSize(AppInfo appInfo) {
        if (appInfo == null) {
            return 0;
        }
        // Null appInfo gives 0; the patch size is used only when the type is not 0 and patch info
        // exists.
        return (appInfo.getDownloadType() == 0 || appInfo.getPatchInfo() == null) ? appInfo.getApkSize() : appInfo.getPatchInfo().getPatchSize();
    }
}
