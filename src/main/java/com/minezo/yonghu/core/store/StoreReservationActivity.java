/*
 * Collects contact details and a payment choice for one store project and turns them into a paid
 * order. The project arrives as a Parcelable intent extra, is shown at once, then redrawn when
 * StoreProjectPresenterCompl returns fresh details through OnGetStoreProjectDetail. Submit
 * validates the form, builds an OrderInfo in fillOrder and sends it to StorePayPresenterCompl,
 * whose reply in onStorePay stores payInfo and starts the pay path picked by paytype and PayUtils.
 * Each completion route (handler message, SDK callback, event bus, deep link, onResume) reads
 * payInfo and moves on to the order-paying screen or shows a close dialog.
 */
package com.minezo.yonghu.core.store;

import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.store.presenter.StorePayPresenterCompl;
import com.minezo.yonghu.core.store.presenter.StoreProjectPresenterCompl;
import com.minezo.yonghu.core.store.view.IStorePayView;
import com.minezo.yonghu.core.store.view.IStoreProjectView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreFinalPayInfo;
import com.minezo.yonghu.model.UserInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.Map;

import org.simple.eventbus.Subscriber;

public class StoreReservationActivity extends BaseMVPPayActivity implements IStorePayView, IStoreProjectView, View.OnClickListener {

    // 选支付方式
    private int paytype = 0;

    TextView asrStoreNameTv;
    TextView asrStoreAddressTv;

    EditText asrNameEt;
    ImageView asrNameDelIv;
    RadioGroup asrGenderRg;
    EditText asrMobileEt;
    ImageView asrMobileDelIv;

    LinearLayout asrProjectLl;

    EditText asrRemarkEt;
    TextView asrTotalPriceTv;
    TextView asrSubmitTv;

    RadioButton asrGenderMaleRb;
    RadioButton asrGenderFemaleRb;

    ImageView asrPaytypeWechatIv;
    LinearLayout asrPaytypeWechatLl;
    ImageView asrPaytypeAliIv;
    LinearLayout asrPaytypeAliLl;
    TextView asrRemarkNumTv;
    NestedScrollView asrScrollNsv;


