/*
 * Sorts the active connection into four codes and derives the availability and mobile-data checks
 * from them. Any failure while querying the connectivity service counts as no connection.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    private static final int TYPE_NONE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;
    private static final int TYPE_OTHER = 3;

    /**
     * 0 without a connection, 1 for Wi-Fi, 2 for mobile data, 3 for any other connection.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A network that exists but is still connecting, or has disconnected, counts as none.
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            // Only the plain mobile type gives 2; every other type, such as Ethernet, gives 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_OTHER;
        } catch (Throwable th) {
            Logger.error(TAG, "getNetworkType error " + th);
            return TYPE_NONE;
        }
    }

    /**
     * Takes a code from getNetworkType instead of a context, so one lookup can serve several
     * checks.
     */
    public static boolean isMobileNetwork(int networkType) {
        return networkType == TYPE_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }
}
