/*
 * Looks for a newer version of the host app through an app-market content provider or a system
 * updater, keeps the version found in a static cache, and later uses that cache to decide whether
 * to show the update dialog. The two check methods validate the context, installation or support
 * level and network, then query on a worker thread and report an AppResponseInfo through Callback.
 * The handle methods rely on a check having run first, because they read the cached AppInfo. They
 * re-validate everything, then either show a message and end the interaction or post the dialog to
 * the main thread. The status and updatingVersion fields are set from outside and suppress a
 * second dialog while an update is in progress.
 */
package com.dorbebex.updater.upsdk;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.InteractionResult;
import com.dorbebex.updater.upsdk.api.ResultCode;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.api2.Constants;
import com.dorbebex.updater.upsdk.model.AppInfo;
import com.dorbebex.updater.upsdk.model.AppInfoData;
import com.dorbebex.updater.upsdk.model.AppPatchInfo;
import com.dorbebex.updater.upsdk.util.AppInfoUtils;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.DialogManager;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.Logger;
import com.dorbebex.updater.upsdk.util.NetworkUtils;
import com.dorbebex.updater.upsdk.util.ThreadUtils;
import com.dorbebex.updater.upsdk.util.ToastUtils2;
import com.dorbebex.updater.upsdk.util.MainThreadRunner;
import com.dorbebex.updater.upsdk.request.AppMarketDetailRequest;
import com.dorbebex.updater.upsdk.request.UpdaterAppDetailRequest;

import org.json.JSONObject;

public class UpdateSdkImpl {
    private static final String TAG = "UpdateSDKImpl";
    /**
     * Last version found by checkAppMarketUpdate, or null after a failed check. It is written on
     * the worker thread and read later by handleAppMarketResult.
     */
    private static AppInfo appMarketInfo;
    /**
     * Last version found by checkSystemUpdaterUpdate, or null after a failed check.
     * handleSystemUpdaterResult reads it.
     */
    private static AppInfo systemUpdaterInfo;
    /**
     * Update status supplied through setStatus. The initial -1 is not one of the codes that
     * isUpdatingState accepts, so nothing counts as updating until a status is set.
     */
    private static volatile int status = -1;
    /**
     * Version code of the update in progress, supplied through setUpdatingVersion and compared as
     * a string by isUpdatingVersion.
     */
    private static volatile String updatingVersion;

