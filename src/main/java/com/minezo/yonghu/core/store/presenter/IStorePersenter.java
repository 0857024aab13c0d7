/*
 * Declares three loads for one store: its details, its masseur list, and its project list.
 */
package com.minezo.yonghu.core.store.presenter;

import com.minezo.yonghu.model.StoreInfo;

public interface IStorePersenter {

    void getStoreInfo(StoreInfo store);

    void getStoreMasseur(StoreInfo storeInfo);

    void getStoreProject(StoreInfo storeInfo);
}
