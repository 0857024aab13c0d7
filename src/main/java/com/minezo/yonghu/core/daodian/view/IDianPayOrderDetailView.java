package com.minezo.yonghu.core.daodian.view;

import com.minezo.yonghu.core.base.view.IBaseObjectView;
import com.minezo.yonghu.model.OrderInfo;

/**
 * Description: 到店支付订单详情页面view
 */
@Deprecated
public interface IDianPayOrderDetailView extends IBaseObjectView<OrderInfo> {

}
