/*
 * Callback interface that hands a chosen CouponInfo to its implementer.
 */
package com.minezo.yonghu.core.mine.interfaces;

import com.minezo.yonghu.model.CouponInfo;

public interface ISelectCouponCallBack {
    void onSelCoupon(CouponInfo couponInfo);
}