    /**
     * Calls the system updater provider method "queryAppUpdateStatus" with this package name and
     * the SDK version code. It returns null when the provider cannot be resolved or when any
     * throwable occurs, and the client is closed in every case.
     */
    private static Bundle queryAppUpdateStatus(Context context) {
        ContentProviderClient client = null;
        Bundle result = null;
        try {
            Uri uri = Uri.parse(context.getString(R.string.sys_updater_provider_uri_string));
            // An unstable client lets a crash in the provider process surface as an exception,
            // which the catch below absorbs, instead of taking this process down.
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                Bundle params = new Bundle();
                params.putString("packageName", context.getPackageName());
                params.putString("sdkVersion", String.valueOf(BuildConfig.versionCode));
                result = client.call("queryAppUpdateStatus", "", params);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "queryAppUpdateStatus error " + e);
        } finally {
            CommonUtils2.closeQuietly(client);
        }
        return result;
    }

    /**
     * Reports through callback whether the app market has a newer version. The context,
     * installation and network checks answer on the caller's thread. The provider query and the
     * direct detail request answer later on a ThreadUtils worker, so callers must not assume the
     * callback runs on the main thread.
     */
    public static void checkAppMarketUpdate(Context context, Callback callback) {
        if (context == null || context.getApplicationContext() == null) {
            Logger.warn(TAG, "context is invalid");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.PARAMS_ERROR));
            }
            return;
        }

        Context app = context.getApplicationContext();
        if (!CommonUtils2.isAppMarketInstalled(app)) {
            Logger.warn(TAG, "app market is not installed");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(10));
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(app)) {
            Logger.warn(TAG, "network is not available");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.NO_NETWORK));
            }
            return;
        }

        // Both the provider call and the detail request block, which is why they run off the
        // calling thread.
        ThreadUtils.execute(() -> {
            if (CommonUtils2.isAppMarketSdkSupported(app)) {
                Logger.info(TAG, "queryUpdateFromAppMarket");
                Bundle bundle = queryUpdateFromAppMarket(app);
                if (bundle != null) {
                    // A bundle without a resultCode yields ResultCode.CODE_DEF and goes through
                    // the same branches as any other code.
                    int code = bundle.getInt("resultCode", ResultCode.CODE_DEF);
                    String message = bundle.getString("resultMessage");
                    String data = bundle.getString("resultData");
                    Logger.info(TAG, "result code=" + code + " message=" + message);
                    // AGREEMENT_NOT_AGREED does not end the check. It drops through to the direct
                    // detail request below, the same path taken when the bundle is null or the
                    // market SDK is unsupported.
                    if (code == ResultCode.AGREEMENT_NOT_AGREED) {
                        // AGREEMENT_NOT_AGREED falls back to the detail request below
                    } else {
                        if (code == ResultCode.SUCCESS) {
                            // parseAppInfo never returns null and marks the result as coming from
                            // the market. handleUpdateResponse later sends such info straight to
                            // the dialog.
                            AppInfo appInfo = parseAppInfo(data);
                            notifyNewVersionFound(appInfo, callback);
                            return;
                        }

                        // query from app market return error
                        appMarketInfo = null;
                        if (callback != null) {
                            callback.onCall(new AppResponseInfo(code, message));
                        }
                        return;
                    }
                } else {
                    Logger.warn(TAG, "query update from app market, bundle is null");
                }
            }

            // request the app detail directly
            long localVersion = AppUtils2.parseLong(
                    AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, context.getPackageName())));
            Logger.info(TAG, "request app info form app market, " + localVersion);
            AppInfoData appInfoData = AppMarketDetailRequest.requestAppInfo(app, app.getPackageName());

            // isAppInfoInvalid returns true both for a bad response and for a response with
            // nothing newer. Either way the cache is cleared and NO_UPDATE is reported with a
            // diagnostic message.
            if (isAppInfoInvalid(appInfoData, localVersion)) {
                appMarketInfo = null;
                String message = appInfoData == null ? "appInfoData is null"
                        : "respondCode:" + appInfoData.getCode() + ", msg:" + appInfoData.getMessage();
                Logger.info(TAG, "code=1 " + message);
                if (callback != null) {
                    callback.onCall(new AppResponseInfo(ResultCode.NO_UPDATE, message));
                }
                return;
            }

            // isAppInfoInvalid returned false only for a non-empty list, so element 0 exists. Only
            // the first entry is ever used.
            AppInfo appInfo = appInfoData.getData().get(0);
            notifyNewVersionFound(appInfo, callback);
        });

    }

    /**
     * Shows the dialog with download type 0, overwriting whatever type appInfo carried.
     */
    public static void showUpdateRemind(Context context,
                                        AppInfo appInfo,
                                        boolean needToast,
                                        InteractionCallback interactionCallback,
                                        UpdateListener updateListener) {
        showRemindWithDownloadType(context, appInfo, needToast, 0, interactionCallback, updateListener);

    }

    /**
     * handleUpdateResponse passes a clone here, so the setDownloadType call inside acts on the
     * clone and not on the cached instance.
     */
    public static void showRemindWithDownloadType(Context context,
                                                  AppInfo appInfo,
                                                  boolean needToast,
                                                  int downType,
                                                  InteractionCallback interactionCallback,
                                                  UpdateListener updateListener) {
        // The dialog must be built on the main thread. Any failure becomes a "get info failed"
        // message and end code SHOW_DIALOG_ERROR, so the caller always hears an end.
        MainThreadRunner.runOnMainThread(() -> {
            try {
                // Fails inside the try when appInfo is null, which yields SHOW_DIALOG_ERROR.
                appInfo.setDownloadType(downType);
                DialogManager.showUpdateDialog(context, appInfo, needToast, interactionCallback, updateListener);
            } catch (Throwable e) {
                Logger.errorWithException(TAG, "showRemind error", e);
                String message = context.getApplicationContext().getString(R.string.update_get_info_fail);
                showMessage(context.getApplicationContext(), message, needToast, interactionCallback);
                notifyInteractionEnd(interactionCallback, InteractionResult.SHOW_DIALOG_ERROR);
            }
        });
    }

    /**
     * The callback's onToastShow is posted to the main thread when a callback exists. The toast is
     * shown only when needToast is set, and both can happen for the same message.
     */
    public static void showMessage(Context context, String message, boolean needToast, InteractionCallback interactionCallback) {
        if (interactionCallback != null) {
            MainThreadRunner.runOnMainThread(() -> interactionCallback.onToastShow(message));
        }
        if (needToast) {
            ToastUtils2.showToast(context, message);
        }
    }

    /**
     * Uses the appMarketInfo cache and passes no UpdateListener to the dialog.
     */
    public static void handleAppMarketResult(Context context,
                                             boolean needToast,
                                             AppResponseInfo appResponseInfo,
                                             InteractionCallback interactionCallback) {
        Logger.info(TAG, "handleUpdateWithAppMarket");
        handleUpdateResponse(context, needToast, appResponseInfo, appMarketInfo, interactionCallback, null);
    }

    /**
     * Same flow as the market variant, but reads systemUpdaterInfo and forwards updateListener to
     * the dialog and download.
     */
    public static void handleSystemUpdaterResult(Context context,
                                                 boolean needToast,
                                                 AppResponseInfo appResponseInfo,
                                                 InteractionCallback interactionCallback,
                                                 UpdateListener updateListener) {
        Logger.info(TAG, "handleUpdateWithSystemUpdater");
        handleUpdateResponse(context, needToast, appResponseInfo, systemUpdaterInfo, interactionCallback, updateListener);
    }

    /**
     * Runs its checks in a fixed order. Every rejection except an invalid context shows a message
     * and then ends the interaction with its own InteractionResult, so the first failing check
     * decides the end code.
     */
    private static void handleUpdateResponse(Context context,
                                             boolean needToast,
                                             AppResponseInfo appResponseInfo,
                                             AppInfo infoFromServer,
                                             InteractionCallback interactionCallback,
                                             UpdateListener updateListener) {
        // With no usable context no message can be loaded, so only the end code is sent.
        if (context == null || context.getApplicationContext() == null) {
            Logger.error(TAG, "context is invalid");
            notifyInteractionEnd(interactionCallback, InteractionResult.CONTEXT_IS_INVALID);
            return;
        }

        Context app = context.getApplicationContext();
        // A dialog needs either a live Activity window or, for any other context, permission to
        // draw an overlay window.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.error(TAG, "activity is null or finishing");
                String message = app.getString(R.string.update_get_info_fail);
                showMessage(app, message, needToast, interactionCallback);
                notifyInteractionEnd(interactionCallback, InteractionResult.ACTIVITY_IS_INVALID);
                return;
            }
        } else {
            // a non-activity context needs the overlay permission
            if (!Settings.canDrawOverlays(context)) {
                Logger.error(TAG, "no permission draw overlays");
                String message = app.getString(R.string.update_get_info_fail);
                showMessage(app, message, needToast, interactionCallback);
                notifyInteractionEnd(interactionCallback, InteractionResult.CAN_NOT_DRAW_OVERLAYS);
                return;
            }
        }

        if (appResponseInfo == null) {
            Logger.warn(TAG, "responseInfo is invalid");
            String message = app.getString(R.string.update_get_info_fail);
            showMessage(app, message, needToast, interactionCallback);
            notifyInteractionEnd(interactionCallback, InteractionResult.RESPONSE_INFO_IS_INVALID);
            return;
        }

        int respCode = appResponseInfo.getResultCode();
        // Any result other than SUCCESS and NO_NETWORK is reported to the user as "no new
        // version".
        if (respCode != ResultCode.SUCCESS) {
            if (respCode == ResultCode.NO_NETWORK) {
                Logger.warn(TAG, "network is not available");
                String message = app.getString(R.string.app_list_net_not_connect_des);
                showMessage(app, message, needToast, interactionCallback);
                notifyInteractionEnd(interactionCallback, InteractionResult.NO_NETWORK);
                return;
            }

            String message = app.getString(R.string.update_no_new_version);
            showMessage(app, message, needToast, interactionCallback);
            notifyInteractionEnd(interactionCallback, InteractionResult.NO_UPDATE);
            return;
        }

        // Reached with SUCCESS while the cache is still null when the matching check failed
        // afterwards or was never run for this source.
        if (infoFromServer == null || TextUtils.isEmpty(infoFromServer.getPkgName())) {
            Logger.warn(TAG, "appInfo is invalid");
            String message = app.getString(R.string.update_no_new_version);
            showMessage(app, message, needToast, interactionCallback);
            notifyInteractionEnd(interactionCallback, InteractionResult.APP_INFO_IS_INVALID);
            return;
        }

        // The installed version is compared again, because the app may have been updated since the
        // check. For example, installed 105 with cached "106" continues, while installed 105 with
        // cached "105" ends with CURRENT_IS_NEW_VERSION.
        long currentVerCode = AppUtils2.parseLong(
                AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(app, app.getPackageName())));
        long cacheVerCode = AppUtils2.parseLong(infoFromServer.getVersionCode());
        if (currentVerCode >= cacheVerCode) {
            Logger.warn(TAG, "currentVerCode=" + currentVerCode + " cacheVerCode=" + cacheVerCode);
            String message = app.getString(R.string.update_no_new_version);
            showMessage(app, message, needToast, interactionCallback);
            notifyInteractionEnd(interactionCallback, InteractionResult.CURRENT_IS_NEW_VERSION);
            return;
        }

        // All further work uses infoFromServer.clone(), so download-type changes do not touch the
        // cached object.
        AppInfo appInfo = infoFromServer.clone();
        // Market info goes straight to the dialog with its own download type, which parseAppInfo
        // set to 1 when patchInfo was present. The updating-state checks below are skipped for it.
        if (appInfo.isInAppMarket()) {
            showRemindWithDownloadType(context, appInfo, needToast, appInfo.getDownloadType(), interactionCallback, updateListener);
        } else {
            // This local guard blocks only when both fields match. For example, a status of 2003
            // together with updatingVersion "106" and cached "106" gives IS_UPDATING, while the
            // same status with updatingVersion "105" falls through.
            if (isUpdatingState(status) && isUpdatingVersion(appInfo.getVersionCode())) {
                String message = app.getString(R.string.update_message_updating);
                showMessage(app, message, needToast, interactionCallback);
                notifyInteractionEnd(interactionCallback, InteractionResult.IS_UPDATING);
                return;
            }

            // Below support level 4 the status query is not attempted. The dialog is shown through
            // showUpdateRemind, which forces download type 0.
            if (!CommonUtils2.isSupportLevel4(app)) {
                Logger.info(TAG, "query app status not support");
                showUpdateRemind(context, appInfo, needToast, interactionCallback, updateListener);
                return;
            }

            // The provider status query blocks, so it runs on a query worker.
            // showRemindWithDownloadType posts the dialog back to the main thread.
            ThreadUtils.executeQuery(() -> {
                // Starts from the clone's download type. The provider's APP_UPDATE_DOWNLOAD_TYPE
                // replaces it unless the reported state is 2012, and a missing key keeps the
                // current value.
                int downloadType = appInfo.getDownloadType();
                Bundle bundle = queryAppUpdateStatus(app);
                if (bundle != null) {
                    int code = bundle.getInt("resultCode", ResultCode.CODE_DEF);
                    Logger.info(TAG, "queryAppUpdateStatus result=" + code);
                    boolean sdkInitiatedUpdate = bundle.getBoolean("SDK_INITIATED_UPDATE", false);
                    int state = bundle.getInt("APP_UPDATE_STATUS", -1);
                    long updateVersion = bundle.getLong("APP_UPDATE_VERSION", Constants.NO_VALUE);
                    if (state != 2012) {
                        downloadType = bundle.getInt("APP_UPDATE_DOWNLOAD_TYPE", downloadType);
                    }
                    boolean supportMobileNet = bundle.getBoolean("supportMobileNet", false);
                    Logger.info(TAG, "sdkInitiatedUpdate=" + sdkInitiatedUpdate
                            + " state=" + state + " updateVersion=" + updateVersion
                            + " downloadType=" + downloadType
                            + " supportMobileNet=" + supportMobileNet);
                    // All three conditions must hold. The version is compared as text, so
                    // APP_UPDATE_VERSION 106 becomes "106" and matches "106", but would not match
                    // "0106".
                    if (sdkInitiatedUpdate && isUpdatingState(state) && String.valueOf(updateVersion).equals(appInfo.getVersionCode())) {
                        String message = app.getString(R.string.update_message_updating);
                        showMessage(app, message, needToast, interactionCallback);
                        notifyInteractionEnd(interactionCallback, InteractionResult.IS_UPDATING);
                        // The interaction is ended with IS_UPDATING first, then the running update
                        // is continued through DialogManager.startDownload without showing the
                        // remind dialog.
                        DialogManager.startDownload(context, false, appInfo, supportMobileNet, interactionCallback, updateListener);
                        return;
                    }
                } else {
                    Logger.warn(TAG, "bundle is null");
                }
                // Reached when the bundle is null or the provider reports no matching SDK-started
                // update. The dialog is shown with the download type worked out above.
                showRemindWithDownloadType(context, appInfo, needToast, downloadType, interactionCallback, updateListener);
            });

        }


    }

    /**
     * Logs every end code, even when there is no callback to receive it.
     */
    public static void notifyInteractionEnd(InteractionCallback interactionCallback, int code) {
        Logger.info(TAG, "onInteractionEnd code=" + code);
        if (interactionCallback != null) {
            interactionCallback.onInteractionEnd(code);
        }
    }

    /**
     * Builds the SUCCESS response and caches appInfo into appMarketInfo, so it serves only the
     * market path. The forced flag is true only for the exact string "Y"; null, "y" or "N" all
     * give false.
     */
    private static void notifyNewVersionFound(AppInfo appInfo, Callback callback) {
        Logger.info(TAG, "find new version, " + appInfo.getVersionCode());
        AppResponseInfo info = new AppResponseInfo(ResultCode.SUCCESS, "", appInfo.getVersionCode(),
                appInfo.getVersionName(),
                AppInfoUtils.getDownloadSize(appInfo),
                appInfo.getDesc(), "Y".equals(appInfo.getForced()));
        appMarketInfo = appInfo;
        if (callback != null) {
            callback.onCall(info);
        }
    }

    /**
     * Treats exactly four status codes as an update in progress. The initial -1 and any other
     * value give false.
     */
    public static boolean isUpdatingState(int status) {
        Logger.info(TAG, "current status=" + status);
        return 2009 == status
                || 2003 == status
                || 2004 == status
                || 2011 == status;
    }

    /**
     * Returns false only when the first entry's version is numerically greater than the local one,
     * and otherwise logs why it refused. For example, with local 105, server "106" gives false,
     * server "105" gives true, and an empty string gives true.
     */
    private static boolean isAppInfoInvalid(AppInfoData appInfoData, long localVersion) {
        String message = null;
        if (appInfoData == null) {
            message = "appInfoData is null";
        } else if (appInfoData.getData() == null) {
            message = "appInfoData data is null";
        } else if (appInfoData.getData().isEmpty()) {
            message = "appInfoData data is empty";
        } else {
            AppInfo appInfo = appInfoData.getData().get(0);
            String verCode = appInfo.getVersionCode();
            if (TextUtils.isEmpty(verCode)) {
                message = "appInfoData verCode is empty";
            } else {
                long newVerCode = AppUtils2.parseLong(verCode);
                if (localVersion < newVerCode) {
                    return false;
                }

                message = "newVerCode=" + newVerCode + " localVersion=" + localVersion;
            }
        }

        Logger.info(TAG, message);
        return true;
    }

    /**
     * An unset or empty updatingVersion never matches. Otherwise the two strings must be exactly
     * equal.
     */
    public static boolean isUpdatingVersion(String version) {
        Logger.info(TAG, "updating version=" + updatingVersion + " newVersion=" + version);
        return !TextUtils.isEmpty(updatingVersion) && updatingVersion.equals(version);
    }

    /**
     * Same pattern as queryAppUpdateStatus, but it targets the market provider URI and calls
     * "queryAppUpdateInfo". It returns null on any failure.
     */
    private static Bundle queryUpdateFromAppMarket(Context context) {
        Bundle bundle = null;
        ContentProviderClient client = null;
        try {
            Uri uri = Uri.parse(context.getString(R.string.app_market_provider_uri_string));
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                Bundle params = new Bundle();
                params.putString("packageName", context.getPackageName());
                params.putString("sdkVersion", String.valueOf(BuildConfig.versionCode));
                bundle = client.call("queryAppUpdateInfo", "", params);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "queryUpdateFromAppMarket error  " + e.toString());
        } finally {
            CommonUtils2.closeQuietly(client);
        }

        return bundle;
    }

    /**
     * Fills an AppInfo from the market's JSON. Parsing stops at the first throwable, and the
     * fields set before that point stay, so a partly filled object is returned rather than null.
     */
    private static AppInfo parseAppInfo(String jsonStr) {
        AppInfo appInfo = new AppInfo();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            appInfo.setAppName(JsonKit.getJsonString(jsonObject, "appName"));
            appInfo.setPkgName(JsonKit.getJsonString(jsonObject, "pkgName"));
            appInfo.setVersionCode(JsonKit.getJsonString(jsonObject, "versionCode"));
            appInfo.setVersionName(JsonKit.getJsonString(jsonObject, "versionName"));
            appInfo.setIconAddr(JsonKit.getJsonString(jsonObject, "iconAddr"));
            appInfo.setDesc(JsonKit.getJsonString(jsonObject, "desc"));
            appInfo.setApkSize(JsonKit.getJsonLong(jsonObject, "apkSize"));
            appInfo.setForced(JsonKit.getJsonString(jsonObject, "forced"));
            appInfo.setPkgChannel(JsonKit.getJsonString(jsonObject, "pkgChannel"));
            appInfo.setSubChannel(JsonKit.getJsonString(jsonObject, "subChannel"));
            appInfo.setWarnForIcon(false);
            // Marking the info as from the market makes handleUpdateResponse skip the
            // updating-state checks and the status query.
            appInfo.setInAppMarket(true);
            JSONObject jsonPatchInfo = JsonKit.getJsonObject(jsonObject, "patchInfo");
            if (jsonPatchInfo != null) {
                AppPatchInfo patchInfo = new AppPatchInfo();
                appInfo.setPatchInfo(patchInfo);
                // A patch means a patch download, recorded as download type 1. The patch object is
                // attached before its size is read, so a failed size read leaves the patch in
                // place.
                appInfo.setDownloadType(1);
                patchInfo.setPatchSize(JsonKit.getJsonLong(jsonPatchInfo, "patchSize"));
            }
        } catch (Throwable e) {
            Logger.error(TAG, "parseAppInfo error " + e);
        }

        return appInfo;
    }

    /**
     * Written by outside code as an update progresses and read by handleUpdateResponse on the
     * caller's thread. The field is volatile so that writes made on other threads are seen.
     */
    public static void setStatus(int status) {
        UpdateSdkImpl.status = status;
    }

    /**
     * Same flow as checkSystemUpdaterUpdate's market counterpart, but here UNSUPPORTED_VERSION
     * means the updater does not reach support level 2. There is no provider query first. A found
     * version is cached in systemUpdaterInfo rather than appMarketInfo.
     */
    public static void checkSystemUpdaterUpdate(Context context, Callback callback) {
        if (context == null || context.getApplicationContext() == null) {
            Logger.warn(TAG, "context is invalid");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.PARAMS_ERROR));
            }
            return;
        }
        Context app = context.getApplicationContext();

        // Requires updater support level 2 in place of a market-install check. The system-updater
        // path has no provider query and goes straight to UpdaterAppDetailRequest.
        if (!CommonUtils2.isSupportLevel2(app)) {
            Logger.warn(TAG, "updater version is not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.UNSUPPORTED_VERSION));
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(app)) {
            Logger.warn(TAG, "network is not available");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.NO_NETWORK));
            }
            return;
        }

        // The detail request blocks, so it runs on a ThreadUtils worker, and the callback fires on
        // that thread.
        ThreadUtils.execute(() -> {
            long localVersion = AppUtils2.parseLong(
                    AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, context.getPackageName())));
            Logger.info(TAG, "request app info form system updater, localVersion=" + localVersion);
            AppInfoData appInfoData = UpdaterAppDetailRequest.requestAppInfo(app, app.getPackageName());

            if (isAppInfoInvalid(appInfoData, localVersion)) {
                // The cache is cleared so that handleSystemUpdaterResult cannot show a version
                // from an earlier successful check.
                systemUpdaterInfo = null;
                String message = appInfoData == null ? "appInfoData is null"
                        : "respondCode:" + appInfoData.getCode() + ", msg:" + appInfoData.getMessage();
                Logger.info(TAG, "code=1 " + message);
                if (callback != null) {
                    callback.onCall(new AppResponseInfo(ResultCode.NO_UPDATE, message));
                }
                return;
            }

            AppInfo appInfo = appInfoData.getData().get(0);
            Logger.info(TAG, "find new version, " + appInfo.getVersionCode());
            // Builds the same response as notifyNewVersionFound, but the result is cached into
            // systemUpdaterInfo instead of appMarketInfo.
            AppResponseInfo info = new AppResponseInfo(ResultCode.SUCCESS, "", appInfo.getVersionCode(),
                    appInfo.getVersionName(),
                    AppInfoUtils.getDownloadSize(appInfo),
                    appInfo.getDesc(), "Y".equals(appInfo.getForced()));
            systemUpdaterInfo = appInfo;
            if (callback != null) {
                callback.onCall(info);
            }
        });

    }

    /**
     * Stored for isUpdatingVersion, which handleUpdateResponse consults together with status
     * before showing a dialog for a non-market version.
     */
    public static void setUpdatingVersion(String version) {
        updatingVersion = version;
    }
}
