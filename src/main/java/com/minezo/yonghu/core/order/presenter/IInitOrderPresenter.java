/*
 * Declares one call, createOrderInfo6, taking an OrderInfo.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IInitOrderPresenter {
    void createOrderInfo6(OrderInfo orderInfo);
}
