/*
 * Requests payment data for an order's date-change or refund payment and routes the server's reply
 * to the view. orderChangeTime builds a key-sorted parameter map from the order, an optional bank
 * card and the pay-center type. It merges in the view's public parameters, adds a caller value
 * computed over that map, and posts to URL_ORDER_CHANGE_PAY. A status of 1 yields a FinalPayInfo6
 * for the view; code 1200 asks the view to switch checkout type; every other status is reported as
 * an error; request failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IChangeOrderPayView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 订单转期支付
 */


public class OrderChangeTime6PresenterCompl extends BasePresenterCompl<IChangeOrderPayView> implements IOrderChangeTime6Presenter {

    public OrderChangeTime6PresenterCompl(IChangeOrderPayView v) {
        super(v);
    }

    @Override
    public void orderChangeTime(OrderInfo curOrderInfo, String otherPayType,BankCardInfo bankCardInfo,boolean isChangeTime) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> params = new TreeMap<>();
        // The value sent under order_no is the otherPayType argument, not a field read from
        // curOrderInfo.
        params.put("order_no", otherPayType);
        params.put("is_mixed_pay", curOrderInfo.isMixUp() ? "1" : "0");
        params.put("pay_type", String.valueOf(curOrderInfo.getPayType()));
        if (bankCardInfo != null){
            // user_bank_id is added only for a card flagged as edited; the card details below are
            // sent in either case. A null card sends none of these keys.
            if (bankCardInfo.isEdit()) {
                params.put("user_bank_id", bankCardInfo.getId());
            }
            params.put("cardNo", bankCardInfo.getCardNo());
            params.put("holderName", bankCardInfo.getHolderName());
            params.put("mobileNo", bankCardInfo.getMobileNo());
            params.put("identityCode", bankCardInfo.getIdentityCode());
            params.put("cardAvailableDate", bankCardInfo.getCardAvailableDate());
            params.put("cvv2", bankCardInfo.getCvv2());
        }

        // The key is added only for a non-empty type, so a null or empty value leaves
        // paycenter_payee_type out of the request.
        String changeType = PayUtils.getPayCenterType();
        if (!TextUtils.isEmpty(changeType)) {
            params.put("paycenter_payee_type", changeType);
        }

        // The success_url path is changetime when isChangeTime is true and refund otherwise,
        // followed in both cases by ?pc=9&.
        params.put("success_url", "yishengdaojia://" + (isChangeTime ? "changetime" : "refund") + "?pc=9&");

        params.putAll(iView.onCreatePublicParams());
        // caller is computed from the map as it stands at this point, so any parameter put after
        // this line would not be covered by it.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CHANGE_PAY, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);

                if (responseInfo.getStatus() == 1) {
                    //获取支付数据成功
                    FinalPayInfo6 finalPayInfo = new FinalPayInfo6();
                    // The pay type is taken from the order being paid, not from the response.
                    finalPayInfo.setPayType(curOrderInfo.getPayType());
                    finalPayInfo.fillThis(responseInfo.getData());
                    iView.onGetChangeOrderPayData(finalPayInfo, curOrderInfo, bankCardInfo);
                } else {

                    // For a non-1 status the reason code is read from data. 1200 passes the
                    // message, the new payee type and the order number to the view so it can
                    // retry. Any other code goes to onChangeOrderError, with a fixed fallback
                    // message when msg is absent.
                    int code = BaseModel.json2Int(responseInfo.getData(), "code");
                    if (1200 == code) {
                        String msg = BaseModel.json2String(responseInfo.getData(), "msg");
                        //需要切换收银台
                        String paycenter_payee_type = BaseModel.json2String(responseInfo.getData(), "paycenter_payee_type");
                        String order_no = BaseModel.json2String(responseInfo.getData(), "order_no");
                        iView.onPayCenterChangeType(msg, paycenter_payee_type, order_no);
                    } else {
                        String msg = BaseModel.json2String(responseInfo.getData(), "msg", "支付遇到问题~");
                        String order_id = BaseModel.json2String(responseInfo.getData(), "order_id");
                        String order_no = BaseModel.json2String(responseInfo.getData(), "order_no");
                        iView.onChangeOrderError(code, msg, order_id, order_no);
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
