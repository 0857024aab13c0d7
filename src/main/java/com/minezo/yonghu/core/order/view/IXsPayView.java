/*
 * Pay callback shared by the create-order and change-order pay views, reporting a pay-type change
 * with a message.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IXsPayView extends IBaseView {
    void onPayCenterChangeType(String orderId,String payType,String message);
}
