/*
 * One-call contract fetching the express list for an order id.
 */
package com.minezo.yonghu.core.mall.presenter;

public interface IMallExpressPresenter {
    void getMallExpressList(String orderId);
}
