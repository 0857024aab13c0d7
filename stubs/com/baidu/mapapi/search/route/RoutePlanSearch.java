// Stand-in for Baidu search SDK's RoutePlanSearch.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Stand-in for Baidu search SDK's RoutePlanSearch: one driving line per request, its length the
 * great-circle distance times 1.3 for roads, at 30 km/h; answered asynchronously on the main
 * looper.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null || option.from == null || option.to == null
                || option.from.location == null || option.to.location == null) return false;
        final DrivingRouteResult r = new DrivingRouteResult();
        // No request is made, unlike the real SDK, which asks Baidu's route service for actual
        // road routes with their steps; this line holds only its two end nodes, a distance and a
        // duration.
        DrivingRouteLine line = new DrivingRouteLine();
        line.setStarting(new RouteNode(option.from.location));
        line.setTerminal(new RouteNode(option.to.location));
        int metres = (int) Math.round(DistanceUtil.getDistance(option.from.location, option.to.location) * 1.3);
        line.setDistance(metres);
        line.setDuration((int) Math.round(metres / (30000.0 / 3600)));
        r.lines.add(line);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetDrivingRouteResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
