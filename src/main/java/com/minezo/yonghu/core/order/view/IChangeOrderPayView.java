/*
 * Callbacks for changing an order's payment: an error carrying code, pay type and order id, or the
 * loaded pay data with order and card.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.OrderInfo;

public interface IChangeOrderPayView extends IXsPayView {
    void onChangeOrderError(int code,String payType,String orderId,String message);
    void onGetChangeOrderPayData(FinalPayInfo6 finalPayInfo6, OrderInfo orderInfo, BankCardInfo bankCardInfo);
}
