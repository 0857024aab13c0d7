/*
 * A deprecated callback that passes an order's pre-sale details to a view.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

@Deprecated
public interface IPreSaleOrderInfoView extends IBaseView {
    void onGetPreSaleInfo(OrderInfo info);
}
