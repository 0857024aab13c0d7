package com.minezo.yonghu.core.base.interfaces;

/**
 * 权限回调
 */

public interface MyPermissionCallback {

    /**
     * 获取权限成功
     */
    void onPermissionSuccess();

    /**
     * 获取权限失败
     */
    void onPermissionFailed();
}
