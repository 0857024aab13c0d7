/*
 * Contract with a single receive call that takes an order id.
 */
package com.minezo.yonghu.core.mall.presenter;

public interface IMallReceivePresenter {
    void receive(String orderId);
}
