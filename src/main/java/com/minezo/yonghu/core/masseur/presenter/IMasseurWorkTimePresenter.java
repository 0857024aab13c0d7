package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.model.OrderInfo;

/**
 * Loads the bookable times for an order. In the implementation, addType arrives as orderType, and
 * orderNo is sent only when it is not empty.
 */
public interface IMasseurWorkTimePresenter {
    /**
     * 查找工作时间
     * @param curOrderInfo
     * @param addType
     * @param orderNo
     */
    void getWorkTime(OrderInfo curOrderInfo, int addType, String orderNo);
}
