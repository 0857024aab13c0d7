/*
 * Loads refund and cancellation details for an order and hands a RefundInfo built from the
 * response data to the IRefundInfoView. getRefundInfo posts the module/method pair
 * Order/getOrderCancelRefundInfo to the default endpoint and can be narrowed to one order item.
 * getRefundInfo6 posts only the order number to the URL_ORDER_CANCEL_INFO endpoint. Both show
 * progress before sending, hide it on success, and deliver a result only when NetUtils.checkStatus
 * accepts the response.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IRefundInfoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.RefundInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class RefundInfoPresenterCompl extends BasePresenterCompl<IRefundInfoView> implements IRefundInfoPresenter {

    public RefundInfoPresenterCompl(IRefundInfoView mView) {
        super(mView);
    }

    @Override
    public void getRefundInfo(OrderInfo orderInfo, String orderItemId) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Order");
        params.put("method", "getOrderCancelRefundInfo");
        params.put("order_no", orderInfo.getOrderNo());
        // A null or empty item id omits order_item_id, so the request covers the whole order.
        if (!TextUtils.isEmpty(orderItemId)) {
            params.put("order_item_id", orderItemId);
        }
        params.putAll(iView.onCreatePublicParams());
        // The caller is added after all other parameters so that it is computed from the complete
        // map.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                // The view receives a RefundInfo only when the status check passes; otherwise
                // checkStatus is left to deal with the response.
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    RefundInfo refundInfo = new RefundInfo(httpInfo.getData());
                    iView.onGetRefundInfo(refundInfo);
                }
            }

            @Override
            public void onFailure(Exception error, String message, int errorCode) {
                NetUtils.onError(iView, error, message, errorCode);
            }
        });
    }

    @Override
    public void getRefundInfo6(OrderInfo orderInfo) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> params = new TreeMap<>();
        // No module or method is sent here; the endpoint is chosen by the URL constant instead.
        params.put("order_no", orderInfo.getOrderNo());
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CANCEL_INFO, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    RefundInfo refundInfo = new RefundInfo(httpInfo.getData());
                    iView.onGetRefundInfo(refundInfo);
                }
            }

            @Override
            public void onFailure(Exception error, String message, int errorCode) {
                NetUtils.onError(iView, error, message, errorCode);
            }
        });
    }
}
