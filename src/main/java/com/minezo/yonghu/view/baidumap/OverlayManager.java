/*
 * Keeps the overlays that one addToMap call put on the map, so they can be removed or framed
 * later. addToMap first removes the previous set, then asks the subclass for fresh options and
 * records what the map returns. removeFromMap and zoomToSpan work only from that list. With a null
 * map, addToMap and zoomToSpan do nothing.
 */
package com.minezo.yonghu.view.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays drawn together on a BaiduMap: subclasses say what to draw in
 * getOverlayOptions(); addToMap replaces what this group drew before, zoomToSpan centres the map
 * on its markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    /**
     * Filled only by addToMap and emptied by removeFromMap.
     */
    protected final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Without this, repeated addToMap calls would stack duplicate overlays on the map.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            mOverlayList.addAll(mBaiduMap.addOverlays(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            // Only markers count; lines and other overlays add no points to the bounds.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        // With no markers, for example after removeFromMap, the builder is never built and the map
        // view stays as it is.
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
