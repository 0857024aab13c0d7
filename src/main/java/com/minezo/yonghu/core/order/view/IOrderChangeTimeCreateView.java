/*
 * Callbacks for a time-change request: the created change's info, and a reminder that arrives
 * together with an id.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderCancelInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;

public interface IOrderChangeTimeCreateView extends IBaseView{
    void onCreateChangeTime(OrderCancelInfo orderCancelInfo);
    void onGetChangeTimeRemind(OrderCancelRemindInfo orderCancelRemindInfo, String id);
}
