/*
 * Drives the confirm-and-pay screen for a points-exchange goods order. onCreate takes the order
 * from the intent and asks the presenter for a preview. onGetPrePayInfo stores the returned order
 * and payment options, and setData draws them. Quantity changes, the masseur code field and the
 * deduction toggle each reprice through resetBottomPrice and getFinalPrice. The pay button checks
 * the address and payment choice, then asks the presenter to create the order; onGetPaymentInfo
 * routes the result to Alipay (answered in mZFHandler), WeChat (answered in onWxPayFinish) or
 * straight to the finish page. Once an order id exists, verifyOrder blocks further edits until a
 * failed payment cancels the order.
 */
package com.minezo.yonghu.core.integral;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.IntegralPayTypeAdapter;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.integral.presenter.IntegralPayPresenterCompl;
import com.minezo.yonghu.core.integral.view.IIntegralPayView;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.CreateIntegralOrderInfo;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.PayTypeInfo;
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
 * 积分兑换-商品确认订单和确认支付页
 * （包含预览订单和本地新生成的订单）
 */
public class IntegralExchangePayActivity extends BaseMVPPayActivity implements IIntegralPayView {
    @BindView(R.id.item_address_text_tv)
    TextView commonAddressTextTv;
    @BindView(R.id.item_address_edit_iv)
    ImageView commonAddressGoIv;
    @BindView(R.id.item_address_name_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.item_address_area_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.item_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.item_address_main_ll)
    LinearLayout commonAddressMainLl;
    @BindView(R.id.item_address_empty_main_ll)
    LinearLayout commonAddressEmptyMainLl;
    @BindView(R.id.integral_pay_remark_et)
    EditText integralPayRemarkEt;
    @BindView(R.id.integral_pay_number_et)
    EditText integralPayNumberEt;
    @BindView(R.id.common_integral_goods_img_iv)
    ImageView integralPayGoodsImgIv;
    @BindView(R.id.common_integral_goods_name_tv)
    TextView integralPayGoodsTitleIv;
    @BindView(R.id.common_integral_goods_price_iv)
    TextView integralPayGoodsPriceIv;
    @BindView(R.id.integral_pay_masseurname_tv)
    TextView integralPayMasseurnameTv;
    @BindView(R.id.integral_pay_payment_rv)
    RecyclerView integralPayPaymentRv;
    @BindView(R.id.integral_pay_payment_ll)
    LinearLayout integralPayPaymentLl;
    @BindView(R.id.integral_pay_num_sub_iv)
    ImageView integralPayNumSubIv;
    @BindView(R.id.integral_pay_num_tv)
    TextView integralPayNumTv;
    @BindView(R.id.integral_pay_num_plus_iv)
    ImageView integralPayNumPlusIv;
    @BindView(R.id.integral_pay_empcode_ll)
    LinearLayout integralPayEmpcodeLl;
    @BindView(R.id.integral_pay_address_main_ll)
    LinearLayout integralPayAddressMainLl;
    @BindView(R.id.normal_bottom_pay_label_tv)
    TextView normalBottomPayLabelTv;
    @BindView(R.id.normal_bottom_pay_price_tv)
    TextView normalBottomPayPriceTv;
    @BindView(R.id.normal_bottom_pay_btn_tv)
    TextView normalBottomPayBtnTv;
    @BindView(R.id.normal_bottom_pay_rl)
    LinearLayout normalBottomPayRl;
    @BindView(R.id.integral_pay_integral_iv)
    ImageView integralPayIntegralIv;
    @BindView(R.id.integral_pay_integral_tv)
    TextView integralPayIntegralTv;
    @BindView(R.id.integral_pay_integral_ll)
    LinearLayout integralPayIntegralLl;
    /**
     * Latest preview response, stored by onGetPrePayInfo next to the orderInfo taken from it.
     */
    private CreateIntegralOrderInfo createIntegralOrderInfo;


