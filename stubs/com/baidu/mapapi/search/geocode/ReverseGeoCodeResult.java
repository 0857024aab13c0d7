// Stand-in for Baidu search SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    LatLng location;
    Address addressDetail;
    List<PoiInfo> poiList = new ArrayList<>();

    public LatLng getLocation() { return location; }
    public String getAddress() { return addressDetail == null ? null : addressDetail.address; }
    public List<PoiInfo> getPoiList() { return poiList; }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult{error=" + error + ", address=" + getAddress() + ", pois=" + poiList.size() + "}";
    }
}
