package com.dorbebex.updater.upsdk.api2;

import android.app.Activity;
import android.content.Context;

import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.UpdateListener;

/**
 * Entry points for checking, showing and tracking app updates.
 */
public interface UpdateApi {
    /**
     * Check whether update is supported
     *
     * @param context the context
     * @return true or false
     */
    boolean isUpdateSupported(Context context);

    /**
     * Check whether auto update is enabled
     *
     * @param context   the context
     * @param isDpReady isDpReady
     * @return true or false
     */
    boolean isAutoUpdateEnabled(Context context, boolean isDpReady);

    /**
     * Show update tip
     *
     * @param context    the context
     * @param showDialog whether to show a dialog
     * @param callback   update callback
     */
    void showUpdateTip(Context context, boolean showDialog, Callback callback);

    /**
     * Check for updates
     *
     * @param context    the context
     * @param loginValid loginValid
     * @param callback   update callback
     */
    void checkForUpdate(Context context, boolean loginValid, Callback callback);

    /**
     * Check for updates
     *
     * @param context    the context
     * @param loginValid loginValid
     * @param isLogin    isLogin
     * @param callback   update callback
     */
    void checkForUpdate(Context context, boolean loginValid, boolean isLogin, UpdateListener callback);

    /**
     * Check for updates
     *
     * @param activity    the activity
     * @param loginValid  loginValid
     * @param isLogin     isLogin
     * @param isPopUpdate isPopUpdate
     * @param delay       delay
     * @param callback    update callback
     */
    void checkForUpdate(Activity activity, boolean loginValid, boolean isLogin, boolean isPopUpdate, long delay,
                        Callback callback);

    /**
     * Check for updates
     *
     * @param activity    the activity
     * @param loginValid  loginValid
     * @param isLogin     isLogin
     * @param isPopUpdate isPopUpdate
     * @param callback    update callback
     */
    void checkForUpdate(Activity activity, boolean loginValid, boolean isLogin, boolean isPopUpdate, Callback callback);

    /**
     * Determine if a popup box is displayed.
     *
     * @param activity the activity.
     * @return true or false
     */
    boolean isShowing(Activity activity);

    /**
     * Get the current background automatic processing status
     *
     * @param context the context
     * @return true or false
     */
    boolean isSilentUpdateEnabled(Context context);

    /**
     * Determine if the update is in progress
     *
     * @param context the context
     * @return true or false
     */
    boolean isUpdateInProgress(Context context);
}
