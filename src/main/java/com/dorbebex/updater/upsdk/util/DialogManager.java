/*
 * Shows the app-update prompt and carries the user's choice through to a download.
 * showUpdateDialog builds the prompt from an AppInfo. On confirm it either opens the app market
 * detail page or, depending on the network type, starts the download at once (non-mobile) or first
 * shows a mobile-data confirmation dialog whose confirm starts the download with byMobile set.
 * startDownload hands off to UpdateCallAPI.updateAndMonitorProgress and relays each progress event
 * to the caller's UpdateListener, after recording a status code in UpdateSdkImpl. Throughout, the
 * optional InteractionCallback receives show/click/dismiss events and is handed InteractionResult
 * codes via UpdateSdkImpl.notifyInteractionEnd.
 */
package com.dorbebex.updater.upsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.UpdateSdkImpl;
import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;
import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.InteractionResult;
import com.dorbebex.updater.upsdk.api.ResultCode;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.image.ImageLoader;
import com.dorbebex.updater.upsdk.model.AppInfo;

import java.lang.ref.WeakReference;

public class DialogManager {
    private static final String TAG = "DialogManager";

    /**
     * Builds, shows and wires the update prompt. Buttons are registered with null listeners and
     * then replaced by a click listener after show(), which bypasses AlertDialog's automatic
     * dismiss-on-click, so closing the dialog is left entirely to the DialogCallback.
     */
    private static AlertDialog buildUpdateDialog(final Context context, boolean forceUpdate, String title, String updateAppName, CharSequence updateTime, CharSequence updateVersionName, String iconUrl, String updateContent, String confirmText, String cancelText, String downloadTip, final DialogCallback callback) {
        final Context appContext = context.getApplicationContext();
        // The theme resource is selected only by the force flag; the two values are passed to the
        // builder as given.
        int theme = forceUpdate ? 33947691 : 33948078;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setView(R.layout.update_sdk_layout_update_remind);

        // A forced update gets no cancel button, so the user can only confirm.
        if (!forceUpdate) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.setPositiveButton(confirmText, null);

        final AlertDialog dialog = builder.create();
        // The window type must be set before show(), which is why it comes right after create().
        setDialogWindowType(context, dialog);
        // show() must run before the decor-view lookups and getButton(), because AlertDialog only
        // inflates its content and buttons when it is first shown.
        dialog.show();
        // Any failure while filling the views is only logged; the dialog stays on screen and its
        // buttons are still wired below.
        try {
            View view = dialog.getWindow().getDecorView();
            TextView tvMessage = view.findViewById(R.id.tv_message);
            TextView tvDownloadTip = view.findViewById(R.id.tv_download_tip);
            ImageView ivUpdateAppIcon = view.findViewById(R.id.iv_update_app_icon);
            TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
            TextView tvContentTitle = view.findViewById(R.id.tv_content_title);
            TextView tvAppVersion = view.findViewById(R.id.tv_app_version);
            TextView tvAppInfo = view.findViewById(R.id.tv_app_info);
            // Empty or null inputs are shown as blank text rather than left unset.
            tvMessage.setText(TextUtils.isEmpty(updateContent) ? "" : updateContent);
            // The download tip row is hidden entirely when there is no tip, so it takes no space.
            if (TextUtils.isEmpty(downloadTip)) {
                tvDownloadTip.setVisibility(View.GONE);
            } else {
                tvDownloadTip.setVisibility(View.VISIBLE);
                tvDownloadTip.setText(downloadTip);
            }
            tvDialogTitle.setText(TextUtils.isEmpty(updateAppName) ? "" : updateAppName);
            tvContentTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            tvAppVersion.setText(TextUtils.isEmpty(updateVersionName) ? "" : updateVersionName);
            tvAppInfo.setText(TextUtils.isEmpty(updateTime) ? "" : updateTime);
            CommonUtils2.setRoundedOutline(ivUpdateAppIcon, (int) CommonUtils2.dipToPx(appContext, 12.0f));
            // The background icon task holds the ImageView only weakly, so a pending load does not
            // keep the dialog's views alive after it is closed.
            final WeakReference<ImageView> iconRef = new WeakReference<>(ivUpdateAppIcon);

            // A remote icon URL is preferred. Without one, the host app's own launcher icon is
            // read off the main thread and posted back to set it.
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.getInstance(appContext).displayImage(iconUrl, iconRef.get());
            } else {
                ThreadUtils.runInBackground(() -> {
                    try {
                        PackageManager packageManager = appContext.getPackageManager();
                        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
                        final Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                        if (drawable != null && iconRef.get() != null) {
                            MainThreadRunner.runOnMainThread(() -> {
                                iconRef.get().setImageDrawable(drawable);
                            });
                        }
                    } catch (Throwable e) {
                        Logger.error(TAG, "load icon error " + e);
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(TAG, "set dialog view error " + e);
        }
        final Button btnCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button btnConfirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // One listener serves both buttons and dispatches by comparing the clicked view with each
        // button reference.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (callback != null) {
                    if (btnCancel == v) {
                        callback.onCancel(dialog);
                    } else if (btnConfirm == v) {
                        callback.onConfirm(dialog);
                    }
                }
            }
        };
        if (btnCancel != null) {
            btnCancel.setOnClickListener(listener);
        }

        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(listener);
        }

