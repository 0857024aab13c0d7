/*
 * Callbacks for an order's payment state by code and pay type, or a failure message.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IOrderPayStateView extends IBaseView{
    void onGetOrderPayState(int code, String payType);
    void onGetOrderPayFail(String message);
}
