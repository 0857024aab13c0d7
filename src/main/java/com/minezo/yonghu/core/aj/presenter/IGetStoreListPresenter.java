/*
 * Contract for fetching a store list by id and binding a store by uuid.
 */
package com.minezo.yonghu.core.aj.presenter;

public interface IGetStoreListPresenter {
    void getStoreList(String id);

    void bindStore(String mMerchantId, String uuid);
}
