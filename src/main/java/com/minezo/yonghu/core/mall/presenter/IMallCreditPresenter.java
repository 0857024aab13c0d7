/*
 * One-call contract that loads credit coupons, implemented by MallCreditPresenterCompl.
 */
package com.minezo.yonghu.core.mall.presenter;

public interface IMallCreditPresenter {
    void getCreditCouponList();
}
