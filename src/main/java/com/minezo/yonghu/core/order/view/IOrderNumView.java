/*
 * Callback with a result code and order counts per status, plus coupon and attention counts.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IOrderNumView extends IBaseView{
    /**
     * 获取订单各状态数量
     */
    void onGetOrderNum(int code,int payCount,int reserveCount,int serveCount,int finishCount,int cancelCount,int conmentCount,
                       int CouponCount,int attentionCount);
}
