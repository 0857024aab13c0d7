/*
 * Callback delivering an order's refund info to the view.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.RefundInfo;

public interface IRefundInfoView extends IBaseView{
    void onGetRefundInfo(RefundInfo refundInfo);
}
