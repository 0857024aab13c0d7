/*
 * Contract for asking the server for the nearest working time of an order's masseur.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IMasseurTimePresenter {
    /**
     * 查询技师最近工作时间数据
     * @param curOrderInfo
     */
    void getMasseurNearestTime(OrderInfo curOrderInfo);
}
