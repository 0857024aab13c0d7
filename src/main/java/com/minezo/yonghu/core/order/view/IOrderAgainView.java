/*
 * Callbacks returning the order info for ordering again, or that order with an error message.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

public interface IOrderAgainView  extends IBaseView{
    void onGetOrderAgainInfo(OrderInfo orderInfo);
    void onGetOrderAgainInfoError(OrderInfo orderInfo,String message);
}