    /**
     * Presenter that loads project details; its result comes back through OnGetStoreProjectDetail.
     */
    StoreProjectPresenterCompl compl;
    /**
     * Starts as the intent extra and is replaced by the detail response; fillOrder and
     * setProjectData read whichever copy is current.
     */
    ProjectInfo projectInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_reservation);
        __bindViews();
        __bindClicks();
        // Without this extra the screen closes before initViews, so no listeners, presenter or
        // handler hand-off are set up.
        projectInfo = getIntent().getParcelableExtra("ProjectInfo");
        if (projectInfo == null) {
            LogUtils.e("到店支付 projectInfo == null ");
            activity.finish();
            return;
        }
        initViews();

        // Hands this activity's handler to the base class field so messages the base class
        // dispatches reach handleMessage below.
        super.mZFHandler = mZFHandler;
    }


    /**
     * Routes the two clear icons, submit and the two payment rows to onClick; these ids must match
     * its cases.
     */
    private void __bindClicks() {
        findViewById(R.id.asr_name_del_iv).setOnClickListener(this);
        findViewById(R.id.asr_mobile_del_iv).setOnClickListener(this);
        findViewById(R.id.asr_submit_tv).setOnClickListener(this);
        findViewById(R.id.asr_paytype_wechat_ll).setOnClickListener(this);
        findViewById(R.id.asr_paytype_ali_ll).setOnClickListener(this);
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout.
     */
    private void __bindViews() {
        asrStoreNameTv = (TextView) findViewById(R.id.asr_store_name_tv);
        asrStoreAddressTv = (TextView) findViewById(R.id.asr_store_address_tv);
        asrNameEt = (EditText) findViewById(R.id.asr_name_et);
        asrNameDelIv = (ImageView) findViewById(R.id.asr_name_del_iv);
        asrGenderRg = (RadioGroup) findViewById(R.id.asr_gender_rg);
        asrMobileEt = (EditText) findViewById(R.id.asr_mobile_et);
        asrMobileDelIv = (ImageView) findViewById(R.id.asr_mobile_del_iv);
        asrProjectLl = (LinearLayout) findViewById(R.id.asr_project_ll);
        asrRemarkEt = (EditText) findViewById(R.id.asr_remark_et);
        asrTotalPriceTv = (TextView) findViewById(R.id.asr_total_price_tv);
        asrSubmitTv = (TextView) findViewById(R.id.asr_submit_tv);
        asrGenderMaleRb = (RadioButton) findViewById(R.id.asr_gender_male_rb);
        asrGenderFemaleRb = (RadioButton) findViewById(R.id.asr_gender_female_rb);

        asrPaytypeWechatIv = (ImageView) findViewById(R.id.asr_paytype_wechat_iv);
        asrPaytypeWechatLl = (LinearLayout) findViewById(R.id.asr_paytype_wechat_ll);
        asrPaytypeAliIv = (ImageView) findViewById(R.id.asr_paytype_ali_iv);
        asrPaytypeAliLl = (LinearLayout) findViewById(R.id.asr_paytype_ali_ll);
        asrRemarkNumTv = (TextView) findViewById(R.id.asr_remark_num_tv);
        asrScrollNsv = (NestedScrollView) findViewById(R.id.asr_scroll_nsv);
    }

    private void initViews() {
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        setTitle("确认订单");

        // The detail request starts before the form is filled; setProjectData at the end renders
        // the intent copy first, and the response redraws it.
        compl = new StoreProjectPresenterCompl(this);
        compl.getStoreProjectDetail(projectInfo);

        // The incoming project must carry store info, or this line throws.
        asrStoreNameTv.setText(projectInfo.getStoreInfo().getStoreName());
        asrStoreAddressTv.setText(projectInfo.getStoreInfo().getShopAddress());

        asrNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text, e.g. one typed letter makes
                // it VISIBLE and emptying the field makes it GONE.
                asrNameDelIv.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        asrMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                asrMobileDelIv.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // Prefills the saved account mobile; since the watcher above is already attached, this
        // also reveals the mobile clear icon.
        if (!TextUtils.isEmpty(AccountInfo.getInstance().getMobile(activity))) {
            asrMobileEt.setText(AccountInfo.getInstance().getMobile(activity));
        }

        asrRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows current length over 100, e.g. 7 characters display "7/100"; it only
                // reports the count and does not cut the text.
                asrRemarkNumTv.setText(s.length() + "/100");
            }
        });
        asrRemarkEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Uses the field's bottom edge as the scroll offset to bring the remark box
                    // into view when it gains focus.
                    asrScrollNsv.scrollTo(0, asrRemarkEt.getBottom());
                }
            }
        });

        setProjectData();
    }

    private void setProjectData() {
        // Clearing first keeps a single row when this runs again after the detail response.
        asrProjectLl.removeAllViews();
        asrTotalPriceTv.setText(ConvertUtil.float2money(projectInfo.getRealPrice()));
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_project, null);
        RoundedImageView imageView = (RoundedImageView) getView(R.id.isp_img_riv, view);
        TextView nameTv = (TextView) getView(R.id.isp_project_name_tv, view);
        TextView oldPriceTv = (TextView) getView(R.id.isp_old_price_tv, view);
        TextView priceTv = (TextView) getView(R.id.isp_price_tv, view);
        // Tags and buy views are hidden with INVISIBLE rather than GONE, so the row keeps the list
        // item's layout.
        View tagsTv = getView(R.id.isp_tags_tv, view);

        View buy = getView(R.id.isp_buy_tv, view);
        tagsTv.setVisibility(View.INVISIBLE);
        buy.setVisibility(View.INVISIBLE);

        ImageUtils.showImage(activity, projectInfo.getProjectImage(), imageView);
        nameTv.setText(projectInfo.getProjectName());
        priceTv.setText(ConvertUtil.float2money(projectInfo.getRealPrice()));
        oldPriceTv.setText("¥" + ConvertUtil.float2money(projectInfo.getOfflinePrice()));
        // setFlags replaces all paint flags with the strike-through flag alone.
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        asrProjectLl.addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.asr_name_del_iv:
                asrNameEt.setText("");
                break;
            case R.id.asr_mobile_del_iv:
                asrMobileEt.setText("");
                break;
            case R.id.asr_submit_tv:
                // Checks run as name, mobile, gender, payment; the first failure toasts and stops,
                // and the name and mobile messages reuse the fields' hint text.
                if (TextUtils.isEmpty(asrNameEt.getText().toString().trim())) {
                    showToast(asrNameEt.getHint().toString());
                    return;
                }
                // Only length is checked after trimming the ends, so "13800000000" passes while
                // "138 0000 0000" is 13 characters and fails.
                if (asrMobileEt.getText().toString().trim().length() != 11) {
                    showToast(asrMobileEt.getHint().toString());
                    return;
                }
                if (asrGenderRg.getCheckedRadioButtonId() == -1) {
                    showToast("联系人性别不能为空");
                    return;
                }
                if (paytype == 0) {
                    showToast("请选择支付方式");
                    return;
                }
                // A fresh order is built on each tap, but fillOrder carries over an orderId from
                // an earlier pay reply, so a second submit reuses that order.
                OrderInfo orderInfo = fillOrder();
                // This local presenter shadows the compl field; it answers through onStorePay,
                // onTimeOut or onError.
                StorePayPresenterCompl compl = new StorePayPresenterCompl(this);
                compl.createStoreOrder(orderInfo, false);
                break;
            case R.id.asr_paytype_wechat_ll:
                // Each row resets the other's icon so only one shows as selected.
                asrPaytypeAliIv.setImageResource(R.drawable.selection_normal);
                asrPaytypeWechatIv.setImageResource(R.drawable.selection_selected);
                paytype = 1;
                break;
            case R.id.asr_paytype_ali_ll:
                asrPaytypeAliIv.setImageResource(R.drawable.selection_selected);
                asrPaytypeWechatIv.setImageResource(R.drawable.selection_normal);
                paytype = 2;
                break;

        }
    }

    /**
     * Gender is 1 for male, 2 for female and left unset if neither is checked, which submit
     * already rules out.
     */
    private OrderInfo fillOrder() {
        OrderInfo orderInfo = new OrderInfo();
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getOrderId())) {
            orderInfo.setOrderId(payInfo.getOrderId());
        }
        orderInfo.setOrderProject(projectInfo);
        orderInfo.setStoreInfo(projectInfo.getStoreInfo());

        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(asrNameEt.getText().toString().trim());
        userInfo.setMobile(asrMobileEt.getText().toString().trim());
        if (asrGenderRg.getCheckedRadioButtonId() == asrGenderMaleRb.getId()) {
            userInfo.setGender(1);
        } else if (asrGenderRg.getCheckedRadioButtonId() == asrGenderFemaleRb.getId()) {
            userInfo.setGender(2);
        }

        orderInfo.setStoreUserInfo(userInfo);
        orderInfo.setRemark(asrRemarkEt.getText().toString().trim());
        orderInfo.setPayType(paytype);
        return orderInfo;
    }

    /**
     * Acts only on message code 10001; every other code is ignored.
     */
    private final Handler mZFHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001: // 支付宝支付结果
                    // The result status is only logged; whatever it is, the user goes to the
                    // order-paying screen.
                    AlipayResult av = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = av.getResultStatus();
                    LogUtils.i("zfb", "resultStatus: " + resultInfo);
                    // Reads the order number from payInfo, which onStorePay sets before any
                    // payment starts.
                    GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
                    activity.finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Null until the first onStorePay; fillOrder, the handler, the event subscriber, onNewIntent
     * and onResume all read it.
     */
    StoreFinalPayInfo payInfo = null;

    /**
     * Branches on paytype, then on PayUtils.isXsPay and isZjPay, falling back to the base class
     * startZfbPay or startWxpay; e.g. paytype 2 with isZjPay true hands getAliPay to the SDK and
     * waits for onResult.
     */
    @Override
    public void onStorePay(StoreFinalPayInfo payInfo) {
        LogUtils.e("StoreFinalPayInfo " + payInfo.toString());
        this.payInfo = payInfo;
        if (paytype == 2) {
            if (PayUtils.isXsPay()) {
                GoUtils.GoXsPayWebViewActivity(activity, this.payInfo.getOrderNo(), 2, false, "GoOrderList", 3);
            } else if (PayUtils.isZjPay()) {
                PayUtils.startZjAliPay(activity, payInfo.getAliPay(), new ZhifubaoCallback() {
                    @Override
                    public void onResult(PayResult payResult) {
                        LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                        // Status "9000" is the only value treated as success; any other opens the
                        // close dialog with code 3.
                        if (payResult.getResultStatus().equals("9000")) {
                            GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
                            activity.finish();
                        } else {
                            AlertDialogUtils.dealWithCloseDialog(activity, 3);
                        }
                    }
                });
            } else {
                startZfbPay(payInfo.getAliPay());
            }
        } else if (paytype == 1) {
            if (PayUtils.isXsPay()) {
                // When isXsWxPay is false the payment runs in the web view page instead of through
                // startWxpay.
                if (payInfo.isXsWxPay()) {
                    // The order id and number are packed as JSON into the WeChat request through
                    // setOrderJson before it starts.
                    PayBundleInfo bundle = new PayBundleInfo(payInfo.getOrderId(), 11);
                    bundle.setOrderNo(payInfo.getOrderNo());
                    payInfo.getWxPay().setOrderJson(bundle.tojsonStr());
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(payInfo.getWxPay());
                } else {
                    GoUtils.GoXsPayWebViewActivity(activity, this.payInfo.getOrderNo(), 1, false, "GoOrderList", 3);
                }
            } else if (PayUtils.isZjPay()) {
                PayUtils.startZjWxPay(activity, payInfo.getZjWxPay());
            } else {
                PayBundleInfo bundle = new PayBundleInfo(payInfo.getOrderId(), 11);
                bundle.setOrderNo(payInfo.getOrderNo());
                payInfo.getWxPay().setOrderJson(bundle.tojsonStr());
                ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                startWxpay(payInfo.getWxPay());
            }
        }
    }

    @Override
    public void onTimeOut(OrderInfo orderInfo, String lable1, String lable2) {
        // Only lable2 is shown; pressing the button opens the store order detail for the passed
        // order.
        AlertDialogUtils.showMsgDialog(activity, null, lable2, "知道了", null,
                (dialog, which) -> GoUtils.GoStoreOrderDetailActivity(activity, orderInfo, false));
    }

    /**
     * Event bus delivery tagged for store WeChat payments; success goes to the paying screen,
     * otherwise the close dialog with code 3 appears.
     */
    @Subscriber(tag = "event_wechat_pay_store_finish")
    private void onWechatPay(PayBundleInfo bundle) {
        if (bundle.isSuccess()) {
            GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
            activity.finish();
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 3);
        }
    }

    @Override
    public void OnGetStoreProjectDetail(ProjectInfo projectInfo) {
        // Replaces the intent copy so later orders carry the fetched details.
        this.projectInfo = projectInfo;
        setProjectData();
    }

    @Override
    public void onError(int code, String message) {
        showToast(message);
    }


    /**
     * Only a VIEW intent with scheme "yishengdaojia" and host "store" moves on to the paying
     * screen; any other link, or one lacking scheme or host, is ignored.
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
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                return;
            }
            if ("yishengdaojia".equals(scheme) && "store".equals(host)) {
                GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
                activity.finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to do until an order has been created.
        if (payInfo == null) {
            return;
        }
        // Returning to the foreground after a WeChat payment is treated as done and routes to the
        // paying screen whatever the outcome.
        if (paytype == 1) {
            com.blankj.utilcode.util.LogUtils.e("StoreReservationActivity 微信支付后 onResume 走这里");
            GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
            activity.finish();
        }

        // For paytype 2 only the isZjPay path reacts here; other Alipay paths finish through the
        // handler or the deep link.
        if (paytype == 2 && PayUtils.isZjPay()){
            com.blankj.utilcode.util.LogUtils.e("StoreReservationActivity onResume 支付取消 走这里");
            GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 3);
            activity.finish();
        }
    }

    @Override
    public void onPayCenterChangeType(String msg, String alert, String action) {
        // Only msg is shown; OK returns to the main screen with 3 and cancel leaves the user here.
        showAlertDialog(msg, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
                GoUtils.GoMainActivity(activity, 3);
            }

            @Override
            public void doCancel(View view) {

            }
        });
    }
}
