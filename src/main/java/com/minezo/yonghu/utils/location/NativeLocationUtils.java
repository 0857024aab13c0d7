/*
 * Wraps the system LocationManager for one listener at a time, held in static fields. register
 * clears any earlier registration and checks that GPS or network positioning is enabled. It then
 * hands the newest last-known fix to the listener and requests updates from each enabled provider
 * on the main looper. MyLocationListener forwards updates to the current listener, and unregister
 * removes it.
 */
package com.minezo.yonghu.utils.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * 系统（原生）定位：注册后先回调最近一次已知位置，之后每次定位更新都回调
 * onLocationChanged 和 getLastKnownLocation（最新位置）。调用方需已获得定位权限。
 */
public class NativeLocationUtils {

    /**
     * Updates are requested at intervals of at least 2000 ms and 10 metres of movement.
     */
    private static final long MIN_TIME = 2000;
    private static final float MIN_DISTANCE = 10;

    /**
     * MyLocationListener reads mListener on every callback, so clearing it silences forwarding
     * even before removeUpdates runs.
     */
    private static OnLocationChangeListener mListener;
    private static LocationListener myLocationListener;
    private static LocationManager mLocationManager;

    public interface OnLocationChangeListener {
        /**
         * 最近一次的位置
         */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static LocationManager getLocationManager() {
        // The manager comes from the Application context and is cached, so no Activity is held.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        }
        return mLocationManager;
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = getLocationManager();
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static boolean isNetworkEnabled() {
        LocationManager lm = getLocationManager();
        return lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    public static boolean register(OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }
        // Calling unregister first means a second register replaces the earlier listener rather
        // than adding another.
        unregister();
        LocationManager lm = getLocationManager();
        if (lm == null || (!isGpsEnabled() && !isNetworkEnabled())) {
            LogUtils.e("NativeLocationUtils 无可用定位方式");
            return false;
        }
        mListener = listener;
        try {
            // This first callback runs synchronously on the caller's thread, before any provider
            // update.
            Location last = getBestLastKnownLocation(lm);
            if (last != null) {
                listener.getLastKnownLocation(last);
            }
            myLocationListener = new MyLocationListener();
            // Both providers share one LocationListener, so network and GPS fixes arrive
            // interleaved in one stream.
            if (isNetworkEnabled()) {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, myLocationListener, Looper.getMainLooper());
            }
            if (isGpsEnabled()) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, myLocationListener, Looper.getMainLooper());
            }
            return true;
        } catch (SecurityException e) {
            LogUtils.e("NativeLocationUtils 没有定位权限 " + e);
            // Clearing mListener stops any update that was already requested from reaching the
            // caller.
            mListener = null;
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public static void unregister() {
        // removeUpdates runs only when both a manager and a listener exist, so unregister does
        // nothing before any register.
        if (mLocationManager != null && myLocationListener != null) {
            mLocationManager.removeUpdates(myLocationListener);
        }
        myLocationListener = null;
        mListener = null;
    }

    /**
     * 逆地理编码，失败返回 null
     */
    public static Address getAddress(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(Utils.getApp(), Locale.getDefault());
            // getFromLocation blocks while the lookup runs and asks for at most one result; note
            // that latitude comes first here.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private static Location getBestLastKnownLocation(LocationManager lm) {
        Location best = null;
        // getProviders(true) lists enabled providers only, and the fix with the latest getTime()
        // wins, e.g. a GPS fix newer than a network one.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private static class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (mListener != null) {
                mListener.onLocationChanged(location);
                // Each new fix is also reported as the latest known location, so both callbacks
                // receive the same Location.
                mListener.getLastKnownLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (mListener != null) {
                mListener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