        return dialog;
    }

    /**
     * Mobile-data warning: formats the download size into the tip text and uses the same
     * show-then-wire pattern as buildUpdateDialog, so clicks do not auto-dismiss and each handler
     * closes the dialog itself.
     */
    private static Dialog buildMobileNetworkDialog(Context context, long downloadSize, final DialogCallback callback) {
        final Context appContext = context.getApplicationContext();
        String cancel = appContext.getString(R.string.app_download_cancel);
        String confirm = appContext.getString(R.string.app_download_continue);

        String title = appContext.getString(R.string.mobile_network_remind_title);
        String format = appContext.getString(R.string.app_package_dialog_tip);
        String message = String.format(format, CommonUtils2.formatFileSize(context, downloadSize));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 33947691);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(cancel, null);
        builder.setPositiveButton(confirm, null);

        final AlertDialog dialog = builder.create();
        setDialogWindowType(context, dialog);
        dialog.show();

        final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        DebouncedClickListener dialogMobileClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (positiveButton == v) {
                    if (callback != null) {
                        callback.onConfirm(dialog);
                    }
                } else if (negativeButton == v) {
                    if (callback != null) {
                        callback.onCancel(dialog);
                    }
                }
            }
        };
        if (negativeButton != null) {
            negativeButton.setOnClickListener(dialogMobileClickListener);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(dialogMobileClickListener);
        }
        return dialog;
    }

    /**
     * An Activity context shows the dialog as an ordinary window of that Activity. Any other
     * context has no window token, so the dialog is raised as an application overlay, which needs
     * the overlay permission.
     */
    private static void setDialogWindowType(Context context, Dialog dialog) {
        if (context instanceof Activity) {
            Logger.info(TAG, "context type is activity");
            return;
        }
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }

    /**
     * Gathers the texts and the icon source from appInfo, builds the prompt, and attaches a
     * callback that routes the confirm click to the market, the mobile-data tip or a direct
     * download.
     */
    public static void showUpdateDialog(final Context context, final AppInfo appInfo, final boolean autoActionBack, final InteractionCallback callback, final UpdateListener listener) {
        final Context appContext = context.getApplicationContext();

        String title = appContext.getString(R.string.update_new_version_found);
        String cancel = appContext.getString(R.string.update_btn_cancel);
        String notifyUpdate = appContext.getString(R.string.update_btn_notify_update);
        // The confirm label differs when the app is distributed through the market, and the same
        // label is reused in the tip text below.
        String confirm = appInfo.isInAppMarket() ? appContext.getString(R.string.update_btn_go_to_update) : notifyUpdate;

        final String updateAppName = appInfo.getAppName();
        // AppInfoUtils supplies the size value; the lambda prefixes it with the localized label
        // and a full-width colon, then wraps it for right-to-left layouts.
        CharSequence updateTime = AppInfoUtils.getSizeText(appContext, appInfo, code -> {
            String newTitle = appContext.getString(R.string.update_app_size);
            return CommonUtils2.wrapUnicodeForRtl(appContext, newTitle + "：" + code);
        });

        String formatUpdateAppVersion = appContext.getString(R.string.update_app_version);
        final CharSequence updateVersionName = formatUpdateAppVersion + "：" + appInfo.getVersionName();
        String iconUrl = null;
        // The remote icon is used only when it is not flagged with warnForIcon and its address is
        // non-empty; otherwise iconUrl stays null and buildUpdateDialog falls back to the local
        // app icon.
        if (!appInfo.isWarnForIcon() && !TextUtils.isEmpty(appInfo.getIconAddr())) {
            iconUrl = appInfo.getIconAddr();
        }
        String updateContent = TextUtils.isEmpty(appInfo.getDesc()) ? "" : appInfo.getDesc();
        // The tip embeds the confirm label in upper case, with different wording for the market
        // case and the direct-download case.
        String updateText = appInfo.isInAppMarket() ? appContext.getString(R.string.update_dialog_tip, confirm.toUpperCase()) : appContext.getString(R.string.update_dialog_download_tip, confirm.toUpperCase());
        DialogCallback dialogCallback = new DialogCallback() {

            @Override
            public void onConfirm(Dialog dialog) {
                if (callback != null) {
                    callback.onUpdateDialogConfirmClick(dialog);
                }

                boolean inAppMarket = appInfo.isInAppMarket();
                Logger.info(TAG, "inAppMarket=" + inAppMarket);
                if (inAppMarket) {
                    // If the market page cannot be opened, the prompt is left on screen with a
                    // failure message and FAILED_TO_SKIP_APP_MARKET, so the user can retry or
                    // cancel.
                    if (!CommonUtils2.tryOpenAppMarketDetail(appContext, appInfo.getPkgName(), updateAppName, appInfo.getPkgChannel())) {
                        Logger.warn(TAG, "failed to skip app market");
                        String message = appContext.getString(R.string.update_message_update_fail);
                        UpdateSdkImpl.showMessage(appContext, message, autoActionBack, callback);
                        UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.FAILED_TO_SKIP_APP_MARKET);
                    } else {
                        Logger.info(TAG, "successfully skip app market");
                        // dismissDialogSafely removes the dismiss listener first, so the dismiss
                        // code UPDATE_REMIND_ON_DISMISS is not reported on top of
                        // SUCCESSFULLY_SKIP_APP_MARKET.
                        dismissDialogSafely(dialog);
                        if (callback == null) {
                            return;
                        }
                        callback.onAppStorePageStart();
                        UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.SUCCESSFULLY_SKIP_APP_MARKET);
                    }

                    return;
                }
                // Direct download path: the network is checked before the prompt is closed, so the
                // no-network outcome is reported as NO_NETWORK rather than as a dismiss.
                int nwType = NetworkUtils.getNetworkType(appContext);
                // 0 means no network connection
                if (nwType == 0) {
                    String message = appContext.getString(R.string.app_list_net_not_connect_des);
                    UpdateSdkImpl.showMessage(appContext, message, autoActionBack, callback);
                    dismissDialogSafely(dialog);
                    UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.NO_NETWORK);
                    return;
                }
                boolean isMobileData = NetworkUtils.isMobileNetwork(nwType);
                // The prompt is closed with its dismiss listener removed before moving on, so
                // UPDATE_REMIND_ON_DISMISS is not also reported for a confirm.
                dismissDialogSafely(dialog);
                if (isMobileData) {
                    forwardToNetworkTip(context, autoActionBack, appInfo, callback, listener);
                } else {
                    startDownload(context, autoActionBack, appInfo, false, callback, listener);
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                dismissDialogSafely(dialog);
                if (callback != null) {
                    callback.onUpdateDialogCancelClick(dialog);
                    UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.CLICK_CANCEL_UPDATE_REMIND);
                }
            }
        };
        boolean isForceUpgrade;
        // The same flag drives both the missing cancel button and the non-cancelable dialog below.
        boolean forceUpgrade = isForceUpgrade = AppInfoUtils.isUpdateFlagEnabled(appInfo);
        Dialog dialog = buildUpdateDialog(context, isForceUpgrade, title, updateAppName, updateTime, updateVersionName, iconUrl, updateContent, confirm, cancel, updateText, dialogCallback);

        if (callback != null) {
            callback.onUpdateDialogShow(dialog);
        }

        // A forced update cannot be closed with back or an outside touch.
        dialog.setCancelable(!forceUpgrade);
        // Attached after the dialog is already shown. It fires only for closes that do not go
        // through dismissDialogSafely, such as the back key on a cancelable prompt.
        dialog.setOnDismissListener((dialogInterface) -> {
            if (callback != null) {
                callback.onUpdateDialogDismiss(dialog);
                UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.UPDATE_REMIND_ON_DISMISS);
            }
        });
    }

    /**
     * Package-visible entry to the mobile-data prompt, also used when a download reports
     * NETWORK_NOT_SUPPORT.
     */
    static void forwardToNetworkTip(Context context, boolean autoActionBack, AppInfo appInfo, InteractionCallback callback, UpdateListener listener) {
        showNetworkTipDialog(context, autoActionBack, appInfo, callback, listener);
    }

    /**
     * Reports TRIGGER_UPDATER_DOWNLOAD to the interaction callback before the request even starts,
     * then wraps the caller's listener. The wrapper turns the initial response into a user message
     * and records a status code in UpdateSdkImpl for each later event.
     */
    public static void startDownload(final Context context, final boolean autoActionBack, final AppInfo appInfo, final boolean byMobile, final InteractionCallback callback, final UpdateListener listener) {
        Logger.info(TAG, "doDownload");
        UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.TRIGGER_UPDATER_DOWNLOAD);
        UpdateCallAPI.updateAndMonitorProgress(context.getApplicationContext(), true, byMobile, new UpdateListener() {
            @Override
            public void onCall(AppResponseInfo responseInfo) {
                if (responseInfo == null) {
                    Logger.warn(TAG, "updateAndMonitorProgress responseInfo is null");
                    // A null response is treated as CODE_DEF, so it falls into the failure
                    // message.
                    responseInfo = new AppResponseInfo(ResultCode.CODE_DEF);
                }
                int resultCode = responseInfo.getResultCode();
                Logger.info(TAG, "onCall resultCode=" + resultCode);
                boolean noMobileNetworkPermission = false;
                if (resultCode == ResultCode.NETWORK_NOT_SUPPORT) {
                    // NETWORK_NOT_SUPPORT re-prompts for mobile data, but only if the UI can still
                    // show a dialog: the Activity is not finishing, or overlay permission is
                    // granted for other contexts.
                    boolean canShowDialog = context instanceof Activity ? !((Activity) context).isFinishing() : Settings.canDrawOverlays(context);
                    if (canShowDialog) {
                        noMobileNetworkPermission = true;
                    }
                }
                String message;
                // Re-prompting replaces the normal handling: no message is shown and the outer
                // listener's onCall is not invoked for this response.
                if (noMobileNetworkPermission) {
                    // The tip dialog is built on the main thread, since this response callback is
                    // not assumed to arrive there.
                    MainThreadRunner.runOnMainThread(() -> {
                        forwardToNetworkTip(context, autoActionBack, appInfo, callback, listener);
                    });
                    return;
                }
                // SUCCESS and CUR_UPDATING count as started and record the version being updated;
                // any other code shows the failure message.
                if (resultCode == ResultCode.SUCCESS || ResultCode.CUR_UPDATING == resultCode) {
                    // Records which version is being installed before telling the user the update
                    // is in progress.
                    UpdateSdkImpl.setUpdatingVersion(appInfo.getVersionCode());
                    message = context.getApplicationContext().getString(R.string.update_message_updating);
                } else {
                    message = context.getApplicationContext().getString(R.string.update_message_update_fail);
                }
                UpdateSdkImpl.showMessage(context.getApplicationContext(), message, autoActionBack, callback);
                // The outer listener receives the response after any null was replaced, so it
                // never sees a null here.
                if (listener != null) {
                    listener.onCall(responseInfo);
                }
            }

            @Override
            public void onServiceShutdown() {
                Logger.info(TAG, "onServiceShutdown");
                UpdateSdkImpl.setStatus(-1);
                if (listener != null) {
                    listener.onServiceShutdown();
                }
            }

            @Override
            public void onDownloadFail(AppStatusInfo appStatusInfo) {
                UpdateSdkImpl.setStatus(2006);
                Logger.info(TAG, "onDownloadFail");
                if (listener != null) {
                    listener.onDownloadFail(appStatusInfo);
                }
            }

            @Override
            public void onDownloadInstallCancel(AppStatusInfo appStatusInfo) {
                Logger.info(TAG, "onDownloadInstallCancel");
                UpdateSdkImpl.setStatus(2008);
                if (listener != null) {
                    listener.onDownloadInstallCancel(appStatusInfo);
                }
            }

            @Override
            public void onDownloadPause(AppStatusInfo appStatusInfo) {
                Logger.info(TAG, "onDownloadPause");
                UpdateSdkImpl.setStatus(2007);
                if (listener != null) {
                    listener.onDownloadPause(appStatusInfo);
                }
            }

            @Override
            public void onDownloadProgress(AppStatusInfo appStatusInfo) {
                UpdateSdkImpl.setStatus(2004);
                if (listener != null) {
                    listener.onDownloadProgress(appStatusInfo);
                }
            }

            @Override
            public void onDownloadStart(AppStatusInfo appStatusInfo) {
                Logger.info(TAG, "onDownloadStart");
                UpdateSdkImpl.setStatus(2003);
                if (listener != null) {
                    listener.onDownloadStart(appStatusInfo);
                }
            }

            @Override
            public void onDownloadSuccess(AppStatusInfo appStatusInfo) {
                UpdateSdkImpl.setStatus(2005);
                Logger.info(TAG, "onDownloadSuccess");
                if (listener != null) {
                    listener.onDownloadSuccess(appStatusInfo);
                }
            }

            @Override
            public void onDownloadWaiting(AppStatusInfo appStatusInfo) {
                Logger.info(TAG, "onDownloadWaiting");
                UpdateSdkImpl.setStatus(2009);
                if (listener != null) {
                    listener.onDownloadWaiting(appStatusInfo);
                }
            }

            @Override
            public void onInstallFail(AppStatusInfo appStatusInfo) {
                Logger.info(TAG, "onInstallFail");
                UpdateSdkImpl.setStatus(2013);
                if (listener != null) {
                    listener.onInstallFail(appStatusInfo);
                }
            }

            @Override
            public void onInstallStart(AppStatusInfo appStatusInfo) {
                Logger.info(TAG, "onInstallStart");
                UpdateSdkImpl.setStatus(2011);
                if (listener != null) {
                    listener.onInstallStart(appStatusInfo);
                }
            }

            @Override
            public void onInstallSuccess(AppStatusInfo appStatusInfo) {
                Logger.info(TAG, "onInstallSuccess");
                UpdateSdkImpl.setStatus(2012);
                if (listener != null) {
                    listener.onInstallSuccess(appStatusInfo);
                }
            }
        });
    }

    /**
     * Removes the dismiss listener before dismissing, so the caller's own dismiss reporting is
     * skipped and the caller reports its specific outcome instead. Null or already hidden dialogs
     * are left untouched, and in that case their listener is also kept.
     */
    private static void dismissDialogSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * Shows the mobile-data warning. Confirm closes it and restarts the download with byMobile set
     * to true; cancel closes it and reports CLICK_CANCEL_NET_TIP.
     */
    private static void showNetworkTipDialog(Context context, boolean autoActionBack, AppInfo appInfo, InteractionCallback callback, UpdateListener listener) {
        Dialog dialog = buildMobileNetworkDialog(context, AppInfoUtils.getDownloadSize(appInfo), new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                dismissDialogSafely(dialog);
                if (callback != null) {
                    callback.onNetTipDialogConfirmClick(dialog);
                }
                startDownload(context, autoActionBack, appInfo, true, callback, listener);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dismissDialogSafely(dialog);
                if (callback != null) {
                    callback.onNetTipDialogCancelClick(dialog);
                    UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.CLICK_CANCEL_NET_TIP);
                }
            }
        });
        if (callback != null) {
            callback.onNetTipDialogShow(dialog);
        }
        // As with the update prompt, this fires only for closes not made through
        // dismissDialogSafely, and it reports NET_TIP_ON_DISMISS.
        dialog.setOnDismissListener((dialogInterface) -> {
            if (callback != null) {
                callback.onNetTipDialogDismiss(dialog);
                UpdateSdkImpl.notifyInteractionEnd(callback, InteractionResult.NET_TIP_ON_DISMISS);
            }
        });
        // The tip follows the same force rule as the update prompt, so a forced update cannot be
        // backed out of here.
        dialog.setCancelable(!AppInfoUtils.isUpdateFlagEnabled(appInfo));
    }

    /**
     * Internal contract between the dialog builders and their callers. The builders only report
     * which button was clicked, and the implementation decides whether and how to close the
     * dialog.
     */
    private interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
