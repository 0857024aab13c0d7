/*
 * Contract for per-device operations, keyed by a store or merchant id and a device uuid. The
 * confirm call takes a command id and whether the device is old, along with its MAC.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.model.AjDeviceInfo;

public interface IAjDeviceInfoPresenter {
    void dealBleChangeDeviceName(String mStoreId, String uuid, String deviceName);

    void unBindDevice(String mStoreId, String uuid);

    void getDeviceInfo(String mStoreId, String uuid);

    void upDeviceInfo(String mMerchantId, AjDeviceInfo ajDeviceInfo);

    void getWifiOnLine(String mStoreId);

    void sendDHNum(String mMerchantId, String uuid, String dhTimes, boolean isOldDevice, String mac, String name);

    void sendDHNumConfirm(String mMerchantId, String cmdId, boolean isOldDevice, String mac);
}
