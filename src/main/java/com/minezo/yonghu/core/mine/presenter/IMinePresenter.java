/*
 * Contract for requesting banners for an optional address and a type code.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IMinePresenter {
    void getBannerList(AddressInfo addressInfo, String code);
}
