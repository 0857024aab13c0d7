/*
 * Shows an in-store order that is waiting for payment, lets the user pick a coupon and a payment
 * type, then starts payment and opens the order detail screen once it succeeds. The OrderInfo
 * passed in the intent is shown first, and a presenter then loads the coupons, payment types,
 * balance and price breakdown, which arrive in onGetPayInfo. Tapping pay sends curOrderInfo to the
 * presenter, and onPayResponse starts WeChat, Alipay or BestPay, or finishes at once for balance,
 * cash and free orders. Results come back through the Alipay handler, onActivityResult with
 * request 1000, and the WeChat event bus tag. A failed payment while balance and another channel
 * were combined asks the presenter to send the balance back.
 */
package com.minezo.yonghu.core.daodian;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.MainActivity;
import com.minezo.yonghu.adapter.PayTypeAdapter;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.daodian.presenter.DianOrderPayPersenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianOrderPayView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyLinearLayoutManager;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

@Deprecated
public class DianOrderPayActivity extends BaseMVPPayActivity implements IDianOrderPayView, View.OnClickListener {
    @BindView(R.id.masseur_head_iv)
    ImageView masseur_head_iv;
    @BindView(R.id.order_pay_masseur_name_tv)
    TextView order_pay_masseur_name_tv;
    @BindView(R.id.order_pay_project_name_tv)
    TextView order_pay_project_name_tv;
    @BindView(R.id.order_pay_service_timelen_tv)
    TextView order_pay_service_timelen_tv;
    @BindView(R.id.order_pay_seladdr_tv)
    TextView order_pay_seladdr_tv;
    @BindView(R.id.order_pay_username_tv)
    TextView order_pay_username_tv;
    @BindView(R.id.order_pay_phone_tv)
    TextView order_pay_phone_tv;
    @BindView(R.id.order_pay_coupon_title_tv)
    TextView order_pay_coupon_title_tv;
    @BindView(R.id.normal_bottom_pay_price_tv)
    TextView normal_bottom_pay_price_tv;

    @BindView(R.id.order_pay_remark_ll)
    LinearLayout order_pay_remark_ll;
    @BindView(R.id.order_pay_remark_tv)
    TextView order_pay_remark_tv;
    @BindView(R.id.order_pay_paylist_ll)
    LinearLayout order_pay_paylist_ll;
    @BindView(R.id.order_pay_list_ll)
    LinearLayout order_pay_list_ll;
    @BindView(R.id.order_pay_payment_ll)
    LinearLayout order_pay_payment_ll;
    @BindView(R.id.order_pay_paytype_rv)
    RecyclerView order_pay_paytype_rv;
    @BindView(R.id.order_pay_tips_tv)
    TextView order_pay_tips_tv;

    @BindView(R.id.order_pay_selcoupon_ll)
    LinearLayout order_pay_selcoupon_ll;
    @BindView(R.id.normal_bottom_pay_btn_tv)
    TextView normal_bottom_pay_btn_tv;

    /**
     * createOrderInfo starts empty so the adapter can be built before data loads, and onGetPayInfo
     * replaces it. curOrderInfo holds the coupon, pay type and mixed-pay flags that the click
     * handlers read.
     */
    DianOrderPayPersenterCompl compl;
    CreateOrderInfo createOrderInfo = new CreateOrderInfo();
    OrderInfo curOrderInfo;
    PayTypeAdapter payTypeAdapter;

    /**
     * 支付宝支付结果回执
     */
    private final Handler mZFHandler_n = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what is 10001 are handled, and their obj must be a Map for
            // AlipayResult to parse.
            if (msg.what == 10001) {
                String resultStatus = new AlipayResult((Map) msg.obj).getResultStatus();
                LogUtils.i("zfb", "resultStatus: " + resultStatus);
                // Both status strings "9000" and "8000" count as success, and any other value,
                // including null, takes the failure branch.
                if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                    LogUtils.i("zfb", "支付成功  " + resultStatus);
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    // The pay type is set to Alipay before finishPay so the detail screen gets the
                    // channel that was actually used.
                    curOrderInfo.setPayType(OrderInfo.PAY_TYPE_ALIPAY);
                    finishPay();
                } else {
                    LogUtils.i("zfb", "支付失败 else else");
                    ToastUtils.show(activity, "支付失败");
                    // On failure the balance part of a combined payment is returned through the
                    // presenter, keyed by the order id that onPayResponse stored.
                    if (curOrderInfo.isMixUp()) {
                        compl.sendBackBalance(curOrderInfo.getOrderId());
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_order_pay);
        ButterKnife.bind(activity);
        // init runs first and reads the intent, builds the presenter and starts loading. Only
        // after that is mZFHandler pointed at this activity's handler.
        init();
        mZFHandler = mZFHandler_n;
    }

