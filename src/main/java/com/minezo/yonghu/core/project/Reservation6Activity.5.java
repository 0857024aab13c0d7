package com.minezo.yonghu.core.project;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.adapter.ReservationDiscountDetailAdapter;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.SmartHintTextView;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.popup.PopupLayer;

public class Reservation6Activity extends BaseMVPPayActivity implements IProjectView, IMasseurWorkTimeView, IInitOrderInfoView, ICheckDistanceView, View.OnClickListener, IOrderAttentionView, IMasseurTimeView, ICreateOrderApiView, IBankCardView, AlertDialogUtils.OnBankCardPayListener {
    LinearLayout iar6_address_ll;
    TextView  vb_baoxian_tv;
    SmartHintTextView ar6_masseur_name_tv,ar6_time_tv;
    TextView ar6_coupon_masseur_tv,ar6_coupon_platform_tv;
    TextView ar6_combo_tv,ar6_detail_tv ,ar6_remark_tv;
    CheckBox ar6_allow_cb;
    TextView ar6_allow_tv,ar6_submit_tv;

    NestedScrollView ar6_scroll_nsv;
    TextView ar6_ssm_all_tv, ar6_combo_list_tips_tv;

    LinearLayout ar6_ssm_nav_ll;
    ImageView ar6_ssm_icon_iv;

    TextView ar6_balance_tv;
    ImageView ar6_balance_use_iv;
    LinearLayout ar6_bottom_ll;
    TextView ar6_vip_label_tv;
    TextView ar6_total_price_tv;
    LinearLayout ar6_coupon_update_ll;
    TextView ar6_coupon_update_tv;

    LinearLayout ar6_xieyi2_ll;

    OrderInfo curOrderInfo;
    MasseurWorkTimePresenterCompl presenterCompl;

    TextView ar6_pay_add_bankcard_tv;
    private boolean createOrderSubmitting;
    private CreateOrderInfo6 createOrderInfo = null;

    @Override
    public void onShowProgress(boolean show, boolean cancelable) {
        // While an order is being created, progress calls from other requests are dropped so they
        // cannot show or hide the dialog owned by the submit flow; both overloads must keep this
        // check.
        if (createOrderSubmitting) {
            return;
        }
        super.onShowProgress(show, cancelable);
    }

    @Override
    public void onShowProgress(boolean show) {
        if (createOrderSubmitting) {
            return;
        }
        super.onShowProgress(show);
    }

