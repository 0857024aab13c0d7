/*
 * Declares one call, getOrderAgain, taking an OrderInfo.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IOrderAgainPresenter {
    void getOrderAgain(OrderInfo orderInfo);
}
