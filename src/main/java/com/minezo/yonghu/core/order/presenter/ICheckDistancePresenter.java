/*
 * Contract for the v6 zone check of an order against a chosen address.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.OrderInfo;

public interface ICheckDistancePresenter {
    void checkDistance6(OrderInfo orderInfo, AddressInfo addressInfo);
}
