package com.minezo.yonghu.core.project;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.adapter.ReservationComboAdapter;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.adapter.ReservationRechargeAdapter;
import com.minezo.yonghu.core.project.adapter.ReservationSsmAdapter;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ViewVisibleUtil;
import com.minezo.yonghu.view.SmartHintTextView;
import java.util.ArrayList;
import java.util.List;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 订单预约页 改版
 */
public class Reservation6Activity extends BaseMVPPayActivity implements View.OnClickListener, IOrderAttentionView, IProjectView, IMasseurWorkTimeView, ICreateOrderApiView, IBankCardView, IMasseurTimeView, IInitOrderInfoView, ICheckDistanceView, AlertDialogUtils.OnBankCardPayListener {
    TextView ar6_time_tips_tv;            //时间说明
    SmartHintTextView ar6_time_tv;        //预约时间
    LinearLayout ar6_traffic_ll;
    SmartHintTextView ar6_traffic_price_tv;
    TextView ar6_traffic_tips_tv;         //交通费标题，跳转到交通费文案
    LinearLayout ar6_traffic_des_ll;      //交通费说明
    TextView ar6_traffic_des_tv;          //交通费说明内容

    TextView ar6_coupon_platform_tv;      //优惠信息（优惠券）
    TextView ar6_coupon_masseur_tv;
    ReservationSsmAdapter ssmAdapter;                //商品推荐
    RelativeLayout ar6_ssm_rl;                       //商品推荐的父布局
    LinearLayout ar6_ssm_nav_ll;                   //加购商品的引导
    TextView ar6_ssm_all_tv;                        //查看更多商品
    LinearLayout ar6_combo_ll;
    TextView ar6_combo_tv;                             //优惠信息（套餐）
    LinearLayout ar6_combo_recommend_list_ll;               //无可用套餐时，显示推荐的套餐 父布局
    TextView ar6_combo_tips_tv;                             //推荐套餐的说明
    ReservationComboAdapter reservationComboAdapter;              //推荐套餐列表
    LinearLayout ar6_coupon_update_ll;                           //套餐差价
    TextView ar6_coupon_update_tv;

    LinearLayout ar6_balance_ll;           //优惠信息（余额）
    TextView ar6_balance_tv;
    LinearLayout ar6_add_discount_ll;      //优惠信息（附加优惠）
    TextView ar6_add_discount_tv;
    LinearLayout ar6_recharge_ll;          //优惠信息（充值）
    RecyclerView ar6_recharge_rv;
    private ReservationRechargeAdapter rechargeAdapter;

    TextView ar6_project_price_tv;         //项目总计
    OrderPayTypeAdapter payTypeAdapter;        //支付渠道

    List<PayTypeInfo> paytypeList = new ArrayList<>();

    OrderInfo curOrderInfo;
    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
    NestedScrollView ar6_scroll_nsv;

    private CreateOrderInfo6 createOrderInfo = null;

    private boolean isTimerCanceled = false;
    CountDownTimer fastOrderCountDownTimer;

    private void showAddDiscount() {
        // The absolute value is rounded to two places; the row shows only when the result is above
        // zero, and it is always displayed as a deduction.
        float total = Math.abs(ConvertUtil.getTwoPointFloat(calculateAdditionDiscount()));
        if (total > 0) {
            ar6_add_discount_ll.setVisibility(View.VISIBLE);
            ar6_add_discount_tv.setText("-" + "¥" + ConvertUtil.float2money(total));
        } else {
            hideAddDiscount();
        }
    }

    private void hideAddDiscount() {
        ar6_add_discount_ll.setVisibility(View.GONE);
    }

    /**
     * Clearing a platform coupon brings the VIP-day discount back, but clearing a masseur coupon
     * does not; totals are recomputed before the dialog closes.
     */
    private void noUseCoupon(boolean isPlatformCoupon, DialogLayer layer) {
        if( isPlatformCoupon){
            //平台券
            clearPlatformCoupon();
            showVipDiscount();
        }else{
            //术师券
            clearMasseurCoupon();
        }
        refreshAfterDiscountSelection();
        layer.dismiss();
    }

