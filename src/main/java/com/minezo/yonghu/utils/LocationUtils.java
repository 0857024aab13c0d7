/*
 * Wraps a Baidu LocationClient for one-shot positioning and holds static helpers that turn POI
 * search results into usable addresses. The client is built once, on the first startLocation, with
 * high accuracy, BD09 coordinates, address lookup and GPS; later calls either request a fresh fix
 * or start a stopped client again. Results flow through one listener that forwards to whatever
 * callback is set at delivery time. dealWithPoiList filters POIs with isTruePoiAddress, fills an
 * AddressInfo from each, attaches the city, and keeps only those that pass checkAddressUsable.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度定位：startLocation 开始单次定位（BD09 坐标、带地址），结果交给 setCallBack 设置的回调；
 * 另有 POI 结果的筛选方法。
 */
public class LocationUtils {

    private LocationClient mLocationClient;
    private LocationUtilsCallBack callBack;

    /**
     * Reads callBack at delivery time, so setCallBack can be called before or after startLocation;
     * with no callback the result is only logged.
     */
    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.i("LocationUtils", "onReceiveLocation " + (location == null ? null : location.getLocType()));
            if (callBack != null) {
                callBack.onReceiveLocation(location);
            }
        }
    };

    public void setCallBack(LocationUtilsCallBack callBack) {
        this.callBack = callBack;
    }

    public void startLocation(Activity activity) {
        if (mLocationClient == null) {
            // The application context is kept rather than the Activity, so the client does not
            // hold on to the page.
            mLocationClient = new LocationClient(activity.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            // A scan span of 0 asks for a single location rather than periodic updates.
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(locationListener);
        }
        // A running client gets requestLocation for a new fix; a stopped one is started, which
        // produces a fix.
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            // The client and its listener are kept, so a later startLocation reuses them.
            mLocationClient.stop();
        }
    }

    /**
     * 真实的地点：有坐标和地址（排除公交线路、行政区等结果）
     */
    public static boolean isTruePoiAddress(PoiInfo info) {
        return info != null && info.location != null && !TextUtils.isEmpty(info.address);
    }

    /**
     * 地址是否可用：有坐标，且在有服务区县列表时位于其中某个区县
     */
    public static boolean checkAddressUsable(AddressInfo addressInfo, String cityName, List<String> areaList) {
        // A point at exactly (0, 0) is treated as having no coordinates.
        if (addressInfo == null || (addressInfo.getLat() == 0 && addressInfo.getLng() == 0)) {
            return false;
        }
        // A null or empty area list means every located address is allowed.
        if (ListUtils.isEmpty(areaList)) {
            return true;
        }
        // Matches by substring on city name + location + title: with city "杭州市", location "西湖区文三路"
        // and area "西湖区", the text contains the area and the address passes. Empty area entries
        // are skipped.
        String text = (cityName == null ? "" : cityName) + addressInfo.getLocation() + addressInfo.getTitle();
        for (String area : areaList) {
            if (!TextUtils.isEmpty(area) && text.contains(area)) {
                return true;
            }
        }
        return false;
    }

    /**
     * POI 搜索结果转成当前城市下可用的地址列表
     */
    public static List<AddressInfo> dealWithPoiList(List<PoiInfo> poiList, BDLocation bdLocation, CityInfo cityInfo, List<String> areaList) {
        List<AddressInfo> list = new ArrayList<>();
        if (poiList == null) {
            return list;
        }
        for (PoiInfo poiInfo : poiList) {
            if (!isTruePoiAddress(poiInfo)) {
                continue;
            }
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.fillThis(poiInfo);
            if (cityInfo != null) {
                addressInfo.setCityId(cityInfo.getCityId());
                // cityId always comes from cityInfo, while the POI's own city name is kept and
                // only filled from cityInfo when empty.
                if (TextUtils.isEmpty(addressInfo.getCityName())) {
                    addressInfo.setCityName(cityInfo.getCityName());
                }
            }
            if (checkAddressUsable(addressInfo, addressInfo.getCityName(), areaList)) {
                list.add(addressInfo);
            }
        }
        return list;
    }
}
