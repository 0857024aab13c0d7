package com.minezo.yonghu.utils;

/**
 * 网页路由（ys:// 链接）的常量接口；目前的路由都写在 WebRedirectUtils 里。
 */
public interface RouterConfig {
}
