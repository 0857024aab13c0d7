/*
 * Callback through which a view receives the order info for a combo reservation.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

public interface IComboReservationInfoView extends IBaseView {
    void onGetComboReservationInfo(OrderInfo orderInfo);
}
