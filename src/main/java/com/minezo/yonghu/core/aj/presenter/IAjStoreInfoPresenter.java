/*
 * Contract implemented by AjStoreInfoPresenterCompl. Its postData takes latitude before longitude.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjStoreInfo;

public interface IAjStoreInfoPresenter {
    void getStoreBasicInfo(String storeId);

    void getStoreInfo(String id);

    void getStoreList(String id);

    void delStore(String id);

    void postData(AjStoreInfo ajStoreInfo, String subString, double lat, double lng);

    /**
     * The implementation sends this first argument as "store_id".
     */
    void bindDevice(String mMerchantId, AjDeviceInfo ajDeviceInfo);

    void bindWifi(String storeId, String wifiName, String uuid);
}
