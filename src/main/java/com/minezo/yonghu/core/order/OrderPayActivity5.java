/*
 * Drives the order payment screen: it shows the order passed in the "OrderInfo" intent extra,
 * loads the user's balance, coupons and pay types, lets the user pick coupons and a pay method,
 * then creates the order and launches the chosen payment. Control runs init → presenter
 * getUserData → onGetUserData, which picks default coupons and refreshes coupons, pay types and
 * price in a fixed order; the pay button calls createOrderData, and onGetOrderData starts WeChat,
 * Alipay or Bestpay or goes straight to finishPay. curOrderInfo holds the user's choices (coupons,
 * pay type, mixed pay), and createOrderInfo holds the server's totals, coupon lists and pay-type
 * list. Coupon-result and Alipay-handler callbacks feed back into the same refresh chain or into
 * finishPay.
 */
package com.minezo.yonghu.core.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.MainActivity2;
import com.minezo.yonghu.adapter.PayTypeAdapter;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.order.presenter.OrderPayPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPayView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyLinearLayoutManager;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.List;
import java.util.Map;

public class OrderPayActivity5 extends BaseMVPPayActivity implements IOrderPayView, View.OnClickListener {

    /**
     * Created in setStaticData from the still-empty createOrderInfo list; setPayTypeList later
     * swaps in the server list and attaches the click logic.
     */
    PayTypeAdapter payTypeAdapter;


    @BindView(R.id.normal_bottom_pay_btn_tv)
    TextView normal_bottom_pay_btn_tv;
    @BindView(R.id.normal_bottom_pay_price_tv)
    TextView normal_bottom_pay_price_tv;
    @BindView(R.id.order_pay_coupon_title_tv)
    TextView order_pay_coupon_title_tv;
    @BindView(R.id.order_pay_selcoupon_ll)
    LinearLayout order_pay_selcoupon_ll;
    @BindView(R.id.order_pay_tips_tv)
    TextView order_pay_tips_tv;
    @BindView(R.id.order_pay_payment_ll)
    LinearLayout order_pay_payment_ll;
    @BindView(R.id.order_pay_paylist_ll)
    LinearLayout order_pay_paylist_ll;
    @BindView(R.id.order_pay_list_ll)
    LinearLayout order_pay_list_ll;
    @BindView(R.id.order_pay_username_tv)
    TextView order_pay_username_tv;
    @BindView(R.id.order_pay_phone_tv)
    TextView order_pay_phone_tv;
    @BindView(R.id.order_pay_seladdr_tv)
    TextView order_pay_seladdr_tv;
    @BindView(R.id.order_pay_remark_tv)
    TextView order_pay_remark_tv;
    @BindView(R.id.order_pay_remark_ll)
    LinearLayout order_pay_remark_ll;
    @BindView(R.id.masseur_head_iv)
    ImageView masseur_head_iv;

    @BindView(R.id.order_pay_masseur_name_tv)
    TextView order_pay_masseur_name_tv;
    @BindView(R.id.order_pay_project_name_tv)
    TextView order_pay_project_name_tv;
    @BindView(R.id.order_pay_service_time_tv)
    TextView order_pay_service_time_tv;
    @BindView(R.id.order_pay_service_timelen_tv)
    TextView order_pay_service_timelen_tv;
    @BindView(R.id.order_pay_paytype_rv)
    RecyclerView order_pay_paytype_rv;//支付方式
    @BindView(R.id.order_pay_youhui_txt_tv)
    TextView order_pay_youhui_txt_tv;//优惠信息
    @BindView(R.id.order_pay_masseurcoupon_txt_tv)
    TextView order_pay_masseurcoupon_txt_tv;//技师优惠券（折扣）
    @BindView(R.id.order_pay_masseurcoupon_ll)
    LinearLayout order_pay_masseurcoupon_ll;//技师优惠券（折扣）
    @BindView(R.id.order_pay_masseurcoupon_title_tv)
    TextView order_pay_masseurcoupon_title_tv;//技师优惠券（折扣）


    /**
     * The order being paid, taken from the intent in init and mutated throughout (coupons, pay
     * type, ids, mixed-pay flag) before being passed to the presenter and to the detail screen.
     */
    OrderInfo curOrderInfo;
    /**
     * Starts as an empty object so setStaticData can build the adapter before server data arrives;
     * onGetUserData replaces it with the presenter's result.
     */
    CreateOrderInfo createOrderInfo = new CreateOrderInfo();
    OrderPayPresenterCompl compl;

