/*
 * Runs the payment screen for a presale deposit order. init reads the OrderInfo passed in the
 * intent and asks the presenter for user data. onGetUserData then fills in the address, project
 * card, deposit price and pay-type list. The pay button checks the deposit rule, the pay type and
 * the address, then asks the presenter to create the order. onGetOrderData stores the presale ids
 * and starts WeChat, Alipay or cash payment, and every success path ends in finishPay.
 * curOrderInfo and createOrderInfo are shared by all handlers, and createOrderInfo stays null
 * until onGetUserData runs, so the pay-type code depends on that callback arriving first.
 */
package com.minezo.yonghu.core.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.MainActivity;
import com.minezo.yonghu.adapter.PayTypeAdapter;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.order.presenter.OrderPayPreSalePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyLinearLayoutManager;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 供预售支付
 */
public class OrderPreSalePayActivity extends BaseMVPPayActivity implements IOrderPayView {

    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainLl;

    @BindView(R.id.common_address_ll)
    LinearLayout common_address_ll;
    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;//地址信息
    @BindView(R.id.common_address_empty_main_ll)
    LinearLayout common_address_empty_main_ll;
    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_go_iv)
    ImageView commonAddressGoIv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;

    @BindView(R.id.order_pay_masseur_header_iv)
    ImageView orderPayMasseurHeaderIv;
    @BindView(R.id.order_pay_masseur_name_tv)
    TextView orderPayMasseurNameTv;
    @BindView(R.id.order_pay_old_time_ll)
    LinearLayout orderPayOldTimeLl;
    @BindView(R.id.order_pay_old_time_tv)
    TextView orderPayOldTimeTv;

    @BindView(R.id.project_pop_project_image_iv)
    ImageView projectPopProjectImageIv;
    @BindView(R.id.project_pop_project_name_tv)
    TextView projectPopProjectNameTv;
    @BindView(R.id.project_pop_project_suit_tv)
    TextView projectPopProjectSuitTv;
    @BindView(R.id.project_pop_project_time_tv)
    TextView projectPopProjectTimeTv;
    @BindView(R.id.project_pop_project_oldprice_tv)
    TextView projectPopProjectOldpriceTv;
    @BindView(R.id.project_pop_project_price_tv)
    TextView projectPopProjectPriceTv;
    @BindView(R.id.project_pop_project_youhui_tv)
    TextView projectPopProjectYouhuiTv;

    @BindView(R.id.order_pay_count_money_tv)
    TextView orderPayCountMoneyTv; //合计支付
    @BindView(R.id.order_pay_paytype_rv)
    RecyclerView orderPayPaytypeRv;
    @BindView(R.id.normal_bottom_pay_rl) LinearLayout normalBottomPayRl;
    @BindView(R.id.normal_bottom_pay_price_tv)
    TextView normalBottomPayPriceTv;
    @BindView(R.id.normal_bottom_pay_btn_tv)
    TextView normalBottomPayBtnTv;
    @BindView(R.id.normal_bottom_pay_label_tv)
    TextView normalBottomPayLabelTv;
    @BindView(R.id.order_pay_paylist_ll)
    LinearLayout orderPayPaylistLl;
    @BindView(R.id.order_pay_time_tv)
    TextView orderPayTimeTv;
    @BindView(R.id.order_pay_remark_tv)
    TextView orderPayRemarkTv;
    @BindView(R.id.order_pay_coupon_tv)
    TextView orderPayCouponTv;
    @BindView(R.id.order_pay_coupon_masseur_tv)
    TextView orderPayCouponMasseurTv;
    @BindView(R.id.order_pay_payment_ll) LinearLayout orderPayPaymentLl;

    @BindView(R.id.insurance_img_iv) ImageView insuranceImgIv;
    @BindView(R.id.insurance_text_tv) TextView insuranceTextTv;

    /**
     * Ticking this box is the first condition the pay button checks; unless it is ticked, no order
     * is created.
     */
    @BindView(R.id.order_pre_rules_cb) CheckBox orderPreRulesCb; //  定金不退
    @BindView(R.id.order_pre_rules_tv) TextView orderPreRulesTv;
    @BindView(R.id.order_pay_pre_) LinearLayout orderPayPre;

    /**
     * Built in setStaticData, so it is null until onGetUserData has run; setPayTypeList and the
     * item click handler use it after that.
     */
    PayTypeAdapter payTypeAdapter;

    /**
     * Comes from the "OrderInfo" intent extra in init. Handlers change its address, pay type, real
     * pay and presale ids, and it is passed to the presenter and to the order detail screen.
     */
    OrderInfo curOrderInfo;

    /**
     * Set only in onGetUserData. Its pay-type list is the same list the adapter shows, so the
     * selection flags set on it are what the rows render.
     */
    CreateOrderInfo createOrderInfo;

    @BindView(R.id.project_pop_project_price_ll)
    LinearLayout projectPopProjectPriceLl;
    @BindView(R.id.project_pop_cancel_iv) ImageView projectPopCancelIv;
    @BindView(R.id.project_pop_project_suit_ll) LinearLayout projectPopProjectSuitLl;

    OrderPayPreSalePresenterCompl compl;

    // 支付宝支付结果回调
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 10001 are handled; msg.obj is cast to a Map and wrapped in
            // AlipayResult to read the status.
            if (msg.what == 10001) {
                String resultStatus = new AlipayResult((Map) msg.obj).getResultStatus();
                LogUtils.i("zfb", "resultStatus: " + resultStatus);
                // 9000、8000 视为支付成功
                if (!TextUtils.equals(resultStatus, "9000") && !TextUtils.equals(resultStatus, "8000")) {
                    LogUtils.i("zfb", "支付失败 else else");
                    ToastUtils.show(activity, "支付失败");
                } else {
                    LogUtils.i("zfb", "支付成功  " + resultStatus);
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    // The pay type is forced to Alipay before finishPay, so the order passed to
                    // the detail screen records how it was paid.
                    curOrderInfo.setPayType(OrderInfo.PAY_TYPE_ALIPAY);
                    finishPay();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_presale);
        ButterKnife.bind(this);
        init();
        // Stores this handler in the inherited field of the same name, which the private field
        // hides, so base-class code that reads that field gets this handler. It runs after init.
        super.mZFHandler = mZFHandler;
    }

    private void init() {
        initStatusBar(true);
        setTitle("订单支付");

        initGoBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The presale order id is set only in onGetOrderData, after the server has created
                // the order. Once it exists, leaving asks for confirmation and then opens
                // MainActivity with tab 2 and FLAG_ACTIVITY_CLEAR_TOP. Before that, back simply
                // closes the screen.
                if (!TextUtils.isEmpty(curOrderInfo.getPresaleOrderId())) {
                    showAlertDialog("请在15分钟内完成支付", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View v) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("tab", 2);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View v) {
                            dialog.cancel();
                        }
                    });
                } else {
                    activity.finish();
                }
            }
        });

        // Must be read before compl.getUserData, because that call and every later callback read
        // or change this object.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");

        compl = new OrderPayPreSalePresenterCompl(this);
        compl.getUserData(curOrderInfo);

        // The insurance image and text come from local cache keys, not from the order, so they
        // show whatever was last cached.
        String pic = MyDb.select("db_cache_insurance_pic");
        String txt = MyDb.select("db_cache_insurance_txt");
        Glide.with(activity).load(pic).into(insuranceImgIv); //保险 小图
        insuranceTextTv.setText(txt); //保险  文本
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes chain: 123 is the login started from the address row, and a successful
        // login goes straight on to the address list with 125. Code 125 returns the chosen
        // AddressInfo, which is applied only when it is non-null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 125) {
                AddressInfo info = data.getParcelableExtra("AddressInfo");
                if (info != null) {
                    curOrderInfo.setAddress(info);
                    setAddress(curOrderInfo.getAddress());
                }
            } else if (requestCode == 123) {
                GoUtils.GoAddressListActivityForResult(activity, 125);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setAddress(AddressInfo addressInfo) {
        // An address that is null, has an empty id, or has id "0" counts as no address and leaves
        // the address views as they are.
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.getId()) || addressInfo.getId().equals("0")) {
        } else {
            common_address_empty_main_ll.setVisibility(View.GONE);
            commonAddressMainLl.setVisibility(View.VISIBLE);
            commonAddressGoIv.setVisibility(View.VISIBLE);
            commonAddressNameTv.setText(addressInfo.getUserName());
            commonAddressMobileTv.setText(addressInfo.getMobile());
            commonAddressDetailTv.setText(AddressInfo.getFullAddress(addressInfo));
            // Writes the address back into curOrderInfo, so callers that pass an address from
            // elsewhere also update the order.
            curOrderInfo.setAddress(addressInfo);
        }
    }

    @Override
    public void onGetUserData(CreateOrderInfo order) {
        createOrderInfo = order;
        // Starts real pay at the deposit (presale) price. onGetOrderData later replaces it with
        // the server's total.
        curOrderInfo.setRealPay(order.getPreSalePrice());

        // Address priority: keep a valid address already on the order; else take the server's
        // address if its id is non-empty and not "0"; else use the account's cached address for
        // the current uid. If all of these are missing, the order keeps no valid address and the
        // pay button will ask for one.
        if (curOrderInfo.getAddress() == null || !curOrderInfo.getAddress().isValid()) {
            final AddressInfo temp = order.getAddressInfo();
            if (temp != null
                    && !TextUtils.isEmpty(temp.getId())
                    && !"0".equals(temp.getId())) {
                curOrderInfo.setAddress(order.getAddressInfo());
            } else {
                AddressInfo ai = AccountInfo.getInstance()
                        .getAddressInfo(AccountInfo.getInstance().getUid(activity));
                if (ai != null) {
                    curOrderInfo.setAddress(ai);
                }
            }
        }
        curOrderInfo.setOrderProject(order.getProjectInfo());

        // Shows the server's presale tip text in brackets beside the deposit rule checkbox.
        orderPreRulesTv.setText("(" + order.getPreSaleTips() + ")");
        // Order matters. setStaticData creates the adapter, resetPayTypeList clears every
        // selection, and setPayTypeList attaches the cleared list and the click listener. Calling
        // setPayTypeList first would use a null adapter.
        setStaticData();
        resetPayTypeList();
        resetNeedPayPrice();
        setPayTypeList();
    }

    private void setStaticData() {
        setAddress(curOrderInfo.getAddress()); //地址
        setProjectInfo(curOrderInfo.getOrderProject());  //  项目
        orderPayRemarkTv.setText(TextUtils.isEmpty(curOrderInfo.getRemark()) ? "无" : curOrderInfo.getRemark()); //  留言消息

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity,
                FullyLinearLayoutManager.VERTICAL, false);
        orderPayPaytypeRv.setLayoutManager(layoutManager);

        payTypeAdapter = new PayTypeAdapter(activity, createOrderInfo.getPayTypeList(), false);
        // The adapter is given the account balance formatted as money for display.
        payTypeAdapter.setBalance(ConvertUtil.float2money(AccountInfo.getInstance().getBalance()));

        orderPayPaytypeRv.setAdapter(payTypeAdapter);
        orderPayPaytypeRv.setItemAnimator(new DefaultItemAnimator());
    }

    private void resetPayTypeList() {
        // Clears every row's selected flag, so no method starts selected. curOrderInfo's pay type
        // is not touched here.
        for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
            createOrderInfo.getPayTypeList().get(i).setSel(false);
        }
    }

    private void resetNeedPayPrice() {
        normalBottomPayPriceTv.setText(ConvertUtil.float2money(curOrderInfo.getRealPay()) + "元");
    }

    private void setPayTypeList() {
        payTypeAdapter.setList(createOrderInfo.getPayTypeList());
        payTypeAdapter.notifyDataSetChanged();
        payTypeAdapter.setOnItemClickLitener(new PayTypeAdapter.OnItemClickLitener() {

            @Override
            public void OnItemClick(PayTypeAdapter parent, View view, int position) {
                // Single selection: with three methods and position 1 tapped, index 1 is selected
                // and sets the order's pay type, while indexes 0 and 2 are cleared. mixUp is set
                // to false once for each unselected row, so with a one-item list it is left
                // unchanged.
                for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
                    if (i == position) {
                        createOrderInfo.getPayTypeList().get(i).setSel(true);
                        LogUtils.i("paytype ", "pos 1     i=" + i + "   position=" + position);
                        curOrderInfo.setPayType(
                                createOrderInfo.getPayTypeList().get(i).getPay_type());
                    } else {
                        createOrderInfo.getPayTypeList().get(i).setSel(false);
                        curOrderInfo.setMixUp(false);
                        LogUtils.i("paytype ", "pos 4    i=" + i + "   position=" + position);
                    }
                }
                // Selection does not change the price; this only shows curOrderInfo's real pay
                // again, which is the deposit price at this point.
                resetBottomNeedPay();
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setProjectInfo(ProjectInfo project) {
        // The card hides the original price and discount views and shows only the project image,
        // name, length in minutes and real price.
        projectPopProjectOldpriceTv.setVisibility(View.GONE); //原价
        projectPopProjectYouhuiTv.setVisibility(View.GONE);//优惠
        Glide.with(activity).load(project.getHgImage()).into(projectPopProjectImageIv); // 项目头像
        projectPopProjectNameTv.setText(project.getProjectName());
        projectPopProjectTimeTv.setText(project.getTimeLen() + "分钟");
        projectPopProjectPriceTv.setText(ConvertUtil.float2money(project.getRealPrice()) + "元");
    }

    public void resetBottomNeedPay() {
        normalBottomPayPriceTv.setText(ConvertUtil.float2money(curOrderInfo.getRealPay()) + "元");
    }

    @Override
    public void onGetOrderData(PayInfo payInfo) {
        // Replaces real pay with the server's total and stores the presale order no, id and source
        // type. The id stored here is what the back button later checks.
        curOrderInfo.setRealPay(payInfo.getPriceTotal());
        curOrderInfo.setPresaleOrderNo(payInfo.getPreSaleOrderNo());
        curOrderInfo.setPresaleOrderId(payInfo.getPreSaleOrderId());//预售单ID
        curOrderInfo.setSourceType(payInfo.getType());

        try {
            // A coupon-covered order skips payment: if the coupon flag is set and the total is at
            // most 0.001 (for example 0.00), it goes straight to finishPay. Any exception thrown
            // in this block is caught below and shown as a payment failure.
            if (payInfo.isCoupon() && Float.valueOf(payInfo.getPriceTotal()) <= 0.001) {
                finishPay();
                return;
            }
            CommonUtils.collectPoint(activity, "Yn_order_create_ok",
                    "优鲜_订单创建成功");

            // There is no default case, so any pay type other than these three does nothing once
            // the order exists.
            switch (curOrderInfo.getPayType()) {
                case OrderInfo.PAY_TYPE_WEIXIN:
                    // The presale order id is wrapped in a PayBundleInfo, serialized to JSON with
                    // spaces removed, and set as the WeChat order id before startWxpay.
                    PayBundleInfo bundleInfo = new PayBundleInfo(curOrderInfo.getPresaleOrderId(),
                            9);
                    payInfo.getWeixin().setOrderid(JSON.toJSONString(bundleInfo).replace(" ", ""));
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(payInfo.getWeixin());
                    break;
                case OrderInfo.PAY_TYPE_ALIPAY:
                    // A missing or empty Alipay order string shows the pay error toast instead of
                    // launching Alipay; the result comes back through mZFHandler.
                    if (!TextUtils.isEmpty(payInfo.getAliPayInfo())) {
                        String orderInfo = payInfo.getAliPayInfo();
                        if (!TextUtils.isEmpty(orderInfo)) {
                            startZfbPay(orderInfo);
                            ToastUtils.show(activity, R.string.pay_preparing_alipay,
                                    Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                        }
                    } else {
                        ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                    }
                    break;
                // Cash (pay in person) needs no online step, so the order detail screen opens
                // right away.
                case OrderInfo.PAY_TYPE_CASH:
                    finishPay();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("支付失败");
        }
    }

    private void finishPay() {
        // The detail screen is opened with a hint to pay the remaining balance in the presale
        // order, and this screen then closes.
        GoUtils.GoPayOrderDetailActivity(activity, curOrderInfo, "请在预售单中查看并支付尾款");
        activity.finish();
    }

    /**
     * EventBus subscriber on the tag "prepay_order_wxpay_finish"; a successful bundle finishes the
     * flow, and any other result shows a failure toast and stays on this screen.
     */
    @Subscriber(tag = "prepay_order_wxpay_finish")
    private void onFinishWxPay(final PayBundleInfo bundleInfo) {
        if (bundleInfo.isSuccess()) {
            finishPay();
        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void onError(int internal, String msg) {
        showToast(msg);
    }

    /**
     * The coupon text views are bound here but fall through to the default case, so tapping them
     * does nothing.
     */
    @OnClick({ R.id.normal_bottom_pay_btn_tv, R.id.order_pay_coupon_tv, R.id.order_pay_coupon_masseur_tv, R.id.common_address_ll })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_address_ll: //选择地址
                // Users who are not logged in go to login with request 123. onActivityResult then
                // opens the address list, so they reach the same place as logged-in users.
                if (!isLogin()) {
                    GoUtils.GoLoginActivityForResult(activity, null,
                            123);
                } else {
                    GoUtils.GoAddressListActivityForResult(activity,
                            125);
                }
                break;


            case R.id.normal_bottom_pay_btn_tv: //  支付按钮
                // Checks run in a fixed order: deposit rule checkbox, then pay type, then a valid
                // address. The first one that fails shows a toast and stops without creating an
                // order.
                if (!orderPreRulesCb.isChecked()) { //  确认定金不退
                    showToast("请确认定金不退");
                    return;
                }
                if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_NULL) {
                    showToast("请选择支付方式");
                    return;
                } else if (curOrderInfo.getAddress() == null
                        || !curOrderInfo.getAddress().isValid()) {
                    showToast("请选择地址");
                    return;
                }

                // One analytics point is recorded for the chosen method, then a general "entered
                // pay flow" point for every method.
                switch (curOrderInfo.getPayType()) {
                    case OrderInfo.PAY_TYPE_WEIXIN:
                        CommonUtils.collectPoint(activity, "Yn_payInfo_weixin_pay",
                                "优鲜_微信支付");
                        break;
                    case OrderInfo.PAY_TYPE_ALIPAY:
                        CommonUtils.collectPoint(activity, "Yn_payInfo_alipay_pay",
                                "优鲜_支付宝支付");
                        break;
                    case OrderInfo.PAY_TYPE_CASH:
                        CommonUtils.collectPoint(activity, "Yn_payInfo_faceToFacce_pay",
                                "优鲜_当面付");
                        break;
                }

                CommonUtils.collectPoint(activity, "Yn_payInfo_confirm_btn",
                        "优鲜_进入支付流程");
                // Sends the order to the presenter for creation; the server's reply comes back in
                // onGetOrderData, which starts the actual payment.
                compl.createOrderData(curOrderInfo, createOrderInfo);
                break;

            default:
                break;
        }
    }
}
