// Stand-in for Huawei HMS's JosApps (app update client).
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for Huawei HMS's JosApps: the update client finds no update (status 3) unless a test set
 * one with setTestUpgrade (status 7 with it); results come asynchronously on the main looper, and
 * showUpdateDialog keeps what it was asked to show.
 */
public class JosApps {
    private static ApkUpgradeInfo testUpgrade;
    /** The last update dialog asked for, for tests. */
    public static ApkUpgradeInfo shownUpgrade;

    /** Test hook: the update the store reports from now on (null: none). */
    public static void setTestUpgrade(ApkUpgradeInfo info) {
        testUpgrade = info;
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, final CheckUpdateCallBack callback) {
                final Intent result = new Intent();
                result.putExtra("status", testUpgrade == null ? 3 : 7);
                if (testUpgrade != null) result.putExtra("updatesdk_update_info", testUpgrade);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdateInfo(result);
                    }
                });
            }

            @Override
            public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
                // Only records the request, while the real client shows its update dialog to the
                // user.
                shownUpgrade = info;
            }
        };
    }
}
