/*
 * Drives the store order payment screen for one order held since construction. loadData asks Shop
 * getOrderPayInfo for that order's payment details and hands the view a CreateOrderInfo;
 * getPayData sends the order passed to it to Shop createOrder and hands back a PayInfo;
 * sendBackBalance posts OrderUser clearOrderAccpay for the held order. The two view-facing
 * requests show progress before sending and hide it in both callbacks.
 */
package com.minezo.yonghu.core.daodian.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianOrderPayView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

@Deprecated
public class DianOrderPayPersenterCompl extends BasePresenterCompl<IDianOrderPayView> implements IDianOrderPayPresenter {

    /**
     * The order given at construction; loadData and sendBackBalance read it, while getPayData uses
     * its own argument.
     */
    private final OrderInfo curOrderInfo;

    public DianOrderPayPersenterCompl(IDianOrderPayView iView, OrderInfo info) {
        super(iView);
        curOrderInfo = info;
    }

    @Override
    public void getPayData(OrderInfo info) {

        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Shop");
        map.put("method", "createOrder");
        map.put("order_id", info.getOrderId());
        map.put("order_no", info.getOrderCode());
        // The shop, project, masseur, address and coupon of info are dereferenced without checks,
        // so each must be non-null or this throws before anything is sent.
        map.put("store_id", info.getShopInfo().getShopId());
        map.put("project_id", info.getOrderProject().getProjectId());
        map.put("regulater_id", info.getOrderMasseur().getUid());
        map.put("begin_time", info.getServiceTime());
        // Numeric type values are turned into strings by concatenation; isMixUp becomes "1" when
        // true and "0" otherwise.
        map.put("order_source", info.getCreateType() + "");
        map.put("isMixedPay", info.isMixUp() ? "1" : "0");
        map.put("paytype", info.getPayType()+"");
        map.put("city_id", info.getAddress().getCityId());
        map.put("contact_name", info.getUserName());
        map.put("contact_phone", info.getMobile());
        map.put("user_note", info.getRemark());
        map.put("user_coupon_id", info.getCoupon().getcId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    PayInfo payInfo = new PayInfo();
                    payInfo.fillDian(httpInfo.getData());
                    iView.onPayResponse(payInfo);
                } else {
                    iView.onError(0, "支付信息返回失败~~");
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo) {
                iView.onShowProgress(false);
                if (e!=null){
                    e.printStackTrace();
                }
                // An exception is only printed; the view is told only when errorInfo has text.
                if (!TextUtils.isEmpty(errorInfo)) {
                    iView.onError(0, errorInfo);
                }
            }
        });
    }

    @Override
    public void sendBackBalance(String id) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("method", "clearOrderAccpay");
        map.put("module", "OrderUser");
        map.put("id", curOrderInfo.getOrderId());
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {

            @Override
            public void onSuccess(MyHttpInfo httpInfo) {

            }

            @Override
            public void onFailure(Exception e, String errorInfo) {
                if (e!=null){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {

        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Shop");
        map.put("method", "getOrderPayInfo");
        // Sends the same order identifiers as the first six fields of createOrder, taken from the
        // held order.
        map.put("order_id", curOrderInfo.getOrderId());
        map.put("order_no", curOrderInfo.getOrderCode());
        map.put("store_id", curOrderInfo.getShopInfo().getShopId());
        map.put("project_id", curOrderInfo.getOrderProject().getProjectId());
        map.put("regulater_id", curOrderInfo.getOrderMasseur().getUid());
        map.put("begin_time", curOrderInfo.getServiceTime());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    CreateOrderInfo createOrderInfo = new CreateOrderInfo();
                    // Parses the whole data object into a new CreateOrderInfo before handing it to
                    // the view.
                    createOrderInfo.fillThis(httpInfo.getData(), true);
                    iView.onGetPayInfo(createOrderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo) {
                iView.onShowProgress(false);
                if (e!=null){
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(errorInfo)) {
                    iView.onError(0, errorInfo);
                }
            }
        });
    }

}
