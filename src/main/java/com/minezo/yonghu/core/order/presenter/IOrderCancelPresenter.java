/*
 * Declares two cancelOrder overloads, cancelOrder6 with a reason id, remark and int type, plus
 * cancelOrder6Remind and deleteOrder by order number.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IOrderCancelPresenter {
    void cancelOrder(OrderInfo orderInfo, String reasonId, String reason, String remark);

    void cancelOrder6(OrderInfo orderInfo, String reasonId, String remark, int type);

    void cancelOrder6Remind(String orderNo);

    void deleteOrder(String orderNo);

    void cancelOrder(OrderInfo orderInfo);

}