    /**
     * Clearing a coupon sets an empty CouponInfo rather than null, and the hint then reflects
     * whether any coupons could still be chosen.
     */
    private void clearMasseurCoupon() {
        //术师券
        curOrderInfo.setMasseurCoupon(new CouponInfo());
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

    private void clearPlatformCoupon() {
        //平台券
        curOrderInfo.setCoupon(new CouponInfo());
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
    }

    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateList, boolean israffic) {
        ar6_time_tv.setEnabled(true);
        if (!TextUtils.isEmpty(orderInfo.getBeginTime())) {
            // The begin time is split on a single space into a date part and a time part; it is
            // expected to look like "date time", since bTime[1] is read below.
            String[] bTime = orderInfo.getBeginTime().split(" ");
            // Only the date matching the current begin time is marked selected, and within it only
            // the slot whose time matches; all other dates are cleared.
            for (int i = 0; i < workDateList.size(); i++) {
                if (workDateList.get(i).getDate().equals(bTime[0])) {
                    workDateList.get(i).setSelected(true);
                    List<WorkTimeInfo> workTimeInfoList = workDateList.get(i).getWorkTimeList();
                    for (int j = 0; j < workTimeInfoList.size(); j++) {
                        workTimeInfoList.get(j).setSel(workTimeInfoList.get(j).getTime().equals(bTime[1]));
                    }
                } else {
                    workDateList.get(i).setSelected(false);
                }
            }
        }
        this.workDateList = workDateList;
        initSelectTimeView();
    }

