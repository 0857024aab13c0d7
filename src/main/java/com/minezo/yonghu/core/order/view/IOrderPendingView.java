/*
 * Declares the callbacks a view implements to receive a pending order's result, with its code and
 * message, or a notice that the order needs payment.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

public interface IOrderPendingView extends IBaseView
{
    void orderPending(OrderInfo info, int code, boolean success, String msg);

    void onOrderNeedPay(OrderInfo info, String msg);

}
