/*
 * Fetches the data needed to pay an order, and clears an order's account payment, reporting
 * through an IPayOrderView. getPayOrderData chooses one of three server endpoints from the order's
 * source type and pre-sale button state. It then adds the view's public parameters and caller
 * value and maps the reply to onGetPayOrderInfo, onTimeOut or onError. clearAccount posts an order
 * id and, on an approved reply that carries an account figure, writes it into the AccountInfo
 * singleton's balance.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IPayOrderView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class PayOrderPresenterCompl extends BasePresenterCompl<IPayOrderView> implements IPayOrderPresenter{

    public PayOrderPresenterCompl(IPayOrderView iView) {
        super(iView);
    }

    @Override
    public void getPayOrderData(final OrderInfo curOrderInfo, PayInfo payInfo) {
        iView.onShowProgress(true);

        TreeMap<String, String> params = new TreeMap<>();
        // Source type 2 goes to the pre-sale endpoint only when isPresellBtn is false. A type 2
        // order with isPresellBtn true falls through to the plain Order payOrderInfo branch below,
        // since 2 is not 5.
        if(curOrderInfo.getSourceType() == 2 && !curOrderInfo.isPresellBtn()) {
            params.put("module", "Presell");
            params.put("method", "payOrderInfo");
            // This branch keys the request by the pre-sale order id, and payInfo is not read here.
            params.put("presell_order_id", curOrderInfo.getPresaleOrderId());
            params.put("pay_type", curOrderInfo.getPayType() + "");
        } else {
            if(curOrderInfo.getSourceType() == 5) {
                params.put("module", "Order");
                params.put("method", "payActivityOrderInfo");
                params.put("order_id", payInfo.getOrderId());
                params.put("isMixedPay", curOrderInfo.isMixUp() ? "1" : "0");
                params.put("pay_type", curOrderInfo.getPayType() + "");
            } else {
                params.put("module", "Order");
                params.put("method", "payOrderInfo");
                params.put("order_id", payInfo.getOrderId());
                // Each boolean is sent as "1" or "0", so a pay type of 3 with a mixed payment
                // sends pay_type "3" and isMixedPay "1".
                params.put("is_add_project", curOrderInfo.isAddOrder() ? "1" : "0");
                params.put("is_modify_time", curOrderInfo.isChangeTimeOrder() ? "1" : "0");
                params.put("is_cancel_order", curOrderInfo.isCancelOrder() ? "1" : "0");
                params.put("isMixedPay", curOrderInfo.isMixUp() ? "1" : "0");
                params.put("pay_type", curOrderInfo.getPayType() + "");

                // Group-buy and seckill ids are added only when the project carries that info, so
                // an order with neither sends no spell or seckill keys.
                if(curOrderInfo.getOrderProject().getGroupBuyInfo() != null) {
                    params.put("spell_group_id", curOrderInfo.getOrderProject().getGroupBuyInfo().getGroupId());
                    params.put("spell_order_id", curOrderInfo.getOrderProject().getGroupBuyInfo().getGroupOrderId());
                }
                if(curOrderInfo.getOrderProject().getSecKillInfo() != null) {
                    params.put("seckill_activity_id", curOrderInfo.getOrderProject().getSecKillInfo().getSeckillId());
                }
            }
        }

        params.putAll(iView.onCreatePublicParams());
        // Because onCreateCaller is passed the whole map, this must follow every other put,
        // including the public parameters.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                if (data.getStatus() == 1) {
                    FinalPayInfo finalPayInfo = new FinalPayInfo(data.getData());
                    iView.onGetPayOrderInfo(finalPayInfo);
                } else {
                    String msg = "支付遇到问题~";
                    if(data.getData() != null && data.getData().containsKey("code") &&
                            data.getData().getString("code").equals("5100")) {
                        if(data.getData().containsKey("msg")) {
                            msg = data.getData().getString("msg");
                        }
                        iView.onTimeOut(curOrderInfo, data.getData().getString("code"), msg);
                    } else {
                        if(data.getData() != null && data.getData().containsKey("msg")) {
                            msg = data.getData().getString("msg");
                        }
                        iView.onError(0, msg);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status_code) {
                NetUtils.onError(iView, e, msg, status_code);
            }
        });
    }

    @Override
    public void clearAccount(String orderId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "clearOrderAccpay");
        params.put("module", "OrderUser");
        // The order id is sent under the key "id", and this call shows no progress indicator.
        params.put("id", orderId);

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                if (NetUtils.checkStatus(data, iView)) {
                    // The stored balance changes only when the reply contains an account key.
                    if (data.getData().containsKey("account")) {
                        float account = data.getData().getFloat("account");
                        AccountInfo.getInstance().setBalance(account);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status_code) {
                // Failures are not passed to the view, and the exception, if there is one, is only
                // printed.
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }
}
