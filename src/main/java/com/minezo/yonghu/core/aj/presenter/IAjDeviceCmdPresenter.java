/*
 * Contract for sending commands to one device, named by uuid. The send and back operations each
 * come as a step-one and step-two pair that takes a store id and uuid.
 */
package com.minezo.yonghu.core.aj.presenter;

public interface IAjDeviceCmdPresenter {
    void mqChangeMode(boolean onlyThis, String uuid, boolean b, String mode);

    void mqStartSpark(boolean onlyThis, String uuid, boolean b, String mode);

    void mqStopSpark(String uuid);

    void mqJtUpDown(boolean isUp, String uuid);

    void mqChangeName(String uuid, String name);

    void mqSetSafeTemp(String uuid, String deptThing);

    void mqLaserSet(String uuid, String value);

    void mqJtUpDownStop(String uuid);

    void mqUpdateData(String uuid);

    /**
     * The status check takes a command id together with the device uuid.
     */
    void mqCheckCmdStatus(String uuid, String cmdid, String hmd);

    void sendSparkStep1(String mStoreId, String uuid);

    void sendSparkStep2(String mStoreId, String uuid);

    void backSparkStep1(String mStoreId, String uuid);

    void backSparkStep2(String mStoreId, String uuid);
}
