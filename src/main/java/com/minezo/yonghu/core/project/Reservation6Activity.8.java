package com.minezo.yonghu.core.project;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurNearestTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.ReservationComboAdapter;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.SmartHintTextView;
import com.minezo.yonghu.view.orderprogress.OrderProgressDialog;
import java.util.List;

public class Reservation6Activity extends BaseMVPPayActivity implements IProjectView, IMasseurWorkTimeView, IInitOrderInfoView, ICheckDistanceView, View.OnClickListener, IOrderAttentionView, IMasseurTimeView, ICreateOrderApiView, IBankCardView, AlertDialogUtils.OnBankCardPayListener {

    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
    MasseurNearestTimePresenterCompl masseurNearestTimePresenterCompl;

    SmartHintTextView ar6_time_tv;

    LinearLayout ar6_combo_ll;
    TextView ar6_combo_tv;
    View ar6_combo_top_v;
    TextView ar6_combo_tips_tv;
    LinearLayout ar6_combo_recommend_list_ll;

    LinearLayout ar6_coupon_update_ll;

    LinearLayout ar6_coupon_platform_ll;
    TextView ar6_coupon_platform_tv;

    LinearLayout ar6_coupon_masseur_ll;
    TextView ar6_coupon_masseur_tv;

    ImageView ar6_nearest_iv;
    TextView ar6_time_tips_tv;

    ReservationComboAdapter reservationComboAdapter;

    TextView ar6_balance_tips_tv;
    ImageView ar6_balance_use_iv;

    LinearLayout ar6_vip_discount_ll;

    TextView ar6_balance_can_use_tv;
    
    private CreateOrderInfo6 createOrderInfo = null;
    OrderInfo curOrderInfo;
    PayBundleInfo payBundleInfo;
    private OrderProgressDialog createOrderProgressDialog;
    private boolean createOrderSubmitting;

    private void applyComboTotal(ComboOrderDetail comboOrderDetail) {
        if (comboOrderDetail == null) {
            return;
        }
        // The combo's extra charge is the sum of each project's difference price times its
        // discount count; for example, 10 × 2 plus 5 × 1 gives 25.
        float comboOtherDifferencePrice = 0;
        if (ListUtils.isEmpty(comboOrderDetail.getProjectList())) {
            //不需要算
        } else {
            for (ProjectInfo projectInfo : comboOrderDetail.getProjectList()) {
                if (projectInfo != null) {
                    comboOtherDifferencePrice += projectInfo.getDifferencePrice() * projectInfo.getDiscountNumber();
                    // Projects are left unselected so the combo starts with none of its own
                    // projects picked.
                    projectInfo.setSelect(false);
                }
            }
        }
        // The online price is set to the combo's total deduction, and the recuperation plan id is
        // cleared so no plan stays attached.
        comboOrderDetail.setOnlinePrice(comboOrderDetail.getTotalDeductionPrice());
        comboOrderDetail.setDifferencePrice(comboOtherDifferencePrice);
        comboOrderDetail.setRecuperatePlanProId("");
    }

    private void resetActiveOrder() {
        // Activity orders can't use combos, coupons or the VIP discount, so those rows are hidden
        // and the order's combo and coupons are replaced with empty ones.
        if (curOrderInfo.isActiveOrder()) {
            ar6_combo_ll.setVisibility(View.GONE);
            ar6_combo_tips_tv.setVisibility(View.GONE);
            ar6_combo_top_v.setVisibility(View.GONE);
            ar6_combo_recommend_list_ll.setVisibility(View.GONE);
            ar6_coupon_update_ll.setVisibility(View.GONE);
            ar6_coupon_platform_ll.setVisibility(View.GONE);
            ar6_coupon_masseur_ll.setVisibility(View.GONE);
            ar6_vip_discount_ll.setVisibility(View.GONE);
            curOrderInfo.setComboOrderDetail(null);
            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
        }
    }

