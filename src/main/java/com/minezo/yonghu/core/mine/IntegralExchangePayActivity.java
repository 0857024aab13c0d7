/*
 * Runs a checkout screen for one integral goods order. The presenter loads pre-pay data, and the
 * screen shows the goods, address, deduction and payment types. The payable total is recomputed
 * whenever the quantity, the code field or the deduction toggle changes. The pay button then
 * creates the order and routes to Alipay, WeChat or straight to the finish screen. The presenter
 * reports back through the IIntegralPayView callbacks, and all handlers read and change the shared
 * orderInfo. Once orderInfo holds an order id, verifyOrder locks edits. A failed payment cancels
 * the order, which clears that id and unlocks editing.
 */
package com.minezo.yonghu.core.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.PayTypeAdapter;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.mine.presenter.IntegralPayPresenterCompl;
import com.minezo.yonghu.core.mine.view.IIntegralPayView;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.CreateIntegralOrderInfo;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 类名 : IntegralExchangePayActivity
 * 功能 : 订单支付
 */
public class IntegralExchangePayActivity extends BaseMVPPayActivity implements IIntegralPayView {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate, so no code may touch
     * them earlier.
     */
    @BindView(R.id.common_address_empty_main_ll)
    LinearLayout commonAddressEmptyMainLl;
    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;
    @BindView(R.id.common_address_go_iv)
    ImageView commonAddressGoIv;
    @BindView(R.id.common_address_text_tv)
    TextView commonAddressTextTv;
    /**
     * Whole address section; setData hides it for virtual goods, which also skip the address check
     * on the pay button.
     */
    @BindView(R.id.integral_pay_address_main_ll)
    LinearLayout integralPayAddressMainLl;
    @BindView(R.id.common_integral_goods_img_iv)
    ImageView integralPayGoodsImgIv;
    @BindView(R.id.common_integral_goods_name_tv)
    TextView integralPayGoodsTitleIv;
    @BindView(R.id.common_integral_goods_price_iv)
    TextView integralPayGoodsPriceIv;
    /**
     * Holds the quantity as text; getFinalPrice parses it with Integer.valueOf, so the plus and
     * minus handlers keep it a whole number of 1 or more.
     */
    @BindView(R.id.integral_pay_num_tv)
    TextView integralPayNumTv;
    @BindView(R.id.integral_pay_num_plus_iv)
    ImageView integralPayNumPlusIv;
    @BindView(R.id.integral_pay_num_sub_iv)
    ImageView integralPayNumSubIv;
    /**
     * Code input; once the trimmed text reaches four characters, the watcher in onCreate asks the
     * presenter for a discount.
     */
    @BindView(R.id.integral_pay_number_et)
    EditText integralPayNumberEt;
    @BindView(R.id.integral_pay_masseurname_tv)
    TextView integralPayMasseurnameTv;
    /**
     * Shown only when the goods report isShowEmpcode.
     */
    @BindView(R.id.integral_pay_empcode_ll)
    LinearLayout integralPayEmpcodeLl;
    @BindView(R.id.integral_pay_integral_iv)
    ImageView integralPayIntegralIv;
    @BindView(R.id.integral_pay_integral_tv)
    TextView integralPayIntegralTv;
    @BindView(R.id.integral_pay_integral_ll)
    LinearLayout integralPayIntegralLl;
    /**
     * Payment type list; its adapter is rebuilt by setPaymentListViews on every price reset.
     */
    @BindView(R.id.integral_pay_payment_rv)
    RecyclerView integralPayPaymentRv;
    @BindView(R.id.integral_pay_payment_ll)
    LinearLayout integralPayPaymentLl;
    @BindView(R.id.normal_bottom_pay_rl)
    LinearLayout normalBottomPayRl;
    @BindView(R.id.normal_bottom_pay_label_tv)
    TextView normalBottomPayLabelTv;
    @BindView(R.id.normal_bottom_pay_price_tv)
    TextView normalBottomPayPriceTv;
    @BindView(R.id.normal_bottom_pay_btn_tv)
    TextView normalBottomPayBtnTv;
    @BindView(R.id.integral_pay_remark_et)
    EditText integralPayRemarkEt;

    /**
     * Replaced on each setPaymentListViews call, so any reference kept elsewhere may point to a
     * detached adapter.
     */
    PayTypeAdapter payTypeAdapter;

