/*
 * Drives the integral payment screen through four Mall-module requests: createOrderInfo,
 * createOrder, getRegulaterReduction and orderCancel. Each request shows progress on the view and
 * builds a sorted TreeMap of parameters. It then merges the view's public parameters, adds the
 * caller value last and posts the map with RequestUtils. A reply reaches the view only when
 * NetUtils.checkStatus accepts it, and failures go to NetUtils.onError. The discount reply carries
 * a regulater_id, which is the key createIntegralOrder sends.
 */
package com.minezo.yonghu.core.integral.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.integral.view.IIntegralPayView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.CreateIntegralOrderInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class IntegralPayPresenterCompl extends BasePresenterCompl<IIntegralPayView>
        implements IIntegralPayPresenter {

    public IntegralPayPresenterCompl(IIntegralPayView iView) {
        super(iView);
    }

    @Override
    public void getPayPreInfo(final IntegralOrderInfo orderInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("module", "Mall");
        requestParams.put("method", "createOrderInfo");//createOrderInfo
        // orderInfo and its goods info must both be non-null, since the SKU id is read through
        // them.
        requestParams.put("sku_id", orderInfo.getGoodsInfo().getId());
        // TextUtils.isEmpty treats null and empty alike, so in either case order_id is left out
        // and only sku_id plus the public parameters are sent.
        if (!TextUtils.isEmpty(orderInfo.getOrderId()))
            requestParams.put("order_id", orderInfo.getOrderId());
        requestParams.putAll(iView.onCreatePublicParams());
        // caller is derived from the map as built so far, so no parameter may be added after this
        // line.
        requestParams.put("caller", iView.onCreateCaller(requestParams));
        RequestUtils.getInstance().sendHttpPost(requestParams, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // The wrapper keeps a reference to the caller's orderInfo and then takes the
                    // reply fields. The view thus gets the local order together with the server's
                    // pre-payment data.
                    CreateIntegralOrderInfo integralOrderInfo = new CreateIntegralOrderInfo();
                    integralOrderInfo.setOrderInfo(orderInfo);
                    integralOrderInfo.fillThis(myHttpInfo.getData());
                    iView.onGetPrePayInfo(integralOrderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }

    @Override
    public void createIntegralOrder(final IntegralOrderInfo orderInfo,
                                    int payType, String regulaterId, boolean isUseBonus) {
        iView.onShowProgress(true);
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("module", "Mall");
        requestParams.put("method", "createOrder");
        requestParams.put("sku_id", orderInfo.getGoodsInfo().getId());
        // Concatenation turns the int into text, so a payType of 2 becomes "2".
        requestParams.put("paytype", payType + "");
        requestParams.put("regulater_id", regulaterId);
        // Unlike getPayPreInfo, order_id is always put here, even when it is null or empty.
        requestParams.put("order_id", orderInfo.getOrderId());
        requestParams.put("user_note", orderInfo.getUserNote());
        //地址信息
        requestParams.put("address", orderInfo.getAddressInfo().getJson());
        // The quantity is sent as decimal text, so 3 becomes "3".
        requestParams.put("number", orderInfo.getNumber() + "");
        // true sends 1 and false sends 0. The interface names this flag isDeduction.
        requestParams.put("is_deduction", isUseBonus ? "1" : "0");//是否使用推拿师奖励金
        requestParams.putAll(iView.onCreatePublicParams());
        requestParams.put("caller", iView.onCreateCaller(requestParams));
        RequestUtils.getInstance().sendHttpPost(requestParams, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    PayInfo payInfo = new PayInfo();
                    // A fresh PayInfo is filled from the reply and passed to onGetPaymentInfo.
                    payInfo.fillThis(myHttpInfo.getData());
                    iView.onGetPaymentInfo(payInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }

    @Override
    public void getMasseurDiscountInfo(String empCode, String skuId) {
        iView.onShowProgress(true);
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("module", "Mall");
        requestParams.put("method", "getRegulaterReduction");
        requestParams.put("sku_id", skuId);
        // The masseur code argument travels under the empcode key.
        requestParams.put("empcode", empCode);
        requestParams.putAll(iView.onCreatePublicParams());
        requestParams.put("caller", iView.onCreateCaller(requestParams));
        RequestUtils.getInstance().sendHttpPost(requestParams, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // regulater_id, regulater_name and price are each read separately from the
                    // reply data and passed to onGetDiscount unchanged.
                    String regulaterId = BaseModel.json2String(myHttpInfo.getData(), "regulater_id");
                    String regulaterName = BaseModel.json2String(myHttpInfo.getData(), "regulater_name");
                    float price = BaseModel.json2Float(myHttpInfo.getData(), "price");
                    iView.onGetDiscount(regulaterId, regulaterName, price);
                }
            }

            // Failures are reported to the view as an error.
            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }

    @Override
    public void orderCancel(String orderId) {
        iView.onShowProgress(true);
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("module", "Mall");
        requestParams.put("method", "orderCancel");
        requestParams.put("order_id", orderId);
        requestParams.putAll(iView.onCreatePublicParams());
        requestParams.put("caller", iView.onCreateCaller(requestParams));
        RequestUtils.getInstance().sendHttpPost(requestParams, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                // onOrderCancel carries no data, so the view only learns that the server accepted
                // the cancellation.
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    iView.onOrderCancel();
                }
            }

            // Failures are reported to the view as an error here too.
            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }


}
