/*
 * Handles order cancellation and deletion for the view. It cancels through the Order module's
 * cancelOrderNoPay action, sends the cancel and cancel-remind requests on their own URLs, and
 * deletes orders. Each request is a TreeMap finished with the view's public parameters and a
 * caller computed from it. Accepted replies are parsed and passed to the view, and failures go to
 * NetUtils.onError. The cancel6 callbacks cast the view to IOrderCancel6View, so a presenter used
 * for them must be built with a view implementing that interface.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCancel6View;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderCancelInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class OrderCancelPresenterCompl extends BasePresenterCompl<IOrderCancelView> implements IOrderCancelPresenter {
    public OrderCancelPresenterCompl(IOrderCancelView view) {
        super(view);
    }

    /**
     * Cancels with no cause, reason or item id. The null values are skipped by the isEmpty checks
     * below, so those keys are simply not sent.
     */
    @Override
    public void cancelOrder(OrderInfo info) {
        cancelOrder(info, null, null, null);
    }

    @Override
    public void cancelOrder(final OrderInfo orderInfo, String cause, String reason, String orderItemId) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");// 模块
        map.put("method", "cancelOrderNoPay");
        map.put("order_no", orderInfo.getOrderNo());
        // The numeric source type is sent as text, for example 2 becomes "2".
        map.put("order_category", orderInfo.getSourceType() + "");
        // Optional fields are added only when non-empty, so null and "" both leave the key out.
        if (!TextUtils.isEmpty(cause)) {
            map.put("refund_cause", cause);
        }
        if (!TextUtils.isEmpty(reason)) {
            map.put("refund_reason", reason);
        }
        if (!TextUtils.isEmpty(orderItemId)) {
            map.put("order_item_id", orderItemId);
        }
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(target, iView)) {
                    JSONObject json = target.getData();
                    // Defaults apply when a key is absent: is_pay stays 1, return_refund stays
                    // false and the message stays the fixed failure text. A reply holding only msg
                    // therefore still reaches onOrderCanceled with isPay 1.
                    int isPay = 1;
                    boolean isReturnRefund = false;
                    String msg = "取消失败";
                    if (json.containsKey("is_pay")) {
                        isPay = BaseModel.json2Int(json, "is_pay");
                    }
                    if (json.containsKey("return_refund")) {
                        isReturnRefund = BaseModel.json2Int_Boolean(json, "return_refund");
                    }
                    if (json.containsKey("msg")) {
                        msg = json.getString("msg");
                    }
                    iView.onOrderCanceled(orderInfo, isPay, msg, isReturnRefund);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }

    /**
     * targetOrderRefundState is not sent; it is carried through to onOrderCanceled6 with the
     * parsed OrderCancelInfo. Unlike cancelOrder, this request sends only the order number and the
     * optional cause and reason, with no module, method, order_category or item id.
     */
    @Override
    public void cancelOrder6(final OrderInfo orderInfo, String cause, String reason, final int targetOrderRefundState) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_no", orderInfo.getOrderNo());
        if (!TextUtils.isEmpty(cause)) {
            map.put("refund_cause", cause);
        }
        if (!TextUtils.isEmpty(reason)) {
            map.put("refund_reason", reason);
        }
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CANCEL_CREATE, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(target, iView)) {
                    // The cast that follows requires the view to implement IOrderCancel6View;
                    // otherwise a ClassCastException is thrown inside the success callback.
                    OrderCancelInfo orderCancelInfo = new OrderCancelInfo(target.getData());
                    ((IOrderCancel6View) iView).onOrderCanceled6(orderInfo, orderCancelInfo, targetOrderRefundState);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }

    @Override
    public void cancelOrder6Remind(final String orderNo) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_no", orderNo);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CANCEL_REMIND, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(target, iView)) {
                    // An empty data object is reported as a null remind info, so
                    // onOrderCancelRemind must accept null.
                    if (!target.getData().isEmpty()) {
                        OrderCancelRemindInfo orderCancelRemindInfo = new OrderCancelRemindInfo(target.getData());
                        ((IOrderCancel6View) iView).onOrderCancelRemind(orderCancelRemindInfo);
                    } else {
                        ((IOrderCancel6View) iView).onOrderCancelRemind(null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }

    /**
     * Deletion reports only the reply's msg, through onOrderDelete.
     */
    @Override
    public void deleteOrder(final String orderNo) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");
        map.put("method", "orderDel");
        map.put("order_no", orderNo);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                if (NetUtils.checkStatus(target, iView)) {
                    JSONObject json = target.getData();
                    String msg = BaseModel.json2String(json, "msg");
                    iView.onOrderDelete(msg);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                // The failure log pairs the error message with the order number, which is why
                // orderNo is declared final for use inside the callback.
                LogUtils.e(strMsg + "  " + orderNo);
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }
}
