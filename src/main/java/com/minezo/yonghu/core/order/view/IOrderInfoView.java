/*
 * Callbacks delivering order details; views that do not show mall orders can rely on the no-op
 * default.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

public interface IOrderInfoView extends IBaseView{
    void onGetOrderInfo(OrderInfo orderInfo);
    default void onGetMallOrderInfo(OrderInfo orderInfo) {}
}
