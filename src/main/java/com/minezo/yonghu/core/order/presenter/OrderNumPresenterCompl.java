/*
 * Requests the number of orders in each status and hands all nine counts to the view in one call.
 * The request uses the Order getOrderNum method with only the view's public parameters and caller.
 * The counts are read from the reply once NetUtils.checkStatus accepts it, and request failures go
 * to NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderNumView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 各状态订单数量
 */


public class OrderNumPresenterCompl extends BasePresenterCompl<IOrderNumView> implements IOrderNumPresenter {
    public OrderNumPresenterCompl(IOrderNumView v) {
        super(v);
    }

    @Override
    public void getOrderNum(String userId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Order");
        params.put("method", "getOrderNum");

        params.putAll(iView.onCreatePublicParams());
        // caller is computed over the finished map, so it must stay the last parameter added.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    // Every count is read with 0 as its fallback value, so a reply that lacks some
                    // keys still yields a full set of numbers.
                    int allNum = BaseModel.json2Int(responseInfo.getData(), "all_num", 0);
                    int noPayNum = BaseModel.json2Int(responseInfo.getData(), "no_pay_num", 0);
                    int noServiceNum = BaseModel.json2Int(responseInfo.getData(), "no_service_num", 0);
                    int underwayNum = BaseModel.json2Int(responseInfo.getData(), "underway_num", 0);
                    int noRateNum = BaseModel.json2Int(responseInfo.getData(), "no_rate_num", 0);

                    int waitAppointment = BaseModel.json2Int(responseInfo.getData(), "wait_appointment", 0);

                    int pendingNum = BaseModel.json2Int(responseInfo.getData(), "pending_pay_num", 0);
                    int pendingSend = BaseModel.json2Int(responseInfo.getData(), "pending_send_num", 0);
                    int pendingReceive = BaseModel.json2Int(responseInfo.getData(), "pending_receive_num", 0);
                    // All nine arguments are ints, so swapping two of them still compiles but
                    // hands the view mislabelled counts; the order must match onGetOrderNum's
                    // parameters.
                    iView.onGetOrderNum(allNum, noPayNum, noServiceNum, underwayNum, noRateNum, waitAppointment, pendingNum, pendingSend, pendingReceive);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int code) {
                NetUtils.onError(iView, e, s, code);
            }
        });
    }
}