    /**
     * Starts empty, is replaced by the intent extra in onCreate and again by the presenter's copy
     * in onGetPrePayInfo; later handlers mutate its ids, address, masseur, number and note.
     */
    IntegralOrderInfo orderInfo = new IntegralOrderInfo();
    /**
     * 支付宝支付回调服务
     */
    @SuppressLint("HandlerLeak")
    private final Handler mZFHandler = new Handler() {
        // Only message 10001 is handled; its obj is cast to a string map and wrapped in
        // AlipayResult to read the status.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 10001: {
                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtils.i("zfb", "resultStatus: " + resultStatus);
                    // Both "9000" and "8000" take the success path; any other status cancels the
                    // server order, and onOrderCancel then clears the id so the user can edit and
                    // pay again.
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        showToast("支付成功");
                        // Records payment type 2 on the order before it is handed to the finish
                        // screen.
                        orderInfo.setPayType(2);
                        finishPay();
                    } else {
                        LogUtils.i("zfb", "支付失败 else else");
                        showToast("支付失败");
                        compl.orderCancel(orderInfo.getOrderId());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Replaced in onGetPrePayInfo; selection lives in each item's sel flag, set by adapter clicks
     * and read by the pay button.
     */
    List<PayTypeInfo> payTypeList = new ArrayList<>();
    /**
     * 功能 : 1-微信;2-支付宝;9-不需要支付直接到下单完成
     */
    int payType = 0;
    /**
     * Toggled by the deduction icon or text; when true, getFinalPrice subtracts deductionMoney and
     * createIntegralOrder receives it.
     */
    boolean isCheckIntegral = false;
    /**
     * Discounted unit price from onGetDiscount; 0 means none, and it is used only while positive
     * and the code field is non-empty.
     */
    float regulaterPrice = 0.0f;
    IntegralPayPresenterCompl compl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        ButterKnife.bind(this);
        initStatusBar(true);
        // Copies this handler into the superclass field of the same name, because this private
        // field shadows it and BaseMVPPayActivity code sees only its own field.
        super.mZFHandler = mZFHandler;
        orderInfo = getIntent().getParcelableExtra("IntegralOrderInfo");
        // Gives the RecyclerView an adapter before data exists; onGetPrePayInfo rebuilds it with
        // the real list.
        setPaymentListViews(null);
        compl = new IntegralPayPresenterCompl(this);
        // The answer arrives in onGetPrePayInfo, which replaces orderInfo and fills the views.
        compl.getPayPreInfo(orderInfo);
        setTitle("结算");
        initGoBack();
        integralPayNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "123" clears the masseur, resets regulaterPrice to 0 and
                // recomputes the total; typing "1234" requests a discount for that code and goods
                // id, handled in onGetDiscount.
                if (integralPayNumberEt.getText().toString().trim().length() >= 4) {
                    compl.getMasseurDiscountInfo(integralPayNumberEt.getText().toString().trim(), orderInfo.getGoodsInfo().getId());

                } else {
                    integralPayMasseurnameTv.setVisibility(View.GONE);
                    orderInfo.setMasseurInfo(new MasseurInfo());
                    regulaterPrice = 0;
                    resetBottomPrice();
                }
            }
        });

    }

    /**
     * Builds a fresh adapter and layout manager on each call; a click sets sel true only at the
     * clicked position and false elsewhere in the passed list, so exactly one item is selected.
     */
    private void setPaymentListViews(List<PayTypeInfo> result) {
        payTypeAdapter = new PayTypeAdapter(activity, result, false);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        integralPayPaymentRv.setLayoutManager(linearLayoutManager);
        integralPayPaymentRv.setAdapter(payTypeAdapter);
        payTypeAdapter.notifyDataSetChanged();

        payTypeAdapter.setOnItemClickLitener(new PayTypeAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(PayTypeAdapter adapter, View view, int pos) {
                for (int i = 0; i < result.size(); i++) {
                    result.get(i).setSel(i == pos);
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * A total of 0 or less hides the payment section and resets payType to 0; otherwise the list
     * is rebuilt from payTypeList, keeping selections because they live in the items.
     */
    private void resetBottomPrice() {
        float finalPrice = getFinalPrice();
        if (finalPrice <= 0) {
            integralPayPaymentLl.setVisibility(View.GONE);
            payType = 0;
        } else {
            integralPayPaymentLl.setVisibility(View.VISIBLE);
            setPaymentListViews(payTypeList);
        }
        normalBottomPayPriceTv.setText(ConvertUtil.float2money(finalPrice));
    }

    /**
     * Example: realPrice "10.5", quantity 3, no discount, deduction on with deductionMoney 5 gives
     * 31.5 - 5 = 26.5; with a discount of 8 it gives 24 - 5 = 19; a deduction larger than the
     * total clamps to 0.
     */
    private float getFinalPrice() {
        int num = Integer.valueOf(integralPayNumTv.getText().toString().trim());
        float price = regulaterPrice > 0 && !TextUtils.isEmpty(integralPayNumberEt.getText().toString().trim()) ? regulaterPrice : Float.parseFloat(orderInfo.getGoodsInfo().getRealPrice());
        float totalPrice = price * num;
        float finalPrice = totalPrice - (isCheckIntegral ? orderInfo.getDeductionMoney() : 0);
        finalPrice = finalPrice < 0 ? 0 : finalPrice;
        return finalPrice;
    }


    @Override
    public void onError(int code, String error) {
        showToast(error);
    }

    /**
     * Receives the WeChat result through the event bus tag; failure cancels the server order the
     * same way as an Alipay failure.
     */
    @Subscriber(tag = "integral_order_wxpay_finish")
    private void onWxPayFinish(PayBundleInfo result) {
        if (result.isSuccess()) {
            finishPay();
        } else {
            compl.orderCancel(orderInfo.getOrderId());
            showToast("支付失败");
        }
    }

    /**
     * Records the point, opens the finish screen with the current orderInfo, then closes this
     * screen.
     */
    private void finishPay() {
        CommonUtils.collectPoint(activity, "yn_exchange_pay");
        GoUtils.GoIntegralOrderFinishActivity(activity, orderInfo);
        activity.finish();
    }

    /**
     * Storing the server order id first makes verifyOrder lock edits and gives a later cancel an
     * id; a total of 0 or less finishes without checking payType.
     */
    @Override
    public void onGetPaymentInfo(PayInfo result) {
        orderInfo.setOrderId(result.getOrderId());
        if (result.getPriceTotal() <= 0) {
            finishPay();
        } else {
            if (payType == 2) {
                //支付宝支付
                showToast("正在准备支付宝支付…");
                startZfbPay(result.getAliPayInfo());
            } else if (payType == 1) {
                //微信支付
                showToast("正在准备微信支付…");
                // Wraps the order id and 8 in a PayBundleInfo, and its JSON with spaces removed
                // goes into the WeChat request's orderid field.
                PayBundleInfo payBundleInfo = new PayBundleInfo(orderInfo.getOrderId(), 8);
                result.getWeixin().setOrderid(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                startWxpay(result.getWeixin());
            } else if (payType == 9) {
                //免费
                finishPay();
            }
        }
    }

    private CreateIntegralOrderInfo createIntegralOrderInfo;

    @Override
    public void onGetPrePayInfo(CreateIntegralOrderInfo info) {
        // An empty or null list hides the payment section here, but setData ends in
        // resetBottomPrice, which sets visibility again from the price.
        payTypeList = info.getPayTypeList();
        if (ListUtils.isEmpty(payTypeList)) {
            integralPayPaymentLl.setVisibility(View.GONE);
        } else {
            integralPayPaymentLl.setVisibility(View.VISIBLE);
        }

        createIntegralOrderInfo = info;
        // The server copy replaces the local orderInfo, so address or masseur data set earlier on
        // the local object is not kept unless the server returns it.
        orderInfo = info.getOrderInfo();
        orderInfo.setDeductionIntegral(orderInfo.getDeductionIntegral());
        setData();
    }

    /**
     * resetBottomPrice runs last because it needs the goods price, the deduction and the payment
     * list set up above.
     */
    private void setData() {
        IntegralGoodsInfo goods = orderInfo.getGoodsInfo();
        if (!orderInfo.getGoodsInfo().isVirtualGoods()) {
            integralPayAddressMainLl.setVisibility(View.VISIBLE);
            setAddress(orderInfo.getAddressInfo());
        } else {
            integralPayAddressMainLl.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(goods.getImg()
                , integralPayGoodsImgIv, MyApplicationLike.projectListImgOption);
        integralPayGoodsPriceIv.setText(IntegralGoodsInfo.getIntegralPriceStr(goods));
        integralPayGoodsTitleIv.setText(goods.getGoodsName());
        normalBottomPayLabelTv.setText("应付金额：");
        setPaymentListViews(payTypeList);
        if (goods.isShowEmpcode()) {
            integralPayEmpcodeLl.setVisibility(View.VISIBLE);
        } else {
            integralPayEmpcodeLl.setVisibility(View.GONE);
        }
        integralPayIntegralTv.setText(orderInfo.getDeductionTitle());
        if (orderInfo.getDeductionIntegral() > 0) {
            integralPayIntegralLl.setVisibility(View.VISIBLE);
        } else {
            integralPayIntegralLl.setVisibility(View.GONE);
        }
        resetBottomPrice();
    }

    //设置地址数据
    private void setAddress(AddressInfo info) {
        if (info == null || TextUtils.isEmpty(info.getLocation()) || TextUtils.isEmpty(info.getDetailAddress())) {
            commonAddressEmptyMainLl.setVisibility(View.VISIBLE);
            commonAddressMainLl.setVisibility(View.GONE);
            commonAddressTextTv.setText("点击此处填写收货地址");
        } else {
            commonAddressEmptyMainLl.setVisibility(View.GONE);
            commonAddressMainLl.setVisibility(View.VISIBLE);
            commonAddressNameTv.setText(info.getUserName());
            commonAddressMobileTv.setText(info.getMobile());
            commonAddressDetailTv.setText(info.getIntegralAddress());
            commonAddressGoIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetDiscount(String masseurId, String masseurName, float discountMoney) {
        orderInfo.getMasseurInfo().setUid(masseurId);
        orderInfo.getMasseurInfo().setUserName(masseurName);
        integralPayMasseurnameTv.setText(masseurName);
        integralPayMasseurnameTv.setVisibility(View.VISIBLE);
        regulaterPrice = discountMoney;
        resetBottomPrice();
    }

    @Override
    public void onOrderCancel() {
        orderInfo.setOrderId("");
        orderInfo.setOrderCode("");
    }

    @OnClick({R.id.common_address_empty_main_ll
            , R.id.integral_pay_integral_iv
            , R.id.normal_bottom_pay_btn_tv
            , R.id.integral_pay_num_plus_iv
            , R.id.integral_pay_num_sub_iv
            , R.id.common_address_main_ll
            , R.id.integral_pay_integral_tv})
    public void onViewClicked(View view) {
        // Every case except the pay button first calls verifyOrder and stops if an order already
        // exists.
        switch (view.getId()) {
            case R.id.common_address_main_ll:
            case R.id.common_address_empty_main_ll:
                if (verifyOrder()) return;
                View addView = LayoutInflater.from(activity).inflate(R.layout.view_integral_address
                        , null);
                EditText userNameEt = getView(R.id.integral_add_name_et, addView);
                EditText mobileEt = getView(R.id.integral_add_mobile_et, addView);
                EditText areaEt = getView(R.id.integral_add_area_et, addView);
                EditText detailAddEt = getView(R.id.integral_add_detail_et, addView);
                userNameEt.setText(orderInfo.getAddressInfo().getUserName());
                mobileEt.setText(orderInfo.getAddressInfo().getMobile());
                areaEt.setText(orderInfo.getAddressInfo().getLocation());
                detailAddEt.setText(orderInfo.getAddressInfo().getDetailAddress());
                // On confirm, the four fields are checked in order and the hint of the first empty
                // one is shown; only when all are filled is a new AddressInfo stored locally and
                // shown.
                AlertDialogUtils.showCustomView(activity
                        , "修改收货地址"
                        , addView
                        , "确定"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
                                    showToast(userNameEt.getHint().toString());
                                    return;
                                }
                                if (TextUtils.isEmpty(mobileEt.getText().toString().trim())) {
                                    showToast(mobileEt.getHint().toString());
                                    return;
                                }
                                if (TextUtils.isEmpty(areaEt.getText().toString().trim())) {
                                    showToast(areaEt.getHint().toString());
                                    return;
                                }
                                if (TextUtils.isEmpty(detailAddEt.getText().toString().trim())) {
                                    showToast(detailAddEt.getHint().toString());
                                    return;
                                }
                                AddressInfo info = new AddressInfo();
                                info.setUserName(userNameEt.getText().toString().trim());
                                info.setMobile(mobileEt.getText().toString().trim());
                                info.setLocation(areaEt.getText().toString().trim());
                                info.setDetailAddress(detailAddEt.getText().toString().trim());
                                orderInfo.setAddressInfo(info);
                                setAddress(info);
                            }
                        }
                        , "取消"
                        , null
                        , true);
                break;
            case R.id.integral_pay_integral_iv:
            case R.id.integral_pay_integral_tv:
                if (verifyOrder()) return;
                if (isCheckIntegral) {
                    // Flips the icon and flag together, then recomputes the total so the deduction
                    // is applied or removed.
                    integralPayIntegralIv.setImageDrawable(getResources().getDrawable(R.drawable.masseur_sel, null));
                    isCheckIntegral = false;
                } else {
                    integralPayIntegralIv.setImageDrawable(getResources().getDrawable(R.drawable.masseur_sel_on, null));
                    isCheckIntegral = true;
                }
                resetBottomPrice();
                break;
            case R.id.normal_bottom_pay_btn_tv:
                // Non-virtual goods need all four address fields before an order can be created.
                if (!orderInfo.getGoodsInfo().isVirtualGoods()
                        && (TextUtils.isEmpty(orderInfo.getAddressInfo().getUserName())
                        || TextUtils.isEmpty(orderInfo.getAddressInfo().getMobile())
                        || TextUtils.isEmpty(orderInfo.getAddressInfo().getLocation())
                        || TextUtils.isEmpty(orderInfo.getAddressInfo().getDetailAddress()))) {
                    showToast("请填写正确的地址");
                    return;
                }
                // A payment type is required only when the list is non-empty and the total is
                // positive; otherwise payType 9 marks the order as needing no payment.
                if (!ListUtils.isEmpty(payTypeList) && getFinalPrice() > 0) {
                    int selPos = -1;
                    for (int i = 0; i < payTypeList.size(); i++) {
                        // The last selected item wins, and selPos stays -1 when nothing is
                        // selected.
                        if (payTypeList.get(i).isSel()) selPos = i;
                    }
                    if (selPos < 0) {
                        showToast("请选择支付方式");
                        return;
                    }
                    payType = payTypeList.get(selPos).getPay_type();
                } else {
                    payType = 9;
                }
                // Falls back to 1 if the quantity text cannot be parsed.
                int num = 1;
                try {
                    num = Integer.parseInt(integralPayNumTv.getText().toString().trim());
                } catch (Exception ex) {
                }
                orderInfo.setNumber(num);
                orderInfo.setUserNote(integralPayRemarkEt.getText().toString().trim());
                // The server reply arrives in onGetPaymentInfo, which uses the payType chosen
                // above.
                compl.createIntegralOrder(orderInfo
                        , payType
                        , orderInfo.getMasseurInfo().getUid()
                        , isCheckIntegral);
                break;
            case R.id.integral_pay_num_plus_iv:
                if (verifyOrder()) return;
                integralPayNumSubIv.setEnabled(true);
                String numberTv = integralPayNumTv.getText().toString();
                int number = 1;
                if (numberTv.length() > 0) {
                    try {
                        number = Integer.parseInt(numberTv);
                    } catch (Exception e) {
                        number = 1;
                    }
                }
                // Example: text "3" with max 3 gives 4, which exceeds the max, so a toast shows,
                // plus is disabled and the text stays "3".
                number++;
                if (number < 1) number = 1;
                if (number > orderInfo.getMaxNumber()) {
                    if ((orderInfo.getMaxNumber()) > 0)
                        showToast("最大购买数量" + orderInfo.getMaxNumber());
                    else
                        showToast("最大购买数量" + orderInfo.getMaxNumber());
                    integralPayNumSubIv.setEnabled(true);
                    integralPayNumPlusIv.setEnabled(false);
                    return;
                } else {
                    integralPayNumTv.setText("" + number);
                    resetBottomPrice();
                }
                break;
            case R.id.integral_pay_num_sub_iv:
                if (verifyOrder()) return;
                integralPayNumPlusIv.setEnabled(true);
                String numberSubTv = integralPayNumTv.getText().toString();
                int numberSub = 1;
                if (numberSubTv.length() > 0) {
                    try {
                        numberSub = Integer.parseInt(numberSubTv);
                    } catch (Exception e) {
                        numberSub = 1;
                    }
                }
                // Example: text "1" gives 0, so a toast shows, minus is disabled and the quantity
                // is put back to 1.
                numberSub--;
                if (numberSub < 1) {
                    showToast("不能再少了");
                    integralPayNumSubIv.setEnabled(false);
                    integralPayNumPlusIv.setEnabled(true);
                    numberSub = 1;
                }
                integralPayNumTv.setText("" + numberSub);
                resetBottomPrice();
                break;
        }
    }

    /**
     * Returns true once orderId is non-empty, and also disables the steppers and the code and
     * remark inputs; callers return on true.
     */
    public boolean verifyOrder() {
        if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
            showToast("订单已创建,无法修改");
            integralPayNumPlusIv.setEnabled(false);
            integralPayNumSubIv.setEnabled(false);
            integralPayNumberEt.setFocusable(false);
            integralPayNumberEt.setFocusableInTouchMode(false);
            integralPayRemarkEt.setFocusable(false);
            integralPayRemarkEt.setFocusableInTouchMode(false);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 12006) {
                //传递收货地址信息
                AddressInfo info = data.getParcelableExtra("AddressInfo");
                orderInfo.setAddressInfo(info);
                setAddress(info);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // 清空地址后重新获取预支付信息
            AddressInfo info = new AddressInfo();
            orderInfo.setAddressInfo(info);
            compl.getPayPreInfo(orderInfo);
        }
    }
}