    /**
     * A double click is ignored before any branch runs, so a fast second tap cannot open two
     * dialogs or submit twice.
     */
    @Override
    public void onClick(View v) {
        if (checkDoubleClick())
            return;
        switch (v.getId()) {

            case R.id.iar6_address_ll:
                // Add-on orders keep the address of the parent order, so the address row does
                // nothing for them.
                if (curOrderInfo.isAddOrder()) {
                    return;
                }
                if (isLogin(11123)) {
                    goChangeAddress();
                }
                break;
            case R.id.ar6_masseur_name_tv://调理师
                // When the masseur was fixed before entering this screen, it cannot be changed
                // here; add-on orders are locked the same way.
                if (isMasseurReservation()) {
                    return;
                }
                if (curOrderInfo.isAddOrder()) {
                    return;
                }
                collectPointV6("C_Order_confirm_Change_Master", curOrderInfo.getOrderProject().getProjectId());
                if (isLogin(0)) {
                    GoUtils.GoProjectMasseurListActivity(activity, curOrderInfo, 1);
                }

                break;
            case R.id.ar6_time_tv://选择时间
                // Add-on and fast orders have a fixed time. If the address is incomplete and no
                // time has been chosen yet, the user is sent to complete the address first,
                // because the time choice needs it.
                if (curOrderInfo.isAddOrder() || curOrderInfo.isFastOrder()) {
                    return;
                }
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_time_tv.getText().toString())) {
                    goChangeAddress();
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || !curOrderInfo.getOrderMasseur().isValid()) {
                    showToast("请选择调理师");
                    return;
                }
                // The time row is disabled until the work-time request answers, so repeated taps
                // cannot queue several requests.
                ar6_time_tv.setEnabled(false);
                collectPointV6("C_Order_confirm_Change_Time", curOrderInfo.getOrderProject().getProjectId());
                if (curOrderInfo.isAddRecuperateOrder()) {
                    if (curOrderInfo.getPayFinishComboInfo() != null) {
                        curOrderInfo.getPayFinishComboInfo().getComboOrderId();
                    }
                }
                presenterCompl.getWorkTime(curOrderInfo, 0, "");
                break;
            case R.id.ar6_vip_label_tv:
                GoUtils.GoPublicWebDesActivity(activity, "30", "会员日折扣说明");
                break;
            case R.id.ar6_coupon_masseur_tv://选择调理师优惠券
                // Group-buy and seckill orders cannot combine with masseur coupons; this check
                // applies to masseur coupons only.
                if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null || curOrderInfo.getOrderProject().getSecKillInfo() != null) {
                    showToast("活动订单不可使用优惠券");
                    return;
                }
                // The hint text is compared so that the address prompt is only raised when the row
                // is showing the incomplete-address hint, not when it is merely empty.
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_coupon_masseur_tv.getText().toString()) && ar6_coupon_masseur_tv.getHint().equals("请补充完整地址后查看")) {
                    goChangeAddress();
                    return;
                }
                // Coupons depend on the service time and the masseur, so both must be set before
                // the list can be shown.
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ToastUtils.show(activity, "确认服务时间后可选");
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                    ToastUtils.show(activity, "请选择调理师");
                    return;
                }
                // createOrderInfo holds the coupon lists returned by the server; until it arrives
                // there is nothing to show.
                if (createOrderInfo == null) {
                    return;
                }
                collectPointV6("C_Order_confirm_Coupon_Select", curOrderInfo.getOrderProject().getProjectId(), "coupon_master");

                initCouponView(createOrderInfo.getMasseurCouponList(), createOrderInfo.getMasseurCouponExpList(),
                        createOrderInfo.getMasseurCouponNumber(), createOrderInfo.getMasseurCouponExpNumber(), false);
                break;
            case R.id.ar6_coupon_platform_tv://选择平台优惠券
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_coupon_platform_tv.getText().toString()) && ar6_coupon_platform_tv.getHint().equals("请补充完整地址后查看")) {
                    goChangeAddress();
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ToastUtils.show(activity, "确认服务时间后可选");
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                    ToastUtils.show(activity, "请选择调理师");
                    return;
                }

                collectPointV6("C_Order_confirm_Coupon_Select", curOrderInfo.getOrderProject().getProjectId(), "coupon_plat");
                if (createOrderInfo != null) {
                    initCouponView(createOrderInfo.getCouponList(), createOrderInfo.getCouponExpList(),
                            createOrderInfo.getCouponNumber(), createOrderInfo.getCouponExpNumber(), true);
                }
                break;
            case R.id.vb_baoxian_tv:
                GoUtils.GoPublicWebDesActivity(activity, "15", "保险协议");
                break;
            case R.id.vb_bumanyi_tv:
                View viewBumanyi = LayoutInflater.from(activity).inflate(R.layout.view_bumanyi, null);
                AnyLayer.dialog(activity)
                        .contentView(viewBumanyi)
                        .backgroundDimDefault()
                        .outsideTouchedToDismiss(true)
                        .gravity(Gravity.BOTTOM)
                        .onClickToDismiss(R.id.vbb_close_iv)
                        .show();
                break;
            case R.id.ar6_allow_tv:
                ar6_allow_cb.setChecked(!ar6_allow_cb.isChecked());
                break;
            case R.id.ar6_xieyi_tv:
                GoUtils.GoPublicWebDesActivity(activity, "14", "宜生健康服务协议");
                break;
            case R.id.ar6_xieyi2_tv:
                GoUtils.GoPublicWebDesActivity(activity, "19", "套餐购买协议");
                break;
            case R.id.ar6_submit_tv://支付
                // Submission requires a valid address, a valid masseur and a begin time, checked
                // in that order so that the first missing item is the one reported.
                if (!curOrderInfo.getAddress().isValid()) {
                    showToast("请选择地址");
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || !curOrderInfo.getOrderMasseur().isValid()) {
                    showToast("请选择调理师");
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    showToast("请选择服务时间");
                    return;
                }
                curOrderInfo.getPayType();

                // If the agreement box is unticked, the agreement dialog is shown; accepting it
                // ticks the box and continues the same submit. The dialog also mentions the combo
                // purchase agreement when that row is visible.
                if (!ar6_allow_cb.isChecked()) {
                    AlertDialogUtils.showAgreeDialog(activity, (ar6_xieyi2_ll.getVisibility() == View.VISIBLE), (View v1) -> {
                        ar6_allow_cb.setChecked(true);
                        doSubmitClick();
                    });
                    return;
                }
                doSubmitClick();
                break;
            case R.id.ar6_detail_tv://优惠明细
                View bottomView = LayoutInflater.from(activity).inflate(R.layout.view_discount_detail_pop, null);
                // The popup is anchored above the bottom bar and shown before its child views are
                // filled in; the views are looked up from the inflated content view.
                DialogLayer popupLayer = AnyLayer.popup(ar6_bottom_ll)
                        .align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.CENTER, PopupLayer.Align.Vertical.ABOVE, true)
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .animStyle(DialogLayer.AnimStyle.BOTTOM)
                        .contentView(bottomView)
                        .backgroundDimDefault();
                popupLayer.onClickToDismiss(R.id.vddp_close_iv);

                popupLayer.show();

                View vddp_line_v = getView(R.id.vddp_line_v, bottomView);
                TextView vddp_all_price_tv = getView(R.id.vddp_all_price_tv, bottomView);
                ConstraintLayout vddp_combo_buy_cl = getView(R.id.vddp_combo_buy_cl, bottomView);
                TextView vddp_combo_price_tv = getView(R.id.vddp_combo_price_tv, bottomView);
                TextView vddp_combo_content_tv = getView(R.id.vddp_combo_content_tv, bottomView);
                ConstraintLayout vddp_traffic_cl = getView(R.id.vddp_traffic_cl, bottomView);
                TextView irdd_traffic_price_tv = getView(R.id.irdd_traffic_price_tv, bottomView);

                ConstraintLayout vddp_ssm_cl = getView(R.id.vddp_ssm_cl, bottomView);
                TextView irdd_ssm_price_tv = getView(R.id.irdd_ssm_price_tv, bottomView);

                ConstraintLayout vddp_balance_cl = getView(R.id.vddp_balance_cl, bottomView);
                TextView vddp_balance_price_tv = getView(R.id.vddp_balance_price_tv, bottomView);

                // The header repeats the total shown in the bottom bar, so it always matches what
                // the user sees there.
                vddp_all_price_tv.setText("¥" + ar6_total_price_tv.getText().toString());

                RecyclerView vddp_recycler_rv = getView(R.id.vddp_recycler_rv, bottomView);
                vddp_recycler_rv.setLayoutManager(new LinearLayoutManager(activity));
                List<DataInfo> dataInfoList = calcPriceDetail();

                // Without createOrderInfo the extra rows keep their layout defaults and only the
                // adapter list is filled.
                if (createOrderInfo != null) {
                    if (curOrderInfo.getComboOrderDetail() != null && curOrderInfo.getComboOrderDetail().isBuyCombo()) {
                        vddp_combo_buy_cl.setVisibility(View.VISIBLE);
                        vddp_combo_content_tv.setVisibility(curOrderInfo.getComboOrderDetail().isCash() ? View.GONE : View.VISIBLE);
                        vddp_combo_price_tv.setText(CommonUtils.getShowPrice(curOrderInfo.getComboOrderDetail().getComboPrice()));
                    } else {
                        vddp_combo_buy_cl.setVisibility(View.GONE);
                    }
                    float ssmAmount = calcSsmPrice();
                    // Float amounts are compared against a small epsilon so that rounding
                    // leftovers near zero do not show a row for ¥0.00.
                    if (ssmAmount > 0.0001) {
                        vddp_ssm_cl.setVisibility(View.VISIBLE);
                        irdd_ssm_price_tv.setText(CommonUtils.getShowPrice(ssmAmount));
                    } else {
                        vddp_ssm_cl.setVisibility(View.GONE);
                    }
                    //交通费
                    if (createOrderInfo.getTrafficPrice() > 0) {
                        vddp_traffic_cl.setVisibility(View.VISIBLE);
                        irdd_traffic_price_tv.setText(CommonUtils.getShowPrice(createOrderInfo.getTrafficPrice()));
                    } else {
                        vddp_traffic_cl.setVisibility(View.GONE);
                    }
                    //使用余额
                    if (ar6_balance_use_iv.isSelected()) {
                        float balanceAmount = calcUseAbleBalance();
                        if (balanceAmount >= 0.0001) {
                            vddp_balance_cl.setVisibility(View.VISIBLE);
                            // Balance is a deduction, so it is shown negated; for example, using
                            // 12.5 of balance shows as -12.5.
                            vddp_balance_price_tv.setText(CommonUtils.getShowPrice(-balanceAmount));
                        } else {
                            vddp_balance_cl.setVisibility(View.GONE);
                        }
                    } else {
                        vddp_balance_cl.setVisibility(View.GONE);
                    }
                    // The divider appears only when at least one extra row is visible under the
                    // list. The balance switch alone also turns it on, even when the balance row
                    // stayed hidden.
                    if (vddp_combo_buy_cl.getVisibility() == View.VISIBLE || vddp_traffic_cl.getVisibility() == View.VISIBLE
                            || ar6_balance_use_iv.isSelected() || vddp_ssm_cl.getVisibility() == View.VISIBLE) {

                        vddp_line_v.setVisibility(View.VISIBLE);
                    } else {
                        vddp_line_v.setVisibility(View.GONE);
                    }
                }
                ReservationDiscountDetailAdapter adapter = new ReservationDiscountDetailAdapter(dataInfoList);
                vddp_recycler_rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case R.id.ar6_ssm_nav_ll:
                // Scrolls to the add-on purchase section and hides the nav. Today's date is stored
                // under this key, which can be used to keep the nav hidden for the rest of that
                // day.
                ar6_scroll_nsv.smoothScrollTo(0, ar6_ssm_all_tv.getBottom());
                ar6_ssm_nav_ll.setVisibility(View.GONE);
                MyDb.insert("db_cache_reservation_ssm_nav555", TimeUtils.getStringDateShort());
                break;
            case R.id.ar6_remark_tv:
                String remark = ar6_remark_tv.getText().toString();
                AlertDialogUtils.showRemarkDialog(activity, remark, new AlertDialogUtils.OnTextListener() {
                    @Override
                    public void onTextClick(String test) {
                        ar6_remark_tv.setText(test);
                        curOrderInfo.setRemark(test);
                    }
                });
                break;
            case R.id.ar6_pay_add_bankcard_tv:
                showAddBankCardDialog();
                break;
            case R.id.ar6_ssm_icon_iv:
                GoUtils.GoPublicWebDesActivity(activity, "29", "顺手买活动说明");

                break;

            case R.id.ar6_balance_tv:
                GoUtils.GoPublicWebDesActivity(activity, "2", "余额说明");
                break;
            case R.id.ar6_balance_use_iv://是否使用余额
                // The switch state is kept in the view's selected flag. The pay type is reset
                // before the bottom price is redrawn, because the amount still to pay depends on
                // the balance used.
                ar6_balance_use_iv.setSelected(!ar6_balance_use_iv.isSelected());
                ar6_balance_use_iv.setImageResource(ar6_balance_use_iv.isSelected() ? R.drawable.setting_openbtn : R.drawable.setting_offbtn);
                resetPayType();
                resetBottomPrice();
                break;

            case R.id.ar6_combo_list_tips_tv:
                String comboId = "";
                // The help page gets the first recommended plan id when there is one, and
                // otherwise an empty id.
                if (createOrderInfo != null && !ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                    comboId = createOrderInfo.getComboRecommendList().get(0).getRecuperatePlanId();
                }
                GoUtils.GoPublicWebDesActivity(activity, "56", "服务说明", comboId);
                break;
            case R.id.ar6_combo_tv:
                // Add-on recuperation orders already belong to a combo, so another combo cannot be
                // chosen.
                if (curOrderInfo.isAddRecuperateOrder()) {
                    return;
                }
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_combo_tv.getText().toString()) && ar6_combo_tv.getHint().equals("请补充完整地址后查看")) {
                    goChangeAddress();
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ToastUtils.show(activity, "确认服务时间后可选");
                    return;
                }
                if (createOrderInfo == null) {
                    return;
                }
                // The dialog is skipped only when the usable, expired and recommended combo lists
                // are all empty.
                if (ListUtils.isEmpty(createOrderInfo.getComboList()) && ListUtils.isEmpty(createOrderInfo.getComboExpList()) && ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                    showToast("暂无可用套餐");
                    return;
                }

                collectPointV6("C_Order_confirm_Coupon_Select", curOrderInfo.getOrderProject().getProjectId(), "combo");

                //选择套餐
                AlertDialogUtils.showReservationComboListDialog(activity, createOrderInfo.getComboList(), createOrderInfo.getComboExpList(), new AlertDialogUtils.OnRecuperateListener() {
                    @Override
                    public void onUnUseBtnClick() {
                        ar6_combo_tv.setText("");
                        ar6_combo_tv.setHint("有可用套餐");
                        ar6_coupon_update_ll.setVisibility(View.GONE);
                        curOrderInfo.setComboOrderDetail(null);
                        afterSelectCoupon();

                        showVipDiscount();
                        refreshAfterDiscountSelection();
                    }

                    @Override
                    public void onUseBtnClick(ComboOrderDetail orderDetail) {
                        // The combo is stored before applyComboTotal and the coupon reset, so the
                        // later price refresh reads the new combo. The member-day discount is
                        // hidden while a combo is in use.
                        curOrderInfo.setComboOrderDetail(orderDetail);

                        applyComboTotal(orderDetail);

                        ar6_combo_tv.setText("- ¥" + ConvertUtil.float2money(orderDetail.getOnlinePrice()));
                        // A positive difference price is the extra the user pays to upgrade the
                        // combo; the upgrade row shows it only when it is above zero.
                        if (orderDetail.getDifferencePrice() > 0) {
                            ar6_coupon_update_ll.setVisibility(View.VISIBLE);
                            ar6_coupon_update_tv.setText("¥" + ConvertUtil.float2money(orderDetail.getDifferencePrice()));
                        } else {
                            ar6_coupon_update_ll.setVisibility(View.GONE);
                        }

                        afterSelectCoupon();

                        hideVipDiscount();
                        refreshAfterDiscountSelection();
                    }

                    @Override
                    public void onNextClick() {
                    }
                });
                break;
        }
    }

    /**
     * Selecting or clearing a combo invalidates any coupon chosen earlier, so both coupon slots
     * are reset to empty CouponInfo objects and every coupon in the lists is unselected. Callers
     * must ensure createOrderInfo is non-null; the combo click path returns early when it is null.
     */
    private void afterSelectCoupon() {
        curOrderInfo.setCoupon(new CouponInfo());
        curOrderInfo.setMasseurCoupon(new CouponInfo());

        // The hint text tells the user whether any coupon is available; the text is cleared so the
        // hint shows instead of a stale discount amount.
        if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
            for (int i = 0; i < createOrderInfo.getCouponList().size(); i++) {
                createOrderInfo.getCouponList().get(i).setSelect(false);
            }
            ar6_coupon_platform_tv.setText("");
            ar6_coupon_platform_tv.setHint("有可用优惠券");
        } else {
            ar6_coupon_platform_tv.setText("");
            ar6_coupon_platform_tv.setHint("无可用");
        }

        if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
            for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
            }
            ar6_coupon_masseur_tv.setText("");
            ar6_coupon_masseur_tv.setHint("有可用优惠券");
        } else {
            ar6_coupon_masseur_tv.setText("");
            ar6_coupon_masseur_tv.setHint("无可用");
        }

    }

}
