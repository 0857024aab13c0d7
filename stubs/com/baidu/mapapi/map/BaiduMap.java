// Stand-in for Baidu map SDK's BaiduMap.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu map SDK's BaiduMap: keeps status, location layer and overlays; status changes
 * reach the listener asynchronously on the main looper. performMapClick, performMarkerClick and
 * dragTo stand for user touches.
 */
public class BaiduMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.914714813232, 116.403549194336), 12f);
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled, mapPoiShown = true;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(BaiduMapOptions options) {
        if (options != null && options.mapStatus != null) status = options.mapStatus;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public MapStatus getMapStatus() { return status; }
    public MyLocationData getLocationData() { return locationData; }
    public MyLocationConfiguration getLocationConfiguration() { return locationConfiguration; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationData(MyLocationData data) { locationData = data; }
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) { locationConfiguration = configuration; }
    /**
     * Here the flag only decides whether performMapClick reports a tap with a POI name as a POI
     * click; the real map also stops drawing base-map POI labels.
     */
    public void showMapPoi(boolean show) { mapPoiShown = show; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    /**
     * Does nothing here; the real map hides the info window it shows.
     */
    public void hideInfoWindow() { }

    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update.applyTo(status), OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * durationMs is ignored: the status changes at once and listeners hear it on the next
     * main-looper turn, while the real map animates over that time.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        animateMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        o.map = this;
        overlays.add(o);
        return o;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) added.add(addOverlay(o));
        return added;
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
    }

    /** Stands for the user tapping the map at point (a base-map POI when poiName is not null). */
    public void performMapClick(LatLng point, String poiName) {
        if (mapClickListener == null) return;
        if (poiName != null && mapPoiShown) mapClickListener.onMapPoiClick(new MapPoi(poiName, point));
        else mapClickListener.onMapClick(point);
    }

    /** Stands for the user tapping a marker; false when no listener took it. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Stands for the user dragging the map until its centre is target. */
    public void dragTo(LatLng target) {
        moveTo(new MapStatus(target, status.zoom), OnMapStatusChangeListener.REASON_GESTURE);
    }

    private void moveTo(final MapStatus next, final int reason) {
        final MapStatus from = status;
        status = next;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) return;
                l.onMapStatusChangeStart(from);
                l.onMapStatusChangeStart(from, reason);
                l.onMapStatusChange(next);
                l.onMapStatusChangeFinish(next);
            }
        });
    }
}
