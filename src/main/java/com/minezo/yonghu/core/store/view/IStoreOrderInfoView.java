/*
 * Callback through which a store view receives the loaded order info.
 */
package com.minezo.yonghu.core.store.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

public interface IStoreOrderInfoView extends IBaseView {
   void onStoreGetOrderInfo(OrderInfo orderInfo);
}
