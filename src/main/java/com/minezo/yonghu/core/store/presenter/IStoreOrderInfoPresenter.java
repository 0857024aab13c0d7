/*
 * Declares the single request for loading one store order's details.
 */
package com.minezo.yonghu.core.store.presenter;

public interface IStoreOrderInfoPresenter {

    void getStoreOrderInfo(String uid);
}
