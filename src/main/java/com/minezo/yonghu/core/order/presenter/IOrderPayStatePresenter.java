/*
 * Declares a lookup of an order's payment state by its order number.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IOrderPayStatePresenter {
    void getOrderPayState(String orderNo);
}
