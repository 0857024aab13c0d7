/*
 * Contract for the order payment flow: load user data, create the order, and send an
 * account-clearing request by id.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.OrderInfo;

public interface IOrderPayPresenter {

    void getUserData(OrderInfo orderInfo);

    void createOrderData(OrderInfo orderInfo, CreateOrderInfo createOrderInfo);

    /**
     * 清账
     */
    void clearAccount(String id);
}
