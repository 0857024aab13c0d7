/*
 * Callback delivering the payment info that results from changing an order's time.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.FinalPayInfo6;

public interface IOrderChangeTime6View extends IBaseView{
    void onOrderChangeTime(FinalPayInfo6 finalPayInfo6);
}
