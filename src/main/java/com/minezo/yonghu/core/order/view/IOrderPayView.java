/*
 * View callback that receives PayInfo payment data and, optionally, CreateOrderInfo user data.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.PayInfo;

public interface IOrderPayView extends IBaseView {

    void onGetOrderData(PayInfo info);

    /**
     * The empty default lets implementers skip this callback.
     */
    default void onGetUserData(CreateOrderInfo info) {}


}
