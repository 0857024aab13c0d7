/*
 * Single-method callback telling a listener the service list needs refreshing.
 */
package com.minezo.yonghu.core.Home.interfaces;

public interface onRefreshServiceListListener {
    /**
     * 筛选完毕-需要刷新筛选列表
     */
    void onRefreshServiceList();
}