    /**
     * Read only by finishPay, which restores it as the order id for change-time orders when it is
     * non-empty.
     */
    String oldOrderId = "";

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The layout must be set before ButterKnife binds, or the @BindView fields stay null.
        setContentView(R.layout.activity_orderpay5);
        ButterKnife.bind(this);
        init();
        // Runs after init and assigns this activity's Alipay-result handler to the base class
        // field of the same name; the final field is already built by field initialisation, so it
        // is non-null here.
        super.mZFHandler = mZFHandler;
    }

    private void init() {
        setTitle("订单支付");
        // Back press: a change-time order warns that the order stays unchanged if unpaid, an order
        // that already has an id warns to pay within 15 minutes, and any other order just closes;
        // both dialogs' OK go to tab 2 of MainActivity2 with CLEAR_TOP.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curOrderInfo.isChangeTimeOrder()) {
                    showAlertDialog("如未支付成功,则订单不会修改", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            Intent intent = new Intent(activity, MainActivity2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("tab", 2);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.cancel();
                        }
                    });
                } else if (!TextUtils.isEmpty(curOrderInfo.getOrderId()) && !curOrderInfo.isChangeTimeOrder()) {//已经生成了订单，但未支付
                    showAlertDialog("请在15分钟内完成支付", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            Intent intent = new Intent(activity, MainActivity2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("tab", 2);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.cancel();
                        }
                    });
                } else {
                    activity.finish();
                }
            }
        });
        // curOrderInfo must be read before anything else in init, since setStaticData and the back
        // handler dereference it.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        // An add-on order whose order code equals its main order number gets its id cleared, so
        // this payment creates a fresh order instead of reusing the main one.
        if (!TextUtils.isEmpty(curOrderInfo.getOrderCode()) && !TextUtils.isEmpty(curOrderInfo.getMainOrderNo()) && curOrderInfo.isAddOrder() && curOrderInfo.getOrderCode().equals(curOrderInfo.getMainOrderNo())) {
            curOrderInfo.setOrderId("");
        }
        if (curOrderInfo.isChangeTimeOrder()) {//修改时间的订单
            curOrderInfo.setOrderId("");//清空之前的订单ID，生成新订单
            curOrderInfo.setPayType(OrderInfo.PAY_TYPE_NULL);//清空选中的支付方式
        }
        // Static fields are filled from the intent data before the presenter call, so the screen
        // shows order details while user data is still loading.
        setStaticData();
        compl = new OrderPayPresenterCompl(this);
        // The presenter was built with this activity as its IOrderPayView; its user data comes
        // back through onGetUserData.
        compl.getUserData(curOrderInfo);
    }

    private void setStaticData() {
        order_pay_selcoupon_ll.setOnClickListener(this);
        order_pay_masseurcoupon_ll.setOnClickListener(this);
        normal_bottom_pay_btn_tv.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getFaceUrl(), masseur_head_iv, MyApplicationLike.headImgOption);
        // The address line joins the address, name and detail fields with no separator.
        order_pay_seladdr_tv.setText(curOrderInfo.getAddress().getAddress() + curOrderInfo.getAddress().getName() + curOrderInfo.getAddress().getDetailAddress());
        if (!TextUtils.isEmpty(curOrderInfo.getRemark())) {
            order_pay_remark_tv.setText(curOrderInfo.getRemark());
            order_pay_remark_ll.setVisibility(View.VISIBLE);
        } else {
            order_pay_remark_ll.setVisibility(View.GONE);
        }
        order_pay_username_tv.setText(curOrderInfo.getUserName());
        order_pay_phone_tv.setText(curOrderInfo.getMobile());
        order_pay_masseur_name_tv.setText(curOrderInfo.getOrderMasseur().getUserName());
        order_pay_project_name_tv.setText(curOrderInfo.getOrderProject().getItemName());
        order_pay_service_time_tv.setText(curOrderInfo.getServiceTime());
        order_pay_service_timelen_tv.setText(curOrderInfo.getOrderProject().getTimeLen() + "分钟");

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        order_pay_paytype_rv.setLayoutManager(fullyLinearLayoutManager);
        payTypeAdapter = new PayTypeAdapter(activity, createOrderInfo.getPayTypeList(), false);
        // Shows the balance cached in AccountInfo until onGetUserData stores the server balance
        // and setPayTypeList overwrites this value.
        payTypeAdapter.setBalance(ConvertUtil.float2money(AccountInfo.getInstance().getBalance()));
        order_pay_paytype_rv.setAdapter(payTypeAdapter);
        order_pay_paytype_rv.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Recomputes the payable amount from the current coupons and, as a side effect, resets the pay
     * type, so it must run after coupon and pay-type changes.
     */
    private void resetNeedPayPrice() {
        float price = curOrderInfo.getOrderPrice(createOrderInfo);
        // Any price below 0.001 counts as free: for example, a 100 total fully covered by a 120
        // coupon gives 0 or less, hiding the payment section and setting pay type 4 so no method
        // needs to be picked.
        if (price < 0.001f) {
            order_pay_payment_ll.setVisibility(View.GONE);
            curOrderInfo.setPayType(4);//不需要支付
        } else {
            order_pay_payment_ll.setVisibility(View.VISIBLE);
            // Clearing the pay type here matches resetPayTypeList, which has just deselected every
            // item, so the user must choose again after each coupon change.
            curOrderInfo.setPayType(OrderInfo.PAY_TYPE_NULL);
        }
        normal_bottom_pay_price_tv.setText("¥ " + ConvertUtil.float2money(price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_selcoupon_ll:
                // Request code 110 marks the platform coupon picker and 120 the masseur coupon
                // picker; onActivityResult tells the two results apart by these codes.
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
                    GoUtils.GoMyCouponActivityForResult(activity, 110, true, createOrderInfo.getCouponList());
                } else {
                    ToastUtils.show(activity, "您没有适合此项目的优惠券！");
                }
                break;
            case R.id.order_pay_masseurcoupon_ll:
                if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                    GoUtils.GoMyCouponActivityForResult(activity, 120, true, createOrderInfo.getMasseurCouponList());
                } else {
                    ToastUtils.show(activity, "您没有可用的优惠券！");
                }
                break;
            case R.id.normal_bottom_pay_btn_tv:
                // No method selected: when the mixed flag is set the message asks for another
                // method for the remainder; otherwise it is the generic choose-a-method prompt.
                if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_NULL) {
                    if (curOrderInfo.isMixUp()) {
                        ToastUtils.show(activity, "余额不足,请选择其他方式支付剩余金额");
                    } else {
                        ToastUtils.show(activity, R.string.pay_choose_paytype);
                    }
                } else {
                    // Balance-only payment is checked locally first, and a negative balance counts
                    // as 0: balance 50 against price 80 shows the shortfall toast and returns
                    // without creating the order.
                    if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_ACCOUNT) {//余额支付
                        float orderprice = curOrderInfo.getOrderPrice(createOrderInfo);
                        if (orderprice > ((AccountInfo.getInstance().getBalance() > 0.001f) ? AccountInfo.getInstance().getBalance() : 0f)) {
                            ToastUtils.show(activity, "余额不足,请选择其他方式支付剩余金额");
                            return;
                        }
                    }
                    // Analytics events are sent before the order request; only the listed pay
                    // types get a per-method event, and other types fall through without one.
                    MobclickAgent.onEvent(activity,"kr_payInfo_confirm_btn");
                    switch (curOrderInfo.getPayType()) {
                        case OrderInfo.PAY_TYPE_WEIXIN:
                            MobclickAgent.onEvent(activity,"kr_payInfo_weixin_pay");
                            break;
                        case OrderInfo.PAY_TYPE_ALIPAY:
                            MobclickAgent.onEvent(activity,"kr_payInfo_alipay_pay");
                            break;
                        case OrderInfo.PAY_TYPE_ACCOUNT:
                            MobclickAgent.onEvent(activity,"kr_payInfo_account_pay");
                            break;
                        case OrderInfo.PAY_TYPE_CASH:
                            MobclickAgent.onEvent(activity,"kr_payInfo_faceToFacce_pay");
                            break;
                        case 16:
                            MobclickAgent.onEvent(activity,"kr_payInfo_bestpay_pay");
                            break;
                        default:
                            break;
                    }
                    // Sends the order and the loaded data to the presenter; the resulting PayInfo
                    // is handled in onGetOrderData.
                    compl.createOrderData(curOrderInfo, createOrderInfo);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception here, such as a null data intent on an OK result, is caught and printed,
        // so the screen stays open without a message.
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 110) {
                    MobclickAgent.onEvent(activity,"kr_payInfo_goTo_coupon_list");
                    CouponInfo couponInfo = data.getExtras().getParcelable("CouponInfo");
                    // The picked coupon, even null, is stored first; the refresh chain below runs
                    // only when it is non-null.
                    curOrderInfo.setCoupon(couponInfo);
                    if (couponInfo != null) {
                        // A platform coupon worth at least the pre-coupon total covers the whole
                        // order, so the masseur coupon is replaced by an empty CouponInfo: total
                        // 100 and coupon 120 drop the masseur coupon, while coupon 40 keeps both.
                        if (couponInfo.getValue() >= createOrderInfo.getNoCouponMoney()) {
                            curOrderInfo.setCoupon(couponInfo);
                            curOrderInfo.setMasseurCoupon(new CouponInfo());
                        } else {
                            curOrderInfo.setCoupon(couponInfo);
                        }
                        // Order matters: titles first, then mixed-pay support and deselection,
                        // then adapter refresh, then price and pay-type reset, because
                        // resetNeedPayPrice depends on the coupons just set.
                        resetCouponUI();
                        resetPayTypeList();
                        setPayTypeList();
                        resetNeedPayPrice();
                    }
                } else if (requestCode == 120) {
                    MobclickAgent.onEvent(activity,"kr_payInfo_goTo_regcoupon_list");
                    CouponInfo masseurCoupon = data.getExtras().getParcelable("CouponInfo");
                    curOrderInfo.setMasseurCoupon(masseurCoupon);
                    if (masseurCoupon != null) {
                        // Mirrors the platform branch: a masseur coupon covering the total clears
                        // the platform coupon.
                        if (masseurCoupon.getValue() >= createOrderInfo.getNoCouponMoney()) {//如果当前技师优惠券的面额不小于项目合计，清空平台优惠券，否则以当前技师优惠券为准
                            curOrderInfo.setMasseurCoupon(masseurCoupon);
                            curOrderInfo.setCoupon(new CouponInfo());
                        } else {
                            curOrderInfo.setMasseurCoupon(masseurCoupon);
                        }
                        resetCouponUI();
                        resetPayTypeList();
                        setPayTypeList();
                        resetNeedPayPrice();
                    }
                } else if (requestCode == 1000) {
                    // An OK result for request 1000 shows the "result" string from the returned
                    // extras and completes payment.
                    ToastUtils.show(activity, data.getExtras().getString("result"));
                    finishPay();
                }
            } else {
                if (requestCode == 1000) {
                    // Result code 512 is handled like RESULT_CANCELED; any other non-OK code shows
                    // the returned "result" text, or a generic failure when no data came back.
                    if (resultCode == Activity.RESULT_CANCELED || resultCode == 512)//取消支付
                        ToastUtils.show(activity, "取消支付");
                    else {
                        if (data != null) {
                            ToastUtils.show(activity, data.getExtras().getString("result"));
                        } else {
                            ToastUtils.show(activity, "支付失败");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The base class still receives every result after this handling, including the coupon
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void resetCouponUI() {
        // An invalid coupon, such as the empty CouponInfo set when a coupon was dropped, falls
        // back to a placeholder title; add-on orders say whether the item forbids coupons or none
        // fit.
        if (curOrderInfo.getCoupon().isValid()) {
            order_pay_coupon_title_tv.setText(curOrderInfo.getCoupon().getTitle());
        } else {
            if (curOrderInfo.isAddOrder()) {
                if (curOrderInfo.getOrderProject().getIncrease()) {
                    order_pay_coupon_title_tv.setText("加钟项目不支持优惠券支付");
                } else {
                    order_pay_coupon_title_tv.setText("您没有适合此项目优惠券！");
                }
            } else {
                order_pay_coupon_title_tv.setText("未使用优惠券");
            }
        }

        if (curOrderInfo.getMasseurCoupon().isValid()) {
            order_pay_masseurcoupon_title_tv.setText(curOrderInfo.getMasseurCoupon().getTitle());
        } else {
            order_pay_masseurcoupon_title_tv.setText("未使用优惠券");
        }
    }

    /**
     * @param list 费用明细列表
     */
    private void setPayListViews(final List<PayDetailsInfo> list) {
        // Old rows are removed first so that repeated calls rebuild the list instead of appending
        // duplicates.
        order_pay_paylist_ll.removeAllViews();
        if (ListUtils.isEmpty(list)) {
            order_pay_list_ll.setVisibility(View.GONE);
        } else {
            order_pay_list_ll.setVisibility(View.VISIBLE);

            for (int i = 0; i < list.size(); i++) {
                // Rows are inflated with no parent and added to order_pay_paylist_ll one by one,
                // in list order.
                View view = mInflater.inflate(R.layout.order_paylist_item, null);
                TextView order_paylist_name_tv = getView(R.id.order_paylist_name_tv, view);
                TextView order_paylist_price_tv = getView(R.id.order_paylist_price_tv, view);
                order_paylist_name_tv.setText(list.get(i).getName());
                order_paylist_price_tv.setText("¥ " + ConvertUtil.float2money(list.get(i).getPrice()));
                order_pay_paylist_ll.addView(view);
            }
        }
    }

    /**
     * 根据余额判断是否支持混合支付，并取消所有支付方式的选中
     */
    private void resetPayTypeList() {

        // Mixed payment is possible only when there is some balance and it is less than the
        // payable amount: balance 30 against price 100 enables it, while balance 150 or 0 disables
        // it.
        if (createOrderInfo.getAccount() > 0) {
            if (createOrderInfo.getAccount() < curOrderInfo.getOrderPrice(createOrderInfo)) {
                curOrderInfo.setSupportMixedPay(true);
            } else {
                curOrderInfo.setSupportMixedPay(false);
            }
        } else {
            curOrderInfo.setSupportMixedPay(false);
        }

        // Every selection is cleared, so after a coupon change the user must pick the method
        // again; resetNeedPayPrice then clears the stored pay type to match.
        for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {//先取消所有选择
            createOrderInfo.getPayTypeList().get(i).setSel(false);
        }
    }

    /**
     * 刷新支付方式列表并设置点击事件
     */
    private void setPayTypeList() {
        // The new list is swapped in and redrawn, and the balance label switches to the server
        // account value.
        payTypeAdapter.setList(createOrderInfo.getPayTypeList());
        payTypeAdapter.notifyDataSetChanged();
        payTypeAdapter.setBalance(ConvertUtil.float2money(createOrderInfo.getAccount()));
        payTypeAdapter.setOnItemClickLitener(new PayTypeAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(PayTypeAdapter adapter, View view, int position) {
                //检测允许支持混合支付
                boolean isSupportMixUpPay = createOrderInfo.getAccount() > 0 && curOrderInfo.getOrderPrice(createOrderInfo) > createOrderInfo.getAccount();
                boolean accoountSel = false;//是否余额被选中
                boolean thirdSel = false;//是否第三方支付被选中
                for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
                    // The tapped item becomes selected and its pay type becomes the order's pay
                    // type, so with mixed payment the last tapped method is the one sent.
                    if (i == position) {//当前点击项选中
                        createOrderInfo.getPayTypeList().get(i).setSel(true);
                        logger("paytype ", "pos 1     i=" + i + "   position=" + position);
                        curOrderInfo.setPayType(createOrderInfo.getPayTypeList().get(i).getPay_type());
                    } else if (isSupportMixUpPay) {
                        logger("paytype ", "pos 2    i=" + i + "   position=" + position);
                        //支持混合支付时保留余额项的选中状态
                        if (createOrderInfo.getPayTypeList().get(i).getPay_type() != 3) {
                            createOrderInfo.getPayTypeList().get(i).setSel(false);
                            logger("paytype ", "pos 3    i=" + i + "   position=" + position);
                        }
                    } else {
                        // Without mixed payment only one item stays selected, and the mixed flag
                        // is cleared.
                        createOrderInfo.getPayTypeList().get(i).setSel(false);

                        //走到这里这表明无法混合支付  所以混合支付被置false
                        curOrderInfo.setMixUp(false);
                        logger("paytype ", "pos 4    i=" + i + "   position=" + position);
                    }


                    // While scanning, type 3 records whether balance is selected, and types 1, 2,
                    // 6 and 16 count as third-party; the mixed flag below needs both.
                    if (createOrderInfo.getPayTypeList().get(i).getPay_type() == 3) {
                        accoountSel = createOrderInfo.getPayTypeList().get(i).isSel();
                    }
                    if ((createOrderInfo.getPayTypeList().get(i).getPay_type() == 2 || createOrderInfo.getPayTypeList().get(i).getPay_type() == 1 || createOrderInfo.getPayTypeList().get(i).getPay_type() == 16 || createOrderInfo.getPayTypeList().get(i).getPay_type() == 6) && createOrderInfo.getPayTypeList().get(i).isSel()) {
                        thirdSel = true;
                    }
                }

                // The mixed flag is set only when balance and a third-party method are both
                // selected; the pay button and the Alipay handler read it.
                if (accoountSel && thirdSel) {//同时选中余额和第三方支付
                    curOrderInfo.setMixUp(true);
                } else {
                    curOrderInfo.setMixUp(false);
                }
                // The adapter is refreshed once, after all selection flags are updated.
                payTypeAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onGetUserData(CreateOrderInfo createOrderInfo) {
        // The presenter result replaces the placeholder, so every later read of createOrderInfo
        // sees server data.
        this.createOrderInfo = createOrderInfo;

        curOrderInfo.setAllPrice(createOrderInfo.getNoCouponMoney());
        // The global balance cache is updated so the balance check in onClick compares against the
        // server value.
        AccountInfo.getInstance().setBalance(createOrderInfo.getAccount());
        if (!ListUtils.isEmpty(createOrderInfo.getPayList())) {
            setPayListViews(createOrderInfo.getPayList());
        } else {
            order_pay_list_ll.setVisibility(View.GONE);
        }
        // The first coupon of each list is picked by default; a coupon covering the whole total
        // removes the other kind.
        if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
            CouponInfo couponInfo = createOrderInfo.getCouponList().get(0);
            if (couponInfo.getValue() >= createOrderInfo.getNoCouponMoney()) {
                curOrderInfo.setCoupon(couponInfo);//平台优惠券足以抵扣时不再使用技师优惠券
                curOrderInfo.setMasseurCoupon(new CouponInfo());
            } else {
                curOrderInfo.setCoupon(couponInfo);
            }
        } else {
            curOrderInfo.setCoupon(new CouponInfo());
        }

        if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
            CouponInfo couponInfo = createOrderInfo.getMasseurCouponList().get(0);
            // With both lists: total 100, platform 40, masseur 30 keep both coupons; masseur 120
            // clears the platform coupon; platform 150 keeps the platform coupon and clears the
            // masseur coupon.
            if (couponInfo.getValue() >= createOrderInfo.getNoCouponMoney()) {
                curOrderInfo.setMasseurCoupon(couponInfo);
                curOrderInfo.setCoupon(new CouponInfo());
            } else {
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
                    CouponInfo couponInfo2 = createOrderInfo.getCouponList().get(0);
                    if (couponInfo2.getValue() >= createOrderInfo.getNoCouponMoney()) {
                        curOrderInfo.setCoupon(couponInfo2);
                        curOrderInfo.setMasseurCoupon(new CouponInfo());
                    } else {
                        curOrderInfo.setMasseurCoupon(couponInfo);

                    }
                } else {
                    curOrderInfo.setMasseurCoupon(couponInfo);
                }
            }


        } else {
            curOrderInfo.setMasseurCoupon(new CouponInfo());
            // With no masseur coupons the masseur coupon row is hidden entirely.
            order_pay_masseurcoupon_ll.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(createOrderInfo.getTitle())) {
            order_pay_tips_tv.setVisibility(View.VISIBLE);
            order_pay_tips_tv.setText(createOrderInfo.getTitle());
        } else {
            order_pay_tips_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(curOrderInfo.getOrderProject().getSubtractionStr())) {
            order_pay_youhui_txt_tv.setText(curOrderInfo.getOrderProject().getSubtractionStr());
        }
        // Same refresh order as after a coupon pick, so the initial price, titles and pay list
        // reflect the default coupons.
        resetCouponUI();
        resetPayTypeList();
        setPayTypeList();
        resetNeedPayPrice();
    }

    @Override
    public void onGetOrderData(PayInfo payInfo) {
        // The source tag placed in the WeChat bundle: 1 by default, 2 for masseur-created orders,
        // 4 for change-time orders.
        int from = 1;
        MobclickAgent.onEvent(activity,"kr_order_create_ok");
        // The server's order numbers, share data and real payment are stored before launching
        // payment, so finishPay and the detail screen see them.
        curOrderInfo.setRealPay(payInfo.getPriceTotal());//实付金额
        curOrderInfo.setShowShare(payInfo.isShareUrl());
        curOrderInfo.setShareUrl(payInfo.getShareUrl());
        curOrderInfo.setOrderCode(payInfo.getOrder_no());
        curOrderInfo.setOrderId(payInfo.getOrderId());
        try {
            // Float.valueOf parses the server total string; a coupon-paid order with a total at or
            // below 0.001 skips the payment app, and a parse failure falls into the catch and
            // shows a failure toast.
            if (payInfo.isCoupon() && Float.valueOf(payInfo.getPriceTotal()) <= 0.001) {
                finishPay();
            } else {
                switch (curOrderInfo.getPayType()) {
                    case OrderInfo.PAY_TYPE_WEIXIN: {//启动微信支付
                        String id;
                        // A change-time order uses the old order id from PayInfo; other orders use
                        // the newly created id.
                        if (curOrderInfo.isChangeTimeOrder()) {//修改时间
                            from = 4;
                            id = payInfo.getOldOrderId();
                        } else {
                            if (curOrderInfo.getCreateType() == OrderInfo.CREATE_TYPE_MASSEUR) {
                                from = 2;
                            }
                            id = curOrderInfo.getOrderId();
                        }
                        PayBundleInfo bundleInfo = new PayBundleInfo(id, from);
                        // The bundle is serialised to JSON with spaces removed and carried as the
                        // WeChat order id field.
                        payInfo.getWeixin().setOrderid(JSON.toJSONString(bundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(payInfo.getWeixin());
                        break;
                    }
                    case OrderInfo.PAY_TYPE_ALIPAY://启动支付宝
                        // A missing Alipay order string shows the payment error toast instead of
                        // launching; the result comes back through mZFHandler.
                        if (!TextUtils.isEmpty(payInfo.getAliPayInfo())) {
                            String orderinfo = payInfo.getAliPayInfo();
                            if (!TextUtils.isEmpty(orderinfo)) {
                                startZfbPay(orderinfo);
                                ToastUtils.show(activity, R.string.pay_preparing_alipay, Toast.LENGTH_LONG);
                            } else {
                                ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                            }
                        } else {
                            ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                        }
                        break;
                    // Balance, pay type 4 (nothing to pay) and cash need no payment app, so they
                    // go straight to finishPay.
                    case OrderInfo.PAY_TYPE_ACCOUNT:
                        finishPay();
                        break;
                    case 4:
                        finishPay();
                        break;
                    case 16://翼支付
                        if (!TextUtils.isEmpty(payInfo.getBestPayInfo())) {
                            String bestpayinfo = payInfo.getBestPayInfo();
                            if (!TextUtils.isEmpty(bestpayinfo)) {
                                ToastUtils.show(activity, R.string.pay_preparing_bestpay, Toast.LENGTH_LONG);
                                // The Bestpay string gets one parameter name replaced and a
                                // SWTICHACC=true parameter appended before it is launched.
                                bestpayinfo = bestpayinfo.replace("ORDERREQTRNSEQ", "ORDERREQTRANSEQ");
                                bestpayinfo = bestpayinfo + "&SWTICHACC=true";
                                startBestPay(bestpayinfo);
                            } else {
                                ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                            }
                        } else {
                            ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                        }

                        break;
                    case OrderInfo.PAY_TYPE_CASH:
                        finishPay();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("支付失败");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Presenter errors only show their message; the screen and its selections stay as they
        // are.
        showToast(msg);
    }

    /**
     * Ends the flow on success: change-time orders get oldOrderId back as their id when it is set,
     * then the detail screen opens with curOrderInfo and this screen closes.
     */
    private void finishPay() {
        if (curOrderInfo.isChangeTimeOrder() && !TextUtils.isEmpty(oldOrderId)) {
            curOrderInfo.setOrderId(oldOrderId);
        }
        MobclickAgent.onEvent(activity,"kr_order_pay_ok");
        GoUtils.GoPayOrderDetailActivity(activity, curOrderInfo);
        activity.finish();
    }

    /**
     * 支付宝支付callback
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001: {
                    AlipayResult aliPayResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = aliPayResult.getResultStatus();
                    LogUtils.i("zfb", "resultStatus: " + resultStatus);
                    // resultStatus 为“9000”或“8000”时按支付成功处理
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_ALIPAY);
                        finishPay();
                    } else {
                        LogUtils.i("zfb", "支付失败 else else");
                        ToastUtils.show(activity, "支付失败");
                        // On Alipay failure of a mixed payment, the presenter's clearAccount is
                        // called with the order id.
                        if (curOrderInfo.isMixUp())
                            compl.clearAccount(curOrderInfo.getOrderId());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
