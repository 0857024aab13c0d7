/*
 * Receives the result of a WeChat payment and passes it over EventBus to the screen that started
 * the payment, then finishes. handleIntent in onCreate and onNewIntent calls back into onReq or
 * onResp on this handler. Every pay response first posts a general result of 1 or -1. The extData
 * string carried by the payment is then parsed into a PayBundleInfo, and its paySource number
 * picks the event tag; sources 1, 2 and 13 may supply their own tag. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and toasts the outcome.
 */
package com.minezo.yonghu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.StringUtils;
import com.minezo.yonghu.utils.ToastUtils;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, BaseConfig {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // handleIntent parses the launching intent and delivers the request or response to this
        // object through onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this instance is reused
        // for another result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are only logged; nothing is posted or finished for them.
        LogUtils.e(req.toString());
    }

    /**
     * Set in both pay branches before the toast at the end of onResp reads it.
     */
    private String errorStr;

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are routed; any other response type is just logged at the end.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Zero is success; any other code, including a cancel, goes to the failure branch.
            if (resp.errCode == 0) {
                errorStr = "支付成功";
                EventBus.getDefault().post(1, "event_wechat_pay_result");
                // An empty extData means no routing data was attached, so the activity only
                // finishes after the general result event.
                String extData = ((PayResp)resp).extData;
                if (!StringUtils.isEmpty(extData)) {
                    PayBundleInfo info = JSON.parseObject(extData, PayBundleInfo.class);
                    info.setSuccess(true);
                    com.blankj.utilcode.util.LogUtils.e("微信支付成功 " + info.toString());
                    // Routing by paySource: 3 recharge, 7 web view, 11 and 12 store, 15 mall, 1 or
                    // 2 order, 13 combo, 16 refund, 4 order change. For example, source 13 with an
                    // empty event posts to "event_wechat_pay_combo_finish", while an event of "x"
                    // posts to "x" instead.
                    if (info.getPaySource() == 3) {
                        EventBus.getDefault().post(info, "event_wechat_pay_recharge_finish");
                        activity.finish();
                    }  else if (info.getPaySource() == 7) {
                        // Source 7 gets a plain integer, not the PayBundleInfo, matching the sign
                        // of the general result event.
                        EventBus.getDefault().post(1, "event_wechat_pay_webview");
                        finish();
                    } else if (info.getPaySource() == 11) {
                        EventBus.getDefault().post(info, "event_wechat_pay_store_finish");
                        activity.finish();
                    }  else if (info.getPaySource() == 12) {
                        EventBus.getDefault().post(info, "event_wechat_pay_store_list_finish");
                        activity.finish();
                    }  else if (info.getPaySource() == 15) {
                        EventBus.getDefault().post(info, "event_mall_wechat_pay_finish");
                        activity.finish();
                    } else if ((info.getPaySource() == 1 || info.getPaySource() == 2)) {
                        String event = TextUtils.isEmpty(info.getEvent()) ? "event_wechat_pay_order_finish" : info.getEvent();
                        EventBus.getDefault().post(info, event);
                        activity.finish();
                    } else if (info.getPaySource() == 13) {
                        String event = TextUtils.isEmpty(info.getEvent()) ? "event_wechat_pay_combo_finish" : info.getEvent();
                        EventBus.getDefault().post(info, event);
                        activity.finish();
                    } else if (info.getPaySource() == 16) {
                        EventBus.getDefault().post(info, "event_wechat_pay_refund_finish");
                        activity.finish();
                    } else if (info.getPaySource() == 4) {
                        EventBus.getDefault().post(info, "event_wechat_pay_order_change");
                        activity.finish();
                    } else {
                        // A source with no matching case opens the order paying screen for this
                        // order number instead of posting an event.
                        GoUtils.GoOrderPayingActivity(activity, info.getOrderNo(),1);
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            } else {
                // The failure branch posts to the same tags as success, but with success false.
                // Any other source only finishes instead of opening the order screen.
                errorStr = "支付失败";
                EventBus.getDefault().post(-1, "event_wechat_pay_result");
                String extData = ((PayResp)resp).extData;
                if (!StringUtils.isEmpty(extData)) {
                    PayBundleInfo info = JSON.parseObject(extData, PayBundleInfo.class);
                    info.setSuccess(false);
                    com.blankj.utilcode.util.LogUtils.e("微信支付失败 " + info.toString());
                    if (info.getPaySource() == 7) {
                        EventBus.getDefault().post(-1, "event_wechat_pay_webview");
                        finish();
                    } else if (info.getPaySource() == 11) {
                        EventBus.getDefault().post(info, "event_wechat_pay_store_finish");
                        activity.finish();
                    } else if (info.getPaySource() == 12) {
                        EventBus.getDefault().post(info, "event_wechat_pay_store_list_finish");
                        LogUtils.e("门店订单列表 支付失败");
                        info.setExtra(extData);
                        activity.finish();
                    } else if (info.getPaySource() == 15) {
                        EventBus.getDefault().post(info, "event_mall_wechat_pay_finish");
                        activity.finish();
                    } else if ((info.getPaySource() == 1 || info.getPaySource() == 2)) {
                        String event = TextUtils.isEmpty(info.getEvent()) ? "event_wechat_pay_order_finish" : info.getEvent();
                        EventBus.getDefault().post(info, event);
                        activity.finish();
                    } else if (info.getPaySource() == 13) {
                        String event = TextUtils.isEmpty(info.getEvent()) ? "event_wechat_pay_combo_finish" : info.getEvent();
                        EventBus.getDefault().post(info, event);
                        activity.finish();
                    } else if (info.getPaySource() == 16) {
                        EventBus.getDefault().post(info, "event_wechat_pay_refund_finish");
                        activity.finish();
                    } else if (info.getPaySource() == 3) {
                        EventBus.getDefault().post(info, "event_wechat_pay_recharge_finish");
                        activity.finish();
                    } else if (info.getPaySource() == 4) {
                        EventBus.getDefault().post(info, "event_wechat_pay_order_change");
                        activity.finish();
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            }
            // Shown once for every pay response, after the routing above, with the message chosen
            // by the branch taken.
            ToastUtils.show(activity, errorStr);

        } else {
            // Non-pay responses are logged without a toast and without finishing.
            LogUtils.e("WXPayEntryActivity onResp resp " + resp.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops holding this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
