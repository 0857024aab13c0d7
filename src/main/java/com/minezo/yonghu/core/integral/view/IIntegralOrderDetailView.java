/*
 * View callback that receives an integral order once its details are filled in.
 */
package com.minezo.yonghu.core.integral.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.IntegralOrderInfo;

public interface IIntegralOrderDetailView extends IBaseView {
    void onIntegralOrderDetail(IntegralOrderInfo orderInfo);
}
