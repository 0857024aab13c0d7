/*
 * Contract for creating and paying for an order. The short overload omits the long one's product
 * ids, total buy price and VIP flag.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.OrderInfo;

public interface ICreateOrderApiPresenter {

    void createOrderApi6(OrderInfo curOrderInfo, String payMoney, String cashMoney, BankCardInfo cardInfo, int paycenter);

    void createOrderApi6(OrderInfo curOrderInfo, String payMoney, String cashMoney, BankCardInfo cardInfo, String buyPriceAll, String buyProductIds, boolean isVip, int paycenter);
}
