/*
 * Callbacks for order activities: the active and luck info with an activity list, luck info
 * returned with a description, and coupon tips for success and failure.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderActiveInfo;
import com.minezo.yonghu.model.OrderLuckInfo;

import java.util.List;

public interface IOrderActiveView extends IBaseView{
    void onGetOrderActive(OrderActiveInfo activeInfo, OrderLuckInfo luckInfo,List<OrderActiveInfo> activeInfoList);
    void onLuckOrder(OrderLuckInfo orderLuckInfo,String des);
    void onGetCoupon(String successTip,String badTip);
}
