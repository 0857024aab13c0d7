/*
 * Builds the OrderUser requests for paying an order, covering new, add, time-change, cancel and
 * presale (source type 5) orders. getUserData runs first and delivers a CreateOrderInfo to the
 * view. createOrderData then takes a CreateOrderInfo of that kind, whose no-coupon amount decides
 * which coupon ids go out, and returns a PayInfo. clearAccount is separate and stores the returned
 * account balance in the AccountInfo singleton. Each request merges the view's public parameters
 * and adds a caller computed last from the full sorted map.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class OrderPayPresenterCompl extends BasePresenterCompl<IOrderPayView> implements IOrderPayPresenter {


    public OrderPayPresenterCompl(IOrderPayView iView) {
        super(iView);
    }

    @Override
    public void getUserData(OrderInfo orderInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("module", "OrderUser");
        // 地址
        treeMap.put("address_id", orderInfo.getAddress().getId());
        // 备注
        treeMap.put("user_note", orderInfo.getRemark());
        // 时间
        treeMap.put("begin_time", orderInfo.getServiceTime());
        // 支付价格
        treeMap.put("total", orderInfo.getOrderPrice(null) + "");
        // 项目
        treeMap.put("project_id", orderInfo.getOrderProject().getProjectId());
        // 技师
        treeMap.put("regulater_id", orderInfo.getOrderMasseur().getUid());

        // add_project and order_no follow the same flag: an add order sends 1 and its main order
        // number, and any other order sends 0 and its own order code.
        treeMap.put("add_project", orderInfo.isAddOrder() ? "1" : "0");

        treeMap.put("order_no", orderInfo.isAddOrder() ? orderInfo.getMainOrderNo() : orderInfo.getOrderCode());
        treeMap.put("is_cancel_order", orderInfo.isCancelOrder() ? "1" : "0");

        // A time change sends is_modify_time and no order_id; every other order sends its order id
        // here, which the presale branch below may still replace.
        if (orderInfo.isChangeTimeOrder()) {
            treeMap.put("is_modify_time", "1");
        } else {
            treeMap.put("order_id", orderInfo.getOrderId());
        }

        // Source type 5 overrides what was set above: order_id is reset to an empty string and the
        // method is always createOrderInfo.
        if (orderInfo.getSourceType() == 5) {
            // 预售订单
            treeMap.put("method", "createOrderInfo");
            treeMap.put("order_id", "");
            treeMap.put("presell_order_id", orderInfo.getPresaleOrderId());
            treeMap.put("presell_order_no", orderInfo.getPresaleOrderNo());
        } else {
            // Other orders choose the method by whether an order id exists: a null or empty id
            // gives createOrderInfo, otherwise alreadyOrderInfo, even for a time change that sent
            // no order_id.
            treeMap.put("method", TextUtils.isEmpty(orderInfo.getOrderId()) ? "createOrderInfo" : "alreadyOrderInfo");
        }

        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));

        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(responseInfo, iView)) {
                    CreateOrderInfo createOrderInfo = new CreateOrderInfo();
                    // This presenter uses the two-argument fillThis with false, while the presale
                    // presenter uses the one-argument form.
                    createOrderInfo.fillThis(JSON.parseObject(responseInfo.getData().toString()), false);
                    iView.onGetUserData(createOrderInfo);
                } else {
                    // A reply rejected by checkStatus also reaches the view as an error with code
                    // 0 carrying the server message.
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
        TreeMap<String, String> treeMap = new TreeMap<String, String>();

        treeMap.put("method", "createOrderApi");

        treeMap.put("module", "OrderUser");
        // For an add order, order_no is the main order number, and order_id is sent only when this
        // order is not itself the main order and has a non-empty id.
        if (orderInfo.isAddOrder()) {

            treeMap.put("add_project", "1");
            treeMap.put("order_no", orderInfo.getMainOrderNo());

            // 附单且主单不是当前订单时传 order_id
            if (!orderInfo.getMainOrderNo().equals(orderInfo.getOrderCode())) {
                if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
                    treeMap.put("order_id", String.valueOf(orderInfo.getOrderId()));
                }
            }

        } else {
            if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
                treeMap.put("order_id", String.valueOf(orderInfo.getOrderId()));
            }

            // 换时间或取消订单
            if (orderInfo.isChangeTimeOrder() || orderInfo.isCancelOrder()) {
                treeMap.put("order_no", orderInfo.getOrderCode());
            }
        }
        treeMap.put("project_id", orderInfo.getOrderProject().getProjectId());
        treeMap.put("begin_time", orderInfo.getServiceTime());

        if (orderInfo.isChangeTimeOrder()) {
            treeMap.put("is_modify_time", "1");
        }

        // 用户地址
        treeMap.put("address_id", orderInfo.getAddress().getId());
        // 技师 id
        treeMap.put("regulater_id", orderInfo.getOrderMasseur().getUid());

        treeMap.put("paytype", orderInfo.getPayType() + "");

        // 备注
        treeMap.put("user_note", orderInfo.getRemark());


        // 只用平台优惠券
        if (orderInfo.getCoupon().getValue() >= createOrderInfo.getNoCouponMoney()) {
            // The three coupon checks run in sequence against the no-coupon amount, so later
            // checks overwrite earlier ones, and an equal value counts as covering. With an amount
            // of 100: platform 120 and masseur 50 sends only the platform id. Platform 120 and
            // masseur 150 passes both checks and ends with only the masseur id. Platform 30 and
            // masseur 40 fails both checks and sends both ids.
            treeMap.put("coupon_id", orderInfo.getCoupon().getcId());
            treeMap.put("coupon_regulater_id", "");
        }

        // 只用技师优惠券
        if (orderInfo.getMasseurCoupon().getValue() >= createOrderInfo.getNoCouponMoney()) {
            // Because this check runs second, it replaces the platform-only choice whenever both
            // coupons cover the amount.
            treeMap.put("coupon_regulater_id", orderInfo.getMasseurCoupon().getcId());
            treeMap.put("coupon_id", "");
        }

        // 都不足以抵扣时两张都传
        if (orderInfo.getCoupon().getValue() < createOrderInfo.getNoCouponMoney() && orderInfo.getMasseurCoupon().getValue() < createOrderInfo.getNoCouponMoney()) {
            treeMap.put("coupon_regulater_id", orderInfo.getMasseurCoupon().getcId());
            treeMap.put("coupon_id", orderInfo.getCoupon().getcId());
        }

        treeMap.put("is_cancel_order", orderInfo.isCancelOrder() ? "1" : "0");
        treeMap.put("isMixedPay", orderInfo.isMixUp() ? "1" : "0");
        treeMap.put("order_source",  orderInfo.getCreateType() + "");
        // Because it comes after the branches above, a presale order's own order id replaces any
        // order_id set earlier, even when that id is empty, and both presale identifiers are
        // added.
        if (orderInfo.getSourceType() == 5) {
            treeMap.put("order_id", orderInfo.getOrderId());
            treeMap.put("presell_order_id", orderInfo.getPresaleOrderId());
            treeMap.put("presell_order_no", orderInfo.getPresaleOrderNo());
        }

        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));

        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                // A rejected reply only hides progress; no onError is sent from here.
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    PayInfo payInfo = new PayInfo();
                    payInfo.fillThis(responseInfo.getData());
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
        // No progress indicator is toggled for this request.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("method", "clearOrderAccpay");
        treeMap.put("module", "OrderUser");
        treeMap.put("id", id);
        treeMap.putAll(iView.onCreatePublicParams());
        treeMap.put("caller", iView.onCreateCaller(treeMap));

        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    // The cached balance changes only when the reply carries an account key; the
                    // view gets no callback in either case.
                    if (responseInfo.getData().containsKey("account")) {
                        float balance = responseInfo.getData().getFloat("account");
                        AccountInfo.getInstance().setBalance(balance);

                    }
                }
            }

            @Override
            public void onFailure(Exception e, String error) {
                // Failures are only printed; the view is not told.
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });


    }
}
