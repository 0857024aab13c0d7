/*
 * Fetches one order's details, choosing both the backend module and the view callback by the
 * order's source type. The two shorter overloads both end in the three-argument getOrderInfo. That
 * method posts the module, the getOrderInfo method, the order number and, when non-empty, the
 * order id. It then fills an OrderInfo from the reply and passes it to the view.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 订单详情
 */
public class OrderInfoPresenterCompl extends BasePresenterCompl<IOrderInfoView> implements IOrderInfoPresenter {
    public OrderInfoPresenterCompl(IOrderInfoView v) {
        super(v);
    }

    public void getOrderInfo(String orderNo) {
        // An empty id means order_id is omitted, and source type 0 is passed.
        getOrderInfo(orderNo,"",0);
    }

    /**
     * Form with the order id first and the source type as text; the last argument is not sent.
     */
    public void getOrderInfo(String orderId, String orderNo, String orderSourceType, String extra) {
        // parseInt throws NumberFormatException when orderSourceType is null or not a decimal
        // integer, before any request is made.
        getOrderInfo(orderNo, orderId, Integer.parseInt(orderSourceType));
    }

    @Override
    public void getOrderInfo(String orderNo, String orderId,final int orderSourceType) {
        iView.onShowProgress(true, false);//显示进度
        TreeMap<String, String> paramMap = new TreeMap<>();
        // The mall source type selects the Ysmall module and, on reply, onGetMallOrderInfo; every
        // other value uses the Order module and onGetOrderInfo.
        if (orderSourceType == OrderInfo.SOURCE_TYPE_MALL) {
            paramMap.put("module", "Ysmall");//商城订单
        }else{
            paramMap.put("module", "Order");
        }
        paramMap.put("method", "getOrderInfo");
        paramMap.put("order_no", orderNo);
        if (!TextUtils.isEmpty(orderId)) {
            paramMap.put("order_id", orderId);
        }

        paramMap.putAll(iView.onCreatePublicParams());
        paramMap.put("caller", iView.onCreateCaller(paramMap));

        RequestUtils.getInstance().sendHttpPost(paramMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                if (NetUtils.checkStatus(responseInfo, iView)){
                    OrderInfo orderInfo = new OrderInfo();
                    // When data is null the view still receives an OrderInfo, left unfilled,
                    // rather than null.
                    if (responseInfo.getData() != null) {
                        orderInfo.fillThis(responseInfo.getData());
                    }
                    if (orderSourceType == OrderInfo.SOURCE_TYPE_MALL) {
                        iView.onGetMallOrderInfo(orderInfo);
                    }else{
                        iView.onGetOrderInfo(orderInfo);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s, int code) {
                NetUtils.onError(iView, e, s, code);
            }
        });
    }
}
