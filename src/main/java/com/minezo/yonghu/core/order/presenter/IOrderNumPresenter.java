/*
 * Declares a single lookup that takes an order number as its only input.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IOrderNumPresenter {
    void getOrderNum(String orderNo);

}
