package com.minezo.yonghu.core.order.presenter;

/**
 * 订单列表
 *
 */
public interface IOrderListPresenter {

    /**
     * 获取订单列表数据
     */
    void getOrderList(int start, String type, boolean isAddPage);

}
