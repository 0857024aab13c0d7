package com.minezo.yonghu.core.Home.presenter;

import com.minezo.yonghu.model.AddressInfo;

/**
 * 首页Presenter接口
 */
public interface IFirstPagePtesenter {
    /**
     * 请求数据
     *
     * @param address
     */
    void requestData(AddressInfo address);
}
