/*
 * Callback that delivers two coupon counts: the total and the number not used.
 */
package com.minezo.yonghu.core.mine.interfaces;

public interface OnGetCouponNumListener {
    void getCouponNumListener(int totalNum, int numNotUse);
}
