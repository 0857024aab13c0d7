package com.minezo.yonghu.core.project;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.BankCardAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.adapter.ReservationComboAdapter;
import com.minezo.yonghu.core.order.presenter.BankCardPresenterCompl;
import com.minezo.yonghu.core.order.presenter.CheckDistancePresenterCompl;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderAttentionPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.adapter.ReservationSsmAdapter;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.view.SmartHintTextView;
import java.util.ArrayList;
import java.util.List;

public class Reservation6Activity extends BaseMVPPayActivity implements IProjectView,
        IMasseurWorkTimeView, IInitOrderInfoView,
        ICheckDistanceView, View.OnClickListener,
        IOrderAttentionView, IMasseurTimeView, ICreateOrderApiView, IBankCardView, AlertDialogUtils.OnBankCardPayListener {

    private CreateOrderInfo6 createOrderInfo = null;

    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;

    OrderInfo curOrderInfo;
    CheckDistancePresenterCompl checkDistancePresenterCompl;
    OrderAttentionPresenterCompl orderAttentionPresenterCompl;
    BankCardPresenterCompl bankCardPresenterCompl;

    OrderPayTypeAdapter payTypeAdapter;

    ReservationComboAdapter reservationComboAdapter;
    List<PayTypeInfo> paytypeList = new ArrayList<>();
    BankCardAdapter bankCardAdapter;
    private List<BankCardInfo> bankCardList = new ArrayList<>();
    ReservationSsmAdapter ssmAdapter;

    RecyclerView ar6_pay_type_rv;
    RecyclerView ar6_combo_recycler_rv;
    ImageView ar6_balance_use_iv;

    TextView ar6_coupon_platform_tv;

    TextView ar6_coupon_masseur_tv;

    LinearLayout ar6_coupon_masseur_ll;

    LinearLayout ar6_coupon_platform_ll;

    TextView ar6_combo_tv;
    LinearLayout ar6_xieyi2_ll;
    TextView ar6_submit_tv;
    SmartHintTextView ar6_time_tv;
    ImageView ar6_nearest_iv;
    LinearLayout ar6_vip_discount_ll;
    RecyclerView ar6_ssm_list_rv;
    RecyclerView ar6_pay_bankcard_list_rv;
    LinearLayout ar6_pay_bankcard_ll;

    private void initViews() {
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");

        // Without an order nothing can be shown, so the screen closes and no presenters or views
        // are set up.
        if (curOrderInfo == null) {
            LogUtils.e("确认订单 curOrderInfo == null ");
            activity.finish();
            return;
        }
        setTitle("确认订单");
        initGoBack(view -> {
            // An order id means the order already exists and is waiting for payment, so leaving
            // asks first; "取消" keeps the user on the screen.
            if (!TextUtils.isEmpty(curOrderInfo.getOrderId())) {
                showAlertDialog("请在15分钟内完成支付,超时需重新下单", "知道了"
                        , "取消", false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                finish();
                            }

                            @Override
                            public void doCancel(View view) {

                            }
                        });

            } else {
                activity.finish();
            }
        });
        initPresenter();
        initViewContent();
        // Wechat is listed first and preselected, so it is the default pay type until the user
        // picks another.
        paytypeList = new ArrayList<>();
        paytypeList.add(new PayTypeInfo(1, "微信支付", true));
        paytypeList.add(new PayTypeInfo(2, "支付宝支付", false));

        payTypeAdapter = new OrderPayTypeAdapter(paytypeList);
        ar6_pay_type_rv.setLayoutManager(new LinearLayoutManager(activity));
        ar6_pay_type_rv.setAdapter(payTypeAdapter);
        payTypeAdapter.notifyDataSetChanged();

        ar6_pay_type_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The submit button is enabled before the usability check, so tapping an unusable
                // pay type still enables it.
                ar6_submit_tv.setEnabled(true);
                PayTypeInfo payTypeInfo = (PayTypeInfo) adapter.getItem(position);
                // Unusable pay types are ignored, leaving the current selection and pay type
                // unchanged.
                if (!payTypeInfo.isUseAble()) {
                    return;
                }
                // Until the order info arrives from the presenter there is no balance to weigh, so
                // the pick only moves the selection and clears any bank card.
                if (createOrderInfo == null) {
                    for (int i = 0; i < paytypeList.size(); i++) {
                        paytypeList.get(i).setSel(i == position);
                    }
                    curOrderInfo.setMixUp(false);
                    // Pay type is read from the list entry at the tapped position, so the list
                    // order must match the adapter rows.
                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                double useAbleBalance = calcUseAbleBalance();
                // Balance at or below 1e-4 counts as none, which avoids float rounding leaving a
                // tiny positive balance; mixed payment and the balance switch are both forced off.
                if (useAbleBalance <= 1e-4) {
                    //账户余额不可用，关闭余额支付
                    for (int i = 0; i < paytypeList.size(); i++) {
                        paytypeList.get(i).setSel(i == position);
                    }
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }


                    ar6_balance_use_iv.setSelected(false);
                    ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);

                    curOrderInfo.setMixUp(false);
                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                    return;
                }

                float waitForPayPrice = waitForPayPrice();
                float ssmPrice = calcSsmPrice();
                // Balance branch: when usable balance covers the amount still to pay (both rounded
                // to two decimals) and no add-on product costs more than 1e-4, the balance alone
                // pays, so mixed payment is turned off and the balance switch is set off.
                if (ConvertUtil.getTwoPointFloat(waitForPayPrice) <= ConvertUtil.getTwoPointFloat(useAbleBalance)
                        && ssmPrice < 1e-4) {
                    //余额足够支付：去掉混合支付
                    curOrderInfo.setMixUp(false);
                    //用余额支付按钮 弹起
                    ar6_balance_use_iv.setSelected(false);
                    ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);

                    for (int i = 0; i < paytypeList.size(); i++) {
                        paytypeList.get(i).setSel(i == position);
                    }
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }

                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                } else if (ConvertUtil.getTwoPointFloat(waitForPayPrice) > ConvertUtil.getTwoPointFloat(useAbleBalance)
                        || ssmPrice > 1e-4) {
                    //余额不足或含加购商品：按余额按钮状态决定是否混合支付
                    for (int i = 0; i < paytypeList.size(); i++) {
                        paytypeList.get(i).setSel(i == position);
                    }
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }

                    if (ar6_balance_use_iv.isSelected()) {
                        curOrderInfo.setMixUp(true);
                        ar6_balance_use_iv.setImageResource(R.drawable.setting_openbtn);
                    } else {
                        curOrderInfo.setMixUp(false);
                        ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
                    }
                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                }
                resetBottomPrice();
            }
        });
        // 套餐
        reservationComboAdapter = new ReservationComboAdapter(null);
        ar6_combo_recycler_rv.setLayoutManager(new LinearLayoutManager(activity));
        ar6_combo_recycler_rv.setAdapter(reservationComboAdapter);
        ar6_combo_recycler_rv.setNestedScrollingEnabled(false);
        ar6_combo_recycler_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Combos are single-choice: the tapped one toggles and all others are cleared;
                // turning it off leaves the order with no combo.
                for (int i = 0; i < createOrderInfo.getComboRecommendList().size(); i++) {
                    ComboOrderDetail item = createOrderInfo.getComboRecommendList().get(i);
                    if (i == position) {

                        // item is the same object as the list entry, so the isSelect check below
                        // sees the toggled value.
                        createOrderInfo.getComboRecommendList().get(i).setSelect(!item.isSelect());

                        if (item.isSelect()) {
                            curOrderInfo.setComboOrderDetail(item);
                        } else {
                            curOrderInfo.setComboOrderDetail(null);
                        }

                    } else {
                        createOrderInfo.getComboRecommendList().get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Buying a combo hides the VIP discount, and dropping it shows the discount again;
                // the two are not offered together.
                if (isBuyCombo()) {

                    ar6_xieyi2_ll.setVisibility(View.VISIBLE);
                    ar6_combo_tv.setText("- ¥" + ConvertUtil.float2money(curOrderInfo.getComboOrderDetail().getOnlinePrice()));
                    collectPointV6("C_Order_confirm_buy_Package",
                            curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getComboOrderDetail().getRecuperatePlanDetailId());
                    hideVipDiscount();
                } else {
                    ar6_xieyi2_ll.setVisibility(View.GONE);
                    ar6_combo_tv.setText("");
                    showVipDiscount();
                }
                //清空优惠券
                curOrderInfo.setCoupon(new CouponInfo());
                curOrderInfo.setMasseurCoupon(new CouponInfo());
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
                // Prices refresh only after coupons are reset, so the total never includes a
                // coupon that is no longer selected.
                refreshAfterDiscountSelection();
            }
        });
        // Bank cards are shown and loaded only when this pay channel is on; otherwise
        // bankCardAdapter may stay null, which is why the pay type handler checks it before
        // notifying.
        if (PayUtils.isXsPay()) {
            ar6_pay_bankcard_list_rv.setVisibility(View.VISIBLE);
            ar6_pay_bankcard_ll.setVisibility(View.VISIBLE);
            bankCardPresenterCompl = new BankCardPresenterCompl(this);
            bankCardPresenterCompl.getBankCardList();
            initBankCardList();
        } else {
            ar6_pay_bankcard_list_rv.setVisibility(View.GONE);
            ar6_pay_bankcard_ll.setVisibility(View.GONE);
        }
        // The adapter is reused if already set, so running this again keeps its items.
        if (ssmAdapter == null) {
            ssmAdapter = new ReservationSsmAdapter(null);
        }
        ar6_ssm_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        ar6_ssm_list_rv.setAdapter(ssmAdapter);
        ssmAdapter.notifyDataSetChanged();
        RecyclerView.ItemAnimator itemAnimator = ar6_ssm_list_rv.getItemAnimator();
        // Change animations are turned off so that notifyItemChanged on a tapped add-on redraws
        // the row in place without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        ar6_ssm_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Add-on rows hold MallCarInfo items; the clicked child view decides which action
                // runs.
                MallCarInfo mallCarInfo = (MallCarInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.irssm_main_cl:

                        collectPointV6("C_Order_confirm_detail_Addition",
                                curOrderInfo.getOrderProject().getProjectId(),
                                mallCarInfo.getProductId(), "1");
                        // Confirming the product dialog always selects the item; the "2" event is
                        // sent only if it was not already selected.
                        AlertDialogUtils.showMallProductDialog(
                                (FragmentActivity) activity, mallCarInfo, () -> {
                                    if (!mallCarInfo.isSelect()) {
                                        collectPointV6("C_Order_confirm_detail_Addition",
                                                curOrderInfo.getOrderProject().getProjectId(),
                                                mallCarInfo.getProductId(), "2");
                                    }

                                    mallCarInfo.setSelect(true);
                                    adapter.notifyItemChanged(position);
                                    // Pay type is reset before the total is recalculated, because
                                    // selected add-ons change whether balance alone can pay.
                                    resetPayType();
                                    resetBottomPrice();
                                });
                        break;
                    case R.id.irssm_select_iv:

                        mallCarInfo.setSelect(!mallCarInfo.isSelect());
                        adapter.notifyItemChanged(position);
                        resetPayType();
                        resetBottomPrice();
                        // The event code follows the new state: "2" when now selected, "3" when
                        // deselected.
                        collectPointV6("C_Order_confirm_detail_Addition",
                                curOrderInfo.getOrderProject().getProjectId(),
                                mallCarInfo.getProductId(),
                                mallCarInfo.isSelect() ? "2" : "3");
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 填充项目、地址、技师、服务时间等订单内容
     */
    private void initViewContent() {
        setProjectInfo(curOrderInfo.getOrderProject());
        setAddress(curOrderInfo.getAddress());
        initMasseur();

        // Fast and add orders have a fixed start time: the time field is locked, its arrow removed
        // and the nearest-time option off, and order info is requested at once.
        if (curOrderInfo.isFastOrder() || curOrderInfo.isAddOrder()) {
            ar6_time_tv.setText(curOrderInfo.getBeginTimeDes());
            ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ar6_nearest_iv.setVisibility(View.GONE);
            curOrderInfo.setNearestTime(false);
            ar6_time_tv.setEnabled(false);
            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
        } else {
            // 可选择服务时间；地址完整时回填已选时间并校验距离
            ar6_time_tv.setEnabled(true);
            // A start time is filled in only for a full address, and distance is checked only when
            // the masseur is valid too.
            if (curOrderInfo.getAddress().isFullAddress()) {
                if (!TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ar6_time_tv.setText(curOrderInfo.getBeginTimeDes());
                    ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_right_gray_small, 0);
                    ar6_nearest_iv.setVisibility(View.GONE);
                    curOrderInfo.setNearestTime(false);
                }
                if (curOrderInfo.getOrderMasseur().isValid()) {
                    // The presenter is created lazily and reused on later calls.
                    if (checkDistancePresenterCompl == null) {
                        checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
                    }
                    checkDistancePresenterCompl.checkDistance6(curOrderInfo, curOrderInfo.getAddress());
                }

            }
        }

        // Prices and active order state are reset after the time and address setup, so they
        // reflect the nearest-time and other flags set above.
        resetBottomPrice();
        resetActiveOrder();

        // Recuperate add orders take no coupons, VIP discount or combo here, so those rows are
        // hidden and any coupons on the order are replaced with empty ones.
        if (curOrderInfo.isAddRecuperateOrder()) {
            setTitle("预约服务");
            ar6_coupon_platform_ll.setVisibility(View.GONE);
            ar6_coupon_masseur_ll.setVisibility(View.GONE);
            ar6_vip_discount_ll.setVisibility(View.GONE);

            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
            ar6_combo_tv.setText("");
            ar6_combo_tv.setHint("确认服务时间后可选");
        }
    }

    private void setAttention() {
        // Created on first use and reused on later calls.
        if (orderAttentionPresenterCompl == null) {
            orderAttentionPresenterCompl = new OrderAttentionPresenterCompl(this);
        }
        orderAttentionPresenterCompl.getAttentionList(curOrderInfo.getAddress());
    }


}
