/*
 * Four callbacks a view implements: one receives a CreateIntegralOrderInfo, one a PayInfo, one
 * discount data as two strings plus a float, and a no-argument cancellation notice.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CreateIntegralOrderInfo;
import com.minezo.yonghu.model.PayInfo;

public interface IIntegralPayView extends IBaseView {
    void onGetPrePayInfo(CreateIntegralOrderInfo info);
    void onGetPaymentInfo(PayInfo info);
    void onGetDiscount(String discount_amount, String orderNo , float discount);
    void onOrderCancel();
}
