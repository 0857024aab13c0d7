/*
 * A single shared client that asks a separate updater app for update information and update
 * actions, through its content provider's call method and through explicit intents limited to that
 * app's package. Each public entry point checks its input, checks for rapid repeats and for a
 * supported updater capability, then runs a provider call on a worker thread. It turns the reply
 * Bundle into an AppResponseInfo with parseResult and posts that to the main thread. Remind-style
 * checks share two counters under one lock, so a later cancel through isShowing can stop every
 * request started before it. The monitoring overload also passes Binder objects, so the updater
 * can push status JSON back and the client can send a permission command in return.
 */
package com.dorbebex.updater.upsdk;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;
import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.ResultCode;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.api2.Constants;
import com.dorbebex.updater.upsdk.api2.EmptyUpdateCallback;
import com.dorbebex.updater.upsdk.api2.UpdateApi;
import com.dorbebex.updater.upsdk.callback.UpdateCallback;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.Logger;
import com.dorbebex.updater.upsdk.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 调用接口实现类
 */
public class UpdateApiImpl implements UpdateApi {
    private static final String TAG = "CallAPIImpl";
    /**
     * ID of the newest check started by handleCheckUpdate. The counter starts at 0 and is
     * incremented before use, so the first request gets ID 1.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Highest request ID treated as cancelled. Any request whose ID is at or below it counts as
     * cancelled, so one cancel covers every request started before it.
     */
    private final AtomicInteger cancelCounter = new AtomicInteger();
    /**
     * Guards reads and writes of both counters, together with the UI launches done in
     * checkCancelled, so a cancel cannot land between a cancellation test and the view it allows.
     */
    private final Object lock = new Object();
    /**
     * Created on first use by getExecutor and shared by the check and query methods.
     */
    private ExecutorService executor;
    /**
     * Created on first use by getMainHandler. Every AppResponseInfo delivered through it reaches
     * callbacks on the main thread.
     */
    private Handler mainHandler;

    /**
     * Only InstanceHolder calls this, so the SDK version is logged once, when the single instance
     * is created.
     */
    private UpdateApiImpl() {
        Logger.info(TAG, "version=" + BuildConfig.versionCode);
    }

    /**
     * 结果解析
     *
     * @param resultBundle 结果
     * @param throwableMsg 异常
     * @return 返回结果实体
     */
    private AppResponseInfo parseResult(Bundle resultBundle, String throwableMsg) {
        // A null bundle means either the provider call threw or no provider client could be
        // obtained. throwableMsg tells these two apart for the message and the log.
        if (resultBundle == null) {
            int errCode;
            String errMsg;
            // With an exception the exception text becomes the message. Otherwise a fixed text is
            // used, and both cases share one result code.
            if (!TextUtils.isEmpty(throwableMsg)) {
                errCode = ResultCode.PROVIDER_CALL_ERROR;
                errMsg = throwableMsg;
            } else {
                errCode = ResultCode.PROVIDER_CALL_RESULT_IS_NULL;
                errMsg = "result bundle is null";
            }
            Logger.info(TAG, "parseResult code=" + errCode + " msg=" + errMsg);
            // Both the exception branch and the null-bundle branch return PROVIDER_CALL_ERROR. The
            // locally chosen code is used only in the log line.
            return new AppResponseInfo(ResultCode.PROVIDER_CALL_ERROR, errMsg);
        }
        // A bundle without a result code yields CODE_DEF, which takes the non-success branch.
        int resultCode = resultBundle.getInt(ExtraKey.RESULT_CODE_KEY, ResultCode.CODE_DEF);
        Logger.info(TAG, "result code=" + resultCode);
        AppResponseInfo result;
        // Only SUCCESS reads the update fields. Missing string keys come back as null, and a
        // missing APK size comes back as 0 from Bundle.getLong.
        if (resultCode == ResultCode.SUCCESS) {
            String versionCode = resultBundle.getString(ExtraKey.VERSION_CODE_KEY);
            String versionName = resultBundle.getString(ExtraKey.VERSION_NAME_KEY);
            long apkSize = resultBundle.getLong(ExtraKey.APK_SIZE_KEY);
            String desc = resultBundle.getString(ExtraKey.DESC_KEY);
            String forceFlag = resultBundle.getString(ExtraKey.FORCE_KEY);
            // The force flag is true only when the string equals ApiConstants.FORCE_FLAG_YES
            // exactly. A null or any other value gives false.
            result = new AppResponseInfo(resultCode,
                    "success",
                    versionCode,
                    versionName,
                    apkSize,
                    desc,
                    ApiConstants.FORCE_FLAG_YES.equals(forceFlag));
        } else {
            // Non-success replies carry only the provider's code, with no version or size data.
            result = new AppResponseInfo(resultCode);
        }
        return result;
    }

