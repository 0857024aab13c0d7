/*
 * Declares a refund-progress lookup keyed by order number, item id and refund number.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IRefundSchedulePresenter {
    void getRefundScheduleInfo(String orderNo, String orderItemId, String refundNo);
}
