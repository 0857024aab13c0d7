// Stand-in for Baidu location SDK's LocationClient.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location SDK's LocationClient: the fix comes from setTestLocation(...) or the
 * system property "baidu.location" = "lat,lng[,city[,address]]"; with neither, fixes fail (type
 * 62).
 */
public final class LocationClient {
    private static BDLocation testLocation;
    private static boolean agreePrivacy;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation fix = currentFix();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
            if (started && option.getScanSpan() >= 1000) handler.postDelayed(this, option.getScanSpan());
        }
    };

    /** Test hook: the fix every client reports from now on (null: back to the system property). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * The context is ignored and the stored privacy flag is never checked here; the real client
     * throws when it is constructed before setAgreePrivacy(true).
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public LocationClientOption getLocOption() { return option; }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() { return started; }

    public int requestLocation() {
        if (!started) return 6;
        handler.post(deliver);
        return 0;
    }

    static BDLocation currentFix() {
        if (testLocation != null) return testLocation;
        BDLocation loc = new BDLocation();
        String setting = System.getProperty("baidu.location");
        if (setting == null || setting.trim().isEmpty()) return loc;
        String[] parts = setting.split(",", 4);
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            loc.setLatitude(lat);
            loc.setLongitude(lng);
            Address address = StandInPlaces.addressAt(lat, lng);
            if (parts.length > 2 && !parts[2].trim().isEmpty()) address.city = parts[2].trim();
            if (parts.length > 3 && !parts[3].trim().isEmpty()) address.address = parts[3].trim();
            loc.setAddr(address);
            loc.setLocType(BDLocation.TypeNetWorkLocation);
        } catch (RuntimeException e) {
            loc.setLocType(BDLocation.TypeCriteriaException);
        }
        return loc;
    }
}
