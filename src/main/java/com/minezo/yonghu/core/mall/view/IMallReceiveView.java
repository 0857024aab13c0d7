/*
 * Single callback that hands a view an order id.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IMallReceiveView extends IBaseView {

    void onReceive(String orderId);

}
