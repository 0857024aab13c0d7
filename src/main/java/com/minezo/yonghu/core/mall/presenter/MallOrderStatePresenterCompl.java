/*
 * Fetches payment and state details of mall orders and reports them to the view. Each method shows
 * progress, builds a sorted parameter map, merges the view's public parameters, adds the view's
 * caller value last and posts through the RequestUtils singleton. The callback hides progress,
 * lets NetUtils.checkStatus gate the data and routes failures to NetUtils.onError. Two of the
 * methods read the same eight response fields and both end in onGetMallOrderState; they differ
 * only in the endpoint and in the module and method entries they send.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallOrderStateView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class MallOrderStatePresenterCompl extends BasePresenterCompl<IMallOrderStateView> implements IMallOrderStatePresenter {

    public MallOrderStatePresenterCompl(IMallOrderStateView iView) {
        super(iView);
    }

    @Override
    public void getMallCombineOrderPayInfo(final OrderInfo orderInfo) {
        // Uses the two-argument progress call, while the callback hides progress with the
        // one-argument form.
        iView.onShowProgress(true, false);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", orderInfo.getOrderId());
        params.put("order_no", orderInfo.getOrderNo());
        params.putAll(iView.onCreatePublicParams());
        // Computed after the public parameters are merged, so the view is handed the full map.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MALL_PAY_INFO, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    CreateOrderInfo6 orderInfo6 = new CreateOrderInfo6();
                    // The data object is turned back into text and parsed again with fastjson, and
                    // fillThis reads from that fresh JSONObject.
                    orderInfo6.fillThis(JSON.parseObject(myHttpInfo.getData().toString()));
                    iView.onGetCreateCombineOrderInfo(orderInfo6, orderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, status);
            }
        });
    }

    @Override
    public void getMallOrderPayInfo(String orderId, String orderNo) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", orderId);
        params.put("order_no", orderNo);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MALL_PAY_INFO, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    String oid = BaseModel.json2String(myHttpInfo.getData(), "id");
                    // This local shadows the parameter, so the view gets the order number from the
                    // response rather than the one passed in.
                    String orderNo = BaseModel.json2String(myHttpInfo.getData(), "order_no");
                    String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    // The price comes from price_original_total and the count from total_number;
                    // status is passed on as the pay state.
                    float price = BaseModel.json2Float(myHttpInfo.getData(), "price_original_total");
                    int count = BaseModel.json2Int(myHttpInfo.getData(), "total_number");
                    int payState = BaseModel.json2Int(myHttpInfo.getData(), "status");
                    String payTime = BaseModel.json2String(myHttpInfo.getData(), "pay_time");
                    String createTime = BaseModel.json2String(myHttpInfo.getData(), "create_time");
                    iView.onGetMallOrderState(oid, orderNo, msg, price, count, payState, payTime, createTime);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, status);
            }
        });
    }

    @Override
    public void getMallOrderState(String orderId, String orderNo) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        // The module and method entries select the getOrderConcise call; the response is read
        // exactly as in getMallOrderPayInfo.
        params.put("module", "Ysmall");
        params.put("method", "getOrderConcise");
        params.put("id", orderId);
        params.put("order_no", orderNo);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    String oid = BaseModel.json2String(myHttpInfo.getData(), "id");
                    String orderNo = BaseModel.json2String(myHttpInfo.getData(), "order_no");
                    String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    float price = BaseModel.json2Float(myHttpInfo.getData(), "price_original_total");
                    int count = BaseModel.json2Int(myHttpInfo.getData(), "total_number");
                    int payState = BaseModel.json2Int(myHttpInfo.getData(), "status");
                    String payTime = BaseModel.json2String(myHttpInfo.getData(), "pay_time");
                    String createTime = BaseModel.json2String(myHttpInfo.getData(), "create_time");
                    // Passed in the same order as in getMallOrderPayInfo, and nothing in the call
                    // marks which of the two requests it came from.
                    iView.onGetMallOrderState(oid, orderNo, msg, price, count, payState, payTime, createTime);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, status);
            }
        });
    }
}
