/*
 * Contract with one call that redeems a coupon given its password string.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IGetCouponsPresenter {
    void getCoupon(String couponPasswd);
}
