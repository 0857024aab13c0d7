/*
 * Requests an order's details by number and id, with a target state.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IOrderInfoPresenter {
    void getOrderInfo(String orderNo, String orderId, int targetOrderState);
}
