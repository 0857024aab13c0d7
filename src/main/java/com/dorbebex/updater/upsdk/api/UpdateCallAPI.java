/*
 * Static entry point of the update SDK. Each public method forwards its arguments to the
 * UpdateApiImpl singleton or to static UpdateSdkImpl methods and adds no logic of its own. The
 * newer check call takes a RequestParams built with RequestParamsBuilder, and the handleUpdateWith
 * methods forward an AppResponseInfo with a flag and callbacks. The only state kept here is the
 * app-market test mode flag.
 */
package com.dorbebex.updater.upsdk.api;

import android.app.Activity;
import android.content.Context;

import com.dorbebex.updater.upsdk.UpdateApiImpl;
import com.dorbebex.updater.upsdk.UpdateSdkImpl;
import com.dorbebex.updater.upsdk.api2.Constants;
import com.dorbebex.updater.upsdk.util.Logger;

public class UpdateCallAPI {
    private static final String TAG = "UpdateCallAPI";
    /**
     * Volatile, so a value set on one thread is seen by isAppMarketTestMode on any other. It is
     * private, so other code reaches it only through the two accessors.
     */
    private static volatile boolean appMarketTestMode = false;

    /**
     * Builder fields start at Java defaults (null activity and callback, all flags false), except
     * directedVersion. Each setter returns the builder, so calls chain before build.
     */
    public static class RequestParamsBuilder {
        private Activity activity;
        private boolean autoCheck;
        private Callback callback;
        /**
         * NO_VALUE stands for no version given; set a real version before calling
         * checkDirectedVersion.
         */
        private long directedVersion = Constants.NO_VALUE;
        private boolean showAgreement;
        private boolean showLoading;

        /**
         * Each call makes a new RequestParams from the builder's current values, so one builder
         * can produce several independent snapshots.
         */
        public RequestParams build() {
            return new RequestParams(this);
        }

        public RequestParamsBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RequestParamsBuilder setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public RequestParamsBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public RequestParamsBuilder setDirectedVersion(long directedVersion) {
            this.directedVersion = directedVersion;
            return this;
        }

        public RequestParamsBuilder setShowAgreement(boolean showAgreement) {
            this.showAgreement = showAgreement;
            return this;
        }

