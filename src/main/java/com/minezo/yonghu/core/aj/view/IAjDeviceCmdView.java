/*
 * Callbacks for the results of device commands. Most deliver one message string, and the laser
 * setting also names its namespace. The command-status callback carries the device id, command
 * code, numeric status, command id and returned message.
 */
package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.utils.NetUtils;

public interface IAjDeviceCmdView extends NetUtils.MyHttpLoadView {
    void onStartSpark(String msg);

    void onStopSpark(String msg);

    void onChangeName(String msg);

    void onSetSafeTemp(String msg);

    void onJtUpDown(boolean isUp,String msg);

    void onJtUpDownStop(String msg);

    void onMqCheckCmdStatus(String device_id, String cmd_code, int cmd_status, int cmd_id,String return_msg);

    void onLaserSet(String namespace,String msg);

    void onUpdateData(String msg);
}
