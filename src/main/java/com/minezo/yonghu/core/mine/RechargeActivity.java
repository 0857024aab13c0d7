/*
 * Shows an online recharge screen. It loads recharge details from the server, shows the balance,
 * the member level and the recharge items, and lists each item's gifts and gifted projects.
 * Tapping the recharge button opens a pay dialog, and the chosen pay type drives an order-creation
 * request. Its response is routed to a cash, Alipay or WeChat path, each with its own channel.
 * Completion can arrive through the handler, SDK callbacks, event-bus subscribers, a deep link or
 * onResume, and every one of these converges on allFinish, which shares the order fields pi,
 * payType, alreadyPaying and rechargeDialog.
 */
package com.minezo.yonghu.core.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.mine.adapter.RechargeGiveAdapter;
import com.minezo.yonghu.core.mine.adapter.RechargeGiveProjectAdapter;
import com.minezo.yonghu.core.mine.adapter.RechargeItemAdapter;
import com.minezo.yonghu.core.mine.adapter.RechargeLevelAdapter;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.RechargeGiveProjectInfo;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.model.RechargeNewDetailInfo;
import com.minezo.yonghu.model.RechargeProjectInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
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

/**
 * Relies on inherited members that are not declared here: activity, showProgress, hideProgress,
 * showToast, checkDoubleClick, startZfbPay, startWxpay, collectPointV6 and the mZFHandler field
 * that onCreate overwrites.
 */
public class RechargeActivity extends BaseMVPPayActivity {


    TextView tv_common_back;
    ImageView rtv_ysk_iv;
    TextView rtv_czsm_tv;
    TextView rtv_money_tv;
    TextView rtv_money_des_tv;
    TextView ri_chong_keyong_tv;
    TextView rtv_yuan_tv;
    TextView tv_common_name;
    TextView rtv_yejl_tv;
    RecyclerView ar66_level_rv;
    TextView ar66_level_name_tv;
    TextView ar66_level_des_tv;
    View ar66_level_line_v;

    RecyclerView ar66_list_rv,ar66_des_rv,ar66_give_project_rv;
    RechargeItemAdapter adapter ;
    RechargeGiveAdapter recycleAdapter;
    RechargeGiveProjectAdapter giveProjectAdapter;
    TextView ar66_recharge_tv;
    /**
     * activeId and rechargeId start as empty strings, but onCreate replaces both with intent
     * extras, which are null when absent. rechargeId picks the item to preselect and follows every
     * later selection.
     */
    String activeId = "";
    String rechargeId="";
    /**
     * These codes are compared against the payType chosen in the dialog, and the same number is
     * sent to the server as pay_type.
     */
    private final int PAY_CASH = 6;
    private final int PAY_ALIPAY = 2;
    private final int PAY_WEIXIN = 1;
    private final int PAY_NULL = 0;
    private final int PAY_OTHER = -1;
    /**
     * Holds the order id and number from the latest successful create-order response. A non-empty
     * order number lets onResume act and sends allFinish to the order-paying screen.
     */
    PayInfo pi;
    /**
     * Starts as an empty instance so the click handler can read it before getRechargeInfo fills
     * it.
     */
    RechargeNewDetailInfo data = new RechargeNewDetailInfo();
    /**
     * Handed to the base class through super.mZFHandler in onCreate. Only messages with what 10001
     * are handled, and their obj is read as a Map of Alipay result fields.
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                @SuppressWarnings("unchecked")
                AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                /*
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResultStatus();
                LogUtils.i("zfb","resultStatus: "+resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    allFinish();
                } else {
                    // On failure the dialog is dismissed and the user stays on this screen, so
                    // another item or pay type can be tried.
                    if (rechargeDialog != null)
                        rechargeDialog.dismiss();
                    showToast("支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be missing and become null. getRechargePayCategory and setRechargeList
        // both tolerate a null value.
        rechargeId = getIntent().getStringExtra("id");
        activeId = getIntent().getStringExtra("activeId");
        init();
        // The super qualifier is needed because this class declares its own field with the same
        // name, which would otherwise shadow the inherited one.
        super.mZFHandler = mZFHandler;
    }

    /**
     * The layout must be set before __bindViews runs. The balance first shows the cached
     * AccountInfo value, and setData replaces it once the detail request succeeds.
     */
    private void init(){
        setContentView(R.layout.activity_recharge);
        __bindViews();
        __bindClicks();
        initGoBack();
        setTitle("在线充值");
        rtv_money_tv.setText(ConvertUtil.float2money( AccountInfo.getInstance().getBalance()));
        getRechargeInfo();
    }

