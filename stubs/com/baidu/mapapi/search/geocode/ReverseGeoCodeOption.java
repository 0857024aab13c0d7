// Stand-in for Baidu search SDK's ReverseGeoCodeOption.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;
    int pageNum, pageSize = 10, radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) { this.location = location; return this; }
    public ReverseGeoCodeOption pageNum(int pageNum) { this.pageNum = pageNum; return this; }
    public ReverseGeoCodeOption pageSize(int pageSize) { this.pageSize = pageSize; return this; }
    public ReverseGeoCodeOption radius(int radius) { this.radius = radius; return this; }
}
