/*
 * Address actions a view can request: delete one, or make one the default.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IEditAddressPresenter {

    void deleteAddress(AddressInfo info);

    void setDefaultAddress(AddressInfo info);
}
