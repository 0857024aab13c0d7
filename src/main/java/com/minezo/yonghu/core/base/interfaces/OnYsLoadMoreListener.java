/*
 * Single no-argument callback for a load-more request.
 */
package com.minezo.yonghu.core.base.interfaces;

public interface OnYsLoadMoreListener {

    void onLoadMore();
}
