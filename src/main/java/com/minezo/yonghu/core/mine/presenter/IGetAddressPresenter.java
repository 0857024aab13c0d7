/*
 * Contract with one parameterless call that requests the saved address list.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IGetAddressPresenter {
    void getAddressList();

}
