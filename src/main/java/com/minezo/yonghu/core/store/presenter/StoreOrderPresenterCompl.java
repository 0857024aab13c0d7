/*
 * Fetches one order's details from the server and hands them to the order view. The request map is
 * filled in a fixed order: endpoint keys, the order number, the shared public parameters, then
 * caller. A response that passes the status check becomes an OrderInfo that is passed to
 * onStoreGetOrderInfo, and failures go to the shared network error handler.
 */
package com.minezo.yonghu.core.store.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreOrderInfoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class StoreOrderPresenterCompl extends BasePresenterCompl<IStoreOrderInfoView> implements IStoreOrderInfoPresenter{

    public StoreOrderPresenterCompl(IStoreOrderInfoView iView) {
        super(iView);
    }

    @Override
    public void getStoreOrderInfo(String orderNo) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");
        map.put("method", "getOrderInfo");
        // The argument is sent as order_no, so callers pass an order number here.
        map.put("order_no", orderNo);
        // Shared public parameters go in after the request-specific keys, so a public entry with
        // the same key overwrites the earlier value.
        map.putAll(iView.onCreatePublicParams());
        // onCreateCaller receives the map as it stands, so caller is put last, after every other
        // entry is present.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    OrderInfo orderInfo = new OrderInfo();
                    // If the response has no data, the view still receives a new, unfilled
                    // OrderInfo rather than nothing.
                    if (info.getData() != null) {
                        orderInfo.fillThis(info.getData());
                    }
                    iView.onStoreGetOrderInfo(orderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                NetUtils.onError(iView, e, msg, code);
            }
        });
    }
}
