/*
 * Contract for saving an AddressInfo and deleting an address by id, implemented by
 * MallAddressAddPresenterCompl.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IMallAddressAddPresenter {
    void submitAddress(AddressInfo addressInfo);

    void delAddress(String addressId);
}
