/*
 * Asks the server whether an order's payment succeeded and reports the answer to the view.
 * getOrderPayState posts the Order getOrderPayState method with the order number, the public
 * parameters and caller. A status of 1 passes the is_success value and message to
 * onGetOrderPayState; any other status passes the message to onGetOrderPayFail.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayStateView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 查询订单支付状态
 */


public class OrderPayStatePresenterCompl extends BasePresenterCompl<IOrderPayStateView> implements IOrderPayStatePresenter {
    public OrderPayStatePresenterCompl(IOrderPayStateView v) {
        super(v);
    }

    @Override
    public void getOrderPayState(String orderNo) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Order");
        params.put("method", "getOrderPayState");
        params.put("order_no", orderNo);

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                LogUtils.e("getOrderPayState  order_no: " + orderNo + "  responseInfo : " + responseInfo.toString());
                // The status is checked here rather than through NetUtils.checkStatus, so every
                // non-1 status reaches onGetOrderPayFail with the server's message.
                if (responseInfo.getStatus() == 1) {
                    //查询成功
                    int payState = BaseModel.json2Int(responseInfo.getData(), "is_success");
                    String payStateTips = BaseModel.json2String(responseInfo.getData(), "msg");// 支付结果 提示
                    iView.onGetOrderPayState(payState, payStateTips);
                } else {
                    //查询失败
                    String failTips = BaseModel.json2String(responseInfo.getData(), "msg");// 支付结果 提示
                    iView.onGetOrderPayFail(failTips);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int code) {
                // The request's own message is replaced by a fixed text, so the view gets the same
                // prompt whatever the request error was.
                NetUtils.onError(iView, e, "支付遇到问题", code);
            }
        });
    }
}
