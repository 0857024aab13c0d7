/*
 * Callback reporting whether a group-buy order is available, with a message and the order.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.GroupOrderInfo;

public interface IGroupBuyView extends IBaseView{
    void onCheckAv(boolean av,String message,GroupOrderInfo groupOrderInfo);
}
