/*
 * Turns the DrivingRouteLine given to setData into overlay options for OverlayManager.addToMap. It
 * makes one marker for each end node that has a location, and a polyline once both ends are
 * present. Subclasses change the look by overriding the icon and colour getters, which
 * getOverlayOptions calls each time it builds the list. Taps are claimed only for overlays this
 * manager drew.
 */
package com.minezo.yonghu.view.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: a marker at its start and at its end, with the icons subclasses give in
 * getStartMarker/getTerminalMarker, joined by a line.
 */
public class DrivingRouteOverlay extends OverlayManager {
    /**
     * Null until setData is called; while it is null, getOverlayOptions returns an empty list, so
     * addToMap only clears what was drawn before.
     */
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        // Only stores the line; nothing on the map changes until addToMap is called again.
        mRouteLine = line;
    }

    public BitmapDescriptor getStartMarker() {
        // Returns null unless overridden; the start marker is built with whatever this returns.
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public int getLineColor() {
        // Read as ARGB: alpha 0xAA (about two thirds opaque) over the colour 0x00A0FF.
        return 0xAA00A0FF;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        RouteNode start = mRouteLine.getStarting();
        RouteNode end = mRouteLine.getTerminal();
        // A node without a location is skipped, so the list can hold two markers, one, or none.
        if (start != null && start.getLocation() != null) {
            options.add(new MarkerOptions().position(start.getLocation()).icon(getStartMarker()));
            points.add(start.getLocation());
        }
        if (end != null && end.getLocation() != null) {
            options.add(new MarkerOptions().position(end.getLocation()).icon(getTerminalMarker()));
            points.add(end.getLocation());
        }
        // points holds only the start and end locations, so the line is a single straight segment,
        // drawn only when both ends were found.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(getLineColor()));
        }
        return options;
    }

    /**
     * Taps on this route's markers are taken; others are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // mOverlayList holds what the last addToMap returned, so after removeFromMap empties it,
        // no marker is claimed.
        return mOverlayList.contains(marker);
    }
}
