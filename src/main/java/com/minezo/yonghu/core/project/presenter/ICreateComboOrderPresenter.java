/*
 * Contract for the two combo-order calls: creating the order, then submitting its payment with an
 * optional card and cash amount.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.OrderInfo;

public interface ICreateComboOrderPresenter {

    /**
     * 下单
     *
     * @param comboId
     */
    void getCreateComboOrder(String orderId,String comboId);

    /**
     * 创建套餐订单,获取支付页面数据
     * @param orderInfo
     * @param  payCash
     */
    void payComboOrder(OrderInfo orderInfo, BankCardInfo cardInfo, String payCash);

}
