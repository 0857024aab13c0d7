/*
 * Callbacks for creating and paying an order: an error with code, pay type and order id, or pay
 * data with balance and card.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.OrderInfo;

public interface ICreateOrderApiView extends IXsPayView {
    void onError(int code,String payType,String orderId,String message);
    void onGetOrderPayData6(FinalPayInfo6 finalPayInfo6, OrderInfo orderInfo, String payType,String balanceAmount,BankCardInfo bankCardInfo);
}
