/*
 * Shows a recharge item passed in through the intent, lets the user choose Alipay or WeChat Pay,
 * enter a staff number whose holder's name is looked up, and change the address when one is shown.
 * It then creates a card order on the server and starts the chosen payment. The chosen pay type is
 * stored on the RechargeItemInfo and read by onlinePay, getPayData and the response switch.
 * Actions that need login pass a request code to isLogin, and onActivityResult reruns the action
 * when that code comes back OK. Alipay results arrive through mZFHandler; on success the app opens
 * the success screen and this activity finishes.
 */
package com.minezo.yonghu.activity;

import android.app.Activity;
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
import com.minezo.yonghu.model.AddressInfo;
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
import com.minezo.yonghu.utils.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

public class OnlineRecharge2Activity extends BaseMVPPayActivity implements View.OnClickListener, IMasseurInfoView{

    @BindView(R.id.recharge_num_tv)
    TextView recharge_num_tv; // 充值金额

    @BindView(R.id.recharge_sel_alipay_iv)
    ImageView recharge_sel_alipay_iv;

    @BindView(R.id.recharge_sel_weichat_iv)
    ImageView recharge_sel_weichat_iv;

    @BindView(R.id.recharge_pay_btn_rl)
    RelativeLayout recharge_pay_btn_rl;

    @BindView(R.id.recharge_number_et)
    EditText recharge_number_et; // 理疗师工号 输入框

    @BindView(R.id.recharge_masseurname_tv)
    TextView recharge_masseurname_tv; // 理疗师姓名

    @BindView(R.id.recharge_sel_alipay_ll)
    LinearLayout recharge_sel_alipay_ll;

    @BindView(R.id.recharge_sel_weichat_ll)
    LinearLayout recharge_sel_weichat_ll;

