/*
 * Callbacks a screen implements to receive device data. They deliver the device info object, wifi
 * online state, error flags and success results for the two DHNum steps (send and confirm), and
 * results of renaming, refreshing and unbinding a device.
 */
package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjSendNumInfo;

public interface IAjDeviceInfoView extends IBaseView {
    void onGetDeviceInfo(AjDeviceInfo info);

    void onWifiOnLine(boolean isOnline);

    void onSendDHNumError(boolean isError);

    void onSendDHNumConfirmError(boolean isError);

    void onSendDHNum(String device_id,AjSendNumInfo info,boolean isSuccess,String msg);

    void onSendDHNumConfirm(int code,String device_id,boolean isSuccess,String msg);

    void onChangeDeviceName(String msg);

    void onUpDeviceInfo(String device_id);

    void onUnbindDevice(String msg);

}
