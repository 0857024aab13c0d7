/*
 * Receives the message string when claiming a coupon succeeds.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IGetCouponsView extends IBaseView {

    void onGetCouponSuccess(String msg);
}
