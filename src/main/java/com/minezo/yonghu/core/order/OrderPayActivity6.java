/*
 * Shows the checkout screen for the order passed in the launching Intent, lets the user pick a
 * platform coupon, a masseur coupon and a payment method, then has the presenter create the order
 * and routes the reply to a payment SDK call or straight to the order detail screen. init reads
 * the "OrderInfo" extra, fills the static views and calls compl.getUserData. The presenter answers
 * through onGetUserData, which loads createOrderInfo, picks default coupons and a default payment
 * type, and binds the pay-type click handling. Coupon picks come back through onActivityResult and
 * rerun the same reset chain. The pay button leads to compl.createOrderData and then
 * onGetOrderData, and Alipay results arrive on mZFHandler; curOrderInfo and createOrderInfo are
 * the state all of these read and change.
 */
package com.minezo.yonghu.core.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.MainActivity;
import com.minezo.yonghu.adapter.PayTypeAdapter;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.order.presenter.OrderPayPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyLinearLayoutManager;
import com.minezo.yonghu.view.dialog.EditOrderDialog;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.List;
import java.util.Map;

public class OrderPayActivity6 extends BaseMVPPayActivity implements IOrderPayView {
    /**
     * Order being paid, taken from the Intent in init and then changed in place by every step:
     * coupons, pay type, mixed-pay flags and the ids returned by the server. It is null until init
     * runs.
     */
    OrderInfo curOrderInfo;
    /**
     * Starts as an empty instance so setStaticData can build the adapter before the server data
     * exists. onGetUserData replaces it, and setPayTypeList then hands the new pay-type list to
     * the adapter.
     */
    CreateOrderInfo createOrderInfo = new CreateOrderInfo();
    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;
    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_address_go_iv)
    ImageView commonAddressGoIv;
    @BindView(R.id.project_pop_cancel_iv)
    ImageView projectPopCancelIv;
    @BindView(R.id.project_pop_project_image_iv)
    ImageView projectPopProjectImageIv;
    @BindView(R.id.project_pop_project_name_tv)
    TextView projectPopProjectNameTv;

    @BindView(R.id.project_pop_project_youhui_tv)
    TextView projectPopProjectYouhuiTv;
    @BindView(R.id.project_pop_project_price_tv)
    TextView projectPopProjectPriceTv;
    @BindView(R.id.project_pop_project_oldprice_tv)
    TextView projectPopProjectOldpriceTv;
    @BindView(R.id.project_pop_project_time_tv)
    TextView projectPopProjectTimeTv;
    @BindView(R.id.order_pay_time_tv)
    TextView orderPayTimeTv;
    @BindView(R.id.order_pay_coupon_tv)
    TextView orderPayCouponTv;
    @BindView(R.id.order_pay_coupon_masseur_tv)
    TextView orderPayCouponMasseurTv;
    @BindView(R.id.order_pay_remark_tv)
    TextView orderPayRemarkTv;
    @BindView(R.id.order_pay_masseur_name_tv)
    TextView orderPayMasseurNameTv;
    @BindView(R.id.order_pay_masseur_header_iv)
    ImageView orderPayMasseurHeaderIv;
    @BindView(R.id.order_pay_masseur_health_tv)
    TextView orderPayMasseurHealthTv;
    @BindView(R.id.order_pay_paylist_ll)
    LinearLayout orderPayPaylistLl;
    @BindView(R.id.order_pay_payment_ll)
    LinearLayout orderPayPaymentLl;
    @BindView(R.id.order_pay_count_money_tv)
    TextView orderPayCountMoneyTv;

    @BindView(R.id.order_pay_paytype_rv)
    RecyclerView orderPayPaytypeRv;
    @BindView(R.id.normal_bottom_pay_label_tv)
    TextView normalBottomPayLabelTv;
    @BindView(R.id.normal_bottom_pay_btn_tv)
    TextView normalBottomPayBtnTv;
    @BindView(R.id.normal_bottom_pay_rl)
    LinearLayout normalBottomPayRl;
    @BindView(R.id.normal_bottom_pay_price_tv)
    TextView normalBottomPayPriceTv;
    @BindView(R.id.insurance_img_iv)
    ImageView insuranceImgIv;
    @BindView(R.id.insurance_text_tv)
    TextView insuranceTextTv;
    @BindView(R.id.order_pay_old_time_tv)
    TextView orderPayOldTimeTv;
    @BindView(R.id.order_pay_old_time_ll)
    LinearLayout orderPayOldTimeLl;
    /**
     * Keeps the original order id of a change-time order, because init blanks the id on
     * curOrderInfo. finishPay puts it back so the detail screen opens the original order; for
     * other orders it stays empty.
     */
    String oldOrderId = "";


    PayTypeAdapter payTypeAdapter;
    OrderPayPresenterCompl compl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay6);
        ButterKnife.bind(this);
        init();
        // Field initializers run before onCreate, so mZFHandler already exists here. This copies
        // it into the same-named field of BaseMVPPayActivity, which this class's private field
        // shadows.
        super.mZFHandler = mZFHandler;
    }

    /**
     * Must run after ButterKnife.bind, since every step below writes to bound views.
     */
    private void init() {
        initStatusBar(true);
        setTitle("订单支付");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Change-time and cancel orders warn that nothing changes unless payment succeeds.
                // On confirm the user goes to MainActivity tab 2, and FLAG_ACTIVITY_CLEAR_TOP
                // removes any activities above an existing MainActivity instance.
                if (curOrderInfo.isChangeTimeOrder() || curOrderInfo.isCancelOrder()) {
                    showAlertDialog("如未支付成功,则订单不会修改", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.cancel();
                        }

                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            Intent i = new Intent(activity, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("tab", 2);
                            startActivity(i);
                            finish();
                        }
                    });
                } else if (!TextUtils.isEmpty(curOrderInfo.getOrderId())
                        && !curOrderInfo.isChangeTimeOrder() && !curOrderInfo.isCancelOrder()) {
                    showAlertDialog("请在15分钟内完成支付", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.cancel();
                        }

                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            Intent i = new Intent(activity, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("tab", 2);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    activity.finish();
                }


            }
        });
        // Everything below dereferences this value without a null check, so the screen needs the
        // "OrderInfo" extra to start.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");

        // An add-on order whose order code equals the main order number has its id cleared. The
        // back handler then treats it as not yet created.
        if (!TextUtils.isEmpty(curOrderInfo.getOrderCode()) && !TextUtils.isEmpty(curOrderInfo.getMainOrderNo())) {
            if (curOrderInfo.isAddOrder() && curOrderInfo.getOrderCode().equals(curOrderInfo.getMainOrderNo())) {
                curOrderInfo.setOrderId("");
            }
        }
        // A change-time order is treated as new for payment: its id moves into oldOrderId and its
        // pay type resets to PAY_TYPE_NULL, so the user has to choose again.
        if (curOrderInfo.isChangeTimeOrder()) {
            oldOrderId = curOrderInfo.getOrderId();
            curOrderInfo.setOrderId("");
            curOrderInfo.setPayType(OrderInfo.PAY_TYPE_NULL);

            orderPayOldTimeTv.setText(curOrderInfo.getOldServiceTime());

            orderPayOldTimeLl.setVisibility(View.GONE);

        }
        // Must come before compl.getUserData, because onGetUserData ends in setPayTypeList, which
        // uses the payTypeAdapter created in setStaticData.
        setStaticData();

        compl = new OrderPayPresenterCompl(this);
        compl.getUserData(curOrderInfo);
        // The insurance picture URL and text come from the MyDb cache under these keys, so they
        // show whatever was last stored there.
        String picUrl = MyDb.select("db_cache_insurance_pic");
        String txt = MyDb.select("db_cache_insurance_txt");
        Glide.with(activity).load(picUrl).into(insuranceImgIv);
        insuranceTextTv.setText(txt);
    }

    /**
     * Uses only data from the Intent's order, so it can run before the presenter replies.
     */
    private void setStaticData() {
        setAddress(curOrderInfo.getAddress());
        setProjectInfo(curOrderInfo.getOrderProject());
        // Pending orders show "挂单" in place of a service time.
        orderPayTimeTv.setText(curOrderInfo.isPendingOrder() ? "挂单" : curOrderInfo.getServiceTime());
        ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getFaceUrl(), orderPayMasseurHeaderIv, MyApplicationLike.headImgOption);
        orderPayRemarkTv.setText(TextUtils.isEmpty(curOrderInfo.getRemark()) ? "无" : curOrderInfo.getRemark());
        orderPayMasseurNameTv.setText("调理师：" + curOrderInfo.getOrderMasseur().getUserName());
        FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        orderPayPaytypeRv.setLayoutManager(linearLayoutManager1);
        // Built over the placeholder createOrderInfo's list. setPayTypeList later swaps in the
        // server list with setList.
        payTypeAdapter = new PayTypeAdapter(activity, createOrderInfo.getPayTypeList(), false);
        // The first balance shown comes from the AccountInfo singleton. setPayTypeList overwrites
        // it with createOrderInfo.getAccount().
        payTypeAdapter.setBalance(ConvertUtil.float2money(AccountInfo.getInstance().getBalance()));
        orderPayPaytypeRv.setAdapter(payTypeAdapter);
        orderPayPaytypeRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Display only: the arrow is made INVISIBLE, so it keeps its layout space, and no click is
     * bound here.
     */
    private void setAddress(AddressInfo addressInfo) {
        commonAddressMainLl.setVisibility(View.VISIBLE);
        commonAddressNameTv.setText(addressInfo.getUserName());
        commonAddressMobileTv.setText(addressInfo.getMobile());
        commonAddressDetailTv.setText(AddressInfo.getFullAddress(addressInfo));
        commonAddressGoIv.setVisibility(View.INVISIBLE);
        curOrderInfo.setAddress(addressInfo);
    }


    /**
     * Old price and discount views are always hidden. A realPrice of 0 marks a price-difference
     * item, so the price view is hidden and the duration slot shows "升级项目补差价". For example,
     * realPrice 88 with timeLen 60 shows "60分钟" and the price as formatted by float2money.
     */
    private void setProjectInfo(ProjectInfo projectInfo) {
        projectPopProjectOldpriceTv.setVisibility(View.GONE);
        projectPopProjectYouhuiTv.setVisibility(View.GONE);
        Glide.with(activity).load(projectInfo.getHgImage()).into(projectPopProjectImageIv);
        projectPopProjectNameTv.setText(projectInfo.getProjectName());
        if (projectInfo.getRealPrice() != 0) {
            projectPopProjectTimeTv.setText(projectInfo.getTimeLen() + "分钟");
            projectPopProjectPriceTv.setText(ConvertUtil.float2money(projectInfo.getRealPrice()) + "元");
        } else {
            projectPopProjectPriceTv.setVisibility(View.GONE);
            projectPopProjectTimeTv.setText("升级项目补差价");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 110 is the platform coupon picker and 120 the masseur coupon picker, both launched
        // from onViewClicked. On RESULT_OK the result Intent must carry extras.
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                CommonUtils.collectPoint(activity, "Yn_ptcoupon_list_select", "优鲜_优惠券选择");
                Bundle extras = data.getExtras();
                CouponInfo couponInfo = extras.getParcelable("CouponInfo");
                curOrderInfo.setCoupon(couponInfo);
                if (couponInfo != null) {
                    // A coupon worth at least the pre-coupon total covers the whole order, so the
                    // other coupon kind is reset to an empty CouponInfo. For example, a total of
                    // 80 with a 100 coupon drops the masseur coupon, while a 50 coupon keeps both.
                    if (couponInfo.getValue() >= createOrderInfo.getNoCouponMoney()) {
                        curOrderInfo.setCoupon(couponInfo);
                        curOrderInfo.setMasseurCoupon(new CouponInfo());

                    } else {
                        curOrderInfo.setCoupon(couponInfo);

                    }
                    // Order matters here. Labels are refreshed first, then selections are cleared
                    // and the mixed-pay flag recomputed, then the list and its listener are
                    // rebound, and the amount is recomputed last. resetNeedPayPrice also resets
                    // the pay type, so the user must pick a method again after changing a coupon.
                    resetCouponUI();
                    resetPayTypeList();
                    setPayTypeList();
                    resetNeedPayPrice();

                }
            } else if (requestCode == 120) {
                Bundle extras = data.getExtras();
                CouponInfo couponInfo = extras.getParcelable("CouponInfo");
                curOrderInfo.setMasseurCoupon(couponInfo);
                if (couponInfo != null) {
                    // Same full-cover rule as code 110, mirrored: a masseur coupon that covers the
                    // total clears the platform coupon.
                    if (couponInfo.getValue() >= createOrderInfo.getNoCouponMoney()) {
                        curOrderInfo.setMasseurCoupon(couponInfo);
                        curOrderInfo.setCoupon(new CouponInfo());

                    } else {
                        curOrderInfo.setMasseurCoupon(couponInfo);

                    }

                    resetCouponUI();
                    resetPayTypeList();
                    setPayTypeList();
                    resetNeedPayPrice();
                    CommonUtils.collectPoint(activity, "Yn_payInfo_goTo_jscoupon_list", "优鲜_切换技师优惠券");

                }

            }
        }
        // Passes every result on to the base class, including codes not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void resetCouponUI() {

        // The platform coupon label shows the applied coupon's title. Otherwise add-on orders
        // explain why no coupon applies, and other orders say whether any coupons are available.
        if (curOrderInfo.getCoupon().isValid()) {
            orderPayCouponTv.setText(curOrderInfo.getCoupon().getTitle());
        } else {
            if (curOrderInfo.isAddOrder()) {
                if (curOrderInfo.getOrderProject().getIncrease()) {
                    orderPayCouponTv.setText("加钟项目不支持优惠券支付");
                } else {
                    orderPayCouponTv.setText("您没有适合此项目优惠券！");
                }

            } else {
                if (createOrderInfo.getCouponList().size() > 0) {

                    orderPayCouponTv.setText("您有优惠券可使用");
                } else {
                    orderPayCouponTv.setText("未使用优惠券");
                }

            }
        }


        // The masseur coupon label only switches between the applied title and "未使用优惠券".
        if (curOrderInfo.getMasseurCoupon().isValid()) {
            orderPayCouponMasseurTv.setText(curOrderInfo.getMasseurCoupon().getTitle());
        } else {
            orderPayCouponMasseurTv.setText("未使用优惠券");

        }
    }

    private void resetPayTypeList() {

        // Mixed pay is supported only when the balance is above 0 and strictly below the order
        // price. Balance 30 with price 100 gives true; balance 100 with price 80, or balance 0,
        // gives false.
        if (createOrderInfo.getAccount() > 0 && createOrderInfo.getAccount() < curOrderInfo.getOrderPrice(createOrderInfo)) {
            curOrderInfo.setSupportMixedPay(true);


        } else {
            curOrderInfo.setSupportMixedPay(false);

        }
        // Clears every selection, so after a coupon change no pay method stays highlighted.
        for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
            createOrderInfo.getPayTypeList().get(i).setSel(false);


        }
    }

    private void setPayTypeList() {
        // Same condition as in resetPayTypeList, captured once by the listener below. It stays
        // fixed until setPayTypeList runs again, which happens after each coupon change and in
        // onGetUserData.
        final boolean isSupportMixUpPay = createOrderInfo.getAccount() > 0 && curOrderInfo.getOrderPrice(createOrderInfo) > createOrderInfo.getAccount();


        payTypeAdapter.setList(createOrderInfo.getPayTypeList());
        payTypeAdapter.notifyDataSetChanged();
        payTypeAdapter.setBalance(ConvertUtil.float2money(createOrderInfo.getAccount()));
        payTypeAdapter.setOnItemClickLitener(new PayTypeAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(PayTypeAdapter adapter, View view, int position) {
                // b records whether an entry of pay_type 1, 2, 16 or 6 is selected. isCanMixUp
                // records whether the pay_type 3 entry is selected.
                boolean b = false;
                boolean isCanMixUp = false;


                for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
                    // The tapped entry is always selected, never toggled off, and its pay_type
                    // becomes the order's pay type.
                    if (i == position) {
                        createOrderInfo.getPayTypeList().get(i).setSel(true);
                        LogUtils.i("paytype ", "pos 1     i=" + i + "   position=" + position);
                        curOrderInfo.setPayType(createOrderInfo.getPayTypeList().get(i).getPay_type());
                    } else {
                        // In mixed mode only the pay_type 3 entry survives a tap elsewhere, so it
                        // can pair with one other method. Otherwise selection is single and mixUp
                        // is cleared.
                        if (isSupportMixUpPay) {
                            LogUtils.i("paytype ", "pos 2    i=" + i + "   position=" + position);

                            // 可混合支付时保留余额支付的选中状态
                            if (createOrderInfo.getPayTypeList().get(i).getPay_type() != 3) {
                                createOrderInfo.getPayTypeList().get(i).setSel(false);
                                LogUtils.i("paytype ", "pos 3    i=" + i + "   position=" + position);
                            }
                        } else {
                            createOrderInfo.getPayTypeList().get(i).setSel(false);
                            curOrderInfo.setMixUp(false);
                            LogUtils.i("paytype ", "pos 4    i=" + i + "   position=" + position);

                        }
                    }
                    // Read after entry i was updated in this pass, so these flags reflect the tap
                    // just made.
                    if (createOrderInfo.getPayTypeList().get(i).getPay_type() == 3) {
                        isCanMixUp = createOrderInfo.getPayTypeList().get(i).isSel();
                    }
                    if (createOrderInfo.getPayTypeList().get(i).getPay_type() == 2 ||
                            createOrderInfo.getPayTypeList().get(i).getPay_type() == 1 ||
                            createOrderInfo.getPayTypeList().get(i).getPay_type() == 16 ||
                            createOrderInfo.getPayTypeList().get(i).getPay_type() == 6) {
                        if (createOrderInfo.getPayTypeList().get(i).isSel()) {
                            b = true;

                        }


                    }


                }
                // Example with balance 30 and price 100: tapping pay_type 3 and then pay_type 1
                // leaves both selected, so mixUp becomes true and the order's pay type is 1.
                if (b && isCanMixUp) {
                    curOrderInfo.setMixUp(true);

                } else {
                    curOrderInfo.setMixUp(false);
                }
                // Only the bottom price is recomputed; the amount in the payment section keeps the
                // full price.
                resetBottomNeedPay(isSupportMixUpPay);
                payTypeAdapter.notifyDataSetChanged();

            }
        });
    }

    private void resetNeedPayPrice() {
        float needPayPrice = curOrderInfo.getOrderPrice(createOrderInfo);
        // Amounts below 0.001 count as zero to absorb float error. Then the payment section is
        // hidden and the pay type is set to 4, which onGetOrderData sends straight to finishPay.
        // Any other amount resets the pay type to PAY_TYPE_NULL, so a choice is required.
        if (needPayPrice < 0.001f) {
            orderPayPaymentLl.setVisibility(View.GONE);
            curOrderInfo.setPayType(4);
        } else {
            orderPayPaymentLl.setVisibility(View.VISIBLE);
            curOrderInfo.setPayType(OrderInfo.PAY_TYPE_NULL);
        }
        orderPayCountMoneyTv.setText(ConvertUtil.float2money(needPayPrice) + "元");
        normalBottomPayPriceTv.setText(ConvertUtil.float2money(needPayPrice) + "元");
    }

    /**
     * Lowers the bottom amount only when mixed pay is active. With price 100, balance 30 and mixUp
     * set, it shows 70; without mixUp it shows the full 100.
     */
    public void resetBottomNeedPay(boolean isSupportMixUpPay) {
        float needPayPrice = curOrderInfo.getOrderPrice(createOrderInfo);

        if (isSupportMixUpPay) {
            if (curOrderInfo.isMixUp()) {
                needPayPrice = needPayPrice - createOrderInfo.getAccount();
            } else {
                if (needPayPrice <= createOrderInfo.getAccount()) {
                    needPayPrice = 0;

                }
            }


        }


        normalBottomPayPriceTv.setText(ConvertUtil.float2money(needPayPrice) + "元");

    }


    @Override
    public void onGetUserData(final CreateOrderInfo createOrderInfo) {
        this.createOrderInfo = createOrderInfo;

        if (!TextUtils.isEmpty(createOrderInfo.getHealthStr())) {
            orderPayMasseurHealthTv.setVisibility(View.VISIBLE);

            orderPayMasseurHealthTv.setText(createOrderInfo.getHealthStr());
            orderPayMasseurHealthTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target URL is the server's health URL with the masseur's uid appended.
                    GoUtils.goActiveWebVewActivity(activity, createOrderInfo.getHealthUrl() + curOrderInfo.getOrderMasseur().getUid());

                }
            });
        } else {
            orderPayMasseurHealthTv.setVisibility(View.GONE);

        }

        curOrderInfo.setAllPrice(createOrderInfo.getNoCouponMoney());
        // The singleton balance written here is what the balance check in onViewClicked compares
        // against.
        AccountInfo.getInstance().setBalance(createOrderInfo.getAccount());
        if (!ListUtils.isEmpty(createOrderInfo.getPayList())) {
            setPayListViews(createOrderInfo.getPayList());
        } else {
            orderPayPaylistLl.setVisibility(View.GONE);
        }


        // The platform coupon starts empty, so the first platform coupon is never applied by this
        // block alone.
        if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
            CouponInfo couponInfo = createOrderInfo.getCouponList().get(0);
            curOrderInfo.setCoupon(new CouponInfo());
            if (couponInfo.getValue() >= createOrderInfo.getNoCouponMoney()) {

                curOrderInfo.setMasseurCoupon(new CouponInfo());
            }

        } else {

            curOrderInfo.setCoupon(new CouponInfo());

        }
        // Only the first element of each list is considered. A masseur coupon that covers the
        // total wins and clears the platform coupon. Failing that, a platform coupon that covers
        // the total wins and clears the masseur coupon. Otherwise the first masseur coupon is
        // applied alone. Example with total 100: masseur 20 and platform 120 applies the platform
        // coupon; masseur 20 and platform 50 applies only the masseur 20.
        if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {


            CouponInfo couponInfo = createOrderInfo.getMasseurCouponList().get(0);

            if (couponInfo.getValue() >= createOrderInfo.getNoCouponMoney()) {
                curOrderInfo.setMasseurCoupon(couponInfo);
                curOrderInfo.setCoupon(new CouponInfo());

            } else {
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {

                    CouponInfo couponInfo1 = createOrderInfo.getCouponList().get(0);

                    if (couponInfo1.getValue() >= createOrderInfo.getNoCouponMoney()) {
                        curOrderInfo.setCoupon(couponInfo1);
                        curOrderInfo.setMasseurCoupon(new CouponInfo());

                    } else
                        curOrderInfo.setMasseurCoupon(couponInfo);

                } else {
                    curOrderInfo.setMasseurCoupon(couponInfo);

                }


            }
        } else {
            curOrderInfo.setMasseurCoupon(new CouponInfo());

            orderPayCouponMasseurTv.setText("暂无优惠券");
        }

        resetCouponUI();
        resetPayTypeList();
        resetNeedPayPrice();

        // Runs after resetNeedPayPrice and so overrides the pay type it set, including 4 for a
        // zero amount. Entries of pay_type 1 are preselected and the order is marked
        // PAY_TYPE_WEIXIN.
        for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
            PayTypeInfo info = createOrderInfo.getPayTypeList().get(i);
            if (info.getPay_type() == 1) {
                info.setSel(true);
            }


        }
        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_WEIXIN);

        // Called last so the adapter and the captured mixed-pay flag see the selections and
        // amounts set above.
        setPayTypeList();


    }

    /**
     * Clears the container first, so repeated calls rebuild the rows instead of appending
     * duplicates.
     */
    private void setPayListViews(final List<PayDetailsInfo> payDetailsInfos) {
        orderPayPaylistLl.removeAllViews();
        if (ListUtils.isEmpty(payDetailsInfos)) {
            orderPayPaylistLl.setVisibility(View.GONE);
        } else {
            orderPayPaylistLl.setVisibility(View.VISIBLE);


            for (int i = 0; i < payDetailsInfos.size(); i++) {
                // Inflating with a null parent means the item's root layout params are ignored
                // when the row is added.
                View view = mInflater.inflate(R.layout.order_paylist_item, null);
                TextView orderPayPaylistNameTv = ((TextView) getView(R.id.order_paylist_name_tv, view));
                TextView orderPayPaylistPriceTv = ((TextView) getView(R.id.order_paylist_price_tv, view));
                orderPayPaylistNameTv.setText(payDetailsInfos.get(i).getName());
                orderPayPaylistPriceTv.setText("¥ " + payDetailsInfos.get(i).getPrice());
                orderPayPaylistLl.addView(view);

            }
        }


    }

    @Override
    public void onGetOrderData(final PayInfo payInfo) {

        curOrderInfo.setRealPay(payInfo.getPriceTotal());
        curOrderInfo.setShowShare(payInfo.isShareUrl());
        curOrderInfo.setShareUrl(payInfo.getShareUrl());
        curOrderInfo.setOrderCode(payInfo.getOrder_no());

        curOrderInfo.setOrderId(payInfo.getOrderId());
        curOrderInfo.setSourceType(payInfo.getType());

        try {


            // Coupon-paid orders with a total of at most 0.001 skip payment entirely. Any
            // exception in this block, including from parsing the total, ends in the "支付失败" toast.
            if (payInfo.isCoupon() && Float.valueOf(payInfo.getPriceTotal()) <= 0.001) {
                finishPay();
            } else {
                CommonUtils.collectPoint(activity, "Yn_order_create_ok", "优鲜_订单创建成功");
                switch (curOrderInfo.getPayType()) {
                    case OrderInfo.PAY_TYPE_WEIXIN:
                        // Change-time orders send the server's old order id with type 4. Other
                        // orders send their own id, with type 2 for CREATE_TYPE_MASSEUR and 1
                        // otherwise.
                        int orderType = 4;

                        String orderId = "";
                        if (curOrderInfo.isChangeTimeOrder()) {
                            orderId = payInfo.getOldOrderId();
                            orderType = 4;
                        } else {

                            orderType = curOrderInfo.getCreateType() == OrderInfo.CREATE_TYPE_MASSEUR ? 2 : 1;
                            orderId = curOrderInfo.getOrderId();
                        }
                        PayBundleInfo payBundleInfo = new PayBundleInfo(orderId, orderType);

                        // The PayBundleInfo JSON is carried in the payment's orderid field with
                        // all spaces removed, including any inside values.
                        payInfo.getWeixin().setOrderid(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(payInfo.getWeixin());
                        break;
                    case OrderInfo.PAY_TYPE_ALIPAY:
                        String res = payInfo.getAliPayInfo();
                        if (!TextUtils.isEmpty(res)) {

                            startZfbPay(res);
                            ToastUtils.show(activity, R.string.pay_preparing_alipay, Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                        }
                        break;
                    case 16:
                        String res1 = payInfo.getBestPayInfo();
                        if (!TextUtils.isEmpty(res1)) {
                            ToastUtils.show(activity, R.string.pay_preparing_bestpay, Toast.LENGTH_LONG);
                            // The server string has one parameter name replaced and a flag
                            // appended before it is passed to startBestPay.
                            String realStr = res1.replace("ORDERREQTRNSEQ", "ORDERREQTRANSEQ");

                            realStr = realStr + "&SWTICHACC=true";
                            startBestPay(realStr);
                        } else {
                            ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                        }
                        break;
                    // Balance, type 4 and cash payments need no SDK step and go straight to the
                    // detail screen. A pay type with no case here does nothing.
                    case OrderInfo.PAY_TYPE_ACCOUNT:
                        finishPay();

                        break;
                    case 4:
                        finishPay();

                        break;

                    case OrderInfo.PAY_TYPE_CASH:
                        finishPay();

                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("支付失败");
        }

    }

    /**
     * For change-time orders the saved original id replaces the new one before the detail screen
     * opens, as long as it is not empty.
     */
    private void finishPay() {
        if (curOrderInfo.isChangeTimeOrder()) {
            if (!TextUtils.isEmpty(oldOrderId)) {
                curOrderInfo.setOrderId(oldOrderId);
            }
        }
        GoUtils.GoPayOrderDetailActivity(activity, curOrderInfo);

        activity.finish();
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    /**
     * Created without a Looper argument during construction, so it binds to the main thread's
     * looper. Only what 10001 is handled, and msg.obj must then be a Map<String, String>.
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.i("zfb", "resultStatus: " + resultStatus);

                    // resultStatus 为 9000 或 8000 时按支付成功处理
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Sets the pay type before finishPay so the detail screen receives the
                        // Alipay type.
                        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_ALIPAY);

                        finishPay();

                    } else {
                        LogUtils.i("zfb", "支付失败 else else");
                        ToastUtils.show(activity, "支付失败");


                        // Failed payments call clearAccount for this order id only when mixed pay
                        // was used.
                        if (curOrderInfo.isMixUp()) {
                            compl.clearAccount(curOrderInfo.getOrderId());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.normal_bottom_pay_btn_tv,
            R.id.order_pay_coupon_masseur_tv,
            R.id.order_pay_coupon_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.normal_bottom_pay_btn_tv:
                float needPrice = curOrderInfo.getOrderPrice(createOrderInfo);
                // Blocks the pay button while no method is chosen and the amount is above 0.001.
                // The message differs when mixed pay is active.
                if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_NULL && needPrice > 0.001) {
                    if (curOrderInfo.isMixUp()) {
                        ToastUtils.show(activity, "余额不足,请选择其他方式支付剩余金额");

                    } else {
                        ToastUtils.show(activity, "请选择支付方式");

                    }
                    return;
                }

                // Balance-only payment is refused when the price exceeds the balance; balances of
                // 0.001 or less count as 0. Balance 50 with price 80 is refused.
                if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_ACCOUNT && (curOrderInfo.getOrderPrice(createOrderInfo) > (AccountInfo.getInstance().getBalance() > 0.001f ? AccountInfo.getInstance().getBalance() : 0))) {
                    ToastUtils.show(activity, "余额不足,请选择其他方式支付剩余金额");

                    return;
                }


                // Analytics only; it does not change the payment flow.
                switch (curOrderInfo.getPayType()) {
                    case OrderInfo.PAY_TYPE_WEIXIN:
                        CommonUtils.collectPoint(activity, "Yn_payInfo_weixin_pay", "优鲜_微信支付");

                        break;
                    case OrderInfo.PAY_TYPE_ALIPAY:
                        CommonUtils.collectPoint(activity, "Yn_payInfo_alipay_pay", "优鲜_支付宝支付");

                        break;

                    case OrderInfo.PAY_TYPE_CASH:
                        CommonUtils.collectPoint(activity, "Yn_payInfo_faceToFacce_pay", "优鲜_当面付");

                        break;
                    case OrderInfo.PAY_TYPE_ACCOUNT:

                        CommonUtils.collectPoint(activity, "Yn_payInfo_account_pay", "优鲜_余额支付");

                        break;

                }

                CommonUtils.collectPoint(activity, "Yn_payInfo_confirm_btn", "优鲜_进入支付流程");


                // When the server sends an alert title, the order is created only after the
                // dialog's checkbox is ticked and OK is pressed. Cancel closes the dialog without
                // creating the order.
                if (!TextUtils.isEmpty(createOrderInfo.getAlertTitle())) {
                    CommonUtils.collectPoint(activity, "Yn_payInfo_prompt_page_info", "优鲜_疫情提示页");

                    EditOrderDialog dialog = new EditOrderDialog(activity, "提示",
                            createOrderInfo.getAlertTitle(), "确定", "取消");
                    dialog.setOnClickListener(new EditOrderDialog.onClickListener() {

                        @Override
                        public void doOK(EditOrderDialog dialog, View view) {
                            if (dialog.isChecked()) {
                                compl.createOrderData(curOrderInfo, createOrderInfo);
                                dialog.cancel();
                            } else {
                                showToast("请同意以上须知内容");
                            }
                        }

                        @Override
                        public void doCancel(EditOrderDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    compl.createOrderData(curOrderInfo, createOrderInfo);
                }
                break;

            case R.id.order_pay_coupon_masseur_tv:
                // Request code 120 matches the masseur coupon branch in onActivityResult.
                if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                    GoUtils.GoMyCouponActivityForResult(activity, 120, createOrderInfo.getMasseurCouponList());

                } else {
                    ToastUtils.show(activity, "您没有可用的优惠券！");
                }

                break;

            case R.id.order_pay_coupon_tv:
                // Request code 110 matches the platform coupon branch in onActivityResult.
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
                    CommonUtils.collectPoint(activity, "Yn_payInfo_goTo_ptcoupon_list", "优鲜_切换平台优惠券");

                    GoUtils.GoMyCouponActivityForResult(activity, 110, createOrderInfo.getCouponList());

                } else {
                    ToastUtils.show(activity, "您没有适合此项目的优惠券！");

                }

        }
    }


}
