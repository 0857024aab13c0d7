/*
 * Declares two payment calls: fetching an order's payment details and clearing its account
 * payment.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayInfo;

public interface IPayOrderPresenter {
    void getPayOrderData(OrderInfo curOrderInfo, PayInfo payInfo);
    void clearAccount(String orderNo);
}