    /**
     * Also binds the three views declared further down, which setRechargeGiveProject uses, so this
     * must run before any data is rendered.
     */
    private void __bindViews() {
        ar66_level_name_tv = findViewById(R.id.ar66_level_name_tv);
        ar66_level_des_tv = findViewById(R.id.ar66_level_des_tv);
        ar66_level_line_v = findViewById(R.id.ar66_level_line_v);
        ar66_level_rv = findViewById(R.id.ar66_level_rv);
        ar66_list_rv = findViewById(R.id.ar66_list_rv);
        ar66_des_rv = findViewById(R.id.ar66_des_rv);
        ar66_give_project_rv = findViewById(R.id.ar66_give_project_rv);
        ar66_recharge_project_rl = findViewById(R.id.ar66_recharge_project_rl);
        arrr_give_ll = findViewById(R.id.arrr_give_ll);
        ar66_give_project_money_tv = findViewById(R.id.ar66_give_project_money_tv);
        ar66_recharge_tv = findViewById(R.id.ar66_recharge_tv);
        tv_common_back = findViewById(R.id.tv_common_back);
        rtv_ysk_iv = findViewById(R.id.rtv_ysk_iv);
        rtv_czsm_tv = findViewById(R.id.rtv_czsm_tv);
        rtv_yejl_tv = findViewById(R.id.rtv_yejl_tv);
        rtv_money_tv = findViewById(R.id.rtv_money_tv);
        rtv_money_des_tv = findViewById(R.id.rtv_money_des_tv);
        ri_chong_keyong_tv = findViewById(R.id.ri_chong_keyong_tv);
        rtv_yuan_tv = findViewById(R.id.rtv_yuan_tv);
        tv_common_name = findViewById(R.id.tv_common_name);
    }

