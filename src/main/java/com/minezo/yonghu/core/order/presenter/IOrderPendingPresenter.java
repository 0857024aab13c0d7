/*
 * Declares the single call that changes or pends an unpaid order's time.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IOrderPendingPresenter {
    void orderPending(OrderInfo curOrderInfo, boolean isPending);
}
