/*
 * Presenter for the points-mall payment screen that sends four Mall-module requests through the
 * RequestUtils singleton. Every method shows progress, fills a TreeMap with its own keys, merges
 * the view's public parameters, adds caller last, then posts. Replies that pass
 * NetUtils.checkStatus are parsed into models or plain values for the view, and transport failures
 * go to NetUtils.onError. Order creation adds a second check on the reply's code before it builds
 * payment info.
 */
package com.minezo.yonghu.core.mine.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IIntegralPayView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.CreateIntegralOrderInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class IntegralPayPresenterCompl extends BasePresenterCompl<IIntegralPayView> implements IIntegralPayPresenter {
    public IntegralPayPresenterCompl(IIntegralPayView view) {
        super(view);
    }

    /**
     * orderInfo is final because the callback wraps it into the CreateIntegralOrderInfo it
     * returns. Its goods info must be non-null to supply the sku id.
     */
    @Override
    public void getPayPreInfo(final IntegralOrderInfo orderInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "createOrderInfo");
        map.put("sku_id", orderInfo.getGoodsInfo().getId());
        // order_id is sent only when present, so a fresh order omits it while a reused order
        // includes it.
        if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
            map.put("order_id", orderInfo.getOrderId());
        }
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The original order is attached first, then the reply's data fills the rest,
                    // and the combined object goes to onGetPrePayInfo.
                    CreateIntegralOrderInfo integralOrder = new CreateIntegralOrderInfo();
                    integralOrder.setOrderInfo(orderInfo);
                    integralOrder.fillThis(info.getData());
                    iView.onGetPrePayInfo(integralOrder);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }

    /**
     * 创建积分商城订单
     *
     * @param orderInfo     订单信息
     * @param masseurCode   服务按摩师
     * @param isUseIntegral 是否使用积分抵用
     */
    @Override
    public void createIntegralOrder(IntegralOrderInfo orderInfo, int payType, String masseurCode, boolean isUseIntegral) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "createOrder");
        map.put("sku_id", orderInfo.getGoodsInfo().getId());
        // Numeric fields such as paytype and number are sent as decimal strings.
        map.put("paytype", payType+"");
        map.put("regulater_id", masseurCode);
        // Unlike in getPayPreInfo, order_id is always put here, whatever value getOrderId returns.
        map.put("order_id",  orderInfo.getOrderId());
        map.put("user_note", orderInfo.getUserNote());
        // The address is sent as one JSON string produced by the address info.
        map.put("address",  orderInfo.getAddressInfo().getJson());
        map.put("number", orderInfo.getNumber()+"");
        // Points deduction is flagged "1" when used and "0" otherwise.
        map.put("is_deduction", isUseIntegral ? "1" : "0");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                // Two checks apply. First checkStatus runs on the reply as a whole, then checkCode
                // runs on its data with the value 1, which routes to one of the two branches
                // below.
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    NetUtils.checkCode(responseInfo.getData(), 1, new NetUtils.OnCheckCodeListener() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            // PayInfo is filled from the same data object that passed checkCode.
                            PayInfo payInfo = new PayInfo();
                            payInfo.fillThis(responseInfo.getData());
                            iView.onGetPaymentInfo(payInfo);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // A rejected code is reported straight to the view with its code and
                            // message, bypassing NetUtils.onError.
                            iView.onError(code, msg);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }

    /**
     * The request uses sku_id and empcode. The reply names the masseur with regulater_id and
     * regulater_name and gives the discount as the float price.
     */
    @Override
    public void getMasseurDiscountInfo(String masseurCode, String goodsId) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "getRegulaterReduction");
        map.put("sku_id", goodsId);
        map.put("empcode", masseurCode);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // This local shadows the parameter, so the view receives the id returned by
                    // the server, not the one that was sent.
                    String masseurCode = BaseModel.json2String(info.getData(), "regulater_id");
                    String masseurName = BaseModel.json2String(info.getData(), "regulater_name");
                    float discount = BaseModel.json2Float(info.getData(), "price");
                    iView.onGetDiscount(masseurCode, masseurName, discount);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }

    /**
     * onOrderCancel carries no data, so the view must keep track of which order it cancelled.
     */
    @Override
    public void orderCancel(final String orderId) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "orderCancel");
        map.put("order_id", orderId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    iView.onOrderCancel();
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }
}
