package com.minezo.yonghu.core.base.presenter;

/**
 * City and area lookups for the city picker.
 */
public interface ICityListPresenter {
    /**
     * 获取城市列表
     */
    void getCityList();

    /**
     * 设定城市
     * @param cityId
     */
    void setCity(String cityId);

    /**
     * 获取下级地区列表
     * @param parentId
     */
    void getNextArea(String parentId);
}
