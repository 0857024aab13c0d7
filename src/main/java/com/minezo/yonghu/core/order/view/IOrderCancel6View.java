/*
 * Adds two callbacks to the cancel view: the cancelled order with its cancel info and an amount,
 * and a cancel reminder.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.model.OrderCancelInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.model.OrderInfo;

public interface IOrderCancel6View extends IOrderCancelView{
    void onOrderCanceled6(OrderInfo orderInfo, OrderCancelInfo orderCancelInfo,int amount);
    void onOrderCancelRemind(OrderCancelRemindInfo orderCancelRemindInfo);
}
