/*
 * Callback delivering orders and whether they came from a load-more request rather than a fresh
 * load.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

import java.util.List;

public interface IOrderListView extends IBaseView {
    void onGetOrderList(List<OrderInfo> orderInfoList,boolean loadMore);
}
