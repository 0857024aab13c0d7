package com.minezo.yonghu.core.project;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.BankCardAdapter;
import com.minezo.yonghu.core.order.adapter.CouponsMasseurAdapter;
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.presenter.CreateOrderApiPresenterCompl;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.SmartHintTextView;
import com.minezo.yonghu.view.orderprogress.OrderProgressDialog;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class Reservation6Activity extends BaseMVPPayActivity implements IProjectView,
        IMasseurWorkTimeView, IInitOrderInfoView, ICheckDistanceView, View.OnClickListener,
        IOrderAttentionView, IMasseurTimeView, ICreateOrderApiView, IBankCardView, AlertDialogUtils.OnBankCardPayListener {
    ImageView ar6_balance_use_iv;
    ImageView ar6_nearest_iv;
    TextView ar6_total_price_tv;
    TextView ar6_submit_tv;
    SmartHintTextView ar6_time_tv;
    LinearLayout ar6_vip_discount_ll;
    TextView ar6_vip_discount_tv;
    BankCardAdapter bankCardAdapter;
    OrderPayTypeAdapter payTypeAdapter;
    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
    private CreateOrderInfo6 createOrderInfo = null;
    List<PayTypeInfo> paytypeList = new ArrayList<>();
    private List<BankCardInfo> bankCardList = new ArrayList<>();


    OrderInfo curOrderInfo;

    CreateOrderApiPresenterCompl orderApiPresenterCompl;

    private OrderProgressDialog createOrderProgressDialog;
    private boolean createOrderSubmitting;

    private void closeCreateOrderProgress() {
        if (createOrderProgressDialog != null) {
            createOrderProgressDialog.dismiss();
            createOrderProgressDialog = null;
        }
        createOrderSubmitting = false;
    }


    private void showCreateOrderProgress() {
        long totalServiceMinutes = 0;
        // Every non-null child order counts at least 1 toward the total even when its effective
        // quantity is 0 or negative; with children of quantity 30, 0 and 45 the total is 30 + 1 +
        // 45 = 76.
        for (ChildOrderInfo info : curOrderInfo.getAllChildOrderList()) {
            if (info != null) {
                totalServiceMinutes += Math.max(1, info.getEffectiveQuantity());
            }
        }
        createOrderSubmitting = true;
        createOrderProgressDialog = new OrderProgressDialog(this,
                totalServiceMinutes,
                curOrderInfo.getOrderProject().getProjectName(),
                curOrderInfo.getMainOrderInfo().getEffectiveQuantity(),
                curOrderInfo.getBeginTimeDes(),
                Float.parseFloat(ar6_total_price_tv.getText().toString()) == 0);
        createOrderProgressDialog.show();
    }


    private void doSubmitClick() {
        // createOrderSubmitting stays true from showCreateOrderProgress until
        // closeCreateOrderProgress, so a second tap while an order is being created is ignored.
        if (createOrderSubmitting || isFinishing() || isDestroyed()) {
            return;
        }
        if (!isLogin(0)) {
            return;
        }
        if (orderApiPresenterCompl == null) {
            orderApiPresenterCompl = new CreateOrderApiPresenterCompl(this);
        }
        // The submit button is disabled before any value is computed; nothing in this method
        // enables it again, including the early exits above it.
        ar6_submit_tv.setEnabled(false);
        String waitForPayPrice = ConvertUtil.float2money(waitForPayPrice());
        BankCardInfo bankCard = null;
        // Pay type 23 is the value resetPayType sets when a bank card is selected, so a card is
        // looked up only for that type.
        if (curOrderInfo.getPayType() == 23) {
            // If several cards are marked selected, the last one in list order is used; if none
            // is, bankCard stays null.
            for (int i = 0; i < bankCardList.size(); i++) {
                if (bankCardList.get(i).isSel()) {
                    bankCard = bankCardList.get(i);
                }
            }
        }
        float balancePrice = calcUseAbleBalance();
        String ssmCardPrice = ConvertUtil.float2money(calcSsmPrice());
        String ssmAllIds = getSsmIds();
        boolean vipDay = isUseVipDiscount();
        // The progress dialog and the submitting flag are set before the request, so they are
        // already in place when the presenter calls back; closeCreateOrderProgress resets both.
        showCreateOrderProgress();
        orderApiPresenterCompl.createOrderApi6(curOrderInfo, waitForPayPrice, String.valueOf(balancePrice), bankCard, ssmCardPrice, ssmAllIds, vipDay, 1);
    }



    /**
     * The VIP-day discount applies only when the server amount, rounded to two decimals, is
     * non-zero and its row is visible. Selecting a valid platform coupon hides the row, which
     * turns the discount off.
     */
    private boolean isUseVipDiscount() {
        if (createOrderInfo != null) {
            float money = createOrderInfo.getVip_day_discount();
            if (Math.abs(ConvertUtil.getTwoPointFloat(money)) > 0 && ar6_vip_discount_ll.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }



    /**
     * Pay type is recomputed from the amount still due, the usable balance and calcSsmPrice. Types
     * set here are 3 when the balance covers everything, 4 when nothing is payable, 23 for a
     * selected bank card, or the selected entry's own type.
     */
    private void resetPayType() {
        float waitForPayPrice = waitForPayPrice();
        float balancePrice = calcUseAbleBalance();
        float ssmCardPrice = calcSsmPrice();
        if (ar6_balance_use_iv.isSelected()) {//用余额
            // Amounts are rounded to two decimals before comparing, so float noise below a cent
            // cannot tip the choice between mixed and balance-only payment.
            if (ConvertUtil.getTwoPointFloat(waitForPayPrice) > ConvertUtil.getTwoPointFloat(balancePrice)
                    || ssmCardPrice > 0.0001) {//要混合支付
                // With an empty pay type list, none of the selection below runs, but the order is
                // still marked as mixed.
                if (!ListUtils.isEmpty(paytypeList)) {
                    int count = 0;
                    //支付宝,微信的余额
                    if (waitForPayPrice > 0.0001 || ssmCardPrice > 0.001) {
                        for (int i = 0; i < paytypeList.size(); i++) {
                            paytypeList.get(i).setUseAble(true);
                            if (paytypeList.get(i).isSel()) {
                                curOrderInfo.setPayType(paytypeList.get(i).getPay_type());
                                count++;
                            }
                        }
                        for (int i = 0; i < bankCardList.size(); i++) {
                            bankCardList.get(i).setUseAble(true);
                            if (bankCardList.get(i).isSel()) {
                                // A selected bank card overrides any pay type set in the loop
                                // above, because this loop runs second.
                                curOrderInfo.setPayType(23);
                                count++;
                            }
                        }
                        // If nothing is selected, the first pay type becomes the default, so
                        // paytypeList must not be empty on this path.
                        if (count == 0) {
                            paytypeList.get(0).setSel(true);
                            curOrderInfo.setPayType(paytypeList.get(0).getPay_type());
                        }
                    } else {
                        for (int i = 0; i < paytypeList.size(); i++) {
                            paytypeList.get(i).setUseAble(false);
                            paytypeList.get(i).setSel(false);
                        }
                        for (int i = 0; i < bankCardList.size(); i++) {
                            bankCardList.get(i).setUseAble(false);
                            bankCardList.get(i).setSel(false);
                        }
                    }
                }
                curOrderInfo.setMixUp(true);

            } else if (ConvertUtil.getTwoPointFloat(waitForPayPrice) <= ConvertUtil.getTwoPointFloat(balancePrice)
                    && ssmCardPrice < 0.0001) {//不要混合支付，用余额支付即可
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setUseAble(true);
                    paytypeList.get(i).setSel(false);
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setUseAble(true);
                    bankCardList.get(i).setSel(false);
                }
                curOrderInfo.setMixUp(false);
                // Balance-only payment clears every other selection but leaves the methods usable,
                // so picking one later can switch back to mixed payment.
                curOrderInfo.setPayType(3);

            }
        } else {//不使用余额
            if (waitForPayPrice > 0.0001 || ssmCardPrice > 0.001) {
                int count = 0;
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setUseAble(true);
                    if (paytypeList.get(i).isSel()) {
                        curOrderInfo.setPayType(paytypeList.get(i).getPay_type());
                        count++;
                    }
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setUseAble(true);
                    if (bankCardList.get(i).isSel()) {
                        curOrderInfo.setPayType(23);
                        count++;
                    }
                }
                // Without balance, paytypeList.get(0) is read with no emptiness check, unlike the
                // balance branch.
                if (count == 0) {
                    paytypeList.get(0).setSel(true);
                    curOrderInfo.setPayType(paytypeList.get(0).getPay_type());
                }
                curOrderInfo.setMixUp(false);
            } else {
                //所有的支付方式都不可用
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setUseAble(false);
                    paytypeList.get(i).setSel(false);
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setUseAble(false);
                    bankCardList.get(i).setSel(false);
                }
                curOrderInfo.setMixUp(false);
                // Type 4 is used when nothing is payable; every method is disabled and cleared.
                curOrderInfo.setPayType(4);
            }
        }
        if (bankCardAdapter != null) {
            bankCardAdapter.notifyDataSetChanged();
        }
        // bankCardAdapter may not exist yet, but payTypeAdapter must already be set before this
        // runs.
        payTypeAdapter.notifyDataSetChanged();
    }

    private void goChangeAddress() {
        String masseurUid = "";
        if (isMasseurReservation()) {
            masseurUid = curOrderInfo.getOrderMasseur().getUid();
        }
        String comboOrderId = "";
        String recuperatePlanProId = "";
        // The combo order id and plan project id are sent only for add-recuperate orders;
        // otherwise both stay empty strings.
        if (curOrderInfo.isAddRecuperateOrder()) {
            comboOrderId = curOrderInfo.getPayFinishComboInfo().getComboOrderId();
            recuperatePlanProId = curOrderInfo.getPayFinishComboInfo().getRecuperatePlanProId();
        }
        // 11001 is the request code for the result that comes back from the address list.
        GoUtils.GoAddressListActivityForResult(this.activity, 11001,
                curOrderInfo.getOrderProject().getProjectId(),
                masseurUid, "",
                comboOrderId,
                curOrderInfo.getAddress().getId(),
                curOrderInfo.getBeginTime(), null,
                recuperatePlanProId);
    }

    private List<WorkDateInfo> workDateList = new ArrayList<>();
    DialogLayer timeDialog;

    /**
     * 初始化时间选择View对话框
     */
    public void initSelectTimeView() {
        // An open time dialog is dismissed first, so only one exists, and the field always refers
        // to the current one.
        if (timeDialog != null) {
            timeDialog.dismiss();
        }
        timeDialog = AlertDialogUtils.showReservationTimeDialog(activity, workDateList,
                curOrderInfo.getBeginTime(), curOrderInfo.calculateTotalDuration(),
                curOrderInfo.isAgainOrder(),
                curOrderInfo.getOrderMasseur(), new AlertDialogUtils.OnReservationTimeSelectListener() {
                    @Override
                    public void onTimeSelected(int dateIndex, int timeIndex, WorkDateInfo date, WorkTimeInfo time) {
                        //更新选中状态
                        for (int i = 0; i < workDateList.size(); i++) {
                            WorkDateInfo workDateInfo = workDateList.get(i);
                            workDateInfo.setSelected(i == dateIndex);
                            // 更新该日的所有时间段
                            for (int j = 0; j < workDateInfo.getWorkTimeList().size(); j++) {
                                WorkTimeInfo workTimeInfo = workDateInfo.getWorkTimeList().get(j);
                                workTimeInfo.setSel(i == dateIndex && j == timeIndex);
                            }
                        }

                        ar6_time_tv.setText(date.getShortDate() + " (" + date.getTitle() + ") " + time.getTime());

                        if (timeDialog != null) {
                            timeDialog.dismiss(true);
                        }

                        curOrderInfo.setBeginTime(date.getDate() + " " + time.getTime());
                        // Only the first date in the list shows just the time; any other date
                        // shows the short date and the time on two lines.
                        if (dateIndex != 0) {
                            curOrderInfo.setBeginTimeShow(date.getShortDate() + "\n" + time.getTime());
                        } else {
                            curOrderInfo.setBeginTimeShow(time.getTime());
                        }
                        curOrderInfo.setBeginTimeDes(date.getShortDate() + " (" + date.getTitle() + ") " + time.getTime());
                        // Picking a time by hand clears the nearest-time mode and hides its
                        // marker.
                        curOrderInfo.setNearestTime(false);
                        ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0);
                        ar6_nearest_iv.setVisibility(View.GONE);
                        // Order pricing is requested again for the new begin time.
                        initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                    }

                    @Override
                    public void onChangeMasseur() {
                        if (timeDialog != null) {
                            timeDialog.dismiss();
                        }
                        if (isLogin(0)) {
                            GoUtils.GoProjectMasseurListActivity(activity, curOrderInfo, 1);
                        }
                    }
                });
    }


    private CouponsPlantAdapter couponsPlantAdapter;

    private CouponsMasseurAdapter couponsMasseurAdapter;
 
    public void initCouponView(List<CouponInfo> couponList, List<CouponInfo> couponExpiredList, int validCount, int invalidCount, boolean isPlatForm) {
        // The dialog works on deep copies, so selections made in it reach couponList only when OK
        // is pressed; closing the dialog discards them.
        List<CouponInfo> tmpCouponList = new ArrayList<CouponInfo>(ListUtils.deepCopy2(couponList, CouponInfo.class));
        List<CouponInfo> tmpCouponExpiredList = new ArrayList<CouponInfo>(ListUtils.deepCopy2(couponExpiredList, CouponInfo.class));
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_coupon_pop, null);
        TabLayout tabLayout = contentView.findViewById(R.id.vcp_data_tl);
        RecyclerView recyclerView = contentView.findViewById(R.id.vcp_list_rv);
        TextView noCouponTv = contentView.findViewById(R.id.coupons_nocoupon_tv);
        noCouponTv.setVisibility(isPlatForm ? View.GONE : View.VISIBLE);
        TextView ok = contentView.findViewById(R.id.vcp_ok_tv);
        DialogLayer popupWindow = AnyLayer.dialog(activity).contentView(contentView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        popupWindow.onClickToDismiss(R.id.vcp_close_iv).show();
        // The tab counts come from the caller and are not derived from the list sizes.
        TabLayout.Tab tab1 = tabLayout.newTab().setText("可用优惠券（" + validCount + "）");
        TabLayout.Tab tab2 = tabLayout.newTab().setText("不可用优惠券（" + invalidCount + "）");
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isPlatForm) {
                    noCouponTv.setVisibility(View.GONE);
                    couponsPlantAdapter.setNewData(tab.getPosition() == 0 ? tmpCouponList : tmpCouponExpiredList);
                    couponsPlantAdapter.setLost(tab.getPosition() == 0 ? false : true);
                    couponsPlantAdapter.notifyDataSetChanged();
                    try {
                        View emptyView = couponsPlantAdapter.getEmptyView();
                        TextView tv = getView(R.id.list_empty_tv, emptyView);
                        tv.setText(tab.getPosition() == 0 ? "暂无可用优惠券" : "暂无不可用优惠券");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    noCouponTv.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                    couponsMasseurAdapter.setNewData(tab.getPosition() == 0 ? tmpCouponList : tmpCouponExpiredList);
                    couponsMasseurAdapter.setLost(tab.getPosition() == 0 ? false : true);
                    couponsMasseurAdapter.notifyDataSetChanged();
                    try {
                        View emptyView = couponsMasseurAdapter.getEmptyView();
                        TextView tv = getView(R.id.list_empty_tv, emptyView);
                        tv.setText(tab.getPosition() == 0 ? "暂无可用优惠券" : "暂无不可用优惠券");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab is selected before either adapter exists, so this call relies on the listener
        // not running here or on its exception handling. Only the empty-view lookup is inside
        // try/catch.
        tabLayout.selectTab(tabLayout.getTabAt(0), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        View couponEmptyView = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        ImageView imageView = getView(R.id.list_empty_iv, couponEmptyView);
        imageView.setImageResource(R.drawable.coupon_select_empty);
        TextView tipTv = getView(R.id.list_empty_tv, couponEmptyView);
        tipTv.setText("暂无可用优惠券");
        if (isPlatForm) {
            // The adapters are built from the selected tab position, which is 0 after the call
            // above.
            couponsPlantAdapter = new CouponsPlantAdapter(tabLayout.getSelectedTabPosition() == 0 ? tmpCouponList : tmpCouponExpiredList, 1, false);
            couponsPlantAdapter.setLost(tabLayout.getSelectedTabPosition() == 0 ? false : true);
            recyclerView.setAdapter(couponsPlantAdapter);
            couponsPlantAdapter.notifyDataSetChanged();
            couponsPlantAdapter.setEmptyView(couponEmptyView);
        } else {
            couponsMasseurAdapter = new CouponsMasseurAdapter(tabLayout.getSelectedTabPosition() == 0 ? tmpCouponList : tmpCouponExpiredList, false, false);
            couponsMasseurAdapter.setLost(tabLayout.getSelectedTabPosition() == 0 ? false : true);
            recyclerView.setAdapter(couponsMasseurAdapter);
            couponsMasseurAdapter.notifyDataSetChanged();
            couponsMasseurAdapter.setEmptyView(couponEmptyView);
        }
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each click branch reads the adapter for its own layout id, so the other adapter
                // field, which may be null, is not used.
                if (view.getId() == R.id.icn_main_cl) {
                    if (!couponsPlantAdapter.isLost()) {
                        for (int i = 0; i < tmpCouponList.size(); i++) {
                            if (position == i) {
                                tmpCouponList.get(i).setSelect(!tmpCouponList.get(i).isSelect());
                            } else {
                                tmpCouponList.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.prci_main_ll) {
                    if (!couponsMasseurAdapter.isLost()) {
                        for (int i = 0; i < tmpCouponList.size(); i++) {
                            tmpCouponList.get(i).setSelect(false);
                        }
                        // Masseur coupons toggle like radio buttons: a tap always selects and
                        // cannot deselect, unlike the platform branch.
                        tmpCouponList.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        noCouponTv.setOnClickListener(v -> noUseCoupon(isPlatForm, popupWindow));
        ok.setOnClickListener(v -> {
            if (isPlatForm) {
                //是否选中了平台优惠券
                boolean isSelectPlat = false;
                for (int i = 0; i < tmpCouponList.size(); i++) {
                    if (tmpCouponList.get(i).isSelect()) {
                        isSelectPlat = true;
                    }
                }
                // Confirming with no platform coupon selected goes the same way as the "no coupon"
                // button.
                if (!isSelectPlat) {
                    noUseCoupon(isPlatForm, popupWindow);
                    return;
                }
            }
            // couponList is updated by index, so it must be at least as long as the copy, which
            // comes from a deep copy of it.
            for (int i = 0; i < tmpCouponList.size(); i++) {
                if (tmpCouponList.get(i).isSelect()) {
                    if (isPlatForm) {
                        curOrderInfo.setCoupon(tmpCouponList.get(i));
                    } else {
                        curOrderInfo.setMasseurCoupon(tmpCouponList.get(i));
                    }
                    couponList.get(i).setSelect(true);
                } else {
                    couponList.get(i).setSelect(false);
                }

            }

            // Only a valid platform coupon hides the VIP discount; any other outcome shows it
            // again if the server amount is non-zero.
            if (isPlatForm && curOrderInfo!=null && curOrderInfo.getCoupon()!=null && curOrderInfo.getCoupon().isValid()) {
                hideVipDiscount();
            } else {
                showVipDiscount();
            }

            // Coupons are reset before the totals are refreshed, so the refresh uses the new
            // choice.
            resetCoupons(isPlatForm);
            refreshAfterDiscountSelection();
            popupWindow.dismiss();
        });

    }


    private void hideVipDiscount() {
        ar6_vip_discount_ll.setVisibility(View.GONE);
    }

    /**
     * The discount is always shown as "-¥" plus the absolute value, so a negative server amount is
     * displayed the same way as a positive one.
     */
    private void showVipDiscount() {
        if (createOrderInfo != null) {
            float money = createOrderInfo.getVip_day_discount();
            if (Math.abs(ConvertUtil.getTwoPointFloat(money)) > 0) {
                ar6_vip_discount_ll.setVisibility(View.VISIBLE);
                ar6_vip_discount_tv.setText("-¥" + ConvertUtil.float2money(Math.abs(createOrderInfo.getVip_day_discount())));
            } else {
                hideVipDiscount();
            }
        } else {
            hideVipDiscount();
        }
    }
}