    /**
     * 获取单例对象
     *
     * @return 对象
     */
    public static UpdateApi getInstance() {
        // The JVM initializes InstanceHolder once, on the first call here, so one instance is
        // created lazily without an explicit lock.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 检查是否有更新
     */
    private void handleCheckUpdate(final Activity activity,
        final boolean autoCheck, final boolean needRemind,
        final Callback callback, final int checkType, final long versionCode,
        final boolean needSign) {
        // The ID is fixed before any work so that every later checkCancelled call compares the
        // same number. For example, checks with IDs 1 and 2 followed by a cancel (mark 2) are both
        // cancelled, while a third check with ID 3 is not.
        final int checkID;
        // The increment is taken under the same lock that isShowing holds while it reads
        // requestCounter and advances cancelCounter. A new ID is therefore either covered by a
        // cancel or issued after it, never half-way.
        synchronized (lock) {
            checkID = requestCounter.incrementAndGet();
        }
        Logger.info(TAG, "requestID=" + checkID);
        // The package name is read on the calling thread and then captured by both the lambdas and
        // the background task.
        final String packageName = activity.getPackageName();
        // Only a manual check with needRemind shows the remind view first, on the calling thread
        // and inside the lock. If a cancel already covers this ID, the callback gets UPDATE_CANCEL
        // and no background work is queued.
        if (!autoCheck && needRemind && checkCancelled(checkID, callback,
                () -> showRemindView(activity, packageName))) {
            Logger.info(TAG, "on cancel, before loading");
            return;
        }
        // Everything below runs on the shared two-thread pool, so the blocking provider call never
        // runs on the caller's thread.
        getExecutor().execute(() -> {
            // The request may have waited in the pool queue, so cancellation is tested again
            // before the provider is contacted. The UPDATE_CANCEL callback here runs on the pool
            // thread, not the main thread.
            if (checkCancelled(checkID, callback, null)) {
                Logger.info(TAG, "on cancel, before request");
                return;
            }
            Bundle queryResultBundle;
            String throwableMessage = null;
            ContentProviderClient client = null;
            try {
                // The application context is used for resources and the resolver, while the
                // activity itself is kept for the later UI launch.
                Context context = activity.getApplicationContext();
                Uri uri = Uri.parse(context.getString(
                        R.string.sys_updater_provider_uri_string));
                // An unstable client means a death of the provider's process makes the call throw
                // instead of taking this process down. The catch block below then turns that into
                // a null bundle.
                client = context.getContentResolver()
                        .acquireUnstableContentProviderClient(uri);
                // With no client the bundle stays null, and parseResult later reports it with the
                // fixed "result bundle is null" message.
                if (client != null) {
                    Bundle params = new Bundle();
                    params.putString(ExtraKey.PACKAGE_NAME_KEY, packageName);
                    params.putBoolean(ExtraKey.AUTO_CHECK_KEY, autoCheck);
                    params.putString(ExtraKey.SDK_VERSION_KEY,
                            String.valueOf(BuildConfig.versionCode));
                    params.putInt(ExtraKey.UPDATE_TYPE_KEY, checkType);
                    params.putLong(ExtraKey.REQ_DIRECTED_VERSION_KEY, versionCode);
                    params.putBoolean(ExtraKey.SHOW_AGREEMENT_KEY, needSign);
                    // The agreement callback binder is added only when the user must sign, so the
                    // updater gets a channel to ask this side to show the agreement page.
                    if (needSign) {
                        putRequestCallback(params, context);
                    }
                    // The method name selects the provider operation, the argument string is
                    // empty, and all inputs travel in params.
                    queryResultBundle = client.call(ApiMethod.QUERY_UPDATE_INFO, "", params);
                } else {
                    queryResultBundle = null;
                }
            } catch (Throwable throwable) {
                throwableMessage = throwable.toString();
                queryResultBundle = null;
                Logger.error(TAG, "handleCheckUpdate error " + throwableMessage);
            } finally {
                // The client is closed on every path, including when it is null because none was
                // acquired.
                CommonUtils2.closeQuietly(client);
            }
            // A cancel may arrive while the provider call is blocking. In that case the callback
            // gets UPDATE_CANCEL instead of the parsed result, and no update view opens.
            if (checkCancelled(checkID, callback, null)) {
                Logger.info(TAG, "on cancel, after request");
                return;
            }
            // The parsed result is posted to the main thread. The UI decision below does not wait
            // for it, so the update view may start before or after the callback runs.
            if (callback != null) {
                final AppResponseInfo responseInfo = parseResult(queryResultBundle, throwableMessage);
                getMainHandler().post(() -> callback.onCall(responseInfo));
            }
            // The code is read again from the raw bundle for the UI decision. A null bundle leaves
            // CODE_DEF, which is not SUCCESS.
            int resultCode = ResultCode.CODE_DEF;
            if (queryResultBundle != null) {
                resultCode = queryResultBundle.getInt(ExtraKey.RESULT_CODE_KEY, ResultCode.CODE_DEF);
                Logger.info(TAG, "handleCheckUpdate result code=" + resultCode);
            } else {
                Logger.warn(TAG, "handleCheckUpdate result bundle is null");
            }
            // Automatic checks open the update view only when the provider returned SUCCESS. Manual
            // checks open it whatever the result, including a null bundle from a failed call.
            if (autoCheck && resultCode != ResultCode.SUCCESS) {
                return;
            }
            // An effectively final copy is needed because queryResultBundle is assigned on more
            // than one path and cannot be captured by the lambda directly.
            final Bundle resultData = queryResultBundle;
            // The update view is started from the pool thread while the lock is held. If a cancel
            // came after the result was posted, the callback is called a second time with
            // UPDATE_CANCEL and no view opens.
            if (checkCancelled(checkID, callback,
                    () -> showUpdateView(activity, packageName, autoCheck, resultData, needSign))) {
                Logger.info(TAG, "on cancel, before show remind");
            }
        });
    }

    /**
     * 存入回调
     *
     * @param params  结果参数
     * @param context 上下文
     */
    private void putRequestCallback(Bundle params, Context context) {
        // The binder only holds the context weakly. If the context has been collected when the
        // updater calls back, get() returns null and showAgreementSign logs the case and returns.
        WeakReference<Context> contextReference = new WeakReference<>(context);
        // Only notifyResult is overridden. Every other callback method keeps the empty behaviour
        // of EmptyUpdateCallback.
        IBinder binder = new EmptyUpdateCallback() {
            @Override
            public void notifyResult(int commandId, String arg) {
                Logger.info(TAG, "doCommand code=" + commandId + " data=" + arg);
                // Only the show-agreement command is acted on. Any other command is logged and
                // ignored.
                if (ApiConstants.COMMAND_SHOW_AGREEMENT == commandId) {
                    showAgreementSign(contextReference.get());
                }
            }
        };
        // The binder is sent under REQUEST_CALLBACK_KEY, separate from the UPDATE_LISTENER_KEY
        // binder used by the monitoring overload.
        params.putBinder(ExtraKey.REQUEST_CALLBACK_KEY, binder);
    }

    /**
     * 状态分发
     */
    private void dispatchStatus(AppStatusInfo appStatusInfo, UpdateListener listener) {
        // A status that could not be built, or a missing listener, ends the dispatch without any
        // listener call.
        if (appStatusInfo == null || listener == null) {
            return;
        }
        // The status code picks exactly one listener method. Each call is wrapped so that an
        // exception from app code is logged and does not escape into the binder call that
        // delivered the status.
        switch (appStatusInfo.getStatus()) {
            case 2003:
                try {
                    listener.onDownloadStart(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2004:
                try {
                    listener.onDownloadProgress(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2005:
                try {
                    listener.onDownloadSuccess(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2006:
                try {
                    listener.onDownloadFail(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2007:
                try {
                    listener.onDownloadPause(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2008:
                try {
                    listener.onDownloadInstallCancel(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2009:
                try {
                    listener.onDownloadWaiting(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2011:
                try {
                    listener.onInstallStart(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2012:
                try {
                    listener.onInstallSuccess(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            case 2013:
                try {
                    listener.onInstallFail(appStatusInfo);
                } catch (Exception error) {
                    Logger.info(TAG, "onListenerCall error " + error);
                }
                break;
            // Codes not listed above, such as 2010, are dropped without notice.
            default:
                break;
        }
    }

    /**
     * 操作检查
     *
     * @param requestID     操作ID
     * @param callback      回调
     * @param doBeforeCheck 检查前操作
     * @return 是否已用户取消
     */
    private boolean checkCancelled(int requestID, Callback callback, Runnable doBeforeCheck) {
        boolean cancelled;
        synchronized (lock) {
            // A request counts as cancelled when its ID is at or below the cancel mark. With the
            // mark at 2, ID 2 is cancelled and ID 3 is not.
            cancelled = requestID <= cancelCounter.get();
            // The UI step runs inside the lock, so a concurrent isShowing call either comes first,
            // and the step is skipped, or comes after, and sends its cancel intent once the view
            // has been launched.
            if (!cancelled && doBeforeCheck != null) {
                doBeforeCheck.run();
            }
        }
        // The cancel callback runs outside the lock, on whatever thread called this method.
        if (cancelled && callback != null) {
            callback.onCall(new AppResponseInfo(ResultCode.UPDATE_CANCEL));
        }
        return cancelled;
    }

    /**
     * 通过deeplink拉起更新应用
     *
     * @param context    上下文
     * @param updateType 更新类型
     * @return 是否拉起成功
     */
    private boolean skipUpdater(Context context, int updateType) {
        // Returns true only after startActivity succeeds. A missing updater app or any exception
        // gives false.
        try {
            String packageName = context.getPackageName();
            // The updater package must be installed. A null PackageInfo leads to the log line
            // below and a false result.
            PackageInfo updaterPkgInfo = AppUtils2.getPackageInfo2(
                    context.getApplicationContext(), ApiConstants.UPDATER_PACKAGE_NAME);
            if (updaterPkgInfo != null) {
                // The deeplink template is filled with three values in order: the caller's package
                // name, the update type and the SDK version code.
                String uriString = String.format(context.getApplicationContext().getString(
                        R.string.sys_updater_deeplink), packageName, updateType, BuildConfig.versionCode);
                Uri uri = Uri.parse(uriString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector and setting the package limits
                // resolution to activities inside the updater app.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setPackage(ApiConstants.UPDATER_PACKAGE_NAME);
                // NEW_TASK is needed because the context passed in may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            Logger.info(TAG, "cant not find updater app info");
        } catch (Throwable e) {
            Logger.error(TAG, "skipUpdater error");
        }
        return false;
    }

    /**
     * 获取执行器
     *
     * @return 执行器
     */
    private ExecutorService getExecutor() {
        // The pool is created on first use and holds two threads. The lock is the class object
        // rather than the instance, which still serialises creation because there is only one
        // instance.
        synchronized (UpdateApiImpl.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
            return executor;
        }
    }

    /**
     * 显示提醒界面
     */
    private void showRemindView(Activity activity, String packageName) {
        // In handleCheckUpdate this runs on the calling thread while the counter lock is held.
        try {
            // An activity that is finishing is skipped, so no view is started from a screen that
            // is closing.
            if (activity == null || activity.isFinishing()) {
                Logger.error(TAG, "activity is null or finishing");
                return;
            }
            Uri uri = Uri.parse(activity.getApplicationContext().getString(
                    R.string.sys_updater_remind_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage(ApiConstants.UPDATER_PACKAGE_NAME);
            intent.putExtra(ExtraKey.PACKAGE_NAME_KEY, packageName);
            // The remind event carries only the package name, unlike the update-view event, which
            // carries the full result.
            intent.putExtra(ExtraKey.EVENT_KEY, RemindEvent.EVENT_REMIND);
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            Logger.error(TAG, "showLoadingView error");
        }
    }

    /**
     * 显示更新界面
     */
    private void showUpdateView(Activity activity,
        String packageName,
        boolean autoCheck,
        Bundle resultBundle,
        boolean showAgreement) {
        // Called from a pool thread. It uses the same URI as the remind view, and the event extra
        // tells the updater which screen to show.
        try {
            if (activity == null || activity.isFinishing()) {
                Logger.error(TAG, "activity is null or finishing");
                return;
            }
            Uri uri = Uri.parse(activity.getApplicationContext()
                    .getString(R.string.sys_updater_remind_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage(ApiConstants.UPDATER_PACKAGE_NAME);
            intent.putExtra(ExtraKey.PACKAGE_NAME_KEY, packageName);
            // The updater is told whether the check was automatic, the same flag that decided
            // whether this view opens at all.
            intent.putExtra(ExtraKey.AUTO_CHECK_KEY, autoCheck);
            intent.putExtra(ExtraKey.EVENT_KEY, RemindEvent.EVENT_UPDATE_VIEW);
            intent.putExtra(ExtraKey.SDK_VERSION_KEY, String.valueOf(BuildConfig.versionCode));
            // For a manual check whose provider call failed, the bundle here is null and is passed
            // as a null extra.
            intent.putExtra(ExtraKey.RESULT_DATA_KEY, resultBundle);
            intent.putExtra(ExtraKey.SHOW_AGREEMENT_KEY, showAgreement);
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            Logger.error(TAG, "showUpdateView error");
        }
    }

    /**
     * 获取主线程回调对象
     *
     * @return 主线程回调对象
     */
    private Handler getMainHandler() {
        // Created on first use and bound to the main looper, so runnables posted through it run on
        // the main thread.
        synchronized (UpdateApiImpl.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * 显示免责声明
     */
    private void showAgreementSign(Context context) {
        try {
            // Also reached when the weak reference was cleared before the updater asked for the
            // agreement.
            if (context == null || context.getApplicationContext() == null) {
                Logger.error(TAG, "context is invalid");
                return;
            }
            String agreementUrl = context.getApplicationContext()
                    .getString(R.string.sys_updater_agreement_sign_uri_string);
            Uri uri = Uri.parse(agreementUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage(ApiConstants.UPDATER_PACKAGE_NAME);
            // An Activity can start the page in its own task. It is skipped when finishing.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    Logger.error(TAG, "activity is null or finishing");
                    return;
                }
                activity.startActivity(intent);
            } else {
                // Android requires NEW_TASK when starting an activity from a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "showAgreementSignView error " + throwable);
        }
    }

    /**
     * 拉起过渡页
     *
     * @param context 上下文
     */
    private void startTransferPage(Context context) {
        // Any exception is caught and logged, so a failure here does not stop the caller.
        try {
            Uri uri = Uri.parse(context.getApplicationContext().getString(
                    R.string.sys_updater_transfer_page_uri_string));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(null);
            intent.setSelector(null);
            // The event value here is the transfer-page code under ExtraKey.EVENT_KEY.
            // TransferPage.EVENT_KEY holds the same string.
            intent.putExtra(ExtraKey.EVENT_KEY, TransferPage.TRANSFER_PAGE_CODE);
            intent.setPackage(ApiConstants.UPDATER_PACKAGE_NAME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The page is started from the application context, which is why NEW_TASK is set
            // above.
            context.getApplicationContext().startActivity(intent);
            Logger.info(TAG, "start transfer page");
        } catch (Throwable throwable) {
            Logger.error(TAG, "start transfer page error " + throwable);
        }
    }

    /**
     * 请求更新指定版本
     *
     * @param activity Activity
     * @param autoCheck 是否自动请求，无更新时不弹更新界面
     * @param needSign 是否需要用户确认免责声明
     * @param needRemind 请求前是否显示提醒界面
     * @param versionCode 版本号
     * @param callback 回调
     */
    @Override
    public void checkForUpdate(Activity activity, boolean needSign, boolean autoCheck,
        boolean needRemind, long versionCode, Callback callback) {
        // Invalid input is reported on the calling thread, before any rate-limit or capability
        // check.
        if (activity == null || activity.isFinishing()) {
            Logger.warn(TAG, "checkDirectedVersion, activity is null or is finishing");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.PARAMS_ERROR));
            }
            return;
        }
        // The same request code is passed here as in the remind overload.
        if (CommonUtils2.isRapidRepeat(ApiConstants.REQUEST_REMIND_CODE)) {
            Logger.info(TAG, "checkDirectedVersion, fast click");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.CALL_TOO_FREQUENCY));
            }
            return;
        }
        // Directed-version checks require the level-3 capability check to pass. Otherwise the
        // callback gets UNSUPPORTED_VERSION and nothing is sent.
        if (!CommonUtils2.isSupportLevel3(activity.getApplicationContext())) {
            Logger.info(TAG, "checkDirectedVersion, update directed version not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.UNSUPPORTED_VERSION));
            }
            return;
        }
        // The requested version is forwarded with the directed update type, and the update type
        // and version become provider parameters in handleCheckUpdate.
        handleCheckUpdate(activity, autoCheck, needRemind, callback, UpdateType.UPDATE_TYPE_DIRECTED,
                versionCode, needSign);
    }

    /**
     * 检测版本
     *
     * @param activity 上下文
     * @param needSign 是否需要用户确认免责声明
     * @param autoCheck 是否自动检查
     * @param needRemind 请求前是否显示提醒界面
     * @param callback 回调
     */
    @Override
    public void checkForUpdate(Activity activity, boolean needSign, boolean autoCheck, boolean needRemind,
        Callback callback) {
        // A null or finishing activity gives PARAMS_ERROR synchronously.
        if (activity == null || activity.isFinishing()) {
            Logger.warn(TAG, "checkUpdateAndShowRemind, activity is null or is finishing");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.PARAMS_ERROR));
            }
            return;
        }
        // The same code as the directed overload is passed to the repeat check.
        if (CommonUtils2.isRapidRepeat(ApiConstants.REQUEST_REMIND_CODE)) {
            Logger.info(TAG, "checkUpdateAndShowRemind, fast click");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.CALL_TOO_FREQUENCY));
            }
            return;
        }
        // This overload checks remind support rather than the level-3 capability used for directed
        // versions.
        if (!CommonUtils2.isUpdateRemindSupported(activity.getApplicationContext())) {
            Logger.info(TAG, "checkDirectedVersion, update remind not support");
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.UNSUPPORTED_VERSION));
            }
            return;
        }
        // No target version applies, so Constants.NO_VALUE is sent as the requested version.
        handleCheckUpdate(activity, autoCheck, needRemind, callback, UpdateType.UPDATE_TYPE_REMIND,
                Constants.NO_VALUE, needSign);
    }

    /**
     * 开始更新并安装
     *
     * @param context  上下文
     * @param needSign 是否需要签署免责声明
     * @param callback 结果
     */
    @Override
    public void checkForUpdate(Context context, boolean needSign, Callback callback) {
        // No capability check is made here, unlike the monitoring overload. Only a null context
        // and rapid repeats are rejected before the provider call.
        if (context == null) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.PARAMS_ERROR));
            }
            return;
        }
        // The same request code is passed as in the monitoring overload.
        if (CommonUtils2.isRapidRepeat(ApiConstants.REQUEST_UPDATE_CODE)) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.CALL_TOO_FREQUENCY));
            }
            return;
        }
        getExecutor().execute(() -> {
            // The app's own package, version code and version name are read on the worker thread
            // and sent to the provider.
            String packageName = context.getPackageName();
            PackageInfo packageInfo = AppUtils2.getPackageInfo2(context.getApplicationContext(),
                    packageName);
            String versionCode = AppUtils2.getVersionCode(packageInfo);
            String versionName = AppUtils2.getVersionName(packageInfo);
            Bundle queryResultBundle;
            String throwableMessage = null;
            ContentProviderClient client = null;
            try {
                Uri uri = Uri.parse(context.getApplicationContext().getString(
                        R.string.sys_updater_provider_uri_string));
                client = context.getApplicationContext().getContentResolver()
                        .acquireUnstableContentProviderClient(uri);
                if (client != null) {
                    Bundle params = new Bundle();
                    params.putString(ExtraKey.PACKAGE_NAME_KEY, packageName);
                    params.putString(ExtraKey.VERSION_CODE_KEY, versionCode);
                    params.putString(ExtraKey.VERSION_NAME_KEY, versionName);
                    params.putString(ExtraKey.SDK_VERSION_KEY,
                            String.valueOf(BuildConfig.versionCode));
                    params.putBoolean(ExtraKey.SHOW_AGREEMENT_KEY, needSign);
                    // This uses the start-and-install operation. No cancellation checks, update
                    // view or listener binder are involved.
                    queryResultBundle = client.call(ApiMethod.START_UPDATE_AND_INSTALL, "", params);
                } else {
                    queryResultBundle = null;
                }
            } catch (Throwable throwable) {
                throwableMessage = throwable.toString();
                queryResultBundle = null;
                Logger.error(TAG, "startAppUpdateAndInstall " + throwableMessage);
            } finally {
                CommonUtils2.closeQuietly(client);
            }
            // The result is parsed even when no callback exists, and then only logged.
            AppResponseInfo responseInfo = parseResult(queryResultBundle, throwableMessage);
            if (callback != null) {
                getMainHandler().post(() -> callback.onCall(responseInfo));
            }
        });
    }

    /**
     * 下载安装并监听进度
     *
     * @param context           上下文
     * @param needSign          是否需要签署免责声明
     * @param supportMobileNet  是否支持流量下载
     * @param updateListener    监听回调
     */
    @Override
    public void checkForUpdate(Context context, boolean needSign, boolean supportMobileNet,
        UpdateListener updateListener) {
        // Errors before the background work are reported synchronously through onCall on the
        // calling thread.
        if (context == null) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(ResultCode.PARAMS_ERROR));
            }
            return;
        }
        if (CommonUtils2.isRapidRepeat(ApiConstants.REQUEST_UPDATE_CODE)) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(ResultCode.CALL_TOO_FREQUENCY));
            }
            return;
        }
        // Monitoring needs the level-2 capability check to pass. Otherwise the listener gets
        // UNSUPPORTED_VERSION.
        if (!CommonUtils2.isSupportLevel2(context.getApplicationContext())) {
            if (updateListener != null) {
                updateListener.onCall(new AppResponseInfo(ResultCode.UNSUPPORTED_VERSION));
            }
            return;
        }
        // This work goes to the ThreadUtils executor, not the pool from getExecutor.
        ThreadUtils.getExecutor().execute(() -> {
            String packageName = context.getApplicationContext().getPackageName();
            PackageInfo packageInfo = AppUtils2.getPackageInfo2(context.getApplicationContext(),
                    packageName);
            String versionCode = AppUtils2.getVersionCode(packageInfo);
            String versionName = AppUtils2.getVersionName(packageInfo);
            // 记录返回的serviceBinder
            final UpdateCallback[] serviceBinder = {null};

            Bundle startResultBundle;
            String throwableMessage = null;
            ContentProviderClient client = null;
            try {
                Uri uri = Uri.parse(context.getApplicationContext().getString(
                        R.string.sys_updater_provider_uri_string));
                client = context.getApplicationContext().getContentResolver()
                        .acquireUnstableContentProviderClient(uri);
                if (client != null) {
                    Bundle params = new Bundle();
                    params.putString(ExtraKey.PACKAGE_NAME_KEY, packageName);
                    params.putString(ExtraKey.VERSION_CODE_KEY, versionCode);
                    params.putString(ExtraKey.VERSION_NAME_KEY, versionName);
                    params.putString(ExtraKey.SDK_VERSION_KEY,
                            String.valueOf(BuildConfig.versionCode));
                    params.putBoolean(ExtraKey.SUPPORT_MOBILE_NET_KEY, supportMobileNet);
                    // Here the caller's own context, not the application context, is held weakly
                    // by the agreement callback.
                    if (needSign) {
                        putRequestCallback(params, context);
                    }
                    params.putBoolean(ExtraKey.SHOW_AGREEMENT_KEY, needSign);
                    // Without a listener no status binder is sent, so serviceBinder stays null and
                    // the permission step below only logs a warning.
                    if (updateListener != null) {
                        IBinder binder = new EmptyUpdateCallback() {
                            @Override
                            public void registerCallback(UpdateCallback arg) {
                                Logger.info(TAG, "registerCallback callback=" + arg);
                                serviceBinder[0] = arg;
                                if (arg != null) {
                                    try {
                                        // If the updater process dies, the death callback tells
                                        // the listener and clears the stored reference, so a later
                                        // read sees null.
                                        arg.asBinder()
                                                .linkToDeath(() -> {
                                                    Logger.warn(TAG, "binderDied");
                                                    updateListener.onServiceShutdown();
                                                    serviceBinder[0] = null;
                                                }, 0);
                                    } catch (Throwable error) {
                                        Logger.error(TAG, "linkToDeath error " + error);
                                    }
                                }
                            }

                            @Override
                            public void notifyResult(int statusCode, String commandData) {
                                Logger.info(TAG, "receive command=" + statusCode);
                                if (ApiConstants.COMMAND_BINDER_STATUS == statusCode &&
                                        !TextUtils.isEmpty(commandData)) {
                                    AppStatusInfo appStatusInfo = new AppStatusInfo();
                                    appStatusInfo.readFromJSON(commandData);
                                    dispatchStatus(appStatusInfo, updateListener);
                                }
                            }
                        };
                        params.putBinder(ExtraKey.UPDATE_LISTENER_KEY, binder);
                    }
                    // The reply to this call is only the start result. Progress arrives later
                    // through the status binder.
                    startResultBundle = client.call(ApiMethod.UPDATE_AND_MONITOR, "", params);
                } else {
                    startResultBundle = null;
                }
            } catch (Throwable throwable) {
                throwableMessage = throwable.toString();
                startResultBundle = null;
                Logger.error(TAG, "updateAndMonitorProgress provider call error " + throwableMessage);
            } finally {
                CommonUtils2.closeQuietly(client);
            }
            // For a null bundle the parsed code is PROVIDER_CALL_ERROR, which skips the permission
            // step.
            AppResponseInfo responseInfo = parseResult(startResultBundle, throwableMessage);
            if (updateListener != null) {
                getMainHandler().post(() -> updateListener.onCall(responseInfo));
            }
            // The permission step uses the code from the parsed response rather than reading the
            // bundle again.
            int resultCode = responseInfo.getResultCode();
            // The permission request is sent only for SUCCESS and CUR_UPDATING.
            if (resultCode == ResultCode.SUCCESS || ResultCode.CUR_UPDATING == resultCode) {
                // binder传递权限
                try {
                    // Waits 500 ms on the worker thread and then uses whatever registerCallback
                    // stored by that time. A registration that arrives later is not used for this
                    // request.
                    SystemClock.sleep(500L);
                    if (serviceBinder[0] != null) {
                        Logger.info(TAG, "doCommand request permissions");
                        // The transfer page opens only after the permission command was sent. If
                        // notifyResult throws, the catch below logs it and no page opens.
                        serviceBinder[0].notifyResult(ApiConstants.COMMAND_PERMISSION_REQUEST, null);
                        startTransferPage(context);
                    } else {
                        Logger.warn(TAG, "serviceBinder is null");
                    }
                } catch (Throwable error) {
                    Logger.error(TAG, "doCommand request permissions error " + error);
                }
            }
        });
    }

    /**
     * 取消弹窗
     *
     * @param activity 上下文
     * @return 是否取消成功
     */
    @Override
    public boolean isShowing(Activity activity) {
        // Despite its name, this cancels pending remind requests. The lock makes the cancel atomic
        // against request creation and against the UI launches in checkCancelled.
        synchronized (lock) {
            // When no request is newer than the cancel mark, nothing is pending. True is returned
            // without sending an intent, including at start-up when both counters are 0.
            if (cancelCounter.get() >= requestCounter.get()) {
                Logger.warn(TAG, "cancelUpdateRemind, no request");
                return true;
            }
            try {
                // A null activity returns false and leaves the cancel mark where it was, so
                // pending requests stay live.
                if (activity == null) {
                    Logger.error(TAG, "cancelUpdateRemind, activity is null");
                    return false;
                }
                Uri uri = Uri.parse(activity.getApplicationContext().getString(
                        R.string.sys_updater_remind_uri_string));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setPackage(ApiConstants.UPDATER_PACKAGE_NAME);
                intent.putExtra(ExtraKey.PACKAGE_NAME_KEY, activity.getPackageName());
                // The cancel event tells the updater to close its remind or update view for this
                // package.
                intent.putExtra(ExtraKey.EVENT_KEY, RemindEvent.EVENT_CANCEL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Throwable throwable) {
                Logger.error(TAG, "cancelUpdateRemind error " + throwable);
                return false;
            }
            // The mark advances only after the intent was sent. With requestCounter at 5 and
            // cancelCounter at 3, IDs 4 and 5 become cancelled and the mark becomes 5.
            cancelCounter.set(requestCounter.get());
            Logger.info(TAG, "cancelID=" + cancelCounter.get());
            return true;
        }
    }

    /**
     * 以更新类型0拉起更新应用
     *
     * @param context 上下文
     * @return 是否拉起成功
     */
    @Override
    public boolean isUpdateSupported(Context context) {
        // Passes update type 0 into the deeplink and returns whether the launch succeeded.
        return skipUpdater(context, 0);
    }

    /**
     * 设置是否支持全后台升级
     *
     * @param context 上下文
     * @return 是否设置成功
     */
    @Override
    public boolean isAutoUpdateEnabled(Context context, boolean enabled) {
        // The service component's enabled state is set to the flag passed in.
        return AppUtils2.setComponentEnabled(context, MarkAppCanUpdateService.class, enabled);
    }

    /**
     * 查询应用更新信息
     *
     * @param context    上下文
     * @param needSign   是否需要用户确认免责声明
     * @param callback   回调
     */
    @Override
    public void showUpdateTip(Context context, boolean needSign, Callback callback) {
        // Queries update info without any remind UI or cancellation checks. A null context gives
        // PARAMS_ERROR synchronously.
        if (context == null) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.PARAMS_ERROR));
            }
            return;
        }
        // This path uses its own query request code for the repeat check.
        if (CommonUtils2.isRapidRepeat(ApiConstants.REQUEST_QUERY_CODE)) {
            if (callback != null) {
                callback.onCall(new AppResponseInfo(ResultCode.CALL_TOO_FREQUENCY));
            }
            return;
        }
        getExecutor().execute(() -> {
            String packageName = context.getPackageName();
            PackageInfo packageInfo =
                    AppUtils2.getPackageInfo2(context.getApplicationContext(), packageName);
            String versionCode = AppUtils2.getVersionCode(packageInfo);
            String versionName = AppUtils2.getVersionName(packageInfo);

            Bundle queryResultBundle;
            String throwableMessage = null;
            ContentProviderClient client = null;
            try {
                Uri uri = Uri.parse(context.getApplicationContext().getString(
                        R.string.sys_updater_provider_uri_string));
                client = context.getApplicationContext().getContentResolver()
                        .acquireUnstableContentProviderClient(uri);
                if (client != null) {
                    Bundle params = new Bundle();
                    params.putString(ExtraKey.PACKAGE_NAME_KEY, packageName);
                    params.putString(ExtraKey.VERSION_CODE_KEY, versionCode);
                    params.putString(ExtraKey.VERSION_NAME_KEY, versionName);
                    params.putString(ExtraKey.SDK_VERSION_KEY,
                            String.valueOf(BuildConfig.versionCode));
                    params.putBoolean(ExtraKey.SHOW_AGREEMENT_KEY, needSign);
                    // It uses the same provider operation as handleCheckUpdate, but sends the
                    // app's version code and name instead of an update type and target version.
                    queryResultBundle = client.call(ApiMethod.QUERY_UPDATE_INFO, "", params);
                } else {
                    queryResultBundle = null;
                }
            } catch (Throwable throwable) {
                throwableMessage = throwable.toString();
                queryResultBundle = null;
                Logger.error(TAG, "queryAppUpdateInfo " + throwableMessage);
            } finally {
                CommonUtils2.closeQuietly(client);
            }
            // The parsed result is built even without a callback, and is posted to the main thread
            // only when a callback exists.
            AppResponseInfo responseInfo = parseResult(queryResultBundle, throwableMessage);
            if (callback != null) {
                getMainHandler().post(() -> callback.onCall(responseInfo));
            }
        });
    }

    /**
     * 以更新类型1拉起更新应用
     *
     * @param context context
     * @return 是否拉起成功
     */
    @Override
    public boolean isUpdateInProgress(Context context) {
        // Passes update type 1 into the deeplink and returns whether the launch succeeded.
        return skipUpdater(context, 1);
    }

    /**
     * 获取app当前是否禁止被升级
     *
     * @param context 上下文
     * @return 是否禁止被升级
     */
    @Override
    public boolean isSilentUpdateEnabled(Context context) {
        // Returns the inverse of the service component's enabled state, so a disabled component
        // reads as true.
        return !AppUtils2.isComponentEnabled(context, MarkAppCanUpdateService.class);
    }

    /**
     * 单例类
     */
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call.
         */
        private static final UpdateApiImpl INSTANCE =  new UpdateApiImpl();
    }

    /**
     * 远程服务接口
     */
    interface ApiMethod {
        /**
         * 查询应用升级信息
         */
        String QUERY_UPDATE_INFO = "queryAppUpdateInfo";

        /**
         * 静默更新
         */
        String START_UPDATE_AND_INSTALL = "startAppUpdateAndInstall";

        /**
         * 监听更新
         */
        String UPDATE_AND_MONITOR = "updateAndMonitorProgress";

        /**
         * 查询应用升级状态
         */
        String QUERY_UPDATE_STATUS = "queryAppUpdateStatus";
    }

    /**
     * 提醒事件
     */
    interface RemindEvent {
        int EVENT_ZERO = 0;
        int EVENT_ONE = 1;
        /**
         * 提醒界面事件号
         */
        int EVENT_REMIND = 2;
        /**
         * 更新界面事件号
         */
        int EVENT_UPDATE_VIEW = 3;
        /**
         * 关闭界面事件号
         */
        int EVENT_CANCEL = 4;
    }

    /**
     * 参数值
     */
    public interface ApiConstants {
        /**
         * 更新应用包名
         */
        String UPDATER_PACKAGE_NAME = "com.hihonor.systemappsupdater";
        /**
         * 强制更新标识
         */
        String FORCE_FLAG_YES = "Y";
        /**
         * 查询请求码
         */
        int REQUEST_QUERY_CODE = 3001;
        /**
         * 升级安装
         */
        int REQUEST_UPDATE_CODE = 3002;
        /**
         * 提醒请求码
         */
        int REQUEST_REMIND_CODE = 3003;
        /**
         * 状态回调
         */
        int COMMAND_BINDER_STATUS = 6100;
        /**
         * 权限申请
         */
        int COMMAND_PERMISSION_REQUEST = 6101;
        /**
         * 签署
         */
        int COMMAND_SHOW_AGREEMENT = 6201;
    }

    /**
     * 额外的key
     */
    interface  ExtraKey {
        /**
         * 包名
         */
        String PACKAGE_NAME_KEY = "packageName";
        /**
         * 版本号
         */
        String VERSION_CODE_KEY = "versionCode";
        /**
         * 版本名称
         */
        String VERSION_NAME_KEY = "versionName";
        /**
         * 结果code
         */
        String RESULT_CODE_KEY = "resultCode";
        /**
         * 结果信息
         */
        String RESULT_MESSAGE_KEY = "resultMessage";
        /**
         * apk大小
         */
        String APK_SIZE_KEY = "apkSize";
        /**
         * 描述
         */
        String DESC_KEY = "desc";
        /**
         * 是否强制更新
         */
        String FORCE_KEY = "force";
        /**
         * 结果
         */
        String RESULT_DATA_KEY = "resultData";
        /**
         * 事件
         */
        String EVENT_KEY = "event";
        /**
         * 是否自动检查
         */
        String AUTO_CHECK_KEY = "autoCheck";
        /**
         * sdk版本
         */
        String SDK_VERSION_KEY = "sdkVersion";
        /**
         * 更新监听
         */
        String UPDATE_LISTENER_KEY = "updateListener";
        /**
         * 支持移动网络
         */
        String SUPPORT_MOBILE_NET_KEY = "supportMobileNet";
        /**
         * 更新类型
         */
        String UPDATE_TYPE_KEY = "KEY_UPDATE_TYPE";
        /**
         * 指定升级版本号
         */
        String REQ_DIRECTED_VERSION_KEY = "KEY_REQ_DIRECTED_VERSION";
        /**
         * 是否需要用户签署
         */
        String SHOW_AGREEMENT_KEY = "KEY_SHOW_AGREEMENT";
        /**
         * 请求的回调
         */
        String REQUEST_CALLBACK_KEY = "KEY_REQUEST_CALLBACK";
        /**
         * 已开始更新标识
         */
        String SDK_INITIATED_UPDATE_KEY = "SDK_INITIATED_UPDATE";
        /**
         * 更新状态
         */
        String APP_UPDATE_STATUS_KEY = "APP_UPDATE_STATUS";
        /**
         * 版本号
         */
        String APP_UPDATE_VERSION_KEY = "APP_UPDATE_VERSION";
        /**
         * 下载类型
         */
        String APP_UPDATE_DOWNLOAD_TYPE_KEY = "APP_UPDATE_DOWNLOAD_TYPE";
    }

    /**
     * 过渡页参数
     */
    private interface TransferPage {
        /**
         * 事件key
         */
        String EVENT_KEY = "event";
        /**
         * 过渡页事件号
         */
        int TRANSFER_PAGE_CODE = 1100;
    }

    /**
     * 更新类型
     */
    interface UpdateType {
        /**
         * 提醒更新
         */
        int UPDATE_TYPE_REMIND = 0;
        /**
         * 指定版本更新
         */
        int UPDATE_TYPE_DIRECTED = 1;
    }
}
