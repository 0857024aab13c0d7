/*
 * Declares three calls keyed by order number: getOrderActive with a begin time,
 * getOrderActiveCoupon with an order id and coupon, and agreeLuckOrder.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderLuckInfo;

public interface IOrderActivePresenter {

    void getOrderActive(String orderNo, String beginTime);

    void getOrderActiveCoupon(String orderNo, String orderId, String masseurCoupon);

    //领取红包
    void agreeLuckOrder(String orderNo, OrderLuckInfo curLuckInfo, String status);
}
