/*
 * Drives payment for presale orders against the Presell module in two calls made in order. First,
 * getUserData requests createOrderInfo and hands a filled CreateOrderInfo to the view. Then
 * createOrderData posts createOrderApi with the chosen pay type and hands back a PayInfo. Both
 * calls read the order's address, its project and the active id of its first child, merge the
 * view's public parameters, add a caller computed from the full map, and toggle progress around
 * the request. Transport errors reach the view with code 0, and only when the error text is
 * non-empty.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 预售支付获取用户数据
 */
public class OrderPayPreSalePresenterCompl extends BasePresenterCompl<IOrderPayView> implements IOrderPayPresenter {

    public OrderPayPreSalePresenterCompl(IOrderPayView iView) {
        super(iView);
    }

    @Override
    public void getUserData(OrderInfo orderInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Presell");
        map.put("method", "createOrderInfo");
        map.put("presell_order_id", orderInfo.getPresaleOrderId());
        map.put("address_id", orderInfo.getAddress().getId());
        map.put("project_id", orderInfo.getOrderProject().getProjectId());
        // Only the first child's active id is sent; the child list must be non-empty, or get(0)
        // throws IndexOutOfBoundsException.
        map.put("activity_id", orderInfo.getChildList().get(0).getActiveId());

        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(responseInfo, iView)) {
                    CreateOrderInfo createOrderInfo = new CreateOrderInfo();
                    // The data is turned into text and parsed again with fastjson, so
                    // CreateOrderInfo fills from a new JSONObject rather than from the response's
                    // own object.
                    createOrderInfo.fillThis(JSON.parseObject(responseInfo.getData().toString()));
                    iView.onGetUserData(createOrderInfo);
                } else {
                    // When checkStatus rejects the reply, the view also receives the server
                    // message as an error with code 0.
                    iView.onError(0, responseInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, String error) {
                iView.onShowProgress(false);
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(error)) {
                    iView.onError(0, error);
                }
            }
        });
    }

    @Override
    public void createOrderData(OrderInfo orderInfo, CreateOrderInfo createOrderInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Presell");
        map.put("method", "createOrderApi");
        // Unlike getUserData, this call sends presell_order_id only when it is present; an empty
        // id leaves the key out.
        if (!TextUtils.isEmpty(orderInfo.getPresaleOrderId())) {
            map.put("presell_order_id", String.valueOf(orderInfo.getPresaleOrderId()));
        }
        map.put("project_id", orderInfo.getOrderProject().getProjectId());
        //用户地址
        map.put("address_id", orderInfo.getAddress().getId());
        map.put("activity_id", orderInfo.getChildList().get(0).getActiveId());
        map.put("paytype", orderInfo.getPayType() + "");

        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(responseInfo, iView)) {
                    PayInfo payInfo = new PayInfo();
                    payInfo.fillThis(responseInfo.getData());
                    // Unlike getUserData, a reply rejected by checkStatus triggers no onError
                    // here; only the progress indicator is hidden.
                    iView.onGetOrderData(payInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String error) {
                iView.onShowProgress(false);
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(error)) {
                    iView.onError(0, error);
                }
            }
        });
    }

    @Override
    public void clearAccount(String id) {

    }
}