    @Override
    public void onGetCreateOrderInfo6(CreateOrderInfo6 createOrderInfo, OrderInfo orderInfo) {
        this.createOrderInfo = createOrderInfo;
        ar6_project_price_tv.setText(ConvertUtil.float2money(createOrderInfo.getOnlinePrice()));
        // Payment options are rebuilt on every load; the option with type 6 is added only when the
        // order info allows it.
        paytypeList = new ArrayList<>();
        paytypeList.add(new PayTypeInfo(1, "微信支付", false));
        paytypeList.add(new PayTypeInfo(2, "支付宝支付", false));
        if (createOrderInfo.isShowOnDoor()) {
            paytypeList.add(new PayTypeInfo(6, "当面付", false));
        }
        payTypeAdapter.setNewData(paytypeList);
        payTypeAdapter.notifyDataSetChanged();
        // 如果是快速约单，使用接口返回的极速达时间
        if (curOrderInfo.isFastOrder()) {
            ar6_time_tips_tv.setVisibility(View.VISIBLE);
            ar6_time_tv.setText(createOrderInfo.getShowFastOrderTime());
            curOrderInfo.setBeginTime(createOrderInfo.getFastOrderTime());
            curOrderInfo.setBeginTimeDes(createOrderInfo.getShowFastOrderTime());

        } else if (curOrderInfo.isAddRecuperateOrder()) {
            //章鱼小费
            ar6_time_tips_tv.setVisibility(View.GONE);
            ar6_time_tv.setText(createOrderInfo.getBeginTimeDes());
            curOrderInfo.setBeginTime(createOrderInfo.getBeginTime());
            curOrderInfo.setBeginTimeDes(createOrderInfo.getBeginTimeDes());
            // Removing the arrow marks the combo row as not choosable for this order type.
            ar6_combo_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else if (curOrderInfo.isAddOrder()) {
            ar6_time_tips_tv.setVisibility(View.GONE);
            ar6_time_tv.setText(createOrderInfo.getBeginTimeDes());
            curOrderInfo.setBeginTime(createOrderInfo.getBeginTime());
            curOrderInfo.setBeginTimeDes(createOrderInfo.getBeginTimeDes());
        } else {
            ar6_time_tips_tv.setVisibility(View.GONE);
        }

        // Only add-recuperate orders keep the combo passed in; every other order type starts with
        // none before the reset picks one again.
        if (!curOrderInfo.isAddRecuperateOrder()) {
            curOrderInfo.setComboOrderDetail(null);//非章鱼小费，一定清空套餐
        }

        resetCreateOrderInfo();

        //预约极速达，需要存五分钟的时间
        // 创建一个 CountDownTimer 对象，设置总时间为 5 分钟，间隔为 1 秒
        if (curOrderInfo.isFastOrder()) {
            // Any earlier timer is cancelled first, so repeated callbacks never leave two
            // countdowns that would each trigger a reload.
            if (fastOrderCountDownTimer != null) {
                fastOrderCountDownTimer.cancel();
            }
            // The flag is reset for the new timer; while it is true, both onTick and onFinish
            // return early, so setting it stops a pending reload.
            isTimerCanceled = false;
            // Fast orders hold the returned fast-arrival time for five minutes (5 * 60 * 1000 =
            // 300000 ms, ticking every 1000 ms); when it runs out the order info is requested
            // again so the shown time is refreshed.
            fastOrderCountDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                //继而在每隔 countDownInterval 时间回调至 onTick 方法 , 次数位 millisUntilFinished/countDownInterval次
                public void onTick(long millisUntilFinished) {
                    //onTick ,每隔1秒调用一次
                    if (isTimerCanceled) {
                        LogUtils.e("isTimerCanceled ");
                        return;
                    }
                    LogUtils.e("极速达刷新 剩余时间  " + TimeUtils.formatSecond(millisUntilFinished));
                }

                // 倒计时结束时调用onFinish 方法，重新获取下单信息
                public void onFinish() {
                    // 倒计时结束后的操作
                    try {
                        if (isTimerCanceled) {
                            return;
                        }
                        if (initOrderInfoPresenterCompl != null) {
                            // This request calls onGetCreateOrderInfo6 again on success, which
                            // builds a fresh five-minute timer, so the reload repeats every five
                            // minutes while this page stays in fast-order mode.
                            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            };
            // 启动计时器
            fastOrderCountDownTimer.start();
        }

        if (!ListUtils.isEmpty(createOrderInfo.getMallProductList())) {
            ar6_ssm_rl.setVisibility(View.VISIBLE);
            //今天是否已展示过加购引导
            String value = MyDb.select("db_cache_reservation_ssm_nav555");
            if (TextUtils.isEmpty(value) || !TimeUtils.getStringDateShort().equals(value)) {
                ar6_ssm_nav_ll.setVisibility(View.VISIBLE);
            } else {
                ar6_ssm_nav_ll.setVisibility(View.GONE);
            }

            // Only the first two products are shown until expanded; for example, with 5 products,
            // items 0 and 1 show, plus the "查看更多推荐" toggle.
            List last2All = new ArrayList<>();
            if (createOrderInfo.getMallProductList().size() > 2) {
                ar6_ssm_all_tv.setVisibility(View.VISIBLE);
                last2All.addAll(createOrderInfo.getMallProductList().subList(0, 2));
            } else {
                last2All.addAll(createOrderInfo.getMallProductList());
                ar6_ssm_all_tv.setVisibility(View.GONE);
            }
            ssmAdapter.setNewData(last2All);
            ssmAdapter.notifyDataSetChanged();
            ar6_ssm_all_tv.setText("查看更多推荐");
            ar6_ssm_all_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0);
            ar6_ssm_all_tv.setOnClickListener(v -> {
                // The view tag holds the expanded state: null means it has never been toggled, so
                // the first click always expands.
                boolean isOpen = false;
                Object tag = ar6_ssm_all_tv.getTag();
                if (tag == null) {
                    ar6_ssm_all_tv.setTag(true);
                    isOpen = true;
                } else {
                    // The stored tag is a Boolean, and it is unboxed and inverted on each click
                    // after the first.
                    isOpen = !(boolean) tag;
                    ar6_ssm_all_tv.setTag(isOpen);
                }
                if (isOpen) {
                    ar6_ssm_all_tv.setText("点击收起");
                    ar6_ssm_all_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up_gray, 0);
                    ssmAdapter.setNewData(createOrderInfo.getMallProductList());
                } else {
                    ar6_ssm_all_tv.setText("查看更多推荐");
                    ar6_ssm_all_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0);
                    ssmAdapter.setNewData(last2All);
                }
                ssmAdapter.notifyDataSetChanged();
            });
            ar6_scroll_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //“查看更多”完全可见时，隐藏引导并记录日期
                    if (ViewVisibleUtil.isViewFullyVisible(ar6_ssm_all_tv, ar6_scroll_nsv)) {
                        if (ar6_ssm_nav_ll.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        ar6_ssm_nav_ll.setVisibility(View.GONE);
                        LogUtils.e("nav已展示");
                        // Storing today's date here is what suppresses the guide in later visits
                        // on the same day; the visibility check above keeps this write to once per
                        // display.
                        MyDb.insert("db_cache_reservation_ssm_nav555", TimeUtils.getStringDateShort());
                    }
                }
            });
        } else {
            ar6_ssm_rl.setVisibility(View.GONE);
            ar6_ssm_nav_ll.setVisibility(View.GONE);
        }


    }

    private List<WorkDateInfo> workDateList = new ArrayList<>();

    /**
     * Rebuilds every discount from createOrderInfo in a fixed order: it clears the combo and both
     * coupons, picks the first combo, then falls back to coupons, then applies other discounts,
     * balance, recharge and traffic, and finally recomputes totals.
     */
    public void resetCreateOrderInfo() {
        curOrderInfo.setOrderComboInfo(null);
        clearMasseurCoupon();
        clearPlatformCoupon();

        //先确定优惠券，再会获取可用于抵扣的卡和券，进行展示
        if (createOrderInfo == null) {
            return;
        }

        ar6_combo_tv.setEnabled(true);
        // A combo counts as usable only when the list is non-empty and the first combo has at
        // least one project.
        if (ListUtils.isEmpty(createOrderInfo.getComboList()) || ListUtils.isEmpty(createOrderInfo.getComboList().get(0).getProjectList())) {
            ar6_combo_tv.setText("");
            ar6_combo_tv.setHint("无可用");
            // The combo row stays tappable when expired combos exist, so they can still be viewed;
            // it is hidden entirely only when there are no usable, recommended or expired combos.
            if (ListUtils.isEmpty(createOrderInfo.getComboExpList())) {
                ar6_combo_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                ar6_combo_tv.setEnabled(false);
            } else {//有过期券
                ar6_combo_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0);
                ar6_combo_tv.setEnabled(true);
            }
            if (!ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                ar6_combo_recommend_list_ll.setVisibility(View.VISIBLE);
                reservationComboAdapter.setNewData(createOrderInfo.getComboRecommendList());
                reservationComboAdapter.notifyDataSetChanged();
            } else {//无可用、无推荐 隐藏
                ar6_combo_recommend_list_ll.setVisibility(View.GONE);
                if (ListUtils.isEmpty(createOrderInfo.getComboExpList())) {
                    ar6_combo_ll.setVisibility(View.GONE);//无过期
                    ar6_combo_tips_tv.setVisibility(View.GONE);
                }
            }
        } else {
            //默认选择第一个套餐
            ComboOrderDetail bestCoupon = createOrderInfo.getComboList().get(0);
            applyComboTotal(bestCoupon);

            createOrderInfo.getComboList().get(0).setSelect(true);
            for (ProjectInfo selectionItem : createOrderInfo.getComboList().get(0).getProjectList()) {
                selectionItem.setSelect(false);
            }

            curOrderInfo.setComboOrderDetail(bestCoupon);
            ar6_combo_tv.setText("- ¥" + ConvertUtil.float2money(bestCoupon.getOnlinePrice()));
            ar6_combo_recommend_list_ll.setVisibility(View.GONE);

            if (bestCoupon.getDifferencePrice() > 0) {
                ar6_coupon_update_ll.setVisibility(View.VISIBLE);
                ar6_coupon_update_tv.setText("¥" + ConvertUtil.float2money(bestCoupon.getDifferencePrice()));
            } else {
                ar6_coupon_update_ll.setVisibility(View.GONE);
            }

            // The combo excludes the VIP-day discount, so it is hidden whenever a combo is
            // applied.
            hideVipDiscount();
        }

        // Coupons are auto-picked only when no valid combo is applied; a combo and coupons are
        // never applied together.
        if (curOrderInfo.getComboOrderDetail() == null || !curOrderInfo.getComboOrderDetail().isValid()) {
            float vip_discount = ConvertUtil.getTwoPointFloat(createOrderInfo.getVip_day_discount());
            // When a VIP-day discount exists, only a masseur coupon is combined with it; the
            // platform coupon is left empty.
            if (Math.abs(vip_discount) > 0) {
                showVipDiscount();
                if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                    for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                        createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
                    }
                    createOrderInfo.getMasseurCouponList().get(0).setSelect(true);
                    curOrderInfo.setMasseurCoupon(createOrderInfo.getMasseurCouponList().get(0));
                    ar6_coupon_masseur_tv.setText(createOrderInfo.getMasseurCouponList().get(0).getTitle());
                }
            } else {
                hideVipDiscount();
                //默认选中第一张优惠券
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
                    for (int i = 0; i < createOrderInfo.getCouponList().size(); i++) {
                        createOrderInfo.getCouponList().get(i).setSelect(false);
                    }
                    createOrderInfo.getCouponList().get(0).setSelect(true);
                    curOrderInfo.setCoupon(createOrderInfo.getCouponList().get(0));
                    ar6_coupon_platform_tv.setText(createOrderInfo.getCouponList().get(0).getTitle());
                } else if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                    for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                        createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
                    }
                    createOrderInfo.getMasseurCouponList().get(0).setSelect(true);
                    curOrderInfo.setMasseurCoupon(createOrderInfo.getMasseurCouponList().get(0));
                    ar6_coupon_masseur_tv.setText(createOrderInfo.getMasseurCouponList().get(0).getTitle());
                }
            }
        } else {
            //选择了套餐，清空优惠券信息
            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
            hideVipDiscount();
        }

        //优惠券之外的其他优惠
        resetCoupons(true);
        ar6_balance_tv.setText("余额（¥" + ConvertUtil.float2money(createOrderInfo.getBalance()) + "）");
        ar6_balance_ll.setVisibility(View.VISIBLE);

        if (ListUtils.isEmpty(createOrderInfo.getRechargeList())) {
            ar6_recharge_ll.setVisibility(View.GONE);
        } else {
            ar6_recharge_ll.setVisibility(View.VISIBLE);
            // The adapter and its click listener are created only once; later resets just swap the
            // data, so the listener is not added twice.
            if (rechargeAdapter == null) {
                rechargeAdapter = new ReservationRechargeAdapter(createOrderInfo.getRechargeList());
                ar6_recharge_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ar6_recharge_rv.setAdapter(rechargeAdapter);

                ar6_recharge_rv.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                        RechargeInfo info = (RechargeInfo) adapter.getItem(position);
                        collectPointV6("V_Balance_page", "order_confirm");
                        collectPointV6("C_Order_confirm_detail_charge", curOrderInfo.getOrderProject().getProjectId());
                        collectPointV6("C_Order_confirm_detail_chargeid", curOrderInfo.getOrderProject().getProjectId(),info.getrId());
                        GoUtils.GoRechargeActivity(activity, info.getrId(), "-10086");
                    }
                });
            } else {
                rechargeAdapter.setNewData(createOrderInfo.getRechargeList());
            }
            rechargeAdapter.notifyDataSetChanged();
        }
        //交通费显示
        if (createOrderInfo != null && createOrderInfo.getTrafficPrice() > 0) {

            ar6_traffic_ll.setVisibility(View.VISIBLE);
            ar6_traffic_price_tv.setText("¥" + ConvertUtil.float2money(createOrderInfo.getTrafficPrice()));
            ar6_traffic_tips_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoPublicWebDesActivity(activity, "22", "交通费说明");
                }
            });

            if (!TextUtils.isEmpty(createOrderInfo.getTrafficPriceDesc())) {
                ar6_traffic_des_ll.setVisibility(View.VISIBLE);
                ar6_traffic_des_tv.setText(createOrderInfo.getTrafficPriceDesc());
            } else {
                ar6_traffic_des_ll.setVisibility(View.VISIBLE);
            }
        } else {
            ar6_traffic_ll.setVisibility(View.GONE);
            ar6_traffic_des_ll.setVisibility(View.GONE);
        }
        resetActiveOrder();//看是否有活动优惠，并更新总价数
        //刷新优惠后总结
        refreshAfterDiscountSelection();
    }

}
