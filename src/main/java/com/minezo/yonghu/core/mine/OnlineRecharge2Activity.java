/*
 * Runs the screen that buys one recharge package. The package id comes from the launching intent,
 * the details come from the server, and setData shows the bonus balance, coupons, gift goods, an
 * address picker and the allowed payment methods. Typing an invitation code looks up a person
 * whose uid is sent with the order. The pay button goes through login and agreement checks into
 * onlinePay and then getPayData. getPayData creates the order and hands the response to Alipay,
 * WeChat, a web-view page or a bank-card SMS dialog, depending on curPayType and the PayUtils mode
 * flags. Handler, EventBus, deep-link and dialog results all end in allFinish.
 */
package com.minezo.yonghu.core.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.core.mine.adapter.RechargeCouponListAdapter;
import com.minezo.yonghu.core.mine.adapter.RechargeGoodsListAdapter;
import com.minezo.yonghu.core.mine.presenter.GetAddressPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetAddressView;
import com.minezo.yonghu.core.order.adapter.BankCardAdapter;
import com.minezo.yonghu.core.order.presenter.BankCardPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BankCardPayInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.RechargeDetailInfo;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.dialog.DialogLayer;

/**在线充值
 */

@Deprecated
public class OnlineRecharge2Activity extends BaseMVPPayActivity implements IMasseurInfoView, IGetAddressView, View.OnClickListener, IBankCardView, AlertDialogUtils.OnBankCardPayListener {

    TextView recharge_money_tv;

    TextView recharge_account_tv;

    ImageView recharge_sel_alipay_iv;

    ImageView recharge_sel_weichat_iv;

    /**
     * Bound from the view id recharge_pay_btn_tv; setData writes the selected amount into its
     * label.
     */
    TextView recharge_pay_btn_rl;

    TextView recharge_reg_tv;

    /**
     * Holds the invitation code; the TextWatcher in init turns edits into person lookups.
     */
    EditText recharge_number_et;

    /**
     * Its visibility is also read by getPayData: regulater_id is sent only while this panel is
     * shown.
     */
    LinearLayout orMasseurLl;

    TextView or_name_tv;

    LinearLayout recharge_sel_alipay_ll;

    LinearLayout recharge_sel_weichat_ll;

    ImageView orDeleteIv;

    TextView or_check_tv;

    ImageView orHeaderIv;

    LinearLayout vraAddressLl;

    TextView vra_address_tv;

    LinearLayout vraLocLl;

    TextView vraLocTv;

    TextView vraNameTv;

    LinearLayout recharge_bankcard_ll;

    TextView recharge_add_bankcard_tv;

    RecyclerView recharge_bankcard_list_rv;

    RecyclerView vra_give_goods_rv;

    RecyclerView vra_give_coupon_rv;

    TextView vra_give_coupon_num_tv;

    TextView vra_give_balance_tv;

    TextView recharge_pay_question_tv;

    TextView recharge_xieyi_tv;

    TextView recharge_access_tv;

    /**
     * Opens the package list; getPayData disables it once an order exists, so the amount can no
     * longer change.
     */
    LinearLayout recharge_money_ll;

    LinearLayout vra_give_goods_ll;

    LinearLayout vra_give_coupon_ll;

    LinearLayout vra_no_address_ll;

    /**
     * Wraps the whole bonus section; setData hides it when there is no cash, coupon or goods
     * bonus.
     */
    LinearLayout vra_main_ll;

    LinearLayout vra_give_balance_ll;

    View vra_give_goods_gap_line;

    View vra_give_coupon_gap_line;

    /**
     * These values go to the server as pay_type. Choosing a bank card sets curPayType to the
     * literal 23 instead of to one of these constants.
     */
    private final int PAY_ALIPAY = 2; // 支付宝支付
    private final int PAY_WEIXIN = 1; // 微信支付
    /**
     * PAY_NULL and PAY_OTHER both make the pay paths stop with a "choose a payment method" toast.
     */
    private final int PAY_NULL = 0;   // 未选择，不能进行下一步
    private final int PAY_OTHER = -1;

    /**
     * Invitation-code lookup presenter; its results come back through onLoadData and onError.
     */
    MasseurInfoPresenterCompl compl;

    /**
     * Created in init holding only the package id, then filled in place by getRechargeInfo. It
     * stays null if init finds no id.
     */
    RechargeDetailInfo detailInfo = null;

    /**
     * Both bonus adapters start with no data; setData feeds them through setNewData whenever the
     * details reload.
     */
    RechargeGoodsListAdapter goodsListAdapter;

    RechargeCouponListAdapter couponListAdapter;

    /**
     * Created only by setData, and only when the package needs a delivery address.
     */
    GetAddressPresenterCompl addressPresenterCompl;

