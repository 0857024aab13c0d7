// Stand-in for Baidu search SDK's GeoCoder.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.List;

/**
 * Stand-in for Baidu search SDK's GeoCoder: answers from the StandInPlaces table, asynchronously on
 * the main looper.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null) return false;
        final GeoCodeResult r = new GeoCodeResult();
        r.address = option.address;
        // A written address that matches neither a place in that table nor a listed city gives
        // RESULT_NOT_FOUND here, where the real geocoding service would resolve it.
        r.location = StandInPlaces.geocode(option.city, option.address);
        if (r.location == null) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetGeoCodeResult(r);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) return false;
        final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = option.location;
        r.addressDetail = StandInPlaces.addressAt(option.location.latitude, option.location.longitude);
        List<PoiInfo> all = StandInPlaces.nearby(option.location, option.radius, null);
        int from = Math.min(all.size(), option.pageNum * option.pageSize);
        r.poiList.addAll(all.subList(from, Math.min(all.size(), from + option.pageSize)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetReverseGeoCodeResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
