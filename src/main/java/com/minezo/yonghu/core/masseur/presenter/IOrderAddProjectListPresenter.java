/*
 * Contract for loading list data for the given current order.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IOrderAddProjectListPresenter {
    /**
     * 获取 列表数据
     */
    void getOrderAddProjectList(OrderInfo curOrderInfo);
}
