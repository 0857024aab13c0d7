/*
 * Payment flow for an integral order, from pre-payment details through order creation or
 * cancellation, plus a discount lookup keyed by a masseur code and SKU id.
 */
package com.minezo.yonghu.core.integral.presenter;

import com.minezo.yonghu.model.IntegralOrderInfo;

public interface IIntegralPayPresenter {
    //订单预支付信息
    public void getPayPreInfo(IntegralOrderInfo orderInfo);

    //创建订单
    public void createIntegralOrder(IntegralOrderInfo orderInfo, int payType, String regulaterId, boolean isDeduction);

    //根据推拿师编号，获取优惠信息
    void getMasseurDiscountInfo(String massesur, String skuId);

    //订单取消
    void orderCancel(String orderId);
}