    @BindView(R.id.recharge_pay_money_tv)
    TextView rechargePayMoneyTv;

    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_address_go_iv)
    ImageView commonAddressGoIv;

    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;

    /**
     * Item being paid for, read from the intent in init; it also holds the chosen pay type and the
     * current address, so it must be set before any click handler runs.
     */
    private RechargeItemInfo curRechargeItemInfo;

    /**
     * Presenter for the staff number lookup; its results come back through onLoadData and onError.
     */
    MasseurInfoPresenterCompl compl;

    /**
     * Pay type codes stored on the item and sent to the server as the paytype string, e.g. "2" for
     * Alipay and "1" for WeChat Pay.
     */
    private final int PAY_ALIPAY = 2;
    private final int PAY_WEIXIN = 1;
    /**
     * 0 and -1 both mean no usable choice, and onlinePay refuses to continue with either.
     */
    private final int PAY_NULL = 0;
    private final int PAY_OTHER = -1;

    /**
     * Receives the Alipay result; it is handed to the base class field of the same name in
     * onCreate, so code there that posts to that field reaches this method.
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001: // 支付宝支付结果
                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000或8000时视为支付成功
                    LogUtils.i("zfb", "resultStatus: "+resultStatus);

                    if (TextUtils.equals(resultStatus, "9000")
                            || TextUtils.equals(resultStatus, "8000")) {
                        LogUtils.i("zfb", "支付成功  "+resultStatus);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the success screen opens and this activity finishes, so going
                        // back does not land on a paid recharge form.
                        GoUtils.GoRechargeSuccessActivity(activity);

                        activity.finish();

                    } else {
                        LogUtils.i("zfb", "支付失败 else else");
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_recharge);
        // Binding must follow setContentView and come before init, because init uses the bound
        // views at once.
        ButterKnife.bind(activity);
        init();
        initStatusBar(true);


        super.mZFHandler = mZFHandler;
    }

    private void init() {
        initGoBack();
        setTitle("在线充值");

        // The intent must carry this extra; init dereferences it on the next line and would fail
        // if it were missing.
        curRechargeItemInfo = getIntent().getParcelableExtra("RechargeItemInfo");

        recharge_num_tv.setText("充值" + ConvertUtil.float2money(curRechargeItemInfo.getRecharge()) + "元");
        rechargePayMoneyTv.setText(ConvertUtil.float2money(curRechargeItemInfo.getRecharge()) + "元");

        recharge_pay_btn_rl.setOnClickListener(this);
        commonAddressMainLl.setOnClickListener(this);
        recharge_sel_alipay_ll.setOnClickListener(this);
        recharge_sel_weichat_ll.setOnClickListener(this);

        compl = new MasseurInfoPresenterCompl(this);

        // Runs a staff lookup after every edit once the trimmed text has at least 4 characters,
        // e.g. "1234" triggers a lookup while "123" only hides the name shown before.
        recharge_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (recharge_number_et.getText().toString().trim().length() >= 4){
                    compl.getMasseurInfo(null, recharge_number_et.getText().toString().trim());
                }else {
                    recharge_masseurname_tv.setVisibility(View.GONE); // 隐藏理疗师姓名
                }
            }
        });

        // The address block stays hidden unless the item already has a valid address; setAddress
        // shows it again later.
        if(curRechargeItemInfo.getAddressInfo() == null
                || (! curRechargeItemInfo.getAddressInfo().isValid())){
            commonAddressMainLl.setVisibility(View.GONE); // 隐藏地址信息
        }else {
            setAddress(curRechargeItemInfo.getAddressInfo());
        }

    }

    private void setAddress(AddressInfo addressInfo){
        commonAddressMainLl.setVisibility(View.VISIBLE); // 显示地址信息

        commonAddressNameTv.setText(addressInfo.getUserName());
        commonAddressMobileTv.setText(addressInfo.getMobile());
        commonAddressDetailTv.setText(AddressInfo.getFullAddress(addressInfo));
        commonAddressGoIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.common_address_main_ll:
                // If not logged in, the address list opens only after onActivityResult sees
                // request code 123 come back OK.
                if (isLogin(123)){
                    selAddress();
                }
                break;
            case R.id.recharge_pay_btn_rl: // 去支付
                // Paying uses request code 106 the same way, so onActivityResult calls onlinePay
                // after a successful login.
                if (isLogin(106)) {
                    onlinePay();
                }
                break;
            case R.id.recharge_sel_alipay_ll: // 支付宝
                recharge_sel_alipay_iv.setImageResource(R.drawable.masseur_sel_on);
                recharge_sel_weichat_iv.setImageResource(R.drawable.masseur_sel);
                // Only these two clicks set a pay type, so a user who never taps either hits the
                // check in onlinePay.
                curRechargeItemInfo.setPayType(PAY_ALIPAY);
                break;
            case R.id.recharge_sel_weichat_ll: // 微信
                recharge_sel_alipay_iv.setImageResource(R.drawable.masseur_sel);
                recharge_sel_weichat_iv.setImageResource(R.drawable.masseur_sel_on);
                curRechargeItemInfo.setPayType(PAY_WEIXIN);
                break;
            default:
                break;
        }
    }

    /**
     * 在线充值支付
     */
    public void onlinePay(){

        // Stops before any network call when the pay type is still 0 or -1; any other value
        // reaches getPayData.
        if (curRechargeItemInfo.getPayType() == PAY_NULL || curRechargeItemInfo.getPayType() == PAY_OTHER){
            ToastUtils.show(activity, R.string.pay_choose_paytype);
            return;
        }

        getPayData();
    }

    /**
     * Last created order; its order_no goes with the next request, so the first request sends ""
     * and a retry sends the earlier order number.
     */
    PayInfo pi;

    private void getPayData() {
        // Progress is hidden in both onSuccess and onFailure, so every finished request clears it.
        showProgress();

        // A TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "UserAccount");
        treeMap.put("method", "createCardOrder");

        treeMap.put("id", curRechargeItemInfo.getrId()); // 充值项目id
        treeMap.put("paytype", String.valueOf(curRechargeItemInfo.getPayType()));
        // address_id is sent only for a non-null, valid address; otherwise it is the empty string.
        treeMap.put("address_id", (curRechargeItemInfo.getAddressInfo()!=null && curRechargeItemInfo.getAddressInfo().isValid()) ? curRechargeItemInfo.getAddressInfo().getId() : "");
        treeMap.put("empcode", recharge_number_et.getText().toString().trim()); // 理疗师工号
        treeMap.put("order_no", pi != null ? pi.getOrder_no() : "");

        treeMap.putAll(NetUtils.getPostPublicMapParameter());

        // The caller entry is added last, after the public parameters are merged in.
        Caller caller = new Caller(activity, treeMap);
        String mCaller = JSON.toJSONString(caller);
        treeMap.put("caller", mCaller);

        RequestUtils.getInstance().sendHttpPost(treeMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                hideProgress();
                // Only status 1 counts as success; a success with null data just hides progress
                // and shows nothing.
                if (info.getStatus() == 1){
                    if (info.getData() != null) {
                        pi = new PayInfo();
                        JSONObject data = info.getData();

                        // Each order field is copied only when present, so missing keys leave the
                        // PayInfo value unset.
                        if (data.containsKey("id")) {
                            pi.setOrderId(data.getString("id"));
                        }
                        if (data.containsKey("order_no")) {
                            pi.setOrder_no(data.getString("order_no"));
                        }
                        if (data.containsKey("total")) {
                            pi.setPriceTotal(data.getString("total"));
                        }
                        // The payment route follows the pay type that is stored at the moment the
                        // response arrives.
                        switch (curRechargeItemInfo.getPayType()) {
                            case PAY_WEIXIN:
                                if (data.containsKey("weixin")) {
                                    WxPayInfo wxPayInfo = new WxPayInfo();
                                    wxPayInfo.fillThis(data.getJSONObject("weixin"));
                                    // The WeChat payload carries a JSON bundle of the order id and
                                    // 3, with spaces removed, in its orderid field.
                                    PayBundleInfo payBundleInfo = new PayBundleInfo(pi.getOrderId(), 3);
                                    String json = payBundleInfo.tojsonStr();
                                    json = JSON.toJSONString(payBundleInfo);
                                    json = json.replace(" ", "");
                                    wxPayInfo.setOrderid(json);
                                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                                    startWxpay(wxPayInfo);
                                } else {
                                    ToastUtils.show(activity, R.string.pay_order_detail_payerror, Toast.LENGTH_LONG);
                                }
                                break;
                            case PAY_ALIPAY:
                                // Alipay needs the server's payinfo string; without it only an
                                // error toast is shown.
                                if (data.containsKey("payinfo")) {
                                    pi.setAliPayInfo(data.getString("payinfo"));
                                    startZfbPay(pi.getAliPayInfo());
                                    ToastUtils.show(activity, R.string.pay_preparing_alipay, Toast.LENGTH_LONG);
                                } else {
                                    ToastUtils.show(activity, R.string.pay_order_detail_payerror, Toast.LENGTH_LONG);
                                }
                                break;
                            default:
                                ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                                break;
                        }
                    }
                }else {
                    // A failed status shows the server message only when it is non-empty.
                    if (!TextUtils.isEmpty(info.getMsg())){
                        ToastUtils.show(activity, info.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception err, String msg) {
                hideProgress();
                if (err != null) {
                    err.printStackTrace();
                }
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled login or address pick changes nothing.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 106){ // 去支付登录
                onlinePay();
            }else if (requestCode == 123){ // 选择地址 登录
                selAddress();
            }else if(requestCode == 13002){ // 选择地址
                // A returned address replaces the current one only if it is valid, and setAddress
                // also makes the block visible.
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                if(addressInfo != null && addressInfo.isValid()) {
                    curRechargeItemInfo.setAddressInfo(addressInfo);
                    setAddress(curRechargeItemInfo.getAddressInfo());
                }
            }
        }
    }

    public void selAddress(){
        GoUtils.GoAddressListActivityForResult(activity, 13002);
    }


    @Override
    public void onError(int errorCode, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetCouponSuccess(String s, int id, int position) {
        showToast(s);
    }

    @Override
    public void onGetCouponError(String s, int id, int position) {
        showToast(s);
    }

    /**
     * Called by the presenter with the staff member found for the typed number; shows that
     * member's name.
     */
    @Override
    public void onLoadData(MasseurInfo masseurInfo) {

        recharge_masseurname_tv.setText(masseurInfo.getUserName());
        recharge_masseurname_tv.setVisibility(View.VISIBLE); // 显示理疗师姓名
    }
}
