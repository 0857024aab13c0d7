// Stand-in for Baidu search SDK's PoiSearch.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.List;

/**
 * Stand-in for Baidu search SDK's PoiSearch: city and nearby searches over the StandInPlaces table,
 * answered asynchronously on the main looper.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.city == null || option.keyword == null) return false;
        answer(StandInPlaces.inCity(option.city, option.keyword), option.pageNum, option.pageCapacity);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null || option.keyword == null) return false;
        // The option's sortType is ignored: results always come nearest first, whereas the real
        // SDK sorts by its comprehensive ranking unless distance_from_near_to_far is set.
        answer(StandInPlaces.nearby(option.location, option.radius, option.keyword), option.pageNum, option.pageCapacity);
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private void answer(List<PoiInfo> all, int pageNum, int pageCapacity) {
        final PoiResult r = new PoiResult();
        r.totalPoiNum = all.size();
        int from = Math.min(all.size(), pageNum * pageCapacity);
        r.pois.addAll(all.subList(from, Math.min(all.size(), from + pageCapacity)));
        if (r.pois.isEmpty()) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetPoiResult(r);
            }
        });
    }
}