    private void init() {
        setTitle("订单支付");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen directly when no order id exists yet or the order only
                // changes the time. Otherwise a dialog warns about the 15-minute window, and
                // confirming opens MainActivity at tab 2 with CLEAR_TOP.
                if (TextUtils.isEmpty(curOrderInfo.getOrderId()) || curOrderInfo.isChangeTimeOrder()) {
                    activity.finish();
                } else {
                    showAlertDialog("请在15分钟内完成支付", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View v) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("tab",2);
                            startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View v) {
                            dialog.cancel();
                        }
                    });
                }
            }
        });
        // The extra is used without a null check, so callers must always put an OrderInfo under
        // the key "OrderInfo".
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        // For an add order whose order code equals the main order number, the order id is cleared.
        // As a result, back closes the screen without the dialog, and the payment request carries
        // an empty id.
        if (!TextUtils.isEmpty(curOrderInfo.getOrderCode()) && !TextUtils.isEmpty(curOrderInfo.getMainOrderNo()) && curOrderInfo.isAddOrder() && curOrderInfo.getOrderCode().equals(curOrderInfo.getMainOrderNo())) {
            curOrderInfo.setOrderId("");
        }

        // The presenter gets the same curOrderInfo instance, so the changes made here are visible
        // to it. setStaticData must run before loadData because onGetPayInfo calls setPayTypeList,
        // which needs payTypeAdapter.
        compl = new DianOrderPayPersenterCompl(this, curOrderInfo);
        setStaticData();
        compl.loadData();
    }


    private void setStaticData() {
        order_pay_selcoupon_ll.setOnClickListener(this);
        normal_bottom_pay_btn_tv.setOnClickListener(this);

        ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getFaceUrl(), masseur_head_iv, MyApplicationLike.headImgOption);
        // When the order has no address location of its own, the shop's address is shown instead.
        // Location, title and detail are joined with no separator.
        if (TextUtils.isEmpty(curOrderInfo.getAddress().getLocation())) {
            order_pay_seladdr_tv.setText(curOrderInfo.getShopInfo().getAddressInfo().getLocation() + curOrderInfo.getShopInfo().getAddressInfo().getTitle() + curOrderInfo.getShopInfo().getAddressInfo().getDetailAddress());
        } else {
            order_pay_seladdr_tv.setText(curOrderInfo.getAddress().getLocation() + curOrderInfo.getAddress().getTitle() + curOrderInfo.getAddress().getDetailAddress());
        }
        if (!TextUtils.isEmpty(curOrderInfo.getRemark())) {
            order_pay_remark_tv.setText(curOrderInfo.getRemark());
            order_pay_remark_ll.setVisibility(View.VISIBLE);
        } else {
            order_pay_remark_ll.setVisibility(View.GONE);
        }
        order_pay_username_tv.setText(curOrderInfo.getUserName());
        order_pay_phone_tv.setText(curOrderInfo.getMobile());
        order_pay_masseur_name_tv.setText(curOrderInfo.getOrderMasseur().getUserName());
        order_pay_project_name_tv.setText(curOrderInfo.getOrderProject().getProjectName() + "  " + curOrderInfo.getOrderProject().getTimeLen() + "分钟");
        order_pay_service_timelen_tv.setText(curOrderInfo.getServiceTime());
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(activity, FullyLinearLayoutManager.VERTICAL, false);
        order_pay_paytype_rv.setLayoutManager(manager);
        // The adapter is first bound to the empty object's list and to the cached account balance.
        // setPayTypeList swaps in the loaded list and the loaded balance.
        payTypeAdapter = new PayTypeAdapter(activity, createOrderInfo.getPayTypeList(), true);
        payTypeAdapter.setBalance(ConvertUtil.float2money(AccountInfo.getInstance().getBalance()));
        order_pay_paytype_rv.setAdapter(payTypeAdapter);

    }

    private void showDataToView() {
        // The price is computed from the current coupon and the loaded data. Anything under 0.001
        // is treated as free: the payment section is hidden and pay type 4 is set, which
        // onPayResponse finishes directly. Otherwise the pay type is reset to none, so each price
        // refresh forces a new choice.
        float price = curOrderInfo.getOrderPrice(createOrderInfo);
        if (price < 0.001f) {
            order_pay_payment_ll.setVisibility(View.GONE);
            curOrderInfo.setPayType(4);
        } else {
            order_pay_payment_ll.setVisibility(View.VISIBLE);
            curOrderInfo.setPayType(OrderInfo.PAY_TYPE_NULL);
        }

        normal_bottom_pay_price_tv.setText("¥ " + ConvertUtil.float2money(price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_selcoupon_ll:
                // Request code 110 must match the coupon branch in onActivityResult. An empty or
                // missing coupon list only shows a toast.
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList()))
                    GoUtils.GoMyCouponActivityForResult(activity, 110, createOrderInfo.getCouponList());
                else
                    ToastUtils.show(activity, "您没有适合此项目的优惠券！");
                break;
            case R.id.normal_bottom_pay_btn_tv:
                // Pay is refused until a type is chosen. When mixUp is set, the toast says the
                // balance is not enough instead.
                if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_NULL) {
                    if (curOrderInfo.isMixUp())
                        ToastUtils.show(activity, "余额不足,请选择其他方式支付剩余金额");
                    else
                        ToastUtils.show(activity, R.string.pay_choose_paytype);
                    return;
                }
                if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_ACCOUNT) {
                    // A balance-only payment needs the price to fit in the balance, and a balance
                    // at or below 0.001 counts as 0. For example, a price of 50 with a balance of
                    // 30 shows the toast and stops.
                    if (curOrderInfo.getOrderPrice(createOrderInfo) > (AccountInfo.getInstance().getBalance() > 0.001f ? AccountInfo.getInstance().getBalance() : 0)) {
                        ToastUtils.show(activity, "余额不足,请选择其他方式支付剩余金额");
                        return;
                    }
                }
                compl.getPayData(curOrderInfo);
                collectPoint();
                break;
        }

    }

    private void collectPoint() {
        switch (curOrderInfo.getPayType()) {
            case OrderInfo.PAY_TYPE_WEIXIN:
                break;
            case OrderInfo.PAY_TYPE_ALIPAY:
                break;
            case OrderInfo.PAY_TYPE_CASH:
                break;
            case 16:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                // Request 1000 with RESULT_OK shows the "result" extra and finishes as paid.
                if (requestCode == 1000) {
                    String result = data.getExtras().getString("result");
                    ToastUtils.show(activity, result);
                    finishPay();
                }
                // After a coupon is picked, the steps rebuild everything in order: the coupon
                // title, the mixed-pay flag with cleared selections, the rebound adapter, and last
                // the price, which also resets the pay type.
                if (requestCode == 110) {
                    CouponInfo couponInfo = data.getExtras().getParcelable("CouponInfo");
                    curOrderInfo.setCoupon(couponInfo);
                    resetCouponUI();
                    resetPayTypeList();
                    setPayTypeList();
                    showDataToView(); //重新刷新原有价格
                }
            } else if (requestCode == 1000) {
                // For request 1000, RESULT_CANCELED and 512 both show "cancelled". Any other
                // non-OK code shows the returned "result" message, or a generic failure when there
                // is no data.
                if (resultCode != RESULT_CANCELED && resultCode != 512) {
                    if (data != null)
                        ToastUtils.show(activity, data.getExtras().getString("result"));
                    else
                        ToastUtils.show(activity, "支付失败");
                } else
                    ToastUtils.show(activity, "取消支付");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetCouponUI() {
        // getCoupon must not be null here, and onGetPayInfo guarantees that with an empty
        // CouponInfo. Invalid coupons give three texts: add orders with an increase project say
        // coupons are unsupported, other add orders say there is no suitable coupon, and normal
        // orders say no coupon is used.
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
    }

    private void resetPayTypeList() {
        //判断余额
        if (createOrderInfo.getAccount() > 0 && createOrderInfo.getAccount() < curOrderInfo.getRealPay()) {
            curOrderInfo.setSupportMixedPay(true);
        } else {
            curOrderInfo.setSupportMixedPay(false);
        }
        // Every option is deselected, so after a coupon change no channel stays chosen, which
        // matches showDataToView resetting the pay type.
        for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
            createOrderInfo.getPayTypeList().get(i).setSel(false);
        }

    }

    private void setPayListViews(List<PayDetailsInfo> lists) {
        // Old rows are removed first so repeated loads don't stack duplicate price lines. An empty
        // or null list hides the whole block.
        order_pay_paylist_ll.removeAllViews();
        if (ListUtils.isEmpty(lists)) {
            order_pay_list_ll.setVisibility(View.GONE);
            return;
        }
        order_pay_list_ll.setVisibility(View.VISIBLE);

        for (int i = 0; i < lists.size(); i++) {
            View view = mInflater.inflate(R.layout.order_paylist_item, null);
            TextView readType_tv = (TextView) getView(R.id.order_paylist_name_tv, view);
            TextView readTypePrice_tv = (TextView) getView(R.id.order_paylist_price_tv, view);

            readType_tv.setText(lists.get(i).getName());
            readTypePrice_tv.setText(lists.get(i).getPriceTitle());
            order_pay_paylist_ll.addView(view);
        }
    }

    private void setPayTypeList() {
        // Rebinds the adapter to the loaded list and balance, and installs the selection logic. It
        // is called after every load and every coupon change.
        payTypeAdapter.setList(createOrderInfo.getPayTypeList());
        payTypeAdapter.notifyDataSetChanged();
        payTypeAdapter.setBalance(ConvertUtil.float2money(createOrderInfo.getAccount()));
        payTypeAdapter.setOnItemClickLitener(new PayTypeAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(PayTypeAdapter vh, View view, int position) {
                boolean isMixedPayable;
                // Combining is possible when the balance is positive but smaller than the current
                // price, computed with the coupon applied.
                isMixedPayable = createOrderInfo.getAccount() > 0 && curOrderInfo.getOrderPrice(createOrderInfo) > createOrderInfo.getAccount();

                boolean isBalaceSel = false;
                boolean isOtherSel = false;
                for (int i = 0; i < createOrderInfo.getPayTypeList().size(); i++) {
                    // The tapped item is always selected and becomes the pay type. With combining
                    // possible, other items are cleared except type 3, which keeps its state.
                    // Without it, all others are cleared.
                    if (i == position) {
                        createOrderInfo.getPayTypeList().get(i).setSel(true);
                        LogUtils.i("paytype ", "pos 1     i=" + i + "   position=" + position);
                        curOrderInfo.setPayType(createOrderInfo.getPayTypeList().get(i).getPay_type());
                    } else if (isMixedPayable) {
                        LogUtils.i("paytype ", "pos 2    i=" + i + "   position=" + position);
                        if (createOrderInfo.getPayTypeList().get(i).getPay_type() != 3) {
                            createOrderInfo.getPayTypeList().get(i).setSel(false);
                            LogUtils.i("paytype ", "pos 3    i=" + i + "   position=" + position);
                        }
                    } else {
                        createOrderInfo.getPayTypeList().get(i).setSel(false);
                        curOrderInfo.setMixUp(false);
                        LogUtils.i("paytype ", "pos 4    i=" + i + "   position=" + position);
                    }
                    // isBalaceSel follows the type 3 item, and isOtherSel is set when any of types
                    // 1, 2, 16 or 6 is selected.
                    if (createOrderInfo.getPayTypeList().get(i).getPay_type() == 3)
                        isBalaceSel = createOrderInfo.getPayTypeList().get(i).isSel();
                    if ((createOrderInfo.getPayTypeList().get(i).getPay_type() == 2 ||
                            createOrderInfo.getPayTypeList().get(i).getPay_type() == 1 ||
                            createOrderInfo.getPayTypeList().get(i).getPay_type() == 16 ||
                            createOrderInfo.getPayTypeList().get(i).getPay_type() == 6)) {
                        if (createOrderInfo.getPayTypeList().get(i).isSel())
                            isOtherSel = true;
                    }
                }
                // For example, with a price of 80 and a balance of 30, tapping type 3 and then
                // type 1 leaves both selected, so mixUp is true and the pay type is 1. Tapping
                // type 3 last makes the pay type account, which the balance check on pay then
                // rejects.
                curOrderInfo.setMixUp(isBalaceSel && isOtherSel);
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 微信支付结果回执
     */
    @Subscriber(tag = "dian_order_wxpay_finish")
    private void onWxPayFinish(PayBundleInfo payBundleInfo) {
        if (payBundleInfo.isSuccess()) {
            finishPay();
        } else {
            ToastUtils.show(activity, "支付失败");
            if (curOrderInfo.isMixUp()) {
                compl.sendBackBalance(curOrderInfo.getOrderId());
            }
        }
    }

    private void finishPay() {
        // Source type 2 is set before opening the detail screen, and this screen closes so back
        // does not return to payment.
        curOrderInfo.setSourceType(2);
        GoUtils.GoDianPayOrderDetailActivity(activity, curOrderInfo);
        activity.finish();
    }

    @Override
    public void onGetPayInfo(CreateOrderInfo createOrderInfo) {
        // Replaces the whole createOrderInfo and pushes its balance into the AccountInfo
        // singleton. realPay is set to the price without coupon, so resetPayTypeList compares the
        // balance against that value.
        this.createOrderInfo = createOrderInfo;
        AccountInfo.getInstance().setBalance(createOrderInfo.getAccount());
        curOrderInfo.setSupportMixedPay(createOrderInfo.isSupportMixedPay());
        curOrderInfo.setRealPay(createOrderInfo.getNoCouponMoney());
        // getPayList is assumed non-null, and only its size decides whether the breakdown is
        // shown.
        if (createOrderInfo.getPayList().size() > 0) {
            setPayListViews(createOrderInfo.getPayList());
        } else {
            order_pay_list_ll.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(createOrderInfo.getTitle())) {
            order_pay_tips_tv.setVisibility(View.VISIBLE);
            order_pay_tips_tv.setText(createOrderInfo.getTitle());
        } else {
            order_pay_tips_tv.setVisibility(View.GONE);
        }
        //筛选默认优惠券
        if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
            CouponInfo cuponList = createOrderInfo.getCouponList().get(0);
            curOrderInfo.setCoupon(cuponList);
        } else {
            curOrderInfo.setCoupon(new CouponInfo());
        }
        // The coupon must be set before these run, because the coupon title, the price and the
        // free-order check all read it.
        resetCouponUI();
        setPayTypeList();
        showDataToView();
    }

    @Override
    public void onPayResponse(PayInfo payInfo) {
        // The server's order id, total and order number are stored before dispatch, so the failure
        // paths that return the balance use this order id.
        curOrderInfo.setOrderId(payInfo.getOrderId());
        curOrderInfo.setRealPay(payInfo.getPriceTotal());
        curOrderInfo.setOrderCode(payInfo.getOrder_no());
        try {
            switch (curOrderInfo.getPayType()) {
                case OrderInfo.PAY_TYPE_WEIXIN:
                    if (payInfo.getWeixin() != null) {
                        WxPayInfo wxPayInfo = payInfo.getWeixin();
                        wxPayInfo.setAppid("YOUR_WECHAT_APP_ID");
                        // The WeChat orderid field carries a JSON PayBundleInfo with the order id
                        // and 5, with spaces removed.
                        wxPayInfo.setOrderid(JSON.toJSONString(new PayBundleInfo(curOrderInfo.getOrderId(), 5)).replace(" ", ""));
                        startWxpay(wxPayInfo);
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    } else {
                        ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                    }
                    break;
                case OrderInfo.PAY_TYPE_ALIPAY:
                    if (!TextUtils.isEmpty(payInfo.getAliPayInfo())) {
                        startZfbPay(payInfo.getAliPayInfo());
                    } else {
                        ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                    }
                    break;
                // Balance, free orders (type 4) and cash need no external payment step and go
                // straight to the detail screen.
                case OrderInfo.PAY_TYPE_ACCOUNT:
                    finishPay();
                    break;
                case 4:
                    finishPay();
                    break;
                case OrderInfo.PAY_TYPE_CASH:
                    finishPay();
                    break;
                case 16:
                    String bestAliPayInfo = payInfo.getBestPayInfo();
                    if (!TextUtils.isEmpty(bestAliPayInfo)) {
                        // One key name in the BestPay string is rewritten and a SWTICHACC=true
                        // parameter is appended before the payment starts.
                        startBestPay(bestAliPayInfo.replace("ORDERREQTRNSEQ", "ORDERREQTRANSEQ") + "&SWTICHACC=true");
                    } else {
                        ToastUtils.show(activity, R.string.pay_order_detail_payerror);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("支付失败.....");
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        showToast(strMsg);
    }
}
