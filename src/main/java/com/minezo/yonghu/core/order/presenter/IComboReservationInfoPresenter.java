/*
 * Contract for fetching combo booking info for an order, project and plan item.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IComboReservationInfoPresenter {
    void getComboReservationInfo(OrderInfo customerInfo, String projectId, String planProId);
}
