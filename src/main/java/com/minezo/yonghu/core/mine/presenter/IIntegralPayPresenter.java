/*
 * Contract for the payment screen's requests, from the pre-pay lookup through order creation to
 * cancellation, keyed by order, goods or masseur code.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.model.IntegralOrderInfo;

public interface IIntegralPayPresenter {
    void getPayPreInfo(IntegralOrderInfo orderInfo);

    void createIntegralOrder(IntegralOrderInfo orderInfo, int payType, String masseurCode, boolean isUseIntegral);

    void getMasseurDiscountInfo(String masseurCode, String goodsId);

    void orderCancel(String orderId);
}