    /**
     * Sends the preview, discount lookup, order creation and cancel requests; the answers come
     * back through the IIntegralPayView callbacks below. It must be created before the first
     * request in onCreate.
     */
    IntegralPayPresenterCompl compl;
    /**
     * Working order state that every handler shares. The intent extra in onCreate replaces this
     * empty instance, and each preview response replaces it again. orderId and orderNo are set
     * once the server creates an order and are cleared by onOrderCancel.
     */
    IntegralOrderInfo orderInfo = new IntegralOrderInfo();
    /**
     * Replaced on every setPaymentListViews call.
     */
    IntegralPayTypeAdapter payTypeAdapter;
    //支付宝客户端通知监听
    @SuppressLint("HandlerLeak")
    private final Handler mZFHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                // Wraps the raw result map so the status code can be read.
                AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
                String resultStatus = result.getResultStatus();
                LogUtils.i("zfb", "resultStatus: " + resultStatus);


                // resultStatus 为9000或8000时视为支付成功
                //支付宝支付的结果
                if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                    LogUtils.i("zfb", "支付成功  " + resultStatus);
                    showToast("支付成功");
                    orderInfo.setPayType(2);
                    // Reports the pay-result event with the goods id; "1" marks success and "2"
                    // failure, the same codes onWxPayFinish uses.
                    collectPoint("F_Exchange_pay_Result", orderInfo.getGoodsInfo().getId(), "1");
                    finishPay();
                } else {
                    LogUtils.i("zfb", "支付失败 else else");
                    showToast("支付失败");
                    collectPoint("F_Exchange_pay_Result", orderInfo.getGoodsInfo().getId(), "2");
                    // The presenter answers through onOrderCancel, which clears the order id so
                    // verifyOrder lets the user edit again.
                    compl.orderCancel(orderInfo.getOrderId());
                }
            }
        }
    };
    /**
     * Payment options from the latest preview. Each entry's sel flag holds the user's choice, and
     * the pay button reads it. It starts empty so the isEmpty checks work before the preview
     * arrives.
     */
    List<PayTypeInfo> payTypeList = new ArrayList<>();
    /**
     * Set only when the pay button is pressed and read by onGetPaymentInfo; resetBottomPrice puts
     * it back to 0 when the price drops to zero.
     */
    int payType = 0;//0未选择支付方式，1微信，2支付宝，9免费

    /**
     * Toggled by the deduction row. When true, getFinalPrice subtracts
     * orderInfo.getDeductionMoney, and the flag is sent with createIntegralOrder.
     */
    boolean isCheckIntegral = false;//是否选择积分抵扣
    /**
     * Unit price for the masseur named by the typed code. It stays 0 until onGetDiscount sets it.
     * While the code field is non-empty and this value is above 0, it wins over the goods price.
     */
    float regulaterPrice = 0;//指定技师的折扣价格


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        ButterKnife.bind(this);
        // This private field hides the base class field of the same name, so the base field must
        // be pointed at this handler explicitly for base-class code that uses it to reach this
        // handler.
        super.mZFHandler = mZFHandler;
        // Start-up copy of the order; the preview requested below replaces it.
        orderInfo = getIntent().getParcelableExtra("IntegralOrderInfo");

        // Attaches an empty list so the RecyclerView has an adapter before the preview arrives.
        setPaymentListViews(null);
        compl = new IntegralPayPresenterCompl(this);
        //获取支付信息
        compl.getPayPreInfo(orderInfo);
        setTitle("结算");
        initGoBack();

        // Codes of four or more characters trigger a lookup on every further keystroke, and the
        // answer arrives in onGetDiscount. For example, "12" clears the masseur and discount,
        // while "1234" sends the code with the goods id.
        integralPayNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (integralPayNumberEt.getText().toString().trim().length() >= 4) {
                    //根据编号查询技师折扣信息
                    compl.getMasseurDiscountInfo(integralPayNumberEt.getText().toString().trim(), orderInfo.getGoodsInfo().getId());
                } else {
                    integralPayMasseurnameTv.setVisibility(View.GONE);
                    // A fresh MasseurInfo keeps getMasseurInfo non-null for onGetDiscount and the
                    // pay button, and makes its uid blank again.
                    orderInfo.setMasseurInfo(new MasseurInfo());
                    regulaterPrice = 0;
                    resetBottomPrice();
                }
            }
        });
        // Page-view event for this goods item.
        collectPoint("V_Exchange_pay", orderInfo.getGoodsInfo().getId());
    }

    /**
     * 设置支付方式的列表视图
     *
     * @param payTypeList
     */
    private void setPaymentListViews(List<PayTypeInfo> payTypeList) {
        // A new adapter is built on each call, so the list always shows the list passed in, with
        // its current sel flags.
        payTypeAdapter = new IntegralPayTypeAdapter(activity, payTypeList);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        integralPayPaymentRv.setLayoutManager(layoutManager);
        integralPayPaymentRv.setAdapter(payTypeAdapter);
        payTypeAdapter.notifyDataSetChanged();
        payTypeAdapter.setOnItemClickLitener(new IntegralPayTypeAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(IntegralPayTypeAdapter adapter, View view, int position) {
                // Keeps the choice exclusive: only the tapped position gets sel true. It walks the
                // list that was passed when this adapter was built.
                for (int index = 0; index < payTypeList.size(); index++) {
                    PayTypeInfo w = payTypeList.get(index);
                    w.setSel(index == position);
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 重新设置底部的价格
     */
    private void resetBottomPrice() {
        // A zero price hides the payment section, and the pay button then takes the free path with
        // payType 9. Otherwise the list is rebuilt from the same PayTypeInfo objects, so an
        // earlier selection survives.
        float price = getFinalPrice();
        if (price <= 0) {
            integralPayPaymentLl.setVisibility(View.GONE);
            payType = 0;//未选择支付方式
        } else {
            integralPayPaymentLl.setVisibility(View.VISIBLE);
            setPaymentListViews(payTypeList);
        }
        // Formatted by ConvertUtil.float2money.
        normalBottomPayPriceTv.setText(ConvertUtil.float2money(price));
    }

    /**
     * 获取最后价格
     * 价格=单价X数量 -抵扣现金
     *
     * @return
     */
    private float getFinalPrice() {
        // The quantity label only ever holds the digit string written by the +/- handlers.
        int masseurIntegralNum = Integer.valueOf(integralPayNumTv.getText().toString().trim());
        float price;
        //如果输入了口令，取指定技师的折扣价
        if (regulaterPrice > 0 && !TextUtils.isEmpty(integralPayNumberEt.getText().toString().trim())) {
            price = regulaterPrice;//技师折扣价格
        } else {
            price = Float.parseFloat(orderInfo.getGoodsInfo().getRealPrice());//商品原价
        }
        price = price * masseurIntegralNum;
        //总价-抵扣金额
        price = price - (isCheckIntegral ? orderInfo.getDeductionMoney() : 0);
        // A deduction larger than the total gives 0 rather than a negative amount, which
        // resetBottomPrice and the pay button treat as free.
        if (price < 0) price = 0;
        return price;
    }

    @Override
    public void onError(int code, String msg) {
        // Server or request errors are only shown as a toast; no state changes.
        showToast(msg);
    }

    /**
     * 微信支付事件
     *
     * @param bundleInfo
     */
    @Subscriber(tag = "integral_order_wxpay_finish")
    private void onWxPayFinish(PayBundleInfo bundleInfo) {
        // Arrives through the event bus under the tag integral_order_wxpay_finish. A failure
        // cancels the created order, as the Alipay path does.
        if (bundleInfo.isSuccess()) {
            collectPoint("F_Exchange_pay_Result", orderInfo.getGoodsInfo().getId(), "1");
            finishPay();
        } else {
            collectPoint("F_Exchange_pay_Result", orderInfo.getGoodsInfo().getId(), "2");
            compl.orderCancel(orderInfo.getOrderId());
            showToast("支付失败");
        }
    }

    /**
     * 跳转到订单完成页并关闭当前页面
     */
    private void finishPay() {
        // Uses the orderNo stored by onGetPaymentInfo, then closes this page so the user cannot
        // pay the same order twice from here.
        GoUtils.GoIntegralOrderFinishActivity(activity, orderInfo.getOrderNo());
        activity.finish();
    }

    /**
     * 获取支付的相关信息
     *
     * @param payInfo
     */
    @Override
    public void onGetPaymentInfo(PayInfo payInfo) {
        // Stored first so finishPay and a later cancel can use them; from here on verifyOrder
        // blocks edits.
        orderInfo.setOrderId(payInfo.getOrderId());
        orderInfo.setOrderNo(payInfo.getOrder_no());
        // A server total of zero or less skips payment whatever payType was chosen.
        if (payInfo.getPriceTotal() <= 0) {//免费使用
            finishPay();
        } else {
            if (payType == 2) {//支付宝支付
                showToast("正在准备支付宝支付…");
                startZfbPay(payInfo.getAliPayInfo());
            } else if (payType == 1) {//微信支付
                showToast("正在准备微信支付…");
                // The bundle with the order id and 8 is serialised to JSON with spaces removed and
                // attached to the WeChat request.
                PayBundleInfo bundleInfo = new PayBundleInfo(orderInfo.getOrderId(), 8);
                payInfo.getWeixin().setOrderJson(JSON.toJSONString(bundleInfo).replace(" ", ""));
                startWxpay(payInfo.getWeixin());
            } else if (payType == 9) {//免费
                finishPay();
            }
        }
    }

    /**
     * 预览订单回调
     *
     * @param createIntegralOrderInfo
     */
    @Override
    public void onGetPrePayInfo(CreateIntegralOrderInfo createIntegralOrderInfo) {
        //赋值支付方式
        payTypeList = createIntegralOrderInfo.getPayTypeList();
        // Visibility here is provisional; setData ends in resetBottomPrice, which hides the
        // section again if the price is zero.
        if (ListUtils.isEmpty(payTypeList)) {
            integralPayPaymentLl.setVisibility(View.GONE);
        } else {
            integralPayPaymentLl.setVisibility(View.VISIBLE);
        }

        this.createIntegralOrderInfo = createIntegralOrderInfo;
        // The server's copy replaces the local one, so any masseur info or address set on the old
        // object is replaced by the preview's values.
        orderInfo = createIntegralOrderInfo.getOrderInfo();
        orderInfo.setDeductionIntegral(orderInfo.getDeductionIntegral());
        //根据本次预览的结果加载数据
        setData();
    }

    /**
     * 预览订单赋值
     */
    private void setData() {
        // Address UI is shown only for physical goods; virtual goods also skip the address check
        // in the pay button.
        GoodsInfo goodsInfo = orderInfo.getGoodsInfo();
        //判断显示地址
        if (!orderInfo.getGoodsInfo().isVirtualGoods()) {
            integralPayAddressMainLl.setVisibility(View.VISIBLE);
            //显示收货地址
            setAddress(orderInfo.getAddressInfo());
        } else {
            integralPayAddressMainLl.setVisibility(View.GONE);
        }
        //赋值商品信息
        Glide.with(activity).load(goodsInfo.getImg()).into(integralPayGoodsImgIv);
        // Points price text comes from GoodsInfo.getIntegralPriceStr.
        integralPayGoodsPriceIv.setText(GoodsInfo.getIntegralPriceStr(goodsInfo));
        integralPayGoodsTitleIv.setText(goodsInfo.getGoodsName());
        //设置底部价格及支付方式
        normalBottomPayLabelTv.setText("应付金额：");
        //赋值支付方式列表
        setPaymentListViews(payTypeList);

        //口令
        if (goodsInfo.isShowEmpcode()) {
            // The masseur code row appears only when the goods allows it; if it is hidden, the
            // code stays empty and the normal price applies.
            integralPayEmpcodeLl.setVisibility(View.VISIBLE);
        } else {
            integralPayEmpcodeLl.setVisibility(View.GONE);
        }
        //抵扣
        integralPayIntegralTv.setText(orderInfo.getDeductionTitle());
        // The deduction row is shown only when the preview offers a positive deduction.
        if (orderInfo.getDeductionIntegral() > 0) {
            integralPayIntegralLl.setVisibility(View.VISIBLE);
        } else {
            integralPayIntegralLl.setVisibility(View.GONE);
        }
        //价格
        resetBottomPrice();
    }

    /**
     * 给地址赋值
     *
     * @param addressInfo
     */
    private void setAddress(AddressInfo addressInfo) {
        // An address counts as missing when it is null or lacks a location or detail, and the
        // fill-in prompt is shown instead.
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.getLocation()) || TextUtils.isEmpty(addressInfo.getDetailAddress())) {
            commonAddressEmptyMainLl.setVisibility(View.VISIBLE);
            commonAddressMainLl.setVisibility(View.GONE);
            commonAddressTextTv.setText("点击此处填写收货地址");
        } else {
            commonAddressEmptyMainLl.setVisibility(View.GONE);
            commonAddressMainLl.setVisibility(View.VISIBLE);
            commonAddressNameTv.setText(addressInfo.getUserName());
            commonAddressMobileTv.setText(addressInfo.getMobile());
            // The first part is the title when present, otherwise the location, followed by
            // getIntegralAddress.
            commonAddressDetailTv.setText((TextUtils.isEmpty(addressInfo.getTitle()) ? addressInfo.getLocation() : addressInfo.getTitle()) + " " + addressInfo.getIntegralAddress());
            commonAddressGoIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据输入的口令回调指定金额
     *
     * @param masseurId
     * @param masseurName
     * @param regulaterPrice
     */
    @Override
    public void onGetDiscount(String masseurId, String masseurName, float regulaterPrice) {
        // Writes the masseur uid and name onto the current orderInfo, so the pay button sends this
        // uid; getFinalPrice then uses the new regulaterPrice while the code field is non-empty.
        orderInfo.getMasseurInfo().setUid(masseurId);
        orderInfo.getMasseurInfo().setUserName(masseurName);
        integralPayMasseurnameTv.setText(masseurName);
        integralPayMasseurnameTv.setVisibility(View.VISIBLE);//显示技师姓名
        this.regulaterPrice = regulaterPrice;
        resetBottomPrice();
    }

    /**
     * 订单取消后，清空已生成的订单id和订单号
     */
    @Override
    public void onOrderCancel() {
        // With the id blank, verifyOrder allows edits again and the next pay press creates a new
        // order.
        orderInfo.setOrderId("");
        orderInfo.setOrderNo("");
    }


    @OnClick({R.id.item_address_empty_main_ll, R.id.item_address_main_ll, R.id.normal_bottom_pay_btn_tv, R.id.integral_pay_integral_iv, R.id.integral_pay_integral_tv, R.id.integral_pay_num_plus_iv, R.id.integral_pay_num_sub_iv})
    public void onViewClicked(View view) {
        // Every editing case first calls verifyOrder and returns once an order exists; the pay
        // button does not.
        switch (view.getId()) {
            case R.id.integral_pay_integral_iv:
            case R.id.integral_pay_integral_tv:
                if (verifyOrder()) return;
                // Flips the checkbox image and the flag, then reprices with or without the
                // deduction.
                if (isCheckIntegral) {
                    integralPayIntegralIv.setImageDrawable(getResources().getDrawable(R.drawable.masseur_sel, null));
                    isCheckIntegral = false;
                } else {
                    integralPayIntegralIv.setImageDrawable(getResources().getDrawable(R.drawable.masseur_sel_on, null));
                    isCheckIntegral = true;
                }
                resetBottomPrice();
                break;
            case R.id.integral_pay_num_plus_iv://+
                if (verifyOrder()) return;
                integralPayNumSubIv.setEnabled(true);
                String strPlusNum = integralPayNumTv.getText().toString();
                int intPlusNum = 1;
                // An empty or non-numeric label counts as 1.
                if (strPlusNum.length() > 0) {
                    try {
                        intPlusNum = Integer.parseInt(strPlusNum);//将字符串转换为整型
                    } catch (Exception e) {
                        intPlusNum = 1;
                    }
                } else {
                    intPlusNum = 1;
                }
                //数量加一
                intPlusNum = intPlusNum + 1;
                if (intPlusNum < 1) {
                    intPlusNum = 1;
                }
                //如果数量超过最大购买数量，显示提示信息
                if (intPlusNum > orderInfo.getMaxNumber()) {
                    intPlusNum = orderInfo.getMaxNumber() + 0;
                    showToast("最大购买数量" + orderInfo.getMaxNumber());
                    integralPayNumSubIv.setEnabled(true);
                    integralPayNumPlusIv.setEnabled(false);
                } else {
                    integralPayNumTv.setText(intPlusNum + "");
                    resetBottomPrice();
                }
                break;
            case R.id.integral_pay_num_sub_iv://-
                if (verifyOrder()) return;
                integralPayNumPlusIv.setEnabled(true);
                String strSubNum = integralPayNumTv.getText().toString();
                int intSubNum = 1;
                if (strSubNum.length() > 0) {
                    try {
                        intSubNum = Integer.parseInt(strSubNum);//将字符串转换为整型
                    } catch (Exception e) {
                        intSubNum = 1;
                    }
                } else {
                    intSubNum = 1;
                }
                // Example: label 1 becomes 0, is held at 1, shows a toast and disables minus; the
                // label and price are still rewritten.
                intSubNum = intSubNum - 1;
                if (intSubNum < 1) {
                    intSubNum = 1;
                    showToast("不能再少了");
                    integralPayNumSubIv.setEnabled(false);
                    integralPayNumPlusIv.setEnabled(true);
                }
                integralPayNumTv.setText(intSubNum + "");
                resetBottomPrice();
                break;
            case R.id.item_address_empty_main_ll://空地址
            case R.id.item_address_main_ll://有地址
                if (verifyOrder()) return;
                // Opens the address list only when logged in, with request code 12006, which
                // onActivityResult handles.
                if (isLogin(0)) {
                    //去地址选择页
                    GoUtils.GoAddressListActivityForResult(activity, 12006);
                }
                break;
            case R.id.normal_bottom_pay_btn_tv:
                // Physical goods need name, mobile, location and detail all filled; virtual goods
                // skip this check.
                if (!orderInfo.getGoodsInfo().isVirtualGoods() &&
                        (TextUtils.isEmpty(orderInfo.getAddressInfo().getUserName()) || TextUtils.isEmpty(orderInfo.getAddressInfo().getMobile()) ||
                                TextUtils.isEmpty(orderInfo.getAddressInfo().getLocation()) || TextUtils.isEmpty(orderInfo.getAddressInfo().getDetailAddress()))) {
                    showToast("请填写正确的地址");
                    return;
                }
                // A payment choice is required only when options exist and the price is above
                // zero; otherwise payType becomes 9 for a free order. The loop keeps the last
                // selected index, and the click handler allows at most one.
                if (!ListUtils.isEmpty(payTypeList) && getFinalPrice() > 0) {
                    int payTypeSelectIndex = -1;//选中的索引
                    for (int index = 0; index < payTypeList.size(); index++) {
                        PayTypeInfo w = payTypeList.get(index);
                        if (w.isSel()) {
                            payTypeSelectIndex = index;
                        }
                    }
                    if (payTypeSelectIndex >= 0) {
                        payType = payTypeList.get(payTypeSelectIndex).getPay_type();
                    } else {
                        showToast("请选择支付方式");
                        return;
                    }
                } else {//未选用支付方式 9免费
                    payType = 9;
                }
                // Stays 1 if the label cannot be parsed.
                int number = 1;//商品数量
                try {
                    number = Integer.parseInt(integralPayNumTv.getText().toString().trim());
                } catch (Exception e) {

                }
                orderInfo.setNumber(number);
                orderInfo.setUserNote(integralPayRemarkEt.getText().toString().trim());
                //调用创建订单接口   口令/支付方式
                compl.createIntegralOrder(orderInfo, payType, orderInfo.getMasseurInfo().getUid(), isCheckIntegral);
                break;
        }
    }

    /**
     * 判断是否已经创建了订单，如果创建了，不能修改
     *
     * @return
     */
    public boolean verifyOrder() {
        // A non-empty orderId means the server already holds the order. The quantity buttons and
        // both text fields are locked, and true tells the caller to stop.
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

    /**
     * 选择地址后返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for 12006 the chosen address is stored and shown. On cancel the address is
        // cleared and a new preview is requested; the preview replaces orderInfo and redraws
        // everything through setData.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12006:
                    AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                    orderInfo.setAddressInfo(addressInfo);
                    setAddress(addressInfo);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            AddressInfo info = new AddressInfo();
            orderInfo.setAddressInfo(info);
            compl.getPayPreInfo(orderInfo);
        }
    }
}
