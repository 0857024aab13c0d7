/*
 * Callbacks for cancelling an order, with code, tip and price-tip flag, and for deleting one by
 * id.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

public interface IOrderCancelView extends IBaseView{
    void onOrderCanceled(OrderInfo orderInfo,int code,String tip,boolean isPriceTip);
    void onOrderDelete(String orderId);
}
