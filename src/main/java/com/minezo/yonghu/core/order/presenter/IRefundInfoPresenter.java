/*
 * Declares two refund-info requests for an order, one of which also takes a reason.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IRefundInfoPresenter {
    void getRefundInfo(OrderInfo curOI, String reason);

    void getRefundInfo6(OrderInfo curOI);
}
