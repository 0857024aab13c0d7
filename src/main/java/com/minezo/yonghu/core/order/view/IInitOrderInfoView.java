/*
 * Callback handing a view the data for creating an order together with the related OrderInfo.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.OrderInfo;

public interface IInitOrderInfoView extends IBaseView{
    void onGetCreateOrderInfo6(CreateOrderInfo6 createOrderInfo6, OrderInfo orderInfo1);
}
