/*
 * Reads the payment-centre type stored in MyDb, which falls back to "3", and tests it against "3"
 * and "4". It also starts Alipay or WeChat payments through the CPCN SDK, passing the payment info
 * string through unchanged.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.minezo.yonghu.R;
import com.minezo.yonghu.db.MyDb;

public class PayUtils implements BaseConfig {

  /**
   * 支付中心类型, 未设置时默认为 "3"
   */
  public static String getPayCenterType() {
    // A missing or empty stored value counts as "3", so isXsPay is true until another type is
    // saved.
    String type = MyDb.select("paycenter_payee_type");

    if (TextUtils.isEmpty(type)) {
      type = "3";
    }

    return type;
  }

  /**
   * 支付中心类型是否为 "3"
   */
  public static boolean isXsPay() {
    return "3".equals(getPayCenterType());
  }

  /**
   * 支付中心类型是否为 "4"
   */
  public static boolean isZjPay() {
    return "4".equals(getPayCenterType());
  }

  /**
   * 通过CPCN发起支付宝支付
   */
  public static void startZjAliPay(final Activity activity, String payInfo, ZhifubaoCallback callback) {
    // The payment outcome is delivered to the caller's ZhifubaoCallback.
    CPCNPay.zhifubaoPay(activity, payInfo, callback);
  }

  /**
   * 通过CPCN发起微信支付
   */
  public static void startZjWxPay(Activity activity, String payInfo) {
    // The toast is shown before control passes to the WeChat payment call.
    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
    String weixinAppID = "YOUR_WECHAT_APP_ID";
    CPCNPay.weixinPay(activity, weixinAppID, payInfo);
  }
}
