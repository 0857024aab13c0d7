/*
 * Declares getMasseurList, taking an OrderInfo and a project id.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IMasseurList2ProjectReversionPresenter {
    void getMasseurList(OrderInfo orderInfo, String projectId);
}
