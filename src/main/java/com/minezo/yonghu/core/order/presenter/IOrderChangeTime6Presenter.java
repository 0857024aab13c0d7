/*
 * Declares one call taking an order, a new begin time, a bank card and a VIP flag.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.OrderInfo;

public interface IOrderChangeTime6Presenter {

    /**
     * 改期
     */
    void orderChangeTime(OrderInfo orderInfo, String beginTime, BankCardInfo cardInfo, boolean isVip);
}
