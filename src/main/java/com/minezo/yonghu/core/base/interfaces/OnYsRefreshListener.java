/*
 * Single no-argument callback for a refresh request.
 */
package com.minezo.yonghu.core.base.interfaces;

public interface OnYsRefreshListener {

    void onRefresh();
}
