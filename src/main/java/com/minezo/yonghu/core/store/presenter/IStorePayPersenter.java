/*
 * Declares the single call that creates a store order and starts its payment.
 */
package com.minezo.yonghu.core.store.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IStorePayPersenter {
    void createStoreOrder(OrderInfo orderInfo,boolean isAssign);
}