    /**
     * Each listener returns early when checkDoubleClick reports a repeated tap, so rapid taps
     * cannot open two dialogs or two screens.
     */
    private void __bindClicks() {
        ar66_recharge_tv.setOnClickListener(view -> {
            if (checkDoubleClick()) {
                return;
            }
            // The tag holds the RechargeItemInfo set by setRechargeList or by an item click. It is
            // null until the details load, so taps before then do nothing.
            RechargeItemInfo mCurrentItemInfo = (RechargeItemInfo) ar66_recharge_tv.getTag();
            if (mCurrentItemInfo == null)
                return;
            AlertDialogUtils.OnRechargeClickListener listener = new AlertDialogUtils.OnRechargeClickListener() {
                @Override
                public void onClick(int payType, RechargeItemInfo itemInfo,MasseurInfo masseurInfo, AddressInfo addressInfo) {
                    // The choice is stored in the field as well as passed on, because onResume
                    // later reads the field to decide whether to finish.
                    RechargeActivity.this.payType = payType;
                    getPayData(itemInfo, payType, masseurInfo != null ? masseurInfo.getUid() : "",addressInfo);
                }
            };
            // The dialog is kept so every completion path can dismiss it. The third argument is
            // true only when the loaded details report isOnDoor as "1".
            rechargeDialog = AlertDialogUtils.showRechargePayDialog(RechargeActivity.this, mCurrentItemInfo, data != null && data.getIsOnDoor().equals("1"), listener);
        });

        rtv_ysk_iv.setOnClickListener(view -> {
            if (checkDoubleClick()) {
                return;
            }
            GoUtils.GoRechargeCardActivity(activity);
        });

        rtv_czsm_tv.setOnClickListener(view -> {
            if (checkDoubleClick()) {
                return;
            }
            GoUtils.GoPublicWebDesActivity(activity, "2", "余额说明");
        });

        rtv_yejl_tv.setOnClickListener(view -> {
            if (checkDoubleClick()) {
                return;
            }
            GoUtils.GoMyAccountActivity(activity);
        });
    }
    /**
     * payType starts at -1, which equals PAY_OTHER, until the dialog reports a choice.
     * alreadyPaying is reset to false for each new order and set to true by the next onResume, so
     * each order is handled there only once.
     */
    int payType = -1;
    boolean alreadyPaying = false;
    /**
     * Builds the create-order parameters in a TreeMap, so keys stay sorted, then posts them. The
     * response either starts the matching payment flow or shows the server's error handling.
     */
    private void getPayData(RechargeItemInfo itemInfo, int payType, String masseurId, AddressInfo addressInfo) {
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", itemInfo.getId());
        map.put("pay_type", String.valueOf(payType));
        // An empty masseurId means no masseur was chosen in the dialog, and then regulater_id is
        // omitted.
        if (!TextUtils.isEmpty(masseurId)) {
            map.put("regulater_id", masseurId);
        }
        // A saved address is sent by its id alone. An address without an id is sent as separate
        // contact fields instead.
        if (addressInfo != null) {
            if(!TextUtils.isEmpty(addressInfo.getId()))
                map.put("user_address_id",  addressInfo.getId());
            else {
                map.put("contact_name", addressInfo.getUserName());
                // Concatenating with an empty string turns the gender value into text for the
                // string map.
                map.put("contact_gander", ""+addressInfo.getGender());
                map.put("contact_phone",  addressInfo.getMobile());
                map.put("contact_address",  addressInfo.getLocation());
            }
        }
        String paycenter_payee_type = PayUtils.getPayCenterType();
        if (!TextUtils.isEmpty(paycenter_payee_type)) {
            map.put("paycenter_payee_type", paycenter_payee_type);
        }
        map.put("success_url", "yishengdaojia://recharge?pc="+getRechargePayCategory()+"&");
        // 添加公共参数
        map.putAll(NetUtils.getPostPublicMapParameter());
        // Caller is built from the map as it stands at this point, so these two puts must stay
        // after every other parameter.
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_RECHARGE_CREATE, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo result) {
                hideProgress();
                if (result.getStatus() == 1) {
                    if (result.getData() != null) {
                        // A new order re-arms the onResume check for this order.
                        alreadyPaying = false;
                        pi = new PayInfo();
                        JSONObject jsonObject = result.getData();
                        if (jsonObject.containsKey("order_id"))
                            pi.setOrderId(jsonObject.getString("order_id"));
                        if (jsonObject.containsKey("order_no"))
                            pi.setOrderNo(jsonObject.getString("order_no"));
                        // Switches on the method argument, which holds the same value as the field
                        // set in the dialog listener.
                        switch (payType) {
                            // Cash needs no external payment app, so the flow goes straight to
                            // allFinish.
                            case PAY_CASH:
                                allFinish();
                                break;
                            case PAY_ALIPAY:
                                if (jsonObject.containsKey("ali_pay")) {
                                    // Alipay has three routes. The Xs route opens a web view by
                                    // order number. The Zj route calls the SDK and gets its result
                                    // in the callback. Otherwise the inherited startZfbPay is
                                    // used, and its result arrives through mZFHandler.
                                    if (PayUtils.isXsPay()) {
                                        GoUtils.GoXsPayWebViewActivity(activity, pi.getOrderNo(), 2, false, "GoMine", getRechargePayCategory());
                                    } else if (PayUtils.isZjPay()) {
                                        pi.setAliPayInfo(jsonObject.getString("ali_pay"));
                                        PayUtils.startZjAliPay(activity, pi.getAliPayInfo(), new ZhifubaoCallback() {
                                            @Override
                                            public void onResult(PayResult payResult) {
                                                LogUtils.e("中金支付宝返回值 onResult " +payResult.toString());
                                                if(payResult.getResultStatus().equals("9000")){
                                                    allFinish();
                                                }else {
                                                    // On a non-success status the result is logged as a
                                                    // collect point with value "2", and the close dialog
                                                    // for this pay category is shown.
                                                    collectPointV6("V_Mall_Pay_Result", "2");
                                                    AlertDialogUtils.dealWithCloseDialog(activity,getRechargePayCategory());
                                                }
                                            }
                                        });
                                    } else {
                                        pi.setAliPayInfo(jsonObject.getString("ali_pay"));
                                        startZfbPay(pi.getAliPayInfo());
                                        ToastUtils.show(activity, R.string.pay_preparing_alipay, Toast.LENGTH_LONG);
                                    }
                                } else
                                    showToast("支付失败~~");
                                break;
                            case PAY_WEIXIN:
                                // Under Zj pay the payload comes from cpcn_wx, not wx_pay. Its
                                // result is delivered to the event_wechat_pay_result subscriber
                                // below.
                                if (PayUtils.isZjPay()) {
                                    // 安卓中金 wx
                                    if (jsonObject.containsKey("cpcn_wx")) {
                                        String payInfo = BaseModel.json2String(result.getData(), "cpcn_wx");
                                        PayUtils.startZjWxPay(activity, payInfo);
                                    } else
                                        showToast("支付失败~~");
                                } else if (jsonObject.containsKey("wx_pay")) {
                                    if (PayUtils.isXsPay()) {
                                        // xs_app_wx_type defaults to "1" when absent. Only "2"
                                        // pays in-app through the WeChat SDK, exactly like the
                                        // plain branch. Any other value opens the web view and
                                        // finishes this activity.
                                        String xs_app_wx_type = BaseModel.json2String(result.getData(), "xs_app_wx_type", "1");
                                        if (xs_app_wx_type.equals("2")) {
                                            WxPayInfo wxPayInfo = new WxPayInfo();
                                            wxPayInfo.fillThis(jsonObject.getJSONObject("wx_pay"));
                                            PayBundleInfo infobundle = new PayBundleInfo(pi.getOrderId(), 3);
                                            infobundle.setExtra(itemInfo.getMoney());
                                            infobundle.tojsonStr();
                                            // The order JSON embeds the order id, the constant 3
                                            // and the item money as extra. All spaces are removed
                                            // from the serialized text before it is attached.
                                            wxPayInfo.setOrderJson(JSON.toJSONString(infobundle).replace(" ", ""));
                                            ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                                            startWxpay(wxPayInfo);
                                        } else {
                                            GoUtils.GoXsPayWebViewActivity(activity, pi.getOrderNo(), 1, false, "GoMine", getRechargePayCategory());
                                            activity.finish();
                                        }
                                    } else {
                                        WxPayInfo wxPayInfo = new WxPayInfo();
                                        wxPayInfo.fillThis(jsonObject.getJSONObject("wx_pay"));
                                        PayBundleInfo infobundle = new PayBundleInfo(pi.getOrderId(), 3);
                                        infobundle.setExtra(itemInfo.getMoney());
                                        infobundle.tojsonStr();
                                        wxPayInfo.setOrderJson(JSON.toJSONString(infobundle).replace(" ", ""));
                                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                                        startWxpay(wxPayInfo);
                                    }
                                } else
                                    showToast("支付失败~~");
                                break;
                        }
                    }
                } else {
                    // A failed status carries a code inside data, and the branches below handle
                    // 1200, 10003 or any other code.
                    int status = BaseModel.json2Int(result.getData(),"code");
                    if(status == 1200) {
                        String payText = BaseModel.json2String(result.getData(),"msg");
                        String payCenterType = BaseModel.json2String(result.getData(),"paycenter_payee_type");
                        BaseModel.json2String(result.getData(),"order_no");
                        // For code 1200 the returned paycenter_payee_type is stored in MyDb under
                        // that key, and the server message is shown as a toast.
                        MyDb.insert("paycenter_payee_type",payCenterType);
                        showToast(payText);
                    }else if (status == 10003) {
                        // Code 10003 shows a dialog whose button opens the main activity with 4
                        // and 402 and closes this screen.
                        AlertDialogUtils.showMsgDialog(activity, "操作提示", "订单已支付，请勿重复提交付款", "查看充值记录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface view, int which) {
                                GoUtils.GoMainActivity(activity, 4, 402);
                                activity.finish();
                            }
                        });
                    }
                        else if(result.getData() != null && !TextUtils.isEmpty(result.getData().getString("msg")))
                        showToast(result.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String err, int statusCode) {
                // On a network failure the pay dialog stays open, so the user can retry after the
                // error toast.
                hideProgress();
                if (e != null)
                    e.printStackTrace();
                if (!TextUtils.isEmpty(err))
                    showToast(err);
            }
        });
    }

    /**
     * Receives the return deep link built from success_url. Only an ACTION_VIEW intent with scheme
     * "yishengdaojia" and host "recharge" finishes, and its pc query value is not read here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        Uri intentData = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && null != intentData) {
            String scheme = intentData.getScheme();
            String host = intentData.getHost();
            LogUtils.e("scheme回来 "+scheme+"  host "+host);
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                return;
            }
            if ("yishengdaojia".equals(scheme) && "recharge".equals(host)){
                allFinish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, when pi is still null, so nothing happens then.
        // After returning from a payment app, WeChat payments, and Alipay payments through Zj, go
        // to allFinish whether or not the payment succeeded. Other pay types only set the flag.
        if (pi != null && !TextUtils.isEmpty(pi.getOrderNo()) && !alreadyPaying) {
            com.blankj.utilcode.util.LogUtils.e("RechargeActivity onResume 支付取消 走这里");
            alreadyPaying = true;
            if (payType == PAY_WEIXIN)
                allFinish();
            else if (payType == PAY_ALIPAY && PayUtils.isZjPay()) {
                allFinish();
            }
        }
    }

    /**
     * Handles the WeChat result event. The dialog is always dismissed, but allFinish runs only
     * when the bundle reports success.
     */
    @Subscriber(tag = "event_wechat_pay_recharge_finish")
    private void onWxPay(PayBundleInfo info) {
        if(rechargeDialog != null){
            rechargeDialog.dismiss();
        }
        if (info.isSuccess()) {
            allFinish();
        }
    }

    /**
     * Reacts only when Zj pay is active, and only an errCode of 1 leads to allFinish. Otherwise
     * just the dialog is dismissed.
     */
    @Subscriber(tag = "event_wechat_pay_result")
    private void onWxZJPay(int errCode) {
        if(rechargeDialog != null){
            rechargeDialog.dismiss();
        }
        if (PayUtils.isZjPay()) {
            LogUtils.e("中金支付 微信 返回 " +errCode);
            if (errCode == 1) {
                allFinish();
            }
        }
    }

    /**
     * Every completion path ends here. With an order number it opens the order-paying screen with
     * the pay category, and without one it returns to the main activity with 0.
     */
    private void allFinish() {
        if(rechargeDialog != null){
            rechargeDialog.dismiss();
        }
        if (pi != null && !TextUtils.isEmpty(pi.getOrderNo())) {
            GoUtils.GoOrderPayingActivity(activity, pi.getOrderNo(),getRechargePayCategory());
        } else
            GoUtils.GoMainActivity(activity, 0);
    }

    // Pay category for the order: 7 when activeId is "-10086", else 6
    private int getRechargePayCategory() {
        if (activeId != null && activeId.equals("-10086")) {
            return 7;
        } else {
            return 6;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends only the public parameters and the caller. On status 1 it fills data and renders the
     * screen. Any other status leaves the screen as it was.
     */
    private void getRechargeInfo(){
        TreeMap<String, String> map = new TreeMap<>();
        // 添加公共参数
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_RECHARGE_DETAIL, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                hideProgress();
                if(info.getStatus() == 1){
                    data.fillThis(info.getData());
                    setData();
                }
            }

            @Override
            public void onFailure(Exception e, String err, int statusCode) {
                hideProgress();
                if (e != null)
                    e.printStackTrace();
                if (!TextUtils.isEmpty(err))
                    showToast(err);
            }
        });
    }

    private void setData() {
        // Replaces the cached balance shown in init with the server's cash value.
        rtv_money_tv.setText(ConvertUtil.float2money(data.getCash()));
        // The level description and its divider line are shown or hidden together, depending on
        // whether the text is empty.
        if (!TextUtils.isEmpty(data.getLevelDesc())) {
            ar66_level_des_tv.setText(data.getLevelDesc());
            ar66_level_line_v.setVisibility(View.VISIBLE);
            ar66_level_des_tv.setVisibility(View.VISIBLE);
        } else {
            ar66_level_line_v.setVisibility(View.GONE);
            ar66_level_des_tv.setVisibility(View.GONE);
        }

        ar66_level_name_tv.setText(data.getLevelName());
        setRechargeLevelList();
        setRechargeList();
    }

    DialogLayer rechargeDialog;
    private void setRechargeLevelList() {
        // Unlike the item list, the level list gets a new adapter on every call.
        ar66_level_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ar66_level_rv.setAdapter(new RechargeLevelAdapter(data.getLevelList()));
    }

    /**
     * Creates the item adapter and its click listener on the first call only, and later calls just
     * swap in the new list. Then one item is selected and the button, the gifts and the gifted
     * projects are synced to it.
     */
    private void setRechargeList() {
        if(adapter == null ){
            adapter = new RechargeItemAdapter(data.getList());
            ar66_list_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ar66_list_rv.setAdapter(adapter);

            // A click selects the position and repeats the same syncing as the initial selection
            // below: rechargeId, the button tag and text, the gifts and the gifted projects.
            adapter.setOnItemClickListener((adapter, view, position) ->{
                    RechargeActivity.this.adapter.setSelectedPosition(position);
                    RechargeItemInfo currentItemInfo = RechargeActivity.this.adapter.getData().get(position);
                    rechargeId = currentItemInfo.getId();
                    ar66_recharge_tv.setTag(currentItemInfo);
                    ar66_recharge_tv.setText(currentItemInfo.getTitle());
                    setRechargeGiveList(currentItemInfo);
                    setRechargeGiveProject(currentItemInfo);
            });
        }else{
            adapter.setNewData(data.getList());
        }


        // With no items, the list and the button are hidden and both gift sections are cleared by
        // passing null.
        if(ListUtils.isEmpty(adapter.getData())){
            ar66_list_rv.setVisibility(View.GONE);
            ar66_recharge_tv.setVisibility(View.GONE);
            RechargeActivity.this.setRechargeGiveList(null);
            setRechargeGiveProject(null);
        }else{
            int currentPosition = 0;
            ar66_list_rv.setVisibility(View.VISIBLE);
            // Selects the item whose id equals rechargeId, which comes from the intent or the last
            // selection, and otherwise the first item. With ids [a, b, c] and rechargeId b,
            // currentPosition becomes 1.
            if(!TextUtils.isEmpty(rechargeId)){
                for(int i = 0; i<adapter.getData().size();i++){
                    if(TextUtils.equals(rechargeId,adapter.getData().get(i).getId())){
                        currentPosition = i;
                        break;
                    }
                }
            }
            adapter.setSelectedPosition(currentPosition);

            RechargeItemInfo currentItemInfo = adapter.getData().get(currentPosition);
            rechargeId = currentItemInfo.getId();
            ar66_recharge_tv.setTag(currentItemInfo);
            ar66_recharge_tv.setText(currentItemInfo.getTitle());
            setRechargeGiveList(currentItemInfo);
            setRechargeGiveProject(currentItemInfo);
            ar66_recharge_tv.setVisibility(View.VISIBLE);
            // Scrolls to one item before the selection so the previous item stays partly visible.
            // Position 3 scrolls to 2, and 0 stays at 0.
            ar66_list_rv.scrollToPosition(currentPosition == 0 ? 0 : currentPosition-1);
        }
    }

    /**
     * A null item or an empty gift list clears an existing adapter and returns, leaving the views
     * untouched. Otherwise the adapter is created on the first non-empty list and reused
     * afterwards, with isAddress set before the data is shown.
     */
    private void setRechargeGiveList(RechargeItemInfo info) {

        if(info == null || ListUtils.isEmpty(info.getGiveGift())){
            if(recycleAdapter != null)
                recycleAdapter.setNewData(new ArrayList<>());
            return ;
        }


        if (recycleAdapter == null) {
            recycleAdapter = new RechargeGiveAdapter(info.getGiveGift());
            recycleAdapter.setIsAddress(info.getIsAddress());

            ar66_des_rv.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is turned off so this list scrolls with its parent, not on its own.
            ar66_des_rv.setNestedScrollingEnabled(false);
            ar66_des_rv.setAdapter(recycleAdapter);
        }else{
            recycleAdapter.setIsAddress(info.getIsAddress());
            recycleAdapter.setNewData(info.getGiveGift());
        }

    }

    View ar66_recharge_project_rl;
    View arrr_give_ll;
    TextView ar66_give_project_money_tv;

    /**
     * isNew is true only when the item has gifts. The outer gift container shows when there are
     * gifts or gifted projects. The price text, the project list and its header show only when the
     * project list is not empty.
     */
    private void setRechargeGiveProject(RechargeItemInfo info) {
        RechargeGiveProjectInfo info1 = info == null ? null : info.getGiveProject();
        // A missing item, project info or list all become an empty list, so the adapter below
        // never receives null.
        List<RechargeProjectInfo> list = info1 == null || info1.getList() == null ? new ArrayList<>() : info1.getList();
        boolean isNew = info==null || ListUtils.isEmpty( info.getGiveGift()) ? false : true  ;

        arrr_give_ll.setVisibility(isNew || !ListUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
        // With no project info the price is formatted from "0". The text is set even when the view
        // is hidden right after.
        ar66_give_project_money_tv.setText("赠送总价值¥"+ConvertUtil.float2money(info1 == null ? "0" : info1.getPrice()));
        ar66_give_project_money_tv.setVisibility(ListUtils.isEmpty(list) ?  View.GONE :View.VISIBLE  );
        ar66_give_project_rv.setVisibility(ListUtils.isEmpty(list) ? View.GONE :View.VISIBLE );
        ar66_recharge_project_rl.setVisibility(ListUtils.isEmpty(list) ? View.GONE :View.VISIBLE  );
        // The adapter is created on the first call and reused afterwards, and each later call
        // swaps in the new list, which may be empty.
        if (giveProjectAdapter == null) {
            giveProjectAdapter = new RechargeGiveProjectAdapter(list);

            ar66_give_project_rv.setLayoutManager(new LinearLayoutManager(this));
            ar66_give_project_rv.setNestedScrollingEnabled(false);
            ar66_give_project_rv.setAdapter(giveProjectAdapter);
        }else{
            giveProjectAdapter.setNewData(list);
        }

    }




}
