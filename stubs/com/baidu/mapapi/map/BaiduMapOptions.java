// Stand-in for Baidu map SDK's BaiduMapOptions (kept as given).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public boolean compass = true, overlooking = true, rotate = true, scaleControl = true, zoomControls = true;
    public MapStatus mapStatus;

    public BaiduMapOptions compassEnabled(boolean b) { compass = b; return this; }
    public BaiduMapOptions overlookingGesturesEnabled(boolean b) { overlooking = b; return this; }
    public BaiduMapOptions rotateGesturesEnabled(boolean b) { rotate = b; return this; }
    public BaiduMapOptions scaleControlEnabled(boolean b) { scaleControl = b; return this; }
    public BaiduMapOptions zoomControlsEnabled(boolean b) { zoomControls = b; return this; }
    public BaiduMapOptions mapStatus(MapStatus status) { mapStatus = status; return this; }
}
