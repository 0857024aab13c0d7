/*
 * Callbacks for a view that shows a mall order's state fields, or that receives a CreateOrderInfo6
 * together with an OrderInfo.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.OrderInfo;

public interface IMallOrderStateView extends IBaseView {

    void onGetMallOrderState(String id, String sign, String orderNo, float price, int status, int combineCount, String state, String createTime);

    void onGetCreateCombineOrderInfo(CreateOrderInfo6 info, OrderInfo orderInfo);

}
