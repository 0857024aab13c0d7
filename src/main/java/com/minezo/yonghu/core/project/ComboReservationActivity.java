/*
 * Confirms and pays for a service combo passed in the intent as OrderInfo: it shows address and
 * combo, asks CreateComboOrderPresenterCompl for purchase terms, and builds the pay-type list from
 * the reply. Three selectors share payment state (the pay-type list, the bank-card list and the
 * balance toggle); each change keeps them exclusive and is then folded by calcAllPrice into
 * orderInfo's pay type, mix-up flag and shown total. The pay button sends orderInfo to
 * payComboOrder, and onGetPayComboOrderInfo dispatches on the returned pay type. Outcomes return
 * through the Handler, a deep link, an EventBus subscriber, an SDK callback or onResume.
 */
package com.minezo.yonghu.core.project;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurInfoPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.core.order.adapter.BankCardAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.presenter.BankCardPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.project.presenter.CreateComboOrderPresenterCompl;
import com.minezo.yonghu.core.project.view.ICreateComboOrderView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 描述	      服务套餐的预约界面
 */

public class ComboReservationActivity extends BaseMVPPayActivity implements IMasseurInfoView, View.OnClickListener, ICreateComboOrderView, IBankCardView, AlertDialogUtils.OnBankCardPayListener {
    /**
     * Copied from the create-order reply; while false the balance row is hidden and calcAllPrice
     * takes the no-balance branch whatever the toggle shows.
     */
    boolean isCash = false;
    /**
     * Balance from the reply, shown in the balance title; a tap on the balance toggle is refused
     * with a toast while this is zero or less.
     */
    float account = 0.0f;
    /**
     * Most balance usable on this order. Compared at two decimals with the combo price: at or
     * above it the balance pays everything, below it the balance is mixed with another method.
     * doBuyCombo also sends it as the balance amount.
     */
    float maxCash = 0.0f;
    /**
     * Read only in onCreateComboOrder, where covering it with maxCash makes balance the initial
     * pay type.
     */
    float priceFinalTotal = 0.0f;
    boolean isOnDoor = false;
    /**
     * Replaced wholesale in onCreateComboOrder; the isSel flags on its entries are what
     * calcAllPrice and doBuyCombo read as the chosen method.
     */
    List<PayTypeInfo> paytypeList = new ArrayList<>();
    OrderPayTypeAdapter payTypeAdapter;
    /**
     * Loaded from the intent in initViews and mutated throughout (pay type, mix-up, masseur, order
     * id and number) before being handed to the presenter.
     */
    OrderInfo orderInfo;
    MasseurInfoPresenterCompl compl;
    CreateComboOrderPresenterCompl createComboOrderPresenterCompl;

    TextView itemAddressDetailTv, itemAddressNameMobileTv, item_notice_tv;
    ImageView itemAddressEditIv;
    RoundedImageView acrImgRiv;
    TextView   acrNameTv, acrRankTv, acrTimesTv, textView2, acrPriceTv;

    ImageView orHeaderIv;
    CheckBox acrAllowCb;

    TextView acrBottomTv, acrXieyiTv, acr_all_price_tv, acr_allow_tv, acr_balance_can_use_tv;
    ImageView orDeleteIv, acr_balance_select_iv;
    EditText rechargeNumberEt;
    LinearLayout orMasseurLl, acr_balance_ll;
    TextView orNameTv;
    RecyclerView acr_pay_bankcard_list_rv, acr_pay_paytype_rv;
    LinearLayout acr_pay_bankcard_ll;
    TextView acr_pay_add_bankcard_tv, acr_balance_title_tv;
    /**
     * Code button handed over by the bank-card pay dialog through getSmsCodeTextView; stays null
     * until then, which is why resetPayDialogCountDown checks it.
     */
    TextView vbcpd_get_code_tv;
    /**
     * Id reported by the add-card dialog, so the next card-list refresh selects that card; cleared
     * each time the dialog is opened.
     */
    String addedBankCardId = "";
    /**
     * Stays empty unless PayUtils.isXsPay() is true, because only then is the card list fetched;
     * the loops that touch bankCardAdapter therefore never run while that adapter is null.
     */
    private List<BankCardInfo> bankCardList = new ArrayList<>();
    BankCardAdapter bankCardAdapter;
    BankCardPresenterCompl bankCardPresenterCompl ;
    /**
     * Null until a pay order comes back from the server; onResume uses a non-null bundle without
     * success as the sign that a started payment did not finish.
     */
    PayBundleInfo payBundleInfo;
    /**
     * Supplied by the bank-card pay dialog via getSmsCodeCountTimer; started when a pay reply
     * arrives and cancelled on a failed one.
     */
    CountTimer payDialogCountTimer;
    /**
     * Non-null while a bank-card pay dialog is open; onClosePayDialog clears it, so the next
     * bank-card reply opens a fresh dialog instead of updating the old one.
     */
    DialogLayer bankCardPayDialog;

