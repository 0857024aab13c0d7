// Stand-in for Huawei update SDK's ApkUpgradeInfo (an update found by the store).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public String package_;
    public String version_;
    public int versionCode_;
}
