/*
 * Contract for a coordinate lookup, latitude first, and a paged place query.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IGetNativeAddressPresenter {
    public void getLocationByLngLat(double curLat, double curLng);

    void getPoiList(String cityName,String query,int curPage);
}