    public void resetCoupons(boolean curIsPlatCoupon) {
        if (curOrderInfo.isActiveOrder()) {
            resetActiveOrder();
        } else if (curOrderInfo.isAddRecuperateOrder()) {
            ar6_coupon_platform_ll.setVisibility(View.GONE);
            ar6_coupon_masseur_ll.setVisibility(View.GONE);
            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
        } else {
            // Combo choices are reset only when a coupon is in use, since a combo and a coupon are
            // not kept selected together.
            if (curOrderInfo.getCoupon().isValid() || curOrderInfo.getMasseurCoupon().isValid()) {
                //有券 才需要重置
                //如果有套餐  就强制为未选择状态
                if (!ListUtils.isEmpty(createOrderInfo.getComboList())) {
                    for (int i = 0; i < createOrderInfo.getComboList().size(); i++) {
                        createOrderInfo.getComboList().get(i).setSelect(false);
                        if (!ListUtils.isEmpty(createOrderInfo.getComboList().get(i).getProjectList())) {
                            for (int j = 0; j < createOrderInfo.getComboList().get(i).getProjectList().size(); j++) {
                                createOrderInfo.getComboList().get(i).getProjectList().get(j).setSelect(false);
                            }
                        }
                    }
                    ar6_combo_tv.setText("");
                    ar6_combo_tv.setHint("有可用套餐");
                    ar6_coupon_update_ll.setVisibility(View.GONE);
                }
                if (!ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                    for (int i = 0; i < createOrderInfo.getComboRecommendList().size(); i++) {
                        createOrderInfo.getComboRecommendList().get(i).setSelect(false);
                    }
                    if (reservationComboAdapter != null) {
                        reservationComboAdapter.notifyDataSetChanged();
                    }
                    ar6_combo_tv.setText("");
                    ar6_combo_tv.setHint("无可用");
                    ar6_coupon_update_ll.setVisibility(View.GONE);
                }
                curOrderInfo.setComboOrderDetail(null);
            }
            //默认选中第一张调理师券
            if (createOrderInfo != null && curOrderInfo.getCoupon().isValid()) {
                ar6_coupon_platform_tv.setText(curOrderInfo.getCoupon().getTitle());
                if (curIsPlatCoupon) {
                    //当前是选择平台券  更新
                    if (ConvertUtil.getTwoPointFloat(curOrderInfo.getCoupon().getValue()) < ConvertUtil.getTwoPointFloat(createOrderInfo.getNo_select_price())) {
                        //保证优惠券道理上不能大于总价，否则就不自动选
                        //小于给 默认选中
                        if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                            //重置状态
                            for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                                createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
                            }
                            // Every masseur coupon is unselected first so that only the first one
                            // ends up selected.
                            curOrderInfo.setMasseurCoupon(createOrderInfo.getMasseurCouponList().get(0));
                            createOrderInfo.getMasseurCouponList().get(0).setSelect(true);
                            ar6_coupon_masseur_tv.setText(curOrderInfo.getMasseurCoupon().getTitle());
                        }
                    } else {
                        clearMasseurCoupon();
                    }
                }
            } else {
                //平台券默认值为0 视为没有
                clearPlatformCoupon();
            }
            if (createOrderInfo != null && !ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                ar6_coupon_masseur_ll.setVisibility(View.VISIBLE);
                if (curOrderInfo.getMasseurCoupon().isValid()) {
                    ar6_coupon_masseur_tv.setText(curOrderInfo.getMasseurCoupon().getTitle());
                } else {
                    clearMasseurCoupon();
                }
            } else if (createOrderInfo != null && (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList()) || !ListUtils.isEmpty(createOrderInfo.getMasseurCouponExpList()))) {
                ar6_coupon_masseur_ll.setVisibility(View.VISIBLE);
                clearMasseurCoupon();
            } else {
                ar6_coupon_masseur_ll.setVisibility(View.GONE);
            }
        }
    }

    private void setCanUseBalance() {
        float canUseBalance = calcUseAbleBalance();
        // 0.0001 is used as a small margin for float rounding; anything at or below it counts as
        // no usable balance.
        if (canUseBalance > 0.0001) {
            ar6_balance_can_use_tv.setText("可使用¥" + ConvertUtil.float2money(canUseBalance));
            ar6_balance_use_iv.setSelected(true);
            ar6_balance_use_iv.setEnabled(true);
            ar6_balance_use_iv.setImageResource(R.drawable.setting_openbtn);
        } else {
            if (waitForPayPrice() <= 0.0001) {
                ar6_balance_can_use_tv.setText("无需支付");
            } else {
                ar6_balance_can_use_tv.setText("无可用余额");
            }
            ar6_balance_use_iv.setSelected(false);
            ar6_balance_use_iv.setEnabled(false);
            ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
        }
        // The pay type depends on whether balance can be used, so it is reset after every change
        // to the balance switch.
        resetPayType();

    }

    private float calcUseAbleBalance() {
        if (createOrderInfo == null) {
            return 0;
        }
        // A negative balance is treated as no balance at all.
        if (createOrderInfo.getBalance() < 0) {
            LogUtils.e("余额 为0 ");
            return 0;
        }
        float can_use_project_price;
        if (isBuyCombo()) {
            // A cash combo lets the balance cover the whole amount still due; any other combo only
            // lets it cover the traffic fee, and the tip explaining that is shown.
            if (curOrderInfo.getComboOrderDetail().isCash()) {
                can_use_project_price = waitForPayPrice();
                ar6_balance_tips_tv.setVisibility(View.GONE);
            } else {
                //余额只可抵扣交通费
                ar6_balance_tips_tv.setVisibility(View.VISIBLE);
                can_use_project_price = 0;
                can_use_project_price += createOrderInfo.getTrafficPrice();
            }
        } else {
            ar6_balance_tips_tv.setVisibility(View.GONE);
            can_use_project_price = ConvertUtil.getTwoPointFloat(waitForPayPrice());
        }
        // The usable amount is capped by both the balance rules and the price; for example, a
        // balance of 50 against 30.00 still due gives 30.00.
        float canUseBalance = ConvertUtil.calculateUsableBalance(createOrderInfo.getBalance(), can_use_project_price, createOrderInfo.getCashRate());
        LogUtils.d("calcUseAbleBalance canUseBalance " + canUseBalance);
        float projectPrice = ConvertUtil.getTwoPointFloat(can_use_project_price);
        LogUtils.d("calcUseAbleBalance projectPrice getTwoPointFloat " + projectPrice);
        if (projectPrice < 0) {
            LogUtils.e("projectPrice < 0.0001  返回0");
            return 0;
        }
        // Both sides are rounded to two decimals before the comparison so float noise cannot pick
        // the wrong side; the result is the smaller of the two.
        if (ConvertUtil.getTwoPointFloat(canUseBalance) < ConvertUtil.getTwoPointFloat(projectPrice)) {
            return ConvertUtil.getTwoPointFloat(canUseBalance);
        }
        return ConvertUtil.getTwoPointFloat(projectPrice);
    }

    @Override
    public void onCheckDistanceResult6(int code, AddressInfo addressInfo) {
        dealAddress(addressInfo);
        // The checked address also becomes the saved first-page address for the current user, so
        // the home page and service page are told to refresh.
        AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
        //地址改了  通知首页和服务页刷新
        postEvent("event_update_first_page_list6");
        postEvent("event_update_service6");
        switch (code) {
            case 0:
                //在范围内 调用预约最近时间
                if (curOrderInfo != null && curOrderInfo.getAddress() != null && curOrderInfo.getAddress().isFullAddress() && curOrderInfo.getOrderMasseur() != null && curOrderInfo.getOrderMasseur().isValid() && curOrderInfo.getOrderProject().isValid()) {
                    // A visible "nearest" marker or an empty begin time means the time was never
                    // chosen by hand, so it is fetched again for the new address; a hand-picked
                    // time is kept and only the order totals are rebuilt.
                    if (ar6_nearest_iv.getVisibility() == View.VISIBLE || TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                        //马上到达
                        masseurNearestTimePresenterCompl.getMasseurNearestTime(curOrderInfo);
                    } else {
                        //自选时间 不是马上 重新 init三条值
                        initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);//拉取优惠券套餐
                    }
                }
                break;
            case 1:
                // The dialog is posted 500 ms later, after the address result and the refresh
                // events above have been handled.
                new Handler().postDelayed(() -> showAlertDialog("该调理师不在服务范围内，请更换调理师或地址", "知道了", null, false, new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        // In a masseur-first booking the masseur stays and the address is cleared;
                        // otherwise the address stays and the masseur is cleared.
                        if (isMasseurReservation()) {
                            clearAddress();
                            clearTime("请补充完整地址后查看");
                        } else {
                            clearMasseur("");
                            clearTime("请选择服务时间");
                        }
                    }

                    @Override
                    public void doCancel(View v) {
                    }
                }), 500);
                break;
            case 2:
                new Handler().postDelayed(() -> showAlertDialog("您预约的时间已失效，请重新选择时间", "知道了", null, false, new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        clearTime("请选择服务时间");
                    }

                    @Override
                    public void doCancel(View v) {
                    }
                }), 500);
                break;
        }
    }

    @Override
    public void onGetAttentionList(List<DataInfo> attentionList) {
        initAttention(attentionList);
    }

    @Override
    public void onGetMasseurNearestView(int code, int currentMinute, String masseurBeginTime, String masseurBeginTimeDes) {
        if (code == 0) {
            ar6_time_tips_tv.setVisibility(View.GONE);
            ar6_time_tv.setText(masseurBeginTimeDes);
            ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0);
            ar6_nearest_iv.setVisibility(View.VISIBLE);
            curOrderInfo.setBeginTime(masseurBeginTime);
            curOrderInfo.setBeginTimeDes(masseurBeginTimeDes);
            curOrderInfo.setNearestTime(true);
            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);//重置底部总价
        } else {
            showToast("该调理师最近7天已约满");
            clearTime("请选择服务时间");
        }
    }

    /**
     * The paying screen takes over checking the order state, so this screen is finished to keep
     * the user from submitting the same reservation again.
     */
    private void getOrderState(String orderNo) {
        GoUtils.GoOrderPayingActivity(activity, orderNo, 1);
        activity.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("Reservation6Activity onNewIntent ");
        if (intent == null) {
            LogUtils.e("Reservation6Activity onNewIntent == null  ");
            return;
        }
        String action = intent.getAction();
        Uri uri = intent.getData();
        String scheme;
        String host;
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            scheme = uri.getScheme();
            host = uri.getHost();
            LogUtils.e("scheme回来 " + scheme + "  host " + host);
            // Payment comes back through an ACTION_VIEW intent with this scheme and host; any
            // other deep link reaching this activity is ignored here.
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host) && "yishengdaojia".equals(scheme) && "reservation".equals(host)) {
                //支付成功
                String orderNo = payBundleInfo.getOrderNo();
                getOrderState(orderNo);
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
    public void onGetOrderPayData6(FinalPayInfo6 finalPayInfo6, OrderInfo orderInfo2, String money, String restMoney, BankCardInfo bankCardInfo) {
        // A result that arrives after the screen is closing still dismisses the progress dialog,
        // so no window is left attached to a finishing activity.
        if (isFinishing() || isDestroyed()) {
            closeCreateOrderProgress();
            return;
        }
        // Only a submission started on this screen gets the progress dialog's success animation;
        // the payment step then runs from its callback, and the early return stops it from running
        // a second time below.
        if (createOrderSubmitting && createOrderProgressDialog != null) {
            createOrderProgressDialog.success(() -> {
                closeCreateOrderProgress();
                // The success callback fires after the animation, so the activity can finish in
                // between; the check is repeated here before moving on to payment.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                continueOrderPayment(finalPayInfo6, orderInfo2, money, restMoney, bankCardInfo);
            });
            return;
        }
        continueOrderPayment(finalPayInfo6, orderInfo2, money, restMoney, bankCardInfo);
    }

}
