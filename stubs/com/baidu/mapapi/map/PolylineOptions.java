// Stand-in for Baidu map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int width = 5, color = 0xff000000;

    public PolylineOptions points(List<LatLng> points) { this.points = new ArrayList<>(points); return this; }
    public PolylineOptions width(int width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }

    @Override
    Overlay create() {
        if (points.size() < 2) throw new IllegalArgumentException("BDMapSDKException: when you add polyline, you must at least supply 2 points");
        Polyline p = new Polyline();
        p.points = points;
        p.width = width;
        p.color = color;
        return p;
    }
}
