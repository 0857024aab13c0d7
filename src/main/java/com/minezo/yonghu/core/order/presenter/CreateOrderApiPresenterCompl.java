/*
 * Creates and pays for a service order in one request to URL_ORDER_CREATE_PAY. The long overload
 * maps an OrderInfo, the amounts, an optional bank card and a pay-center choice onto a sorted
 * parameter map, adds caller last and posts it. The short overload delegates with empty product
 * fields and no VIP day. A stored physicalId entry in MyDb marks a new order as physical and is
 * removed once a reply or failure comes back. Replies split three ways: pay data on status 1, a
 * payee-change prompt on code 1200, or a general error.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.ServiceOrderParamBuilder;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.db.MyDb;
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

public class CreateOrderApiPresenterCompl extends BasePresenterCompl<ICreateOrderApiView> implements ICreateOrderApiPresenter {
    public CreateOrderApiPresenterCompl(ICreateOrderApiView iView) {
        super(iView);
    }

    @Override
    public void createOrderApi6(OrderInfo curOrderInfo, String payMoney, String cashMoney, BankCardInfo cardInfo, int payCenter) {
        // buy_product_ids and buy_price_all are still sent, as empty strings, while is_vip_day is
        // left out.
        createOrderApi6(curOrderInfo, payMoney, cashMoney, cardInfo, "", "", false, payCenter);
    }

    /**
     * cashMoney  为实付金额
     */
    @Override
    public void createOrderApi6(final OrderInfo curOrderInfo, final String payMoney, final String cashMoney, final BankCardInfo cardInfo, String buyPriceAll, String buyProductIds, boolean isVipDay, int payCenter) {
        iView.onShowProgress(true,false);
        TreeMap<String, String> params = new TreeMap<>();
        // Address and masseur are read without null checks, so both must be set before calling.
        params.put("address_id", curOrderInfo.getAddress().getId());
        params.put("regulater_id", curOrderInfo.getOrderMasseur().getUid());
        params.put("begin_time", curOrderInfo.getBeginTime());

        // Mall orders send only the project id; every other source sends the full project JSON and
        // legacy activity parameters.
        if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL){  //快捷下单
            params.put("project_id", curOrderInfo.getOrderProject().getProjectId());
        }else{
            ServiceOrderParamBuilder.putProjectJson(params, curOrderInfo);
            ServiceOrderParamBuilder.putLegacyActivityParams(params, curOrderInfo);
        }


        // recuperate_order_id goes out for any combo order detail, but recuperate_plan_spec_id
        // only when that detail is a combo purchase.
        if (curOrderInfo.getComboOrderDetail() != null) {
            params.put("recuperate_order_id", curOrderInfo.getComboOrderDetail().getComboOrderId());
            if (curOrderInfo.getComboOrderDetail().isBuyCombo()) {
                params.put("recuperate_plan_spec_id", curOrderInfo.getComboOrderDetail().getRecuperatePlanDetailId());
            }
        }
        // An existing order id is reused. Only a new order consults the physicalId entry, and then
        // only its presence matters, not its value.
        if (!TextUtils.isEmpty(curOrderInfo.getOrderId())) {
            params.put("order_id", curOrderInfo.getOrderId());
        } else {
            String caller = MyDb.select("physicalId");
            if (!TextUtils.isEmpty(caller)) {
                params.put("is_physical", "1");
            }
        }

        if (curOrderInfo.isAddOrder()) {
            //追加
            params.put("order_no", curOrderInfo.getMainOrderNo());
        }
        if (!TextUtils.isEmpty(curOrderInfo.getRemark())) {
            params.put("user_note", curOrderInfo.getRemark());
        }

        // Search words override the create type, so for example createType 1 with words set still
        // sends order_source 2.
        if (!TextUtils.isEmpty(curOrderInfo.getSearchWords())) {
            params.put("words", curOrderInfo.getSearchWords());
            params.put("order_source", String.valueOf(2));  //搜索下单
        } else {
            params.put("order_source", String.valueOf(curOrderInfo.getCreateType()));
        }


        // getCoupon and getMasseurCoupon are dereferenced directly, so the order must hold both
        // objects even when no coupon is chosen.
        if (curOrderInfo.getCoupon().isValid()) {
            params.put("coupon_id", curOrderInfo.getCoupon().getId());
        }
        if (curOrderInfo.getMasseurCoupon().isValid()) {
            params.put("coupon_regulater_id", curOrderInfo.getMasseurCoupon().getId()); //技师优惠券
        }
        if (curOrderInfo.isFastOrder()) {
            params.put("speed_up", "1"); //1加急
        }

        params.put("price_final_total", payMoney);
        params.put("is_mixed_pay", curOrderInfo.isMixUp() ? "1" : "0");
        params.put("pay_type", String.valueOf(curOrderInfo.getPayType()));

        params.put("buy_product_ids", buyProductIds);
        params.put("buy_price_all", buyPriceAll);

        // pay_cash is added only for mixed payment or account payment, while payMoney is always
        // sent as price_final_total.
        if (curOrderInfo.isMixUp() || curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_ACCOUNT) {
            params.put("pay_cash", cashMoney);
        }
        if (isVipDay) {
            params.put("is_vip_day", "1");
        }

        // With a card, user_bank_id is added only for an edited card. The number, holder, mobile,
        // identity code, available date and cvv2 are always sent.
        if (cardInfo != null) {
            if (cardInfo.isEdit()) {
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
        if(!TextUtils.isEmpty(payeeType)){
            params.put("paycenter_payee_type", payeeType);
        }
        // payCenter is embedded as the pc query value with a trailing ampersand, so payCenter 2
        // gives a URL ending in ?pc=2&.
        params.put("success_url", "yishengdaojia://reservation?pc="+payCenter+"&");

        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(URL_ORDER_CREATE_PAY, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                iView.onShowProgress(false, false);
                //成功后
                String caller = MyDb.select("physicalId");
                // physicalId is cleared on every reply, whatever its status, and again in
                // onFailure, so it applies to a single create attempt.
                if (!TextUtils.isEmpty(caller)) {
                    MyDb.delete("physicalId");
                }
                if (obj.getStatus() == 1) {
                    FinalPayInfo6 finalPayInfo = new FinalPayInfo6();
                    finalPayInfo.fillThis(obj.getData());

                    iView.onGetOrderPayData6(finalPayInfo, curOrderInfo, payMoney, cashMoney, cardInfo);
                } else {
                    int code = BaseModel.json2Int(obj.getData(), "code");
                    // Code 1200 signals a payee change. The view gets the message, the new
                    // paycenter_payee_type and the order number instead of an error.
                    if (code == 1200) { //收款方变化
                        String msg = BaseModel.json2String(obj.getData(), "msg");
                        String payeeType = BaseModel.json2String(obj.getData(), "paycenter_payee_type");
                        String orderNo = BaseModel.json2String(obj.getData(), "order_no");
                        iView.onPayCenterChangeType(msg, payeeType, orderNo);
                    } else {
                        // Other codes use the third argument as fallback text when msg is missing,
                        // and also hand back the order id and number.
                        String msg = BaseModel.json2String(obj.getData(), "msg", "支付遇到问题~");
                        String orderId = BaseModel.json2String(obj.getData(), "order_id");
                        String orderNo = BaseModel.json2String(obj.getData(), "order_no");
                        iView.onError(code, msg, orderId, orderNo);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int stauts) {
                String caller = MyDb.select("physicalId");
                if (!TextUtils.isEmpty(caller)) {
                    MyDb.delete("physicalId");
                }
                NetUtils.onError(iView, e, msg, stauts);
            }
        });
    }

}
