/*
 * Wraps PackageManager lookups for installed apps: package info, version name and code, the apk
 * path and its hash, and a component's enabled state. Most lookups catch any Throwable and return
 * null, false or 0 instead, so callers must read those as "unknown". getInstalledAppSha256 chains
 * getInstalledAppSourcePath into FileHashUtils, and AppInfoUtils compares that result with a
 * patch's source signature.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class AppUtils2 {
    private static final String TAG = "AppUtils";

    /**
     * Flags 0 asks for no extra fields; a package that is not installed throws
     * NameNotFoundException, which becomes null, so null also means "not installed".
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Null for an empty name, a missing path or any error; a non-null result is whatever
     * FileHashUtils computes for the file at sourceDir.
     */
    public static String getInstalledAppSha256(Context context, String appPkgName) {
        if (TextUtils.isEmpty(appPkgName)) {
            return null;
        }
        try {
            String path = getInstalledAppSourcePath(context, appPkgName);
            if (TextUtils.isEmpty(path)) {
                Logger.info(TAG, "getInstalledAppSourceFileSha256: path is null");
                return null;
            }
            return FileHashUtils.getFileHashByPath(path);
        } catch (Throwable th) {
            Logger.error(TAG, "getInstalledAppSourceFileSha256 error " + th);
            return null;
        }
    }

    /**
     * Null, empty, non-numeric or out-of-range input returns 0, so a real 0 and a parse failure
     * look the same.
     */
    public static long parseLong(String content) {
        try {
            return Long.parseLong(content);
        } catch (Throwable th) {
            Logger.warn(TAG, "parseLong error " + content);
            return 0L;
        }
    }

    public static String getVersionName(PackageInfo packageInfo) {
        // The result can still be null when the package declares no versionName.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static String getVersionCode(PackageInfo packageInfo) {
        // Null input returns null, and CommonUtils2.isUpdateRemindSupported then fails in
        // Long.parseLong and returns false.
        if (packageInfo == null) {
            return null;
        }
        // Below API 28 only the int versionCode exists; from 28 on getLongVersionCode also carries
        // versionCodeMajor in its high 32 bits, so the string can exceed the int range.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return String.valueOf(packageInfo.versionCode);
        }
        return String.valueOf(packageInfo.getLongVersionCode());
    }

    public static boolean isComponentEnabled(Context context, Class<?> cls) {
        // A null context or class returns false without querying the package manager.
        boolean isEnabled = false;
        if (context == null) {
            Logger.warn(TAG, "getComponentEnabledSetting context is null");
        } else if (cls == null) {
            Logger.warn(TAG, "getComponentEnabledSetting cls isEmpty");
        } else {
            try {
                ComponentName componentName = new ComponentName(context, cls);
                // Only the explicit enabled state counts; the default state reports false even if
                // the manifest enables the component.
                if (context.getPackageManager().getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    isEnabled = true;
                }
            } catch (Throwable th) {
                Logger.error(TAG, "getComponentEnabledSetting error" + th);
            }
            Logger.info(TAG, "getComponentEnabledSetting isEnabled=" + isEnabled);
            return isEnabled;
        }
        return false;
    }

    public static boolean setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        if (context == null) {
            Logger.warn(TAG, "setComponentEnabledSetting context is null");
            return false;
        } else if (cls == null) {
            Logger.warn(TAG, "setComponentEnabledSetting cls isEmpty");
            return false;
        } else {
            try {
                Logger.info(TAG, "setComponentEnabledSetting cls=" + cls + ",isEnabled=" + enabled);
                ComponentName componentName = new ComponentName(context, cls);
                // DONT_KILL_APP asks the package manager not to kill the app.
                context.getPackageManager().setComponentEnabledSetting(componentName, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                // True only means the call did not throw; the new state is not read back.
                return true;
            } catch (Throwable th) {
                Logger.error(TAG, "setComponentEnabledSetting error" + th);
                return false;
            }
        }
    }

    public static String getInstalledAppSourcePath(Context context, String appPkgName) {
        if (TextUtils.isEmpty(appPkgName)) {
            return null;
        }
        try {
            // sourceDir is the path of the base apk only; split apks are not part of it.
            return context.getPackageManager().getApplicationInfo(appPkgName, 0).sourceDir;
        } catch (Throwable th) {
            Logger.error(TAG, "getInstalledAppSourceFilepath error " + th);
            return null;
        }
    }
}
