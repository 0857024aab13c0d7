/*
 * Contract for saving an AddressInfo and for deleting an address by id.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IAddAddressPresenter {
    void addAddress(AddressInfo addressInfo);

    void deleteAddress(String id);
}
