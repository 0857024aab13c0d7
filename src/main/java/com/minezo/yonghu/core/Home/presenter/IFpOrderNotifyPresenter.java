/*
 * Declares one call that fetches the order notice for an address.
 */
package com.minezo.yonghu.core.Home.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IFpOrderNotifyPresenter {

    void getFpOrderNotify(AddressInfo address);
}
