/*
 * Order contract that reads an order's state and fetches payment information for one order or a
 * combined OrderInfo.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IMallOrderStatePresenter {
    /**
     * 获取订单状态
     */
    void getMallOrderState(String orderId,String OrderFrom);

    void getMallOrderPayInfo(String orderId,String payType);

    void getMallCombineOrderPayInfo(OrderInfo payOrderInfo);
}
