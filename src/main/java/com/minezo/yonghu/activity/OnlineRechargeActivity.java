/*
 * Lets the user pay for a recharge item passed in the launching intent, after picking a pay type
 * and optionally typing a staff number. Typing four or more characters asks the presenter for that
 * person's details, and onLoadData shows the returned name. The pay button first passes an
 * isLogin(106) check, and onActivityResult resumes the same onlinePay when request 106 comes back
 * with RESULT_OK. getPayData posts a createCardOrder request, keeps the returned order in pi, and
 * passes the WeChat or Alipay data to the base class's pay launchers. The Alipay outcome comes
 * back through mZFHandler, which onCreate hands to the base class.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

@Deprecated
public class OnlineRechargeActivity extends BaseMVPPayActivity implements View.OnClickListener, IMasseurInfoView {
    @BindView(R.id.recharge_time_tv)
    TextView recharge_time_tv;
    @BindView(R.id.recharge_num_tv)
    TextView recharge_num_tv;
    @BindView(R.id.recharge_sel_alipay_iv)
    ImageView recharge_sel_alipay_iv;
    @BindView(R.id.recharge_sel_weichat_iv)
    ImageView recharge_sel_weichat_iv;
    @BindView(R.id.recharge_pay_btn_rl)
    RelativeLayout recharge_pay_btn_rl;
    @BindView(R.id.recharge_number_et)
    EditText recharge_number_et;
    @BindView(R.id.recharge_masseurname_tv)
    TextView recharge_masseurname_tv;
    @BindView(R.id.recharge_sel_alipay_ll)
    LinearLayout recharge_sel_alipay_ll;
    @BindView(R.id.recharge_sel_weichat_ll)
    LinearLayout recharge_sel_weichat_ll;
    /**
     * Pay-type codes stored on curRecharcheItemInfo. PAY_WEIXIN and PAY_ALIPAY must stay equal to
     * the literal cases 1 and 2 in getPayData's switch, so changing one means changing both.
     */
    private final int PAY_ALIPAY = 2;
    private final int PAY_WEIXIN = 1;
    /**
     * PAY_NULL and PAY_OTHER both make onlinePay stop with a "choose a pay type" toast.
     */
    private final int PAY_NULL = 0;
    private final int PAY_OTHER = -1;
    /**
     * Item parcelled by the caller under the "RechargeItemInfo" key. It also carries the chosen
     * pay type. init uses it straight away, so the launching intent must include it.
     */
    private RechargeItemInfo curRecharcheItemInfo;
    /**
     * Order from the last successful createCardOrder response. Its order_no goes into every later
     * request; before the first success the request sends an empty string.
     */
    PayInfo pi;
    MasseurInfoPresenterCompl compl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_recharge_layout);
        ButterKnife.bind(activity);
        init();
        // The field initializer has already built mZFHandler, so the base class gets a live
        // handler for the Alipay results it posts.
        super.mZFHandler = mZFHandler;
    }

    private void init() {
        initGoBack();
        setTitle(R.string.recharge_online);
        // A missing extra makes the setText on the next line but one fail, so callers must always
        // supply this parcelable.
        curRecharcheItemInfo = getIntent().getParcelableExtra("RechargeItemInfo");
        recharge_time_tv.setText(TimeUtils.getCurrentTimeInString());
        recharge_num_tv.setText(ConvertUtil.float2money(curRecharcheItemInfo.getRecharge()));
        recharge_pay_btn_rl.setOnClickListener(this);
        recharge_sel_alipay_ll.setOnClickListener(this);
        recharge_sel_weichat_ll.setOnClickListener(this);
        compl = new MasseurInfoPresenterCompl(this);
        recharge_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves four or more trimmed characters sends a new lookup. Typing
                // "12345" one character at a time queries "1234" and then "12345". Anything
                // shorter hides the name label without querying.
                if(recharge_number_et.getText().toString().trim().length() >= 4){
                    //获取店员信息
                    compl.getMasseurInfo(null, recharge_number_et.getText().toString().trim());
                }else {
                    recharge_masseurname_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_sel_alipay_ll:// 支付宝支付
                // The two icons act as a hand-made radio pair: each branch switches one icon on
                // and the other off, then records the matching code on the item.
                recharge_sel_alipay_iv.setImageResource(
                        R.drawable.masseur_sel_on);
                recharge_sel_weichat_iv.setImageResource(
                        R.drawable.masseur_sel);
                curRecharcheItemInfo.setPayType(PAY_ALIPAY);
                break;
            case R.id.recharge_sel_weichat_ll:// 微信支付
                recharge_sel_alipay_iv.setImageResource(
                        R.drawable.masseur_sel);
                recharge_sel_weichat_iv
                        .setImageResource(R.drawable.masseur_sel_on);
                curRecharcheItemInfo.setPayType(PAY_WEIXIN);
                break;
            case R.id.recharge_pay_btn_rl:// 确定按钮
                // When isLogin returns false, payment is not started here. It continues in
                // onActivityResult, which must use the same code, 106.
                if(isLogin(106))
                    onlinePay();
                break;
            default:
                break;
        }
    }
    //在线支付充值
    public void onlinePay() {
        // The item's pay type starts at whatever the caller set. Both 0 and -1 block payment until
        // the user taps one of the two options.
        if (curRecharcheItemInfo.getPayType() == PAY_NULL
                || curRecharcheItemInfo.getPayType() == PAY_OTHER) {
            // 未选择支付类型
            ToastUtils.show(activity, R.string.pay_choose_paytype);
            return;
        }
        getPayData();
    }
    //登录后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request 106 restarts payment. This runs onlinePay again, so the
        // pay-type check applies once more.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 106:
                    onlinePay();
                    break;

                default:
                    break;
            }
        }
    }
    //创建充值订单 获取相应的支付信息
    private void getPayData() {
        showProgress();
        // A TreeMap keeps the parameters sorted by key. The Caller object is built from the map as
        // filled so far, so every other parameter, including the public ones, must be added before
        // "caller".
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "createCardOrder");
        map.put("module", "UserAccount");
        map.put("id", curRecharcheItemInfo.getrId());
        map.put("paytype", String.valueOf(curRecharcheItemInfo.getPayType()));
        map.put("empcode", recharge_number_et.getText().toString().trim());
        // pi is null only before the first successful order. After that, each request sends back
        // the previous order_no.
        map.put("order_no", pi == null ? "" : pi.getOrder_no());
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                hideProgress();
                // Only status 1 counts as success. Other statuses show the server's msg when it is
                // non-empty. A status-1 reply with null data hides the progress and shows nothing.
                if (info.getStatus() == 1) {
                    //请求成功:
                    if (info.getData() != null) {
                        // pi is replaced on every successful reply. Missing id, order_no or total
                        // keys leave those fields unset on the new object.
                        pi = new PayInfo();
                        JSONObject jo = info.getData();
                        if (jo.containsKey("id")) {
                            pi.setOrderId(jo.getString("id"));
                        }
                        if (jo.containsKey("order_no")) {
                            pi.setOrder_no(jo.getString("order_no"));
                        }
                        if (jo.containsKey("total")) {
                            pi.setPriceTotal(jo.getString("total"));
                        }
                        // Cases 1 and 2 are PAY_WEIXIN and PAY_ALIPAY. Any other value shows the
                        // generic pay-error toast.
                        switch (curRecharcheItemInfo.getPayType()) {
                            case 1:
                                //微信支付
                                if (jo.containsKey("weixin")) {
                                    WxPayInfo payinfo = new WxPayInfo();
                                    payinfo.fillThis(jo.getJSONObject("weixin"));
                                    // The order id and the constant 3 are serialized to JSON,
                                    // spaces are removed, and the result is stored in the WeChat
                                    // request's orderid field.
                                    PayBundleInfo pbi = new PayBundleInfo(
                                            pi.getOrderId(), 3);
                                    pbi.tojsonStr();
                                    payinfo.setOrderid(JSON.toJSONString(pbi).replace(" ", ""));
                                    ToastUtils.show(activity,
                                            R.string.pay_preparing_wechat, 1);
                                    startWxpay(payinfo);
                                } else {
                                    // 请求错误
                                    ToastUtils.show(activity, R.string.pay_order_detail_payerror, Toast.LENGTH_LONG);
                                }
                                break;
                            case 2:
                                //支付宝支付
                                if (jo.containsKey("payinfo")) {
                                    pi.setAliPayInfo(jo.getString("payinfo"));
                                    // startZfbPay comes from the base class. Its outcome returns
                                    // as message 10001 on mZFHandler.
                                    startZfbPay(pi.getAliPayInfo());
                                    ToastUtils.show(activity,
                                            R.string.pay_preparing_alipay, 1);
                                } else {
                                    // 请求错误
                                    ToastUtils.show(activity, R.string.pay_order_detail_payerror, Toast.LENGTH_LONG);
                                }
                                break;
                            default:
                                ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                                break;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(info.getMsg()))
                        ToastUtils.show(activity, info.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                // The progress is hidden before anything else, so a failed request never leaves
                // the dialog showing. An empty msg produces no toast.
                hideProgress();
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(msg)) {
                   showToast(msg);
                }
            }
        });
    }

    //支付宝支付回调
    private final Handler mZFHandler = new Handler() {
        // Only what 10001 is handled, and its obj must be the result Map. Statuses "9000" and
        // "8000" both toast success, open the recharge-success screen and finish this activity.
        // Any other status, including null, only toasts failure and keeps the screen open so the
        // user can pay again.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10001:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.i("zfb", "resultStatus: " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        GoUtils.GoRechargeSuccessActivity(activity);
                        activity.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付成功
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        GoUtils.GoRechargeSuccessActivity(activity);
                        activity.finish();
                    } else {
                        LogUtils.i("zfb", "支付失败 else else");
                        // 支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    //获取店员信息成功回调
    @Override
    public void onGetCouponSuccess(String s, int id, int position) {
        // Coupon callbacks from the presenter interface just toast the message they receive.
        showToast(s);
    }

    @Override
    public void onGetCouponError(String s, int id, int position) {
        showToast(s);
    }

    @Override
    public void onLoadData(MasseurInfo data) {
        // Shows the name found by the lookup in afterTextChanged. Shortening the input below four
        // characters hides it again.
        recharge_masseurname_tv.setText(data.getUserName());
        recharge_masseurname_tv.setVisibility(View.VISIBLE);
    }
    //服务器请求失败回调
    @Override
    public void onError(int type, String msg) {
        // Presenter request failures of any type only show the message.
        showToast(msg);
    }
}