    /**
     * Assigned to the parent's mZFHandler in onCreate. A message with what 10001 carries a Map
     * result; its status is only logged, and any such message moves on to onAliPayResult.
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
                String resultStatus = result.getResultStatus();
                LogUtils.i("zfb", "resultStatus: " + resultStatus);
                onAliPayResult();
            }
        }
    };

    /**
     * Needs payBundleInfo, which onGetPayComboOrderInfo sets before any payment starts; opens the
     * paying screen for that order number and closes this screen.
     */
    private void onAliPayResult() {
        GoUtils.GoOrderPayingActivity(activity,payBundleInfo.getOrderNo(),5);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_reservation);

        // Views must be bound before initViews, which reads the fields and attaches listeners to
        // them.
        __bindViews();
        __bindClicks();

        setTitle("确认订单");

        initViews();
        pauseCloseMad=false;
        // This class declares its own mZFHandler, hiding the parent's field of the same name, so
        // the instance has to be copied up explicitly for the parent to use it.
        super.mZFHandler = this.mZFHandler;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, when payBundleInfo is still null, so nothing happens on
        // first display.
        if(payBundleInfo!=null){
            if(!payBundleInfo.isSuccess()){
                // A WeChat order that exists on the server (id and number set) but whose bundle is
                // not marked successful is treated as cancelled: the user is sent to the combo
                // order detail and this screen closes.
                if(!TextUtils.isEmpty(orderInfo.getOrderId())&&!TextUtils.isEmpty(orderInfo.getOrderNo())&&orderInfo.getPayType()==OrderInfo.PAY_TYPE_WEIXIN) {
                    com.blankj.utilcode.util.LogUtils.e("ComboReservationActivity onResume 支付取消 走这里");
                    GoUtils.GoComboOrderDetailActivity(activity,orderInfo,true);
                    activity.finish();
                }
            }
        }
        if(payBundleInfo!=null){
            if(!payBundleInfo.isSuccess()){
                // Same check for Alipay, but only on the Zj channel; the other Alipay channels
                // report through the Handler, the deep link or the web view.
                if(!TextUtils.isEmpty(orderInfo.getOrderId())&&!TextUtils.isEmpty(orderInfo.getOrderNo())&&orderInfo.getPayType()==OrderInfo.PAY_TYPE_ALIPAY) {
                    if (PayUtils.isZjPay()) {
                        com.blankj.utilcode.util.LogUtils.e("ComboReservationActivity onResume 支付取消 走这里");
                        GoUtils.GoComboOrderDetailActivity(activity, orderInfo, true);
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Receives the app's deep link after an external Alipay payment; only an ACTION_VIEW intent
     * with scheme yishengdaojia and host combo is acted on, and every other intent is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (!Intent.ACTION_VIEW.equals(action) || uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        LogUtils.e("scheme回来 "+scheme+"  host "+host);
        if(!TextUtils.isEmpty(scheme)&&!TextUtils.isEmpty(host)) {
            if ("yishengdaojia".equals(scheme)&&"combo".equals(host) ) {
                 onAliPayResult();
            }
        }
    }

    /**
     * Every click goes to onClick; or_check_tv is wired here without being kept in a field.
     */
    private void __bindClicks() {
        findViewById(R.id.or_delete_iv).setOnClickListener(this);
        findViewById(R.id.or_check_tv).setOnClickListener(this);

        findViewById(R.id.acr_bottom_tv).setOnClickListener(this);
        findViewById(R.id.acr_xieyi_tv).setOnClickListener(this);
        findViewById(R.id.acr_allow_tv).setOnClickListener(this);
        findViewById(R.id.acr_balance_select_iv).setOnClickListener(this);
        findViewById(R.id.acr_pay_add_bankcard_tv).setOnClickListener(this);
        findViewById(R.id.acr_balance_title_tv).setOnClickListener(this);

    }


    private void __bindViews() {
        itemAddressDetailTv = (TextView) findViewById(R.id.item_address_detail_tv) ;
        itemAddressNameMobileTv = (TextView) findViewById(R.id.item_address_name_mobile_tv);
        item_notice_tv = (TextView) findViewById(R.id.item_notice_tv);
        itemAddressEditIv = (ImageView)  findViewById(R.id.item_address_edit_iv);
        acrImgRiv = (RoundedImageView) findViewById(R.id.acr_img_riv);
        acrNameTv = (TextView)  findViewById(R.id.acr_name_tv);
        acrRankTv = (TextView)  findViewById(R.id.acr_rank_tv);
        acrTimesTv =(TextView)  findViewById(R.id.acr_times_tv);

        textView2 =(TextView)  findViewById(R.id.textView2);
        acrPriceTv = (TextView)  findViewById(R.id.acr_price_tv);

        orHeaderIv =  findViewById(R.id.or_header_iv);
        acrAllowCb = (CheckBox)  findViewById(R.id.acr_allow_cb);
        acr_allow_tv = (TextView) findViewById(R.id.acr_allow_tv);
        acrXieyiTv =   findViewById(R.id.acr_xieyi_tv);
        acr_all_price_tv = findViewById(R.id.acr_all_price_tv);

        orDeleteIv = findViewById(R.id.or_delete_iv);
        rechargeNumberEt =  findViewById(R.id.recharge_number_et);
        orMasseurLl= findViewById(R.id.or_masseur_ll);

        acr_balance_ll = findViewById(R.id.acr_balance_ll);

        orNameTv = findViewById(R.id.or_name_tv);
        acrBottomTv = findViewById(R.id.acr_bottom_tv);

        acr_pay_paytype_rv = findViewById(R.id.acr_pay_paytype_rv);
        acr_balance_title_tv =findViewById(R.id.acr_balance_title_tv);
        acr_balance_select_iv =findViewById(R.id.acr_balance_select_iv);
        acr_pay_bankcard_ll  =findViewById(R.id.acr_pay_bankcard_ll);
        acr_pay_add_bankcard_tv =findViewById(R.id.acr_pay_add_bankcard_tv);
        acr_pay_bankcard_list_rv =findViewById(R.id.acr_pay_bankcard_list_rv);
        acr_balance_can_use_tv =findViewById(R.id.acr_balance_can_use_tv);

    }

    private void initViews() {
        // Back press: once an order id exists the user is warned about the 15-minute payment limit
        // and leaves only on confirm; before that it closes straight away. The lambda reads
        // orderInfo at click time, after it has been loaded below.
        initGoBack(view -> {
            if(!TextUtils.isEmpty(orderInfo.getOrderId())) {
                showAlertDialog("请在15分钟内完成支付,超时需重新下单", "知道了", "取消", false,
                        new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                finish();
                            }

                            @Override
                            public void doCancel(View v) {
                            }
                        });
            }else{
                activity.finish();
            }
        });
        orderInfo = (OrderInfo) getIntent().getParcelableExtra("OrderInfo");
        // Without an order there is nothing to show, so the screen closes before the presenters
        // are created.
        if (orderInfo==null) {
            LogUtils.e("套餐确认订单 orderInfo == null ");
            activity.finish();
            return;
        }
        setAddress(orderInfo.getAddress());
        setComboInfo();
        compl = new MasseurInfoPresenterCompl(this);
        createComboOrderPresenterCompl = new CreateComboOrderPresenterCompl(this);

        // Requests purchase terms for this combo detail id; the reply arrives in
        // onCreateComboOrder, which fills the pay-type list and balance row.
        createComboOrderPresenterCompl.getCreateComboOrder("",orderInfo.getOrderCombo().getDetailId());

        rechargeNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows for any non-blank text; clearing the text also clears the
                // chosen masseur.
                if(rechargeNumberEt.getText().toString().trim().length()>0){
                    orDeleteIv.setVisibility(View.VISIBLE);
                }else{
                    orDeleteIv.setVisibility(View.GONE);
                    orderInfo.setOrderMasseur(new MasseurInfo());
                }
                // A lookup starts only from four characters: typing "123" hides the masseur card
                // and resets the masseur, while "1234" requests it and the result arrives in
                // onLoadData or in onError with -10010.
                if(rechargeNumberEt.getText().toString().trim().length()>=4){
                    compl.getMasseurInfo(null,rechargeNumberEt.getText().toString().trim());
                }else{
                    orMasseurLl.setVisibility(View.GONE);
                    orderInfo.setOrderMasseur(new MasseurInfo());
                }
            }
        });

