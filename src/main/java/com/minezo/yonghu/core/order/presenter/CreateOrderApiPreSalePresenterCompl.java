/*
 * Requests pre-sale order creation details from the server and merges them into the caller's
 * OrderInfo before giving it back to the view. getCreateInfo puts the order's address, project,
 * pre-sale order and activity ids into a sorted map, adds the view's public parameters and a
 * caller value, and posts the map through the RequestUtils singleton. On an approved reply the
 * same OrderInfo object is filled by fillThis and then passed to onGetPreSaleInfo, so the view
 * gets its own instance back, updated.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IPreSaleOrderInfoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class CreateOrderApiPreSalePresenterCompl extends BasePresenterCompl<IPreSaleOrderInfoView> {
    public CreateOrderApiPreSalePresenterCompl(IPreSaleOrderInfoView iView) {
        super(iView);
    }

    public void getCreateInfo(final OrderInfo orderInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Presell");
        params.put("method", "createInfo");
        params.put("address_id", orderInfo.getAddress().getId());
        params.put("project_id", orderInfo.getOrderProject().getProjectId());
        params.put("presell_order_id", orderInfo.getPresaleOrderId());
        params.put("activity_id", orderInfo.getPresaleActiveId());

        params.putAll(iView.onCreatePublicParams());
        // onCreateCaller is passed the map as it stands here, so any parameter put after this line
        // is not part of what it sees.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                if (NetUtils.checkStatus(data, iView)) {
                    orderInfo.fillThis(data.getData());
                    iView.onGetPreSaleInfo(orderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status_code) {
                NetUtils.onError(iView, e, msg, status_code);
            }
        });
    }
}
