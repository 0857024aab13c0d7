/*
 * Submits payment for mall orders to URL_MALL_PAY_SUBMIT and turns the answer into one of four
 * view callbacks, or into NetUtils.onError when the request fails. Both methods build the same
 * kind of map: order id and pay type, card details when a card is given, the pay-center payee type
 * when PayUtils has one, a success_url link, and then the view's public parameters and caller. The
 * response is sorted first by its top-level status and then by the code inside its data: a paid
 * result, a change of pay-center type, a timeout or a plain error.
 */
package com.minezo.yonghu.core.mall.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallPayView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class MallPayPresenterCompl extends BasePresenterCompl<IMallPayView> implements IMallPayPresenter {

    public MallPayPresenterCompl(IMallPayView iView) {
        super(iView);
    }

    @Override
    public void mallPay(final String orderId, final int payType, final BankCardInfo cardInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_id", orderId);
        params.put("pay_type", payType + "");
        if(cardInfo != null){
            // user_bank_id is sent only for a card marked as edited; the other card fields go for
            // any non-null card.
            if(cardInfo.isEdit()){
                params.put("user_bank_id", cardInfo.getId());
            }
            params.put("cardNo", cardInfo.getCardNo());
            params.put("holderName", cardInfo.getHolderName());
            params.put("mobileNo", cardInfo.getMobileNo());
            params.put("identityCode", cardInfo.getIdentityCode());
            params.put("cardAvailableDate", cardInfo.getCardAvailableDate());
            params.put("cvv2", cardInfo.getCvv2());
        }

        String payeeType = PayUtils.getPayCenterType();
        // An empty or null payee type leaves the key out of the request entirely.
        if(!TextUtils.isEmpty(payeeType)){
            params.put("paycenter_payee_type", payeeType);
        }

        // A fixed link here; mallPayCombine picks between two links.
        params.put("success_url", "yishengdaojia://mall?pc=8&");

        params.putAll(iView.onCreatePublicParams());
        // Added after the public parameters so the caller value is made from the complete map.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MALL_PAY_SUBMIT, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                // Status 1 is the success path: the data fills a FinalPayInfo, which goes to the
                // view together with the same card object that was submitted.
                if (myHttpInfo.getStatus() == 1) {
                    FinalPayInfo payInfo = new FinalPayInfo();
                    payInfo.fillThis(myHttpInfo.getData());
                    iView.onMallPay(payInfo, cardInfo);
                } else {
                    // On any other status, the numeric code inside data chooses the branch: 1200
                    // carries a new pay-center type and order number for the view, 5100 is handled
                    // as a timeout, and anything else becomes a generic error.
                    int status = BaseModel.json2Int(myHttpInfo.getData(), "code");
                    if(status == 1200){
                        String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                        String paycenter_payee_type = BaseModel.json2String(myHttpInfo.getData(), "paycenter_payee_type");
                        String order_no = BaseModel.json2String(myHttpInfo.getData(), "order_no");
                        iView.onPayCenterChangeType(msg, paycenter_payee_type, order_no);
                    }else {
                        // Comparing the text of status with "5100" is the same test as status ==
                        // 5100.
                        boolean isTimeOut = "5100".equals(status + "");
                        String errMsg = "支付遇到问题~";
                        if (isTimeOut) {
                            // Falls back to the fixed message when data has no msg key; the
                            // timeout call gets the code as text and the order id from the
                            // argument.
                            String msg = myHttpInfo.getData().containsKey("msg") ? myHttpInfo.getData().getString("msg") : errMsg;
                            iView.onTimeOut(myHttpInfo.getData().getString("code"), msg, orderId);
                        } else {
                            // Here a null data object also falls back to the fixed message, and
                            // the error code handed to the view is 0.
                            String msg = myHttpInfo.getData() != null && myHttpInfo.getData().containsKey("msg") ? myHttpInfo.getData().getString("msg") : errMsg;
                            iView.onError(0, msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errMsg, int errCode) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, errMsg, errCode);
            }
        });
    }

    /**
     * Selectors for mallPayCombine's mallPayType argument; MALLPAYTYPE_PAY_DETAIL (1) is the only
     * value tested, so 2 or any other number gets the default link.
     */
    public static int MALLPAYTYPE_PAY_DETAIL = 1;
    public static int MALLPAYTYPE_PAY_LIST = 2;
    @Override
    public void mallPayCombine(final OrderInfo orderInfo, final BankCardInfo cardInfo, String priceFinal, String cashPrice, int mallPayType) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_id", orderInfo.getOrderId());
        // Unlike mallPay, the pay type comes from the order itself.
        params.put("pay_type", String.valueOf(orderInfo.getPayType()));
        if(cardInfo != null){
            if(cardInfo.isEdit()){
                params.put("user_bank_id", cardInfo.getId());
            }
            params.put("cardNo", cardInfo.getCardNo());
            params.put("holderName", cardInfo.getHolderName());
            params.put("mobileNo", cardInfo.getMobileNo());
            params.put("identityCode", cardInfo.getIdentityCode());
            params.put("cardAvailableDate", cardInfo.getCardAvailableDate());
            params.put("cvv2", cardInfo.getCvv2());
        }
        params.put("price_final_total", priceFinal);
        // is_mixed_pay is "1" or "0" from isMixUp, and pay_cash is sent only for mixed payments
        // and for account payments.
        params.put("is_mixed_pay", orderInfo.isMixUp() ? "1" : "0");
        if(orderInfo.isMixUp() || orderInfo.getPayType() == OrderInfo.PAY_TYPE_ACCOUNT){
            params.put("pay_cash", cashPrice);
        }

        String payeeType = PayUtils.getPayCenterType();
        if(!TextUtils.isEmpty(payeeType)){
            params.put("paycenter_payee_type", payeeType);
        }

        params.put("success_url", "yishengdaojia://" + (mallPayType == MALLPAYTYPE_PAY_DETAIL ? "mallorder" : "mall") + "?pc=" + (mallPayType == MALLPAYTYPE_PAY_DETAIL ? "10" : "8") + "&");
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MALL_PAY_SUBMIT, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                iView.onShowProgress(false);
                if (myHttpInfo.getStatus() == 1) {
                    FinalPayInfo payInfo = new FinalPayInfo();
                    payInfo.fillThis(myHttpInfo.getData());
                    iView.onMallPay(payInfo, cardInfo);
                } else {
                    // The response handling below matches mallPay, except that the timeout reports
                    // the order id taken from orderInfo.
                    int status = BaseModel.json2Int(myHttpInfo.getData(), "code");
                    if(status == 1200){
                        String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                        String paycenter_payee_type = BaseModel.json2String(myHttpInfo.getData(), "paycenter_payee_type");
                        String order_no = BaseModel.json2String(myHttpInfo.getData(), "order_no");
                        iView.onPayCenterChangeType(msg, paycenter_payee_type, order_no);
                    }else {
                        boolean isTimeOut = "5100".equals(status + "");
                        String errMsg = "支付遇到问题~";
                        if (isTimeOut) {
                            String msg = myHttpInfo.getData().containsKey("msg") ? myHttpInfo.getData().getString("msg") : errMsg;
                            iView.onTimeOut(myHttpInfo.getData().getString("code"), msg, orderInfo.getOrderId());
                        } else {
                            String msg = myHttpInfo.getData() != null && myHttpInfo.getData().containsKey("msg") ? myHttpInfo.getData().getString("msg") : errMsg;
                            iView.onError(0, msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errMsg, int errCode) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, errMsg, errCode);
            }
        });
    }
}