        payTypeAdapter = new OrderPayTypeAdapter(null);
        acr_pay_paytype_rv.setLayoutManager(new LinearLayoutManager(activity));
        acr_pay_paytype_rv.setAdapter(payTypeAdapter);
        payTypeAdapter.notifyDataSetChanged();

        // Choosing a pay type selects only that row and deselects every bank card, keeping one
        // method chosen; it also re-enables the pay button.
        acr_pay_paytype_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                acrBottomTv.setEnabled(true);
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setSel(false);
                    if(i==position){
                        paytypeList.get(i).setSel(true);
                    }
                }
                payTypeAdapter.notifyDataSetChanged();


                for (int i = 0; i < bankCardList.size(); i++) {
                    if(bankCardList.get(i).isSel()){
                        bankCardList.get(i).setSel(false);
                        bankCardAdapter.notifyItemChanged(i);
                    }
                }

                // If the usable balance covers the whole price, the toggle is switched off so the
                // tapped method pays in full (maxCash 50, price 30 turns it off); otherwise the
                // mix flag follows the toggle (maxCash 20, price 30 with the toggle on gives mixUp
                // true).
                if(isCash){
                    if(maxCash>0.000001){
                        if(ConvertUtil.getTwoPointFloat(maxCash) >= ConvertUtil.getTwoPointFloat(orderInfo.getOrderCombo().getPrice())) {
                            acr_balance_select_iv.setSelected(false);
                            orderInfo.setMixUp(false);
                        }else{
                            orderInfo.setMixUp(acr_balance_select_iv.isSelected());
                        }
                    }
                }
                // calcAllPrice turns the new selection into orderInfo's pay type and the shown
                // total.
                calcAllPrice();
            }
        });




        // Bank cards are offered only on the Xs channel; the list request is async, and
        // initBankCardList installs the adapter that onGetBankCardList later fills.
        if(PayUtils.isXsPay()){
            acr_pay_bankcard_list_rv.setVisibility(View.VISIBLE);
            acr_pay_bankcard_ll.setVisibility(View.VISIBLE);

            bankCardPresenterCompl = new BankCardPresenterCompl(this);
            bankCardPresenterCompl.getBankCardList();
            initBankCardList();
        }else{
            acr_pay_bankcard_list_rv.setVisibility(View.GONE);
            acr_pay_bankcard_ll.setVisibility(View.GONE);
        }
    }

    /**
     * The address cannot be edited here, so the edit icon is hidden and the detail is kept to one
     * ellipsized line.
     */
    private void setAddress(AddressInfo addressInfo) {
        itemAddressEditIv.setVisibility(View.GONE);
        itemAddressDetailTv.setMaxLines(1);
        itemAddressDetailTv.setEllipsize(TextUtils.TruncateAt.END);

        // With no usable address a notice says the address can be chosen when booking after
        // purchase, and its top margin is zeroed to take the place of the hidden address lines.
        if (!CommonUtils.isAvailableAddress(addressInfo)) {
            item_notice_tv.setVisibility(View.VISIBLE);
            item_notice_tv.setText("套餐购买后预约时可选择服务地址");

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_notice_tv.getLayoutParams();
            layoutParams.topMargin = 0;
            item_notice_tv.setLayoutParams(layoutParams);

            itemAddressDetailTv.setVisibility(View.GONE);
            itemAddressNameMobileTv.setVisibility(View.GONE);
        } else {
            item_notice_tv.setVisibility(View.GONE);
            itemAddressDetailTv.setVisibility(View.VISIBLE);
            itemAddressDetailTv.setText(addressInfo.getOrderShowAddress());

            itemAddressNameMobileTv.setVisibility(View.VISIBLE);
            itemAddressNameMobileTv.setText(addressInfo.getOrderShowName());
            itemAddressNameMobileTv.setTextColor(CommonUtils.getColor(R.color.color_a7a7a7));
        }

    }
    /**
     * Item price and total both start at the combo price; calcAllPrice overwrites the total once
     * the purchase terms arrive.
     */
    private void setComboInfo() {
        ImageUtils.showImage(activity, orderInfo.getOrderCombo().getImg(), acrImgRiv);
        acrNameTv.setText(orderInfo.getOrderCombo().getName());
        acrRankTv.setText(orderInfo.getOrderCombo().getRankTitle());
        acrPriceTv.setText(ConvertUtil.float2money(orderInfo.getOrderCombo().getPrice()));
        acr_all_price_tv.setText(ConvertUtil.float2money(orderInfo.getOrderCombo().getPrice()));
    }

    @Override
    public void onError(int error, String errMsg) {
       dealWithError(error,errMsg,"","");
    }

    @Override
    public void onError(int error, String errMsg, String orderId, String orderNo) {
      dealWithError(error,errMsg,orderId,orderNo);
    }

    /**
     * Re-enables the pay button that doBuyCombo disabled. Code 10001 closes with RESULT_OK; 10002
     * keeps the returned ids and opens the order detail, or main tab 3 when no id came back;
     * -10010 only drops the masseur; anything else is a plain dialog.
     */
    private void dealWithError(int error, String errMsg,String orderId, String orderNo) {
        acrBottomTv.setEnabled(true);
        if(error==10001){
            showAlertDialog(errMsg, "知道了", null, false,
                            new OnMyDialogClickListener() {
                                @Override
                                public void doOK(View v) {
                                    setResult(RESULT_OK);
                                    activity.finish();
                                }

                                @Override
                                public void doCancel(View v) {}
                            });
        }else if(error==10002){
            orderInfo.setOrderId(orderId);
            orderInfo.setOrderNo(orderNo);
            showAlertDialog(errMsg, "知道了", null, false,
                    new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            if(TextUtils.isEmpty(orderId)){
                                GoUtils.GoMainActivity(activity,3);
                            }else {
                                GoUtils.GoComboOrderDetailActivity(activity,orderInfo,true);
                            }
                            activity.finish();
                        }

                        @Override
                        public void doCancel(View v) {}
                    });
        }else  if(error==-10010){
            orMasseurLl.setVisibility(View.GONE);
            orderInfo.setOrderMasseur(new MasseurInfo());
            showToast(errMsg);
        }else {
            showAlertDialog(errMsg, "知道了");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acr_allow_tv://同意协议
                acrAllowCb.setChecked(!acrAllowCb.isChecked());
                break;
            case R.id.acr_xieyi_tv: //点击协议
                GoUtils.GoPublicWebDesActivity(activity,"19","购买协议");
                break;
            case R.id.acr_balance_select_iv: //点击余额选择
                // Refused when balance is not allowed or is empty; the toggle is also disabled in
                // onCreateComboOrder when maxCash is not positive.
                if(!isCash||account<=0){
                    showToast("余额不足!");
                    return;
                }
                acr_balance_select_iv.setSelected(!acr_balance_select_iv.isSelected());

                calcAllPrice();
                break;

            case R.id.acr_pay_add_bankcard_tv://添加银行卡
                showAddBankCardDialog();
                break;
            case R.id.acr_bottom_tv://去支付
                // With the agreement unchecked, the agreement dialog is shown and its confirm both
                // ticks the box and buys, so the purchase needs only one more tap.
                if(!acrAllowCb.isChecked()){
                    AlertDialogUtils.showComboAgreeDialog(activity, v -> {
                        acrAllowCb.setChecked(true);
                        doBuyCombo();
                    });
                    return;
                }
                doBuyCombo();
                break;
            case R.id.acr_balance_title_tv://余额说明
                GoUtils.GoPublicWebDesActivity(activity,"2","余额说明");
                break;
            case R.id.or_delete_iv:
                // Clearing the text also fires the TextWatcher, which hides the masseur card.
                rechargeNumberEt.setText("");
                orDeleteIv.setVisibility(View.GONE);
                orderInfo.setOrderMasseur(new MasseurInfo());
                break;
            case R.id.or_check_tv:
                // Puts the total back to the full combo price; the next calcAllPrice call
                // recomputes it.
                acr_all_price_tv.setText(ConvertUtil.float2money(orderInfo.getOrderCombo().getPrice()));
                compl.getMasseurInfo(null,rechargeNumberEt.getText().toString().trim());
                break;
        }
    }
    private void doBuyCombo() {
        // A pay type must be set, either by a selection or by balance covering the order;
        // PAY_TYPE_NULL stops here with a toast.
        if(orderInfo.getPayType()== OrderInfo.PAY_TYPE_NULL){
            showToast("请选择支付方式");
            return;
        }
        orderInfo.setSourceType(OrderInfo.SOURCE_TYPE_COMBO);
        // The button stays disabled until dealWithError re-enables it or a pay type is tapped.
        acrBottomTv.setEnabled(false);
        BankCardInfo selectedBankCardInfo = null;
        if(orderInfo.getPayType()!=OrderInfo.PAY_TYPE_BANK){
        }else{
            // Selection keeps at most one card marked, so this finds that card; with several
            // marked the last one would win.
            for (int i = 0; i < bankCardList.size(); i++) {
                if(bankCardList.get(i).isSel()){
                    selectedBankCardInfo = bankCardList.get(i);
                }
            }
        }
        // The balance amount goes along only when it is mixed in or pays everything, otherwise
        // "0"; with mixUp true and maxCash 20 it is float2money(20).
        String xsPayPrice = orderInfo.isMixUp()||orderInfo.getPayType()==OrderInfo.PAY_TYPE_ACCOUNT?ConvertUtil.float2money(maxCash):"0";
        createComboOrderPresenterCompl.payComboOrder(orderInfo,selectedBankCardInfo,xsPayPrice);
    }


    @Override
    public void onLoadData(MasseurInfo masseurInfo) {
        // A null or invalid masseur clears the choice instead of keeping an earlier one.
        if (masseurInfo == null||!masseurInfo.isValid()) {
            orMasseurLl.setVisibility(View.GONE);
            orderInfo.setOrderMasseur( new MasseurInfo());
        } else {
            orMasseurLl.setVisibility(View.VISIBLE);
            orNameTv.setText(masseurInfo.getUserName());
            Glide.with(activity).load(masseurInfo.getFaceUrl()).into(orHeaderIv);
            orderInfo.setOrderMasseur(masseurInfo);
        }
    }

    @Override
    public void onCreateComboOrder(CreateOrderInfo6 createOrderInfo) {
        // Stores the purchase terms that calcAllPrice and the selection handlers read.
        isCash = createOrderInfo.isCash();
        maxCash = createOrderInfo.getMaxCash();
        account = createOrderInfo.getBalance();
        isOnDoor = createOrderInfo.isShowOnDoor();
        priceFinalTotal = createOrderInfo.getPriceFinalTotal();


        acrTimesTv.setText(createOrderInfo.getComboAllTimes()+"次");


        if (isCash) {
            acr_balance_ll.setVisibility(View.VISIBLE);
            acr_balance_title_tv.setText("余额（¥"+ConvertUtil.float2money(account)+"）");
            // A positive maxCash preselects the balance toggle. If it also covers priceFinalTotal,
            // balance becomes the pay type; with maxCash 100 and total 80, calcAllPrice then shows
            // 0 and clears the WeChat preselection.
            if (maxCash > 0) {
                acr_balance_select_iv.setSelected(true);
                acr_balance_select_iv.setEnabled(true);
                acr_balance_can_use_tv.setText("可使用¥"+ConvertUtil.float2money(maxCash));

                if(ConvertUtil.getTwoPointFloat(maxCash) < ConvertUtil.getTwoPointFloat(priceFinalTotal)){
                    //选择其他的支付方式
                }else{
                    orderInfo.setPayType(OrderInfo.PAY_TYPE_ACCOUNT);
                }

            } else {
                acr_balance_select_iv.setSelected(false);
                acr_balance_select_iv.setEnabled(false);
            }
        } else {
            acr_balance_ll.setVisibility(View.GONE);
        }

        // Codes 1, 2 and 6 match the cases in onGetPayComboOrderInfo; WeChat starts selected, and
        // on-door appears only when the reply allows it.
        paytypeList = new ArrayList<>();
        paytypeList.add(new PayTypeInfo(1,"微信支付",true));
        paytypeList.add(new PayTypeInfo(2,"支付宝支付",false));
        if (isOnDoor) {
            paytypeList.add(new PayTypeInfo(6,"当面付",false));
        }
        payTypeAdapter.setNewData(paytypeList);

        payTypeAdapter.notifyDataSetChanged();

        // Must run after the list is rebuilt, since it reads the new selection flags.
        calcAllPrice();

    }

    /**
     * Central step that sets mixUp, the pay type and the shown total from isCash, maxCash, the
     * toggle and the two selection lists, with a selected bank card taking priority over a
     * pay-type row because it is checked second.
     */
    private void calcAllPrice() {
        //余额支付
        if(!isCash|| !(maxCash>0.00001)){//不支持余额支付
            orderInfo.setMixUp(false);
            acr_all_price_tv.setText(ConvertUtil.float2money(orderInfo.getOrderCombo().getPrice()));

            for (int i = 0; i < paytypeList.size(); i++) {
                if(paytypeList.get(i).isSel()){
                    orderInfo.setPayType(paytypeList.get(i).getPay_type());
                    break;
                }
            }
            for (int i = 0; i < bankCardList.size(); i++) {
                if(bankCardList.get(i).isSel()){
                    orderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
                    break;
                }
            }
            return;
        }else{
            // Toggle off: full price, and if nothing is selected at all the first pay type is
            // chosen so an order can still be placed.
            if(!acr_balance_select_iv.isSelected()){
                orderInfo.setMixUp(false);
                acr_all_price_tv.setText(ConvertUtil.float2money(orderInfo.getOrderCombo().getPrice()));
                boolean isHave = false;
                for (int i = 0; i < paytypeList.size(); i++) {
                    if(paytypeList.get(i).isSel()){
                        isHave = true;
                        orderInfo.setPayType(paytypeList.get(i).getPay_type());
                        break;
                    }
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    if(bankCardList.get(i).isSel()){
                        isHave = true;
                        orderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
                        break;
                    }
                }
                if(!isHave){
                    if(!ListUtils.isEmpty(paytypeList)){
                        paytypeList.get(0).setSel(true);
                        orderInfo.setPayType(paytypeList.get(0).getPay_type());
                        payTypeAdapter.notifyItemChanged(0);
                    }
                }
                return;
            }else{
                // Balance covers everything: the total shows 0, balance is the pay type, and every
                // other selection is cleared so only one method remains.
                if(ConvertUtil.getTwoPointFloat(maxCash) >= ConvertUtil.getTwoPointFloat(orderInfo.getOrderCombo().getPrice())){
                    acr_all_price_tv.setText(0+"");
                    orderInfo.setPayType(OrderInfo.PAY_TYPE_ACCOUNT);
                    orderInfo.setMixUp(false);
                    for (int i = 0; i < paytypeList.size(); i++) {
                        if(paytypeList.get(i).isSel()){
                            paytypeList.get(i).setSel(false);
                            payTypeAdapter.notifyItemChanged(i);
                        }
                    }
                    for (int i = 0; i < bankCardList.size(); i++) {
                        if(bankCardList.get(i).isSel()){
                            bankCardList.get(i).setSel(false);
                            bankCardAdapter.notifyItemChanged(i);
                        }
                    }
                    return;
                }else{
                    // Partial balance: with price 99.90 and maxCash 30.00 the total shows 69.90,
                    // mixUp is set, and the selected method pays the rest.
                    float subPrice = ConvertUtil.getTwoPointFloat(orderInfo.getOrderCombo().getPrice()) - ConvertUtil.getTwoPointFloat(maxCash) ;
                    acr_all_price_tv.setText(ConvertUtil.float2money(subPrice));
                    orderInfo.setMixUp(true);
                    for (int i = 0; i < paytypeList.size(); i++) {
                        if(paytypeList.get(i).isSel()){
                            orderInfo.setPayType(paytypeList.get(i).getPay_type());
                            break;
                        }
                    }
                    for (int i = 0; i < bankCardList.size(); i++) {
                        if(bankCardList.get(i).isSel()){
                            orderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
                            break;
                        }
                    }
                    return;
                }
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onGetPayComboOrderInfo(FinalPayInfo finalPayInfo, BankCardInfo selectedBankCardInfo) {
        acrBottomTv.setEnabled(false);
        // The server ids are kept on orderInfo so the back warning, onResume and error paths can
        // refer to the order; the pay button stays disabled.
        orderInfo.setOrderId(finalPayInfo.getOrderId());
        orderInfo.setOrderNo(finalPayInfo.getOrderNo());
        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), 13);
        switch (finalPayInfo.getPayType()) {
            case 23: //银行卡支付
                LogUtils.e("银行卡支付 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString()+" bankCardPayDialog==null "+(bankCardPayDialog==null));
                // No dialog open: find the selected card and open the pay dialog for it; with no
                // card selected the flow stops with a toast.
                if(bankCardPayDialog==null){
                    BankCardInfo selectedBankCardInfo1 = null;
                    for (int i = 0; i < bankCardList.size(); i++) {
                        if(bankCardList.get(i).isSel()){
                            selectedBankCardInfo1 = bankCardList.get(i);
                        }
                    }
                    if(selectedBankCardInfo1==null){
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    }
                    // An empty Ncount order id means the server refused; its error is shown first,
                    // and the card dialog opens with the flag true only after "返回修改" is pressed.
                    if(TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())){
                        BankCardInfo bankCardInfo = selectedBankCardInfo1;

                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null,false,
                                new OnMyDialogClickListener() {
                                    @Override
                                    public void doOK(View v) {
                                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(),
                                                finalPayInfo.getOrderNo(),
                                                "", "", 5,true, ComboReservationActivity.this);
                                        if (payDialogCountTimer != null) {
                                            payDialogCountTimer.start();
                                        }

                                    }

                                    @Override
                                    public void doCancel(View v) {

                                    }
                                });
                    }else{
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, selectedBankCardInfo1, finalPayInfo.getBankCardPayInfo(),
                                finalPayInfo.getOrderNo(),
                                "", "", 5,false, this);
                        // The timer is non-null only after the dialog has handed it over through
                        // getSmsCodeCountTimer.
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                }else{
                    // Dialog already open, as after a code request via getBankCardPaySmsCode: a
                    // refusal shows the error and resets the code button, a success restarts the
                    // countdown, and the new pay info is put on AlertDialogUtils' static field.
                    if(TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())){
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
                        resetPayDialogCountDown();
                    }else{
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
            // Balance and on-door need no external step, so the paying screen opens at once.
            case 6://当面付
            case 3://余额支付
                GoUtils.GoOrderPayingActivity(activity,finalPayInfo.getOrderNo(),5);
                activity.finish();
                break;
            case 2://支付宝
                // Xs goes through a web view, Zj through the SDK with a callback where only status
                // "9000" continues, and otherwise the parent's startZfbPay runs, whose result the
                // Handler above receives.
                if(PayUtils.isXsPay()){
                    GoUtils.GoXsPayWebViewActivity(activity,finalPayInfo.getOrderNo(),2,finalPayInfo.isMixedPay(),"GoOrderList",5);
                }else  if(PayUtils.isZjPay()) {
                    PayUtils.startZjAliPay(activity, finalPayInfo.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            if (payResult.getResultStatus().equals("9000")) {
                                onAliPayResult();
                            } else {
                                AlertDialogUtils.dealWithCloseDialog(activity, 5);
                            }
                        }
                    });
                }else{
                    if(TextUtils.isEmpty(finalPayInfo.getAliPayInfo())){
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo.getAliPayInfo());
                }
                break;
            case 1://微信
                // Native WeChat pay carries payBundleInfo as JSON with every space removed,
                // including any inside values; on Xs the native path is used only when isXsWxPay,
                // else the web view.
                if(PayUtils.isXsPay()){
                    if(finalPayInfo.isXsWxPay()){
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    }else{
                        GoUtils.GoXsPayWebViewActivity(activity,finalPayInfo.getOrderNo(),1,finalPayInfo.isMixedPay(),"GoOrderList",5);
                    }
                }else if(PayUtils.isZjPay()) {
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }
                break;

        }
    }

    /**
     * Replaces payBundleInfo with the event's bundle so onResume later sees its success flag;
     * success opens the paying screen, failure goes to dealWithCloseDialog.
     */
    @Subscriber(tag = "event_wechat_pay_combo_finish")
    private void onWxPayFinish(PayBundleInfo payBundleInfo) {
        this.payBundleInfo = payBundleInfo;
        if (payBundleInfo.isSuccess()) {
            GoUtils.GoOrderPayingActivity(activity,payBundleInfo.getOrderNo(),5);
            activity.finish();
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 5);
        }
    }

    @Override
    public void onPayCenterChangeType(String count, String orderNo, String phone) {
        // Shows the given message; confirming goes to main tab 3 while this screen stays open.
        showAlertDialog(count, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                GoUtils.GoMainActivity(activity,3);
            }

            @Override
            public void doCancel(View v) {

            }
        });
    }

    /**
     * Stops the SMS countdown and returns the code button to its enabled "获取验证码" state so the user
     * can request a new code.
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
    public void onGetBankCardList(List<BankCardInfo> bankCardListTemp) {
        // Each reply replaces the list, so any earlier selection flags are lost unless reapplied
        // here.
        this.bankCardList = bankCardListTemp;
        if(ListUtils.isEmpty(bankCardList)){
            acr_pay_add_bankcard_tv.setVisibility(View.VISIBLE);
            acr_pay_bankcard_list_rv.setVisibility(View.GONE);
        }else{
            acr_pay_bankcard_list_rv.setVisibility(View.VISIBLE);
            acr_pay_add_bankcard_tv.setVisibility(View.GONE);
            // Finds the card just added (the last match if ids repeat) and selects it before the
            // new data is set on the adapter; refreshes come only from initViews and the add-card
            // callback.
            if(!TextUtils.isEmpty(addedBankCardId)){
                int index=-1;
                for (int i = 0; i < bankCardList.size(); i++) {
                    if(bankCardList.get(i).getId().equals(addedBankCardId)){
                        index=i;
                    }
                }
                if(index!=-1){
                    resetBankCardListClick(index);
                }
            }
            bankCardAdapter.setNewData(bankCardList);
            bankCardAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The adapter is created once; the footer opens the add-card dialog and a tap on a row selects
     * that card.
     */
    private void initBankCardList() {
        if (bankCardAdapter == null) {
            bankCardAdapter = new BankCardAdapter(null);
        }
        acr_pay_bankcard_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        acr_pay_bankcard_list_rv.setAdapter(bankCardAdapter);
        bankCardAdapter.notifyDataSetChanged();
        View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_bank_card_pay, null);
        bankCardAdapter.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddBankCardDialog();
            }
        });
        acr_pay_bankcard_list_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                resetBankCardListClick(position);
            }
        });
    }

    /**
     * Selecting a card makes bank the pay type and deselects every pay-type row, keeping one
     * method chosen.
     */
    private void resetBankCardListClick(int position) {
        orderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);

        for (int i = 0; i < paytypeList.size(); i++) {
            if (paytypeList.get(i).isSel()) {
                paytypeList.get(i).setSel(false);
                payTypeAdapter.notifyItemChanged(i);
            }
        }
        for (int i = 0; i < bankCardList.size(); i++) {
            bankCardList.get(i).setSel(false);
            if (i == position) {
                bankCardList.get(i).setSel(true);
            }
        }
        bankCardAdapter.notifyDataSetChanged();

        // Same balance rule as a pay-type tap: a balance covering the whole price is switched off
        // so the card pays in full, otherwise the mix flag follows the toggle.
        if (isCash) {
            if (maxCash > 0.000001) {
                if (ConvertUtil.getTwoPointFloat(maxCash) >= ConvertUtil.getTwoPointFloat(orderInfo.getOrderCombo().getPrice())) {
                    acr_balance_select_iv.setSelected(false);
                    orderInfo.setMixUp(false);
                } else {
                    orderInfo.setMixUp(acr_balance_select_iv.isSelected());
                }
            }
        }

        calcAllPrice();
    }

    private void showAddBankCardDialog() {
        // Cleared first so a refresh after a cancelled dialog does not reselect an earlier card.
        addedBankCardId="";
         AlertDialogUtils.showAddBankCardDialog((BaseActivity) activity, new AlertDialogUtils.OnAddBankCardListener() {
            @Override
            public void onAddBankCard(String cardId) {
                addedBankCardId = cardId;
                // Refetches the list; onGetBankCardList then selects the new card by this id.
                bankCardPresenterCompl.getBankCardList();
            }
        });
    }



    @Override
    public void onClosePayDialog() {
        bankCardPayDialog = null;
    }

    @Override
    public void onBankCardPaySubmit(String orderNo, int pay_source) {
        // Uses the order number stored in onGetPayComboOrderInfo.
        GoUtils.GoOrderPayingActivity(activity,orderInfo.getOrderNo(),5);
        activity.finish();
    }

    @Override
    public void onDelBankCard(String cardId) {

    }

    @Override
    public void getSmsCodeTextView(TextView textView) {
        // Kept so resetPayDialogCountDown can restore the button after a refusal.
        vbcpd_get_code_tv = textView;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        payDialogCountTimer = countTimer;
    }

    @Override
    public void getBankCardPaySmsCode(BankCardInfo selectedBankCardInfo, String orderNo, String payCode, String payMoney) {
        // Asking for a code resubmits the order through doBuyCombo; since the dialog is still
        // open, the reply takes the update branch of onGetPayComboOrderInfo.
        doBuyCombo();
    }

    @Override
    public void onGetCouponError(String error, int couponSeriesId, int establishChannel) {

    }

    @Override
    public void onGetCouponSuccess(String error, int couponSeriesId, int establishChannel) {

    }

}
