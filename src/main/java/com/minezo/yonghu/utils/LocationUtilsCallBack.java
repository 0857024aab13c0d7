/*
 * Callback through which LocationUtils hands each received BDLocation, which may be null, to its
 * user.
 */
package com.minezo.yonghu.utils;

import com.baidu.location.BDLocation;

/**
 * LocationUtils 的定位结果回调（主线程）
 */
public interface LocationUtilsCallBack {
    void onReceiveLocation(BDLocation location);
}
