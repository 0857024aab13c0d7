/*
 * Declares two calls, getChangeTimeRemind and changeTimeCreate, each taking an order number and a
 * begin time.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IOrderChangeTimeCreatePresenter {
    void getChangeTimeRemind(String orderNo, String beginTime);

    void changeTimeCreate(String orderNo, String beginTime);
}
