package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.OrderInfo;

/**
 * Starts payment for a single mall order, or for a combined order that may need an SMS code and a
 * payment password.
 */
public interface IMallPayPresenter {
    /**
     * 支付
     *
     * @param orderId
     * @param payType
     * @param cardInfo
     */
    public void mallPay(String orderId, int payType, BankCardInfo cardInfo);


    /**
     * 支付
     *
     * @param payOrderInfo
     * @param cardInfo
     * @param payType
     * @param payPassword
     * @param SMSCode
     */
    void mallPayCombine(OrderInfo payOrderInfo, BankCardInfo cardInfo, String SMSCode, String payPassword, int payType);
}