    // 支付宝支付结果
    private final Handler mZFHandler = new Handler() {
        // Acts only on messages whose what is 10001. msg.obj is read as a result map and wrapped
        // in AlipayResult. Status "9000" counts as paid and calls allFinish; any other status
        // shows a failure toast.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                String resultStatus = new AlipayResult((Map) msg.obj).getResultStatus();
                LogUtils.i("zfb", "resultStatus: " + resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    allFinish();
                } else {
                    showToast("支付失败");
                }
            }
        }
    };

    /**
     * Views are bound before the click listeners and init, because both use the fields. This
     * Handler is then given to the base class field, so Alipay results posted there reach the
     * handler above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_recharge6);
        __bindViews();
        __bindClicks();
        init();
        super.mZFHandler = mZFHandler;
    }

    /**
     * Every listener is this activity, so all these views share the double-click guard at the top
     * of onClick.
     */
    private void __bindClicks() {
        findViewById(R.id.or_delete_iv).setOnClickListener(this);
        findViewById(R.id.or_check_tv).setOnClickListener(this);
        findViewById(R.id.recharge_sel_alipay_ll).setOnClickListener(this);
        findViewById(R.id.recharge_sel_weichat_ll).setOnClickListener(this);
        findViewById(R.id.recharge_pay_btn_tv).setOnClickListener(this);
        findViewById(R.id.recharge_add_bankcard_tv).setOnClickListener(this);
        findViewById(R.id.recharge_pay_question_tv).setOnClickListener(this);
        findViewById(R.id.recharge_money_ll).setOnClickListener(this);
        findViewById(R.id.recharge_xieyi_tv).setOnClickListener(this);
        findViewById(R.id.recharge_access_tv).setOnClickListener(this);
    }

    /**
     * Caches each view once; the rest of the class works only through these fields.
     */
    private void __bindViews() {
        recharge_money_tv = (TextView) findViewById(R.id.recharge_money_tv);
        recharge_account_tv = (TextView) findViewById(R.id.recharge_account_tv);
        recharge_sel_alipay_iv = (ImageView) findViewById(R.id.recharge_sel_alipay_iv);
        recharge_sel_weichat_iv = (ImageView) findViewById(R.id.recharge_sel_weichat_iv);
        recharge_pay_btn_rl = (TextView) findViewById(R.id.recharge_pay_btn_tv);
        recharge_reg_tv = (TextView) findViewById(R.id.recharge_reg_tv);
        recharge_number_et = (EditText) findViewById(R.id.recharge_number_et);
        orMasseurLl = (LinearLayout) findViewById(R.id.or_masseur_ll);
        or_name_tv = (TextView) findViewById(R.id.or_name_tv);
        recharge_sel_alipay_ll = (LinearLayout) findViewById(R.id.recharge_sel_alipay_ll);
        recharge_sel_weichat_ll = (LinearLayout) findViewById(R.id.recharge_sel_weichat_ll);
        orDeleteIv = (ImageView) findViewById(R.id.or_delete_iv);
        or_check_tv = (TextView) findViewById(R.id.or_check_tv);
        orHeaderIv = (ImageView) findViewById(R.id.or_header_iv);
        vraAddressLl = (LinearLayout) findViewById(R.id.vra_address_ll);
        vra_address_tv = (TextView) findViewById(R.id.vra_address_tv);
        vraLocLl = (LinearLayout) findViewById(R.id.vra_loc_ll);
        vraLocTv = (TextView) findViewById(R.id.vra_loc_tv);
        vraNameTv = (TextView) findViewById(R.id.vra_name_tv);
        recharge_bankcard_ll = (LinearLayout) findViewById(R.id.recharge_bankcard_ll);
        recharge_add_bankcard_tv = (TextView) findViewById(R.id.recharge_add_bankcard_tv);
        recharge_bankcard_list_rv = (RecyclerView) findViewById(R.id.recharge_bankcard_list_rv);
        vra_give_goods_rv = (RecyclerView) findViewById(R.id.vra_give_goods_rv);
        vra_give_coupon_rv = (RecyclerView) findViewById(R.id.vra_give_coupon_rv);
        vra_give_coupon_num_tv = (TextView) findViewById(R.id.vra_give_coupon_num_tv);
        vra_give_balance_tv = (TextView) findViewById(R.id.vra_give_balance_tv);
        recharge_pay_question_tv = (TextView) findViewById(R.id.recharge_pay_question_tv);
        recharge_xieyi_tv = (TextView) findViewById(R.id.recharge_xieyi_tv);
        recharge_access_tv = (TextView) findViewById(R.id.recharge_access_tv);
        recharge_money_ll = (LinearLayout) findViewById(R.id.recharge_money_ll);
        vra_give_goods_ll = (LinearLayout) findViewById(R.id.vra_give_goods_ll);
        vra_give_coupon_ll = (LinearLayout) findViewById(R.id.vra_give_coupon_ll);
        vra_no_address_ll = (LinearLayout) findViewById(R.id.vra_no_address_ll);
        vra_main_ll = (LinearLayout) findViewById(R.id.vra_main_ll);
        vra_give_balance_ll = (LinearLayout) findViewById(R.id.vra_give_balance_ll);
        vra_give_goods_gap_line = findViewById(R.id.vra_give_goods_gap_line);
        vra_give_coupon_gap_line = findViewById(R.id.vra_give_coupon_gap_line);
    }

    /**
     * Comes from the "activeId" extra and may be null; getRechargePayCategory is its only reader.
     */
    private String activeId = "";
    /**
     * Starts at PAY_NULL and is set to PAY_ALIPAY by init. It changes to PAY_WEIXIN, PAY_ALIPAY or
     * 23 as the user picks a method.
     */
    private int curPayType = 0;

    /**
     * If the "id" extra is empty, this logs, opens the main screen with argument 4 and returns
     * before any presenter, adapter or request is set up. Otherwise it shows the account's mobile
     * number and wires the code watcher and bonus lists, then fetches the package details.
     */
    private void init() {
        initGoBack();
        setTitle("在线充值");
        String rechargeId = getIntent().getStringExtra("id");
        activeId = getIntent().getStringExtra("activeId");
        if (TextUtils.isEmpty(rechargeId)) {
            LogUtils.e("充值 rechargeId == null ");
            GoUtils.GoMainActivity(activity, 4);
            return;
        }
        detailInfo = new RechargeDetailInfo();
        detailInfo.setId(rechargeId);
        recharge_account_tv.setText("账户  " + AccountInfo.getInstance().getMobile(activity));
        compl = new MasseurInfoPresenterCompl(this);
        recharge_reg_tv.setText("充值邀请码");
        recharge_reg_tv.setTypeface(null, Typeface.BOLD);
        // Reacts to every edit of the invitation code. Any non-blank text shows the clear icon. A
        // trimmed length of 4 or more starts a lookup, so typing "ABCDE" sends lookups for "ABCD"
        // and "ABCDE". Anything shorter hides the person panel at once.
        recharge_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (recharge_number_et.getText().toString().trim().length() > 0) {
                    orDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    orDeleteIv.setVisibility(View.GONE);
                }

                if (recharge_number_et.getText().toString().trim().length() >= 4) {
                    compl.getMasseurInfo(null, recharge_number_et.getText().toString().trim());
                } else {
                    orMasseurLl.setVisibility(View.GONE);
                }
            }
        });

        // Alipay is the default choice; only its icon is switched to checked here.
        recharge_sel_alipay_iv.setImageResource(R.drawable.check_selected);
        curPayType = PAY_ALIPAY;
        collectPointV6("V_Charge_confirm", detailInfo.getId());
        goodsListAdapter = new RechargeGoodsListAdapter(null);
        vra_give_goods_rv.setLayoutManager(new LinearLayoutManager(activity));
        vra_give_goods_rv.setAdapter(goodsListAdapter);
        // Tapping a child view of a gift-goods row opens that item's content in a detail dialog.
        // Items with empty content do nothing.
        vra_give_goods_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkDoubleClick()) {
                    return;
                }
                DataInfo info = (DataInfo) adapter.getItem(position);
                if (!TextUtils.isEmpty(info.getContent())) {
                    AlertDialogUtils.showRechargeGoodsDetailDialog(activity, info.getContent());
                }
            }
        });

        couponListAdapter = new RechargeCouponListAdapter(null);
        // Coupon bonuses are laid out three per row.
        vra_give_coupon_rv.setLayoutManager(new GridLayoutManager(activity, 3));
        vra_give_coupon_rv.setAdapter(couponListAdapter);
        // First details load, with an empty order number.
        getRechargeInfo(detailInfo.getId(), "");
    }

    //充值
    public void onlinePay() {
        BankCardInfo info = null;
        if (PayUtils.isXsPay() && curPayType == 23) {
            for (int i = 0; i < bankCardList.size(); i++) {
                if (bankCardList.get(i).isSel()) {
                    info = bankCardList.get(i);
                }
            }
        }
        collectPointV6("C_Charge_confirm_Pay", detailInfo.getId(), curPayType + "");
        getPayData(info);
    }

    /**
     * Null until the first successful order creation. After that, its order number goes back to
     * the server on each new attempt, blocks package switching, and makes allFinish open the
     * order-status screen.
     */
    PayInfo pi;

    /**
     * Created in setData only in the PayUtils.isXsPay() branch; showAddBankCardDialog uses it to
     * refresh the list after a card is added.
     */
    BankCardPresenterCompl bankCardPresenterCompl;

    BankCardAdapter bankCardAdapter;

    /**
     * State of the agreement checkbox. Both the checkbox and the confirm action of the agreement
     * dialog flip it.
     */
    boolean access = false;

    /**
     * Set by onLoadData only for a valid lookup result and cleared otherwise. getPayData reads it
     * for regulater_id.
     */
    MasseurInfo masseurInfo = null;

    /**
     * Builds the order request in a key-sorted TreeMap: package id and pay type; optional
     * regulater_id, order_no and address; card fields; payee type; success_url; then the public
     * parameters. Caller is built after every other entry is in place. The callback either starts
     * the payment for curPayType or handles an error code. The same method serves the first
     * submission and each bank-card SMS resend.
     */
    private void getPayData(BankCardInfo info) {
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", detailInfo.getId());
        map.put("pay_type", String.valueOf(curPayType));
        // Needs both a visible panel and a looked-up person. Clearing the code hides the panel, so
        // no id is sent even if masseurInfo is still set.
        if (orMasseurLl.getVisibility() == View.VISIBLE) {
            if (masseurInfo != null) {
                map.put("regulater_id", masseurInfo.getUid());
            }
        }
        // Present only after an earlier successful creation, so repeat attempts name the same
        // order.
        if (!TextUtils.isEmpty(pi == null ? "" : pi.getOrderNo())) {
            map.put("order_no", pi == null ? "" : pi.getOrderNo());
        }
        // A saved address (non-empty id) is sent by id. One entered in the add dialog has no id
        // and is sent as separate contact fields.
        if (selAddress != null) {
            if (!TextUtils.isEmpty(selAddress.getId())) {
                map.put("user_address_id", selAddress.getId());
            } else {
                map.put("contact_name", selAddress.getUserName());
                map.put("contact_gander", "" + selAddress.getGender());
                map.put("contact_phone", selAddress.getMobile());
                map.put("contact_address", selAddress.getLocation());
            }
        }

        // user_bank_id is added only for cards whose isEdit is true; the raw card fields are sent
        // for every selected card.
        if (info != null) {
            if (info.isEdit()) {
                map.put("user_bank_id", info.getId());
            }
            map.put("cardNo", info.getCardNo());
            map.put("holderName", info.getHolderName());
            map.put("mobileNo", info.getMobileNo());
            map.put("identityCode", info.getIdentityCode());
            map.put("cardAvailableDate", info.getCardAvailableDate());
            map.put("cvv2", info.getCvv2());
        }
        String payeeType = PayUtils.getPayCenterType();
        if (!TextUtils.isEmpty(payeeType)) {
            map.put("paycenter_payee_type", payeeType);
        }
        map.put("success_url", "yishengdaojia://recharge?pc=" + getRechargePayCategory() + "&");
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_RECHARGE_CREATE, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                hideProgress();
                // Status 1 with data means the order exists. The package selector is locked and
                // its arrow removed, and pi is rebuilt from order_id and order_no.
                if (response.getStatus() == 1) {
                    if (response.getData() != null) {
                        recharge_money_ll.setEnabled(false);
                        recharge_money_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        pi = new PayInfo();
                        JSONObject object = response.getData();
                        if (object.containsKey("order_id")) {
                            pi.setOrderId(object.getString("order_id"));
                        }
                        if (object.containsKey("order_no")) {
                            pi.setOrderNo(object.getString("order_no"));
                        }
                        // For amounts of 50000 or more outside PayUtils.isZjPay() mode, the
                        // ali_pay payload is always used, whatever curPayType says. setData hides
                        // WeChat and bank cards for such amounts. Example: a package of 50000.0
                        // with Alipay checked takes this path and returns before the switch.
                        if (detailInfo.getMoneyFloat() >= 50000.0f && !PayUtils.isZjPay()) {
                            pi.setAliPayInfo(object.getString("ali_pay"));
                            startZfbPay(pi.getAliPayInfo());
                            ToastUtils.show(activity, R.string.pay_preparing_alipay, Toast.LENGTH_LONG);
                            return;
                        }
                        // Routes on the chosen method: PAY_WEIXIN, PAY_ALIPAY, or 23 for bank
                        // card. Any other value leaves the order created but starts no payment.
                        switch (curPayType) {
                            // In PayUtils.isZjPay() mode, the cpcn_wx string goes to the WeChat
                            // starter in PayUtils. Otherwise wx_pay is required. In
                            // PayUtils.isXsPay() mode, xs_app_wx_type (default "1") picks between
                            // the native WeChat launch ("2") and the web-view page, which also
                            // finishes this activity.
                            case PAY_WEIXIN:
                                if (PayUtils.isZjPay()) {
                                    if (object.containsKey("cpcn_wx")) {
                                        String zjwx = BaseModel.json2String(object, "cpcn_wx");
                                        PayUtils.startZjWxPay(activity, zjwx);
                                    } else {
                                        showToast("支付失败~~");
                                    }
                                } else {
                                    if (object.containsKey("wx_pay")) {
                                        if (PayUtils.isXsPay()) {
                                            String xs_app_wx_type = BaseModel.json2String(object, "xs_app_wx_type", "1");
                                            if (xs_app_wx_type.equals("2")) {
                                                // Wraps the order id, the number 3 and the package
                                                // money in a PayBundleInfo. Its JSON, with all
                                                // spaces removed, is attached to the WeChat request
                                                // as the order JSON.
                                                WxPayInfo wxPayInfo = new WxPayInfo();
                                                wxPayInfo.fillThis(object.getJSONObject("wx_pay"));
                                                PayBundleInfo payBundleInfo = new PayBundleInfo(pi.getOrderId(), 3);
                                                payBundleInfo.setExtra(detailInfo.getMoney());
                                                payBundleInfo.tojsonStr();
                                                wxPayInfo.setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                                                ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                                                startWxpay(wxPayInfo);
                                            } else {
                                                GoUtils.GoXsPayWebViewActivity(activity, pi.getOrderNo(), 1, false, "GoMine", getRechargePayCategory());
                                                activity.finish();
                                            }
                                        } else {
                                            WxPayInfo wxPayInfo = new WxPayInfo();
                                            wxPayInfo.fillThis(object.getJSONObject("wx_pay"));
                                            PayBundleInfo payBundleInfo = new PayBundleInfo(pi.getOrderId(), 3);
                                            payBundleInfo.setExtra(detailInfo.getMoney());
                                            payBundleInfo.tojsonStr();
                                            wxPayInfo.setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                                            ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                                            startWxpay(wxPayInfo);
                                        }
                                    } else {
                                        showToast("支付失败~~");
                                    }
                                }
                                break;
                            // Requires ali_pay in the response. PayUtils.isXsPay() mode opens the
                            // web-view page with method 2 and keeps this activity open.
                            // PayUtils.isZjPay() mode uses PayUtils.startZjAliPay with an inline
                            // callback. Otherwise startZfbPay is used, and its result returns
                            // through mZFHandler.
                            case PAY_ALIPAY:
                                if (object.containsKey("ali_pay")) {
                                    if (PayUtils.isXsPay()) {
                                        GoUtils.GoXsPayWebViewActivity(activity, pi.getOrderNo(), 2, false, "GoMine", getRechargePayCategory());
                                    } else {
                                        if (PayUtils.isZjPay()) {
                                            pi.setAliPayInfo(object.getString("ali_pay"));
                                            PayUtils.startZjAliPay(activity, pi.getAliPayInfo(), new ZhifubaoCallback() {
                                                @Override
                                                public void onResult(PayResult result) {
                                                    LogUtils.e("中金支付宝返回值 onResult " + result.toString());
                                                    // "9000" is treated as paid. Any other status
                                                    // records a pay-result event with "2" and shows the
                                                    // close dialog for this pay category.
                                                    if (result.getResultStatus().equals("9000")) {
                                                        allFinish();
                                                    } else {
                                                        collectPointV6("V_Mall_Pay_Result", "2");
                                                        AlertDialogUtils.dealWithCloseDialog(activity, getRechargePayCategory());
                                                    }
                                                }
                                            });
                                        } else {
                                            pi.setAliPayInfo(object.getString("ali_pay"));
                                            startZfbPay(pi.getAliPayInfo());
                                            ToastUtils.show(activity, R.string.pay_preparing_alipay, Toast.LENGTH_LONG);
                                        }
                                    }
                                } else {
                                    showToast("支付失败~~");
                                }
                                break;
                            // Bank-card path. payInfo is filled from yhk_pay when that value is
                            // non-empty and stays empty otherwise. bankCardPayDialog decides
                            // between a first submission and an SMS resend started by
                            // getBankCardPaySmsCode.
                            case 23:
                                BankCardPayInfo payInfo = new BankCardPayInfo();
                                if (object.containsKey("yhk_pay") && !TextUtils.isEmpty(object.getString("yhk_pay"))) {
                                    payInfo.fillThis(object.getJSONObject("yhk_pay"));
                                }
                                LogUtils.e("银行卡支付 NcountOrderId " + payInfo.getNcountOrderId());
                                LogUtils.e("银行卡支付 finalPayInfo " + payInfo.toString() + " bankCardPayDialog==null " + (bankCardPayDialog != null ? false : true));
                                // First submission: no pay dialog is open yet. The flagged card is
                                // looked up again, and the request stops with a toast if none is
                                // flagged.
                                if (bankCardPayDialog == null) {
                                    BankCardInfo bankCardInfo = null;
                                    for (int i = 0; i < bankCardList.size(); i++) {
                                        if (bankCardList.get(i).isSel()) {
                                            bankCardInfo = bankCardList.get(i);
                                        }
                                    }
                                    if (bankCardInfo == null) {
                                        showToast("银行卡信息错误,请重新选择银行卡");
                                        return;
                                    }
                                    // An empty NcountOrderId means the server refused the card
                                    // request. The error message is shown first, and the pay
                                    // dialog opens only after "返回修改" is confirmed, with its
                                    // boolean set to true instead of false.
                                    if (TextUtils.isEmpty(payInfo.getNcountOrderId())) {
                                        final BankCardInfo finalBankCardInfo2 = bankCardInfo;
                                        final BankCardPayInfo finalPayInfo1 = payInfo;
                                        showAlertDialog("支付遇到问题", payInfo.getErrorMsg(),
                                                "返回修改", null, false, new OnMyDialogClickListener() {
                                                    @Override
                                                    public void doOK(View v) {
                                                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, finalBankCardInfo2, finalPayInfo1, pi.getOrderNo(), "", "", getRechargePayCategory(), true, OnlineRecharge2Activity.this);
                                                        // The countdown is handed over by the dialog through
                                                        // getSmsCodeCountTimer, so it is started only if one
                                                        // has already arrived.
                                                        if (payDialogCountTimer != null) {
                                                            payDialogCountTimer.start();
                                                        }
                                                    }

                                                    @Override
                                                    public void doCancel(View v) {

                                                    }
                                                });
                                    } else {
                                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, payInfo, pi.getOrderNo(), "", "", getRechargePayCategory(), false, OnlineRecharge2Activity.this);
                                        if (payDialogCountTimer != null) {
                                            payDialogCountTimer.start();
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(payInfo.getNcountOrderId())) {
                                        showAlertDialog("支付遇到问题", payInfo.getErrorMsg(),
                                                "返回修改", null, null);
                                        resetPayDialogCountDown();
                                    } else {
                                        if (payDialogCountTimer != null) {
                                            payDialogCountTimer.start();
                                        }
                                    }
                                    AlertDialogUtils.bankCardPayInfo = payInfo;
                                }
                                break;
                        }
                    }
                } else {
                    // Code 1200 saves the returned paycenter_payee_type in MyDb under the same key
                    // and shows msg. Code 10003 means the order is already paid: the dialog leads
                    // to the main screen with arguments 4 and 402 and closes this one. Any other
                    // code shows msg when present.
                    int code = BaseModel.json2Int(response.getData(), "code");
                    if (code == 1200) {
                        String msg = BaseModel.json2String(response.getData(), "msg");
                        String payeeType = BaseModel.json2String(response.getData(), "paycenter_payee_type");
                        BaseModel.json2String(response.getData(), "order_no");
                        MyDb.insert("paycenter_payee_type", payeeType);
                        showToast(msg);
                    } else if (code == 10003) {
                        AlertDialogUtils.showMsgDialog(activity, "操作提示", "订单已支付，请勿重复提交付款", "查看充值记录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GoUtils.GoMainActivity(activity, 4, 402);
                                activity.finish();
                            }
                        });
                    } else {
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getString("msg"))) {
                            showToast(response.getData().getString("msg"));
                        }
                    }
                }
            }

            // Transport failures only clear the progress indicator and show the error text; pi and
            // the form stay as they were.
            @Override
            public void onFailure(Exception e, String error, int errorCode) {
                hideProgress();
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(error)) {
                    showToast(error);
                }
            }
        });
    }

    /**
     * Used at startup and when a package is picked from the list dialog; both callers pass an
     * empty order number under the key order_id. On status 1, the same detailInfo object is filled
     * again and setData redraws the whole screen.
     */
    private void getRechargeInfo(String rechargeId, String orderNo) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", rechargeId);
        map.put("order_id", orderNo);
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_RECHARGE_INFO, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                hideProgress();
                if (response.getStatus() == 1) {
                    detailInfo.fillThis(response.getData());
                    setData();
                }
            }

            @Override
            public void onFailure(Exception e, String error, int errorCode) {
                hideProgress();
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(error)) {
                    showToast(error);
                }
            }
        });
    }

    /**
     * Loads every package and marks the one whose rId equals select_id, the current package, as
     * selected. Picking a row reloads that package's details. onClick only reaches this while no
     * order number exists.
     */
    private void getRechargeList(final String select_id) {
        onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_RECHARGE_LIST, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                hideProgress();
                if (response.getStatus() == 1) {
                    List<RechargeInfo> list = RechargeInfo.fillList(response.getData().getJSONArray("list"));
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(select_id.equals(list.get(i).getrId()));
                    }
                    AlertDialogUtils.showRechargeListDialog(activity, list, new AlertDialogUtils.OnRechargeItemClickListener() {
                        @Override
                        public void onClick(String rid) {
                            getRechargeInfo(rid, "");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception e, String error, int errorCode) {
                hideProgress();
                if (e != null) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(error)) {
                    showToast(error);
                }
            }
        });
    }

    /**
     * Redraws everything that depends on the package. selAddress is cleared first, because a newly
     * picked package may have different address needs.
     */
    private void setData() {
        selAddress = null;
        recharge_money_tv.setText(ConvertUtil.float2money(detailInfo.getMoney()) + "元");
        recharge_pay_btn_rl.setText("充值" + ConvertUtil.float2money(detailInfo.getMoney()) + "元");

        // Compares the cash text with exactly "0". Any other text, including something like
        // "0.00", shows the balance row.
        if (!detailInfo.getCash().equals("0")) {
            vra_give_balance_ll.setVisibility(View.VISIBLE);
            vra_give_balance_tv.setText("¥" + ConvertUtil.float2money(detailInfo.getCash()));
        } else {
            vra_give_balance_ll.setVisibility(View.GONE);
        }

        if (!ListUtils.isEmpty(detailInfo.getCoupon())) {
            vra_give_coupon_num_tv.setText(detailInfo.getCouponNumber());
            vra_give_coupon_ll.setVisibility(View.VISIBLE);
            couponListAdapter.setNewData(detailInfo.getCoupon());
            couponListAdapter.notifyDataSetChanged();
        } else {
            vra_give_coupon_ll.setVisibility(View.GONE);
        }

        // Each separator is hidden when its row would be the first visible row. Example: cash "0",
        // one coupon and one gift gives a hidden coupon line and a visible goods line, since the
        // coupon row comes before the goods row.
        if (detailInfo.getCash().equals("0") && !ListUtils.isEmpty(detailInfo.getCoupon())) {
            vra_give_coupon_gap_line.setVisibility(View.GONE);
        } else {
            vra_give_coupon_gap_line.setVisibility(View.VISIBLE);
        }

        if (!ListUtils.isEmpty(detailInfo.getGood())) {
            vra_give_goods_ll.setVisibility(View.VISIBLE);
            goodsListAdapter.setNewData(detailInfo.getGood());
            goodsListAdapter.notifyDataSetChanged();
        } else {
            vra_give_goods_ll.setVisibility(View.GONE);
        }

        if (detailInfo.getCash().equals("0") && ListUtils.isEmpty(detailInfo.getCoupon())) {
            vra_give_goods_gap_line.setVisibility(View.GONE);
        } else {
            vra_give_goods_gap_line.setVisibility(View.VISIBLE);
        }

        if (detailInfo.getCash().equals("0") && ListUtils.isEmpty(detailInfo.getGood()) && ListUtils.isEmpty(detailInfo.getCoupon())) {
            vra_main_ll.setVisibility(View.GONE);
        } else {
            vra_main_ll.setVisibility(View.VISIBLE);
        }

        // When an address is needed, the picker is shown with its placeholder text. A new address
        // presenter and click listener are installed on each redraw. Tapping it closes the
        // keyboard and fetches the saved addresses, which arrive in onGetAddressList.
        if (detailInfo.isNeedAddress()) {
            vraAddressLl.setVisibility(View.VISIBLE);
            vra_address_tv.setVisibility(View.VISIBLE);
            vra_no_address_ll.setVisibility(View.GONE);
            vraLocLl.setVisibility(View.GONE);
            addressPresenterCompl = new GetAddressPresenterCompl(this);
            vraAddressLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.closeInput(activity);
                    if (checkDoubleClick()) {
                        return;
                    }
                    addressPresenterCompl.getAddressList();
                }
            });
        } else {
            // Without an address requirement, the no-address note appears only if gift goods
            // exist.
            if (!ListUtils.isEmpty(detailInfo.getGood())) {
                vra_no_address_ll.setVisibility(View.VISIBLE);
            } else {
                vra_no_address_ll.setVisibility(View.GONE);
            }
            selAddress = null;
            vraAddressLl.setVisibility(View.GONE);
            vraLocLl.setVisibility(View.GONE);
        }

        // PayUtils.isZjPay() mode hides bank cards but shows WeChat. Otherwise, amounts of 50000
        // or more leave only Alipay. Smaller amounts show WeChat, and in PayUtils.isXsPay() mode
        // also show the bank-card list, fetched anew with a fresh presenter. curPayType is not
        // reset here.
        if (PayUtils.isZjPay()) {
            recharge_bankcard_list_rv.setVisibility(View.GONE);
            recharge_bankcard_ll.setVisibility(View.GONE);
            recharge_sel_weichat_ll.setVisibility(View.VISIBLE);
        } else {
            if (detailInfo != null && detailInfo.getMoneyFloat() >= 50000.0f) {
                recharge_bankcard_list_rv.setVisibility(View.GONE);
                recharge_bankcard_ll.setVisibility(View.GONE);
                recharge_sel_weichat_ll.setVisibility(View.GONE);
            } else {
                recharge_sel_weichat_ll.setVisibility(View.VISIBLE);
                if (PayUtils.isXsPay()) {
                    recharge_bankcard_list_rv.setVisibility(View.VISIBLE);
                    recharge_bankcard_ll.setVisibility(View.VISIBLE);
                    bankCardPresenterCompl = new BankCardPresenterCompl(this);
                    bankCardPresenterCompl.getBankCardList();
                    initBankCardList();
                } else {
                    recharge_bankcard_list_rv.setVisibility(View.GONE);
                    recharge_bankcard_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * EventBus delivery for the WeChat recharge result; only a successful bundle moves on, and a
     * failure is silent.
     */
    @Subscriber(tag = "event_wechat_pay_recharge_finish")
    private void onWxPay(PayBundleInfo payBundleInfo) {
        if (payBundleInfo.isSuccess()) {
            allFinish();
        }
    }

    /**
     * Acts only in PayUtils.isZjPay() mode; type 1 is treated as paid and every other value is
     * ignored.
     */
    @Subscriber(tag = "event_wechat_pay_result")
    private void onWxZJPay(int type) {
        if (PayUtils.isZjPay()) {
            LogUtils.e("中金支付 微信 返回 " + type);
            if (type == 1) {
                allFinish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does not finish this activity. With an order number, it opens the order-status screen for
     * this pay category; otherwise it opens the main screen with argument 0.
     */
    private void allFinish() {
        if (pi != null && !TextUtils.isEmpty(pi.getOrderNo())) {
            GoUtils.GoOrderPayingActivity(activity, pi.getOrderNo(), getRechargePayCategory());
        } else {
            GoUtils.GoMainActivity(activity, 0);
        }
    }

    /**
     * Returns 7 when activeId is exactly "-10086" and 6 otherwise, including when activeId is
     * null. The value goes into success_url and every payment screen opened from here.
     */
    private int getRechargePayCategory() {
        return (activeId != null && activeId.equals("-10086")) ? 7 : 6;
    }

    /**
     * Handles the return through success_url. Only an ACTION_VIEW intent whose scheme is
     * "yishengdaojia" and whose host is "recharge" calls allFinish; the pc query value is not
     * read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            LogUtils.e("scheme回来 " + scheme + "  host " + host);
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                if ("yishengdaojia".equals(scheme) && "recharge".equals(host)) {
                    allFinish();
                }
            }
        }
    }

    /**
     * 106 is the code the pay button passes to isLogin. A RESULT_OK for it runs the same method,
     * address and agreement checks as the button and then continues to onlinePay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 106:
                    if (curPayType == PAY_NULL || curPayType == PAY_OTHER) {
                        showToast("请选择支付方式");
                        return;
                    }
                    if (detailInfo.isNeedAddress() && selAddress == null) {
                        showToast("请选择实物赠品收货地址");
                        return;
                    }
                    if (!access) {
                        // Confirming the agreement dialog flips access from false to true, updates
                        // the checkbox icon and goes straight on to payment.
                        AlertDialogUtils.showRechargeAgreeDialog(activity, view -> {
                            access = !access;
                            recharge_access_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(access ? R.drawable.check_selected : R.drawable.check_normal, 0, 0, 0);
                            onlinePay();
                        });
                    } else {
                        onlinePay();
                    }
                    break;
            }
        }
    }

    /**
     * Shared by the presenters that report to this view. Code -10010 also hides the person panel.
     * Every error resets the SMS countdown button, so a failed resend can be retried.
     */
    @Override
    public void onError(int resultCode, String error) {
        if (resultCode == -10010) {
            orMasseurLl.setVisibility(View.GONE);
            showToast(error);
        } else {
            showToast(error);
        }
        resetPayDialogCountDown();
    }

    /**
     * The parameter named detailInfo is the person found by the lookup, not the recharge details
     * field. An invalid or null result clears masseurInfo, so regulater_id is not sent.
     */
    @Override
    public void onLoadData(MasseurInfo detailInfo) {
        if (detailInfo != null && detailInfo.isValid()) {
            this.masseurInfo = detailInfo;
            orMasseurLl.setVisibility(View.VISIBLE);
            or_name_tv.setText("调理师：" + detailInfo.getUserName());
            Glide.with(activity).load(detailInfo.getFaceUrl()).into(orHeaderIv);
        } else {
            this.masseurInfo = null;
            orMasseurLl.setVisibility(View.GONE);
        }
    }

    /**
     * The double-click guard covers every view registered in __bindClicks.
     */
    @Override
    public void onClick(View view) {
        if (checkDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.recharge_add_bankcard_tv:
                if (isLogin(0)) {
                    showAddBankCardDialog();
                }
                break;
            // Choosing Alipay or WeChat clears every bank-card flag. bankCardAdapter exists
            // whenever bankCardList is non-empty, because the list is filled only after setData
            // has called initBankCardList.
            case R.id.recharge_sel_alipay_ll:
                recharge_sel_alipay_iv.setImageResource(R.drawable.check_selected);
                recharge_sel_weichat_iv.setImageResource(R.drawable.check_normal);
                curPayType = PAY_ALIPAY;
                if (!ListUtils.isEmpty(bankCardList)) {
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    bankCardAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.recharge_sel_weichat_ll:
                recharge_sel_alipay_iv.setImageResource(R.drawable.check_normal);
                recharge_sel_weichat_iv.setImageResource(R.drawable.check_selected);
                curPayType = PAY_WEIXIN;
                if (!ListUtils.isEmpty(bankCardList)) {
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    bankCardAdapter.notifyDataSetChanged();
                }
                break;
            // isLogin gets 106 so that a login started here returns through onActivityResult. The
            // checks are: a method must be chosen, an address is needed when the package asks for
            // one, then the agreement.
            case R.id.recharge_pay_btn_tv:
                if (isLogin(106)) {
                    if (curPayType == PAY_NULL || curPayType == PAY_OTHER) {
                        showToast("请选择支付方式");
                        return;
                    }
                    if (detailInfo.isNeedAddress() && selAddress == null) {
                        showToast("请选择实物赠品收货地址");
                        return;
                    }
                    if (!access) {
                        AlertDialogUtils.showRechargeAgreeDialog(activity, view1 -> {
                            access = !access;
                            recharge_access_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(access ? R.drawable.check_selected : R.drawable.check_normal, 0, 0, 0);
                            onlinePay();
                        });
                    } else {

                        onlinePay();
                    }
                }
                break;
            // Clearing the text also triggers the TextWatcher, which hides the person panel.
            case R.id.or_delete_iv:
                recharge_number_et.setText("");
                orDeleteIv.setVisibility(View.GONE);
                break;
            // A manual lookup that skips the four-character minimum the watcher applies.
            case R.id.or_check_tv:
                compl.getMasseurInfo(null, recharge_number_et.getText().toString().trim());
                break;
            case R.id.recharge_pay_question_tv:
                if (isLogin(0)) {
                    GoUtils.GoPublicWebDesActivity(activity, "9", "");
                }
                break;
            case R.id.recharge_xieyi_tv:
                GoUtils.GoPublicWebDesActivity(activity, "10", "充值说明");
                break;
            case R.id.recharge_access_tv:
                access = !access;
                recharge_access_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(access ? R.drawable.check_selected : R.drawable.check_normal, 0, 0, 0);
                break;
            // Once an order number exists, the package can no longer be switched.
            case R.id.recharge_money_ll:
                if (pi != null && !TextUtils.isEmpty(pi.getOrderNo())) {
                    return;
                }
                getRechargeList(detailInfo.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Null, a saved address with an id, or a newly entered address without one; getPayData sends
     * it differently in each case.
     */
    AddressInfo selAddress;

    /**
     * Marks every entry whose id matches the current saved selection, then opens the picker.
     * Picking an entry, or adding one through the nested add dialog, becomes the new selection and
     * is shown on screen.
     */
    @Override
    public void onGetAddressList(ArrayList<AddressInfo> addressList) {
        if (selAddress != null && !TextUtils.isEmpty(selAddress.getId())) {
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getId().equals(selAddress.getId())) {
                    addressList.get(i).setSelected(true);
                }
            }
        }
        AlertDialogUtils.showRechargeAddressListDialog(activity, addressList, new AlertDialogUtils.OnRechargeAddressSelectListener() {
            @Override
            public void onNewAddress() {
                AlertDialogUtils.showRechargeAddAddressDialog(activity, info -> {
                    selAddress = info;
                    fillAddress(selAddress);
                });
            }

            @Override
            public void onSelectAddress(AddressInfo info) {
                selAddress = info;
                fillAddress(selAddress);
            }
        });
    }

    /**
     * Swaps the placeholder text for the chosen person's name and address lines.
     */
    private void fillAddress(AddressInfo info) {
        vraLocLl.setVisibility(View.VISIBLE);
        vra_address_tv.setVisibility(View.GONE);
        vraNameTv.setText(info.getOrderShowName());
        vraLocTv.setText(info.getOrderShowAddress());
    }

    /**
     * Stops the countdown and restores the get-code button to green, enabled "获取验证码". Both
     * references stay null until the pay dialog hands them over, so each step checks for null.
     */
    private void resetPayDialogCountDown() {
        if (payDialogCountTimer != null) {
            payDialogCountTimer.cancel();
        }
        if (vbcpd_get_code_tv != null) {
            vbcpd_get_code_tv.setText("获取验证码");
            vbcpd_get_code_tv.setTextColor(Color.WHITE);
            vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
            vbcpd_get_code_tv.setEnabled(true);
        }
    }

    @Override
    public void onGetCouponSuccess(String message, int couponCount, int type) {

    }

    @Override
    public void onGetCouponError(String message, int code, int type) {

    }

    /**
     * Replaced whole by each presenter result; the same list object is then given to
     * bankCardAdapter, so selection flags set here show in the rows.
     */
    private List<BankCardInfo> bankCardList = new ArrayList<>();

    /**
     * An empty list shows only the add-card link. If a card was just added, it alone is flagged by
     * id, and the pay type switches to 23 with both wallet icons unchecked. Example: added "c7"
     * and list [c3, c7] leaves c7 selected.
     */
    @Override
    public void onGetBankCardList(List<BankCardInfo> list) {
        bankCardList = list;
        if (ListUtils.isEmpty(bankCardList)) {
            recharge_add_bankcard_tv.setVisibility(View.VISIBLE);
            recharge_bankcard_list_rv.setVisibility(View.GONE);
        } else {
            recharge_bankcard_list_rv.setVisibility(View.VISIBLE);
            recharge_add_bankcard_tv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(addedBankCardId)) {
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setSel(bankCardList.get(i).getId().equals(addedBankCardId));
                }
                recharge_sel_alipay_iv.setImageResource(R.drawable.check_normal);
                recharge_sel_weichat_iv.setImageResource(R.drawable.check_normal);
                curPayType = 23;
            }
            bankCardAdapter.setNewData(bankCardList);
            bankCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the adapter if it exists. The inflated footer opens the add-card dialog. Tapping a
     * row switches to bank-card pay and flags only the row at that position.
     */
    private void initBankCardList() {
        if (bankCardAdapter == null) {
            bankCardAdapter = new BankCardAdapter(null);
        }
        recharge_bankcard_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        recharge_bankcard_list_rv.setAdapter(bankCardAdapter);
        bankCardAdapter.notifyDataSetChanged();

        View footer = LayoutInflater.from(activity).inflate(R.layout.footer_bank_card_pay, null);
        bankCardAdapter.addFooterView(footer);

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkDoubleClick()) {
                    return;
                }
                showAddBankCardDialog();
            }
        });
        recharge_bankcard_list_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkDoubleClick()) {
                    return;
                }
                recharge_sel_alipay_iv.setImageResource(R.drawable.check_normal);
                recharge_sel_weichat_iv.setImageResource(R.drawable.check_normal);
                curPayType = 23;
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setSel(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Cleared before each add dialog, so a later list refresh auto-selects only the card added in
     * that dialog.
     */
    String addedBankCardId = "";

    /**
     * The listener fires with the new card's id; the list is then fetched again, and
     * onGetBankCardList selects that card.
     */
    private void showAddBankCardDialog() {
        addedBankCardId = "";
        AlertDialogUtils.showAddBankCardDialog((BaseActivity) activity, new AlertDialogUtils.OnAddBankCardListener() {
            @Override
            public void onAddBankCard(String cardId) {
                addedBankCardId = cardId;
                bankCardPresenterCompl.getBankCardList();
            }
        });
    }

    @Override
    public void onDelBankCard(String rid) {

    }

    /**
     * The open pay dialog hands over these references through the listener methods below.
     * bankCardPayDialog being non-null marks an open dialog; getPayData uses it to tell a first
     * submission from a resend.
     */
    TextView vbcpd_get_code_tv;
    CountTimer payDialogCountTimer;
    DialogLayer bankCardPayDialog;

    @Override
    public void getSmsCodeTextView(TextView textView) {
        vbcpd_get_code_tv = textView;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        this.payDialogCountTimer = countTimer;
    }

    /**
     * A resend calls getPayData again with the same card. pi already holds the order number and
     * the dialog reference is set, so the server is asked about the same order and the response
     * takes the resend branch.
     */
    @Override
    public void getBankCardPaySmsCode(BankCardInfo bankCard, String smsCode, String orderId, String bankCardOrderId) {
        getPayData(bankCard);
    }

    /**
     * Clears the open-dialog marker before moving on, so the dialog state does not outlive the
     * finished payment.
     */
    @Override
    public void onBankCardPaySubmit(String orderNo, int orderStatus) {
        if (bankCardPayDialog != null) {
            bankCardPayDialog = null;
        }
        allFinish();
    }

    /**
     * Clearing the reference makes the next pay attempt count as a first submission and open a new
     * dialog.
     */
    @Override
    public void onClosePayDialog() {
        if (bankCardPayDialog != null) {
            bankCardPayDialog = null;
        }
    }
}