        public RequestParamsBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }
    }

    /**
     * The private constructor means only RequestParamsBuilder.build can create one. Every field is
     * final, so none can be reassigned after building.
     */
    public static class RequestParams {
        private final Activity activity;
        private final boolean autoCheck;
        private final Callback callback;
        private final long directedVersion;
        private final boolean showAgreement;
        private final boolean showLoading;

        private RequestParams(RequestParamsBuilder requestParamsBuilder) {
            this.activity = requestParamsBuilder.activity;
            this.showAgreement = requestParamsBuilder.showAgreement;
            this.autoCheck = requestParamsBuilder.autoCheck;
            this.showLoading = requestParamsBuilder.showLoading;
            this.directedVersion = requestParamsBuilder.directedVersion;
            this.callback = requestParamsBuilder.callback;
        }
    }

    /**
     * Forwards to isShowing and returns its answer as is.
     */
    public static boolean cancelUpdateRemind(Activity activity) {
        return UpdateApiImpl.getInstance().isShowing(activity);
    }

    /**
     * The only RequestParams entry that passes directedVersion on. It goes through unchecked,
     * including the NO_VALUE default.
     */
    public static void checkDirectedVersion(RequestParams requestParams) {
        UpdateApiImpl.getInstance().checkForUpdate(requestParams.activity, requestParams.showAgreement, requestParams.autoCheck, requestParams.showLoading, requestParams.directedVersion, requestParams.callback);
    }

    @Deprecated
    public static void checkUpdateAndShowRemind(RequestParams requestParams) {
        // Passes the same fields as checkDirectedVersion except directedVersion, which this
        // checkForUpdate overload does not take.
        UpdateApiImpl.getInstance().checkForUpdate(requestParams.activity, requestParams.showAgreement, requestParams.autoCheck, requestParams.showLoading, requestParams.callback);
    }

    /**
     * Returns nothing, so any outcome reaches the caller only through the callback.
     */
    public static void checkUpdateFromAppMarket(Context context, Callback callback) {
        UpdateSdkImpl.checkAppMarketUpdate(context, callback);
    }

    public static void checkUpdateFromSystemUpdater(Context context, Callback callback) {
        UpdateSdkImpl.checkSystemUpdaterUpdate(context, callback);
    }

    /**
     * Returns UpdateApiImpl's isSilentUpdateEnabled answer for this context.
     */
    public static boolean getMarkCanUpdate(Context context) {
        return UpdateApiImpl.getInstance().isSilentUpdateEnabled(context);
    }

    public static void handleUpdateWithAppMarket(Activity activity, boolean flag, AppResponseInfo appResponseInfo, InteractionCallback interactionCallback) {
        UpdateSdkImpl.handleAppMarketResult(activity, flag, appResponseInfo, interactionCallback);
    }

    /**
     * Same forwarding as handleUpdateWithAppMarket, but it accepts any Context instead of
     * requiring an Activity.
     */
    public static void handleUpdateWithAppMarketAdaptAppContext(Context context, boolean flag, AppResponseInfo appResponseInfo, InteractionCallback interactionCallback) {
        UpdateSdkImpl.handleAppMarketResult(context, flag, appResponseInfo, interactionCallback);
    }

    public static void handleUpdateWithSystemUpdater(Activity activity, boolean flag, AppResponseInfo appResponseInfo, InteractionCallback interactionCallback, UpdateListener updateListener) {
        UpdateSdkImpl.handleSystemUpdaterResult(activity, flag, appResponseInfo, interactionCallback, updateListener);
    }

    /**
     * Context variant of handleUpdateWithSystemUpdater; it forwards the same callback and
     * listener.
     */
    public static void handleUpdateWithSystemUpdaterAdaptAppContext(Context context, boolean flag, AppResponseInfo appResponseInfo, InteractionCallback interactionCallback, UpdateListener updateListener) {
        UpdateSdkImpl.handleSystemUpdaterResult(context, flag, appResponseInfo, interactionCallback, updateListener);
    }

    public static boolean isAppMarketTestMode() {
        return appMarketTestMode;
    }

    @Deprecated
    public static void queryAppUpdateInfo(Context context, Callback callback) {
        // Defaults the flag to false.
        queryAppUpdateInfo(context, false, callback);
    }

    @Deprecated
    public static void queryAppUpdateInfo(Context context, boolean flag, Callback callback) {
        UpdateApiImpl.getInstance().showUpdateTip(context, flag, callback);
    }

    /**
     * Logs each change before storing it.
     */
    public static void setAppMarketTestMode(boolean testMode) {
        Logger.info(TAG, "setAppMarketTestMode " + testMode);
        appMarketTestMode = testMode;
    }

    /**
     * Returns the boolean that isAutoUpdateEnabled gives for this context and canUpdate.
     */
    public static boolean setMarkCanUpdate(Context context, boolean canUpdate) {
        return UpdateApiImpl.getInstance().isAutoUpdateEnabled(context, canUpdate);
    }

    @Deprecated
    public static void startAppUpdateAndInstall(Context context, Callback callback) {
        // Defaults the flag to false.
        startAppUpdateAndInstall(context, false, callback);
    }

    @Deprecated
    public static void startAppUpdateAndInstall(Context context, boolean flag, Callback callback) {
        UpdateApiImpl.getInstance().checkForUpdate(context, flag, callback);
    }

    public static void updateAndMonitorProgress(Context context, boolean secondFlag, UpdateListener updateListener) {
        // Fills firstFlag with false; secondFlag passes through unchanged.
        updateAndMonitorProgress(context, false, secondFlag, updateListener);
    }

    public static void updateAndMonitorProgress(Context context, boolean firstFlag, boolean secondFlag, UpdateListener updateListener) {
        UpdateApiImpl.getInstance().checkForUpdate(context, firstFlag, secondFlag, updateListener);
    }
}
