/*
 * Callback delivering refund progress in one call: amount, data, action and tip lists, step,
 * reminded flag, order state, order id and status.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public interface IRefundScheduleView extends IBaseView {
    void onGetRefundSchedule(int amount,List<DataInfo> dataInfoList,List<DataInfo> actionList,List<DataInfo> tipList,
                             int step,boolean reminded,int orderState,String orderId,String status);
}
