/*
 * Single callback that receives a router URL for the implementer to handle.
 */
package com.minezo.yonghu.interfaces;

public interface YsJsBridgeRouterCallBack {
    void dealWithRouterUrl(String routerUrl);
}
