package com.minezo.yonghu.core.Home.presenter;

import com.minezo.yonghu.model.AddressInfo;

/**
 * 首页-技师Presenter接口
 */
public interface IFirstPageMasseurPresenter {
    /**
     * 获取首页技师列表
     *
     * @param address 地址
     * @param sort
     * @param tag_id
     */
    void getFirstPageMasseurList(AddressInfo address, String sort, String tag_id);

    /**
     * 获取新区首页
     *
     * @param addressInfo
     */
    void getFirstPageNewRegionList(AddressInfo addressInfo);

    /**
     * 获取新区数据
     */
    void getNewRegion();


}
