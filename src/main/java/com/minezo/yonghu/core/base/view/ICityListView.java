package com.minezo.yonghu.core.base.view;

import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;

import java.util.List;

/**
 * Screen that receives a city list and, separately, a list of area names.
 */
public interface ICityListView extends IBaseView {
    void onGetCityList(List<CityInfo> provinceList);

    void onGetAreaList(List<String> areaList);

    /**
     * The list asked for with an address, given back with that address and the alert flag.
     */
    default void onGetCityList(List<CityInfo> cityList, AddressInfo address, boolean isAlert) {
    }
}
