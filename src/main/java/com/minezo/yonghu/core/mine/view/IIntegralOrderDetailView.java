/*
 * Callback a view implements to receive a single IntegralOrderInfo, extending IBaseView.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.IntegralOrderInfo;

public interface IIntegralOrderDetailView extends IBaseView {
    void onIntegralOrderDetail(IntegralOrderInfo info);
}
