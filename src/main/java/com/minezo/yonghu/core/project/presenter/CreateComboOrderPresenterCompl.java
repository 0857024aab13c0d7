/*
 * Sends the two combo-order requests and turns their responses into view callbacks. Both methods
 * fill a sorted TreeMap with their own fields, merge in the view's public parameters, then add a
 * caller value computed by the view from that complete map, and post it through RequestUtils;
 * progress is shown before sending and hidden in every response callback. getCreateComboOrder
 * relies on NetUtils.checkStatus, while payComboOrder reads the status itself so it can route a
 * 1200 code and other failures to separate view methods.
 */
package com.minezo.yonghu.core.project.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.ICreateComboOrderView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BankCardPayInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class CreateComboOrderPresenterCompl extends BasePresenterCompl<ICreateComboOrderView> implements ICreateComboOrderPresenter {

    public CreateComboOrderPresenterCompl(ICreateComboOrderView iView) {
        super(iView);
    }

    @Override
    public void getCreateComboOrder(String orderId,String comboId) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_id", orderId);
        map.put("recuperate_plan_spec_id", comboId);
        // Public parameters are merged after the order fields, so a public key with the same name
        // would replace them.
        map.putAll(iView.onCreatePublicParams());
        // Must stay last: the caller value is derived from the finished map, and an entry added
        // afterwards would not be reflected in it.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CREATE_COMBO, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(data, iView)) {
                    CreateOrderInfo6 orderInfo6 = new CreateOrderInfo6();
                    // The payload is turned back into text and parsed again by fastjson before
                    // CreateOrderInfo6 copies its fields.
                    orderInfo6.fillThis(JSON.parseObject(data.getData().toString()));
                    iView.onCreateComboOrder(orderInfo6);
                }
            }

            @Override
            public void onFailure(Exception error, String msg, int onErrorStatus) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, msg, onErrorStatus);
            }
        });
    }

    @Override
    public void payComboOrder(final OrderInfo orderInfo,final BankCardInfo cardInfo,String payCash) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_id", orderInfo.getOrderId());
        map.put("recuperate_plan_spec_id", orderInfo.getOrderCombo().getDetailId());
        if (CommonUtils.isAvailableAddress(orderInfo.getAddress())) {
            map.put("address_id", orderInfo.getAddress().getId());
        }
        if (orderInfo.getOrderMasseur().isValid()) {
            map.put("regulater_id", orderInfo.getOrderMasseur().getUid());
        }
        map.put("price",ConvertUtil.float2money(orderInfo.getOrderCombo().getPrice()));
        map.put("is_mixed_pay",orderInfo.isMixUp()? "1":"0");
        map.put("pay_type", String.valueOf(orderInfo.getPayType()));
        // isMixUp true gives is_mixed_pay "1" plus pay_cash; isMixUp false with PAY_TYPE_ACCOUNT
        // gives "0" plus pay_cash; any other case omits pay_cash.
        if(orderInfo.isMixUp() || orderInfo.getPayType() == OrderInfo.PAY_TYPE_ACCOUNT){
            map.put("pay_cash",payCash);
        }
        if (cardInfo != null) {
            // The stored card id is sent only when the card is flagged as edit; the raw card
            // details are sent either way.
            if (cardInfo.isEdit()) {
                map.put("user_bank_id", cardInfo.getId());
            }
            map.put("cardNo", cardInfo.getCardNo());
            map.put("holderName", cardInfo.getHolderName());
            map.put("mobileNo", cardInfo.getMobileNo());
            map.put("identityCode", cardInfo.getIdentityCode());
            map.put("cardAvailableDate", cardInfo.getCardAvailableDate());
            map.put("cvv2", cardInfo.getCvv2());
        }
        String payCenterType = PayUtils.getPayCenterType();
        if (!TextUtils.isEmpty(payCenterType)) {
            map.put("paycenter_payee_type",payCenterType);
        }
        map.put("success_url","yishengdaojia://combo?pc=5&");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(URL_ORDER_COMBO_PAY, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                // Status 1 means success; any other status is decoded here rather than through
                // NetUtils.checkStatus.
                if (data.getStatus() == 1) {
                    FinalPayInfo payInfo = new FinalPayInfo(data.getData());
                    payInfo.setPayType(orderInfo.getPayType());
                    // Only the block matching the order's pay type is parsed; the WeChat branch
                    // can fill both the wx_pay object and the separate cpcn_wx string, and pay
                    // types with no branch reach the view with just the base FinalPayInfo.
                    if (orderInfo.getPayType() == OrderInfo.PAY_TYPE_WEIXIN) {
                        if (data.getData().containsKey("wx_pay")) {
                            WxPayInfo wxPayInfo = new WxPayInfo();
                            // An empty wx_pay value is skipped, leaving the WeChat info unset
                            // instead of parsing an empty object.
                            if (!TextUtils.isEmpty(data.getData().getString("wx_pay"))) {
                                wxPayInfo.fillThis(data.getData().getJSONObject("wx_pay"));
                                payInfo.setWeixin(wxPayInfo);
                            }
                        }
                        if (data.getData().containsKey("cpcn_wx")) {
                            payInfo.setZjWxPay(data.getData().getString("cpcn_wx"));
                        }
                    } else if (orderInfo.getPayType() == OrderInfo.PAY_TYPE_ALIPAY) {
                        if (data.getData().containsKey("ali_pay")) {
                            payInfo.setAliPayInfo(BaseModel.json2String(data.getData(), "ali_pay"));
                        }
                    } else if(orderInfo.getPayType() == OrderInfo.PAY_TYPE_BANK){
                        if(data.getData().containsKey("yhk_pay") && !TextUtils.isEmpty(data.getData().getString("yhk_pay"))){
                            BankCardPayInfo bankCardPayInfo = new BankCardPayInfo();
                            bankCardPayInfo.fillThis(data.getData().getJSONObject("yhk_pay"));
                            payInfo.setBankCardPayInfo(bankCardPayInfo);
                        }
                    }
                    iView.onGetPayComboOrderInfo(payInfo, cardInfo);
                }else{
                    int code = BaseModel.json2Int(data.getData(), "code");
                    // A 1200 code goes to onPayCenterChangeType with the message, payee type and
                    // order number; every other code goes to onError, with a default message when
                    // msg is missing.
                    if(code == 1200){
                        String msg = BaseModel.json2String(data.getData(), "msg");
                        String payeeType = BaseModel.json2String(data.getData(), "paycenter_payee_type");
                        String orderNo = BaseModel.json2String(data.getData(), "order_no");
                        iView.onPayCenterChangeType(msg,payeeType,orderNo);
                    }else {
                        String msg = BaseModel.json2String(data.getData(), "msg","支付遇到问题~");
                        String orderId = BaseModel.json2String(data.getData(), "order_id");
                        String orderNo = BaseModel.json2String(data.getData(), "order_no");
                        iView.onError(code,msg,orderId,orderNo);
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg, int onErrorStatus) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, msg, onErrorStatus);
            }
        });
    }
}
