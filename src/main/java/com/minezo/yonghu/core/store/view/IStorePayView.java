/*
 * View contract for the store project payment page, adding a payment result and an order-timeout
 * callback to the shared payment view.
 */
package com.minezo.yonghu.core.store.view;

import com.minezo.yonghu.core.order.view.IXsPayView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.StoreFinalPayInfo;

/**
 * 项目支付页面
 */
public interface IStorePayView extends IXsPayView{
    void onStorePay(StoreFinalPayInfo storeFinalPayInfo);

    void onTimeOut(OrderInfo orderInfo, String text, String isState);
}
