package com.minezo.yonghu.core.project;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.presenter.CheckDistancePresenterCompl;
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
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.SmartHintTextView;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Desc: 预约界面</p>
 */
public class Reservation6Activity extends BaseMVPPayActivity implements IProjectView, IMasseurWorkTimeView,
        IInitOrderInfoView, ICheckDistanceView,
        View.OnClickListener,
        IOrderAttentionView, IMasseurTimeView,
        ICreateOrderApiView, IBankCardView,
        AlertDialogUtils.OnBankCardPayListener {
    CheckDistancePresenterCompl checkDistancePresenterCompl;

    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;


    /**********************************************UI对象 start************************************************/
    TextView iar6_title_tv;
    TextView iar6_name_tv;
    RoundedImageView ar6_masseur_header_riv;
    SmartHintTextView ar6_masseur_name_tv;
    View ar6_project_line_v;
    TextView ar6_project_rank_tv;
    TextView ar6_project_price_tv;

    SmartHintTextView ar6_time_tv;
    LinearLayout ar6_traffic_ll;
    LinearLayout ar6_traffic_des_ll;
    ImageView ar6_nearest_iv; // 最快到达

    LinearLayout ar6_balance_ll;
    LinearLayout ar6_recharge_ll;
    ImageView ar6_balance_use_iv;
    TextView ar6_balance_tips_tv;
    // 优惠券系统
    LinearLayout ar6_coupon_lj_ll;
    LinearLayout ar6_coupon_hg_ll;
    LinearLayout ar6_coupon_jd_ll;
    TextView ar6_combo_tv;
    TextView ar6_coupon_platform_tv;
    TextView ar6_coupon_masseur_tv;
    TextView ar6_youhui_tv;

    LinearLayout ar6_notice_ll;
    TextView ar6_submit_tv;


    /**********************************************UI对象 end************************************************/
    OrderInfo curOrderInfo;
    private CreateOrderInfo6 createOrderInfo = null;
    /**
     * Discount shown for add-ons: empty or null add-on list, or no order info yet, gives 0.
     * Add-ons sharing an id are summed into one price, e.g. two items with id "a" at 30 and 20
     * become a→50.
     */
    private float calculateAdditionDiscount() {
        if (createOrderInfo == null || ListUtils.isEmpty(createOrderInfo.getAdditionList())) {
            return 0f;
        }
        Map<String, Float> additionPriceById = new HashMap<>();
        for (DataInfo additionItem : createOrderInfo.getAdditionList()) {
            // Null items and items without an id are skipped so they cannot merge under one key.
            if (additionItem == null || TextUtils.isEmpty(additionItem.getId())) {
                continue;
            }
            Float currentPrice = additionPriceById.get(additionItem.getId());
            additionPriceById.put(additionItem.getId(), (currentPrice == null ? 0f : currentPrice)
                    + additionItem.getPrice());
        }

        Set<String> cumulativeProjectIds = new HashSet<>();
        List<ChildOrderInfo> childOrderList = curOrderInfo.getAllChildOrderList();
        if (!ListUtils.isEmpty(childOrderList)) {
            // Starts at index 1, so the first child order's project is never counted as
            // cumulative; only later children are.
            for (int i = 1; i < childOrderList.size(); i++) {
                ChildOrderInfo child = childOrderList.get(i);
                if (child != null && child.getProject() != null
                        && !TextUtils.isEmpty(child.getProject().getProjectId())) {
                    cumulativeProjectIds.add(child.getProject().getProjectId());
                }
            }
        }

        Set<String> discountedComboProjectIds = new HashSet<>();
        ComboOrderDetail comboDetail = curOrderInfo.getComboOrderDetail();
        if (comboDetail != null && !ListUtils.isEmpty(comboDetail.getProjectList())) {
            for (ProjectInfo projectInfo : comboDetail.getProjectList()) {
                // Only combo projects with a discount count above zero are collected; zero or
                // negative counts are left out.
                if (projectInfo != null && projectInfo.getDiscountNumber() > 0
                        && !TextUtils.isEmpty(projectInfo.getProjectId())) {
                    discountedComboProjectIds.add(projectInfo.getProjectId());
                }
            }
        }

        // The add-on map and both id sets are handed over together; any of them may be empty.
        return AdditionDiscountCalculator.calculateDisplayAmount(
                additionPriceById, cumulativeProjectIds, discountedComboProjectIds);
    }
    private boolean isBuyCombo() {
        return curOrderInfo.getComboOrderDetail() != null && curOrderInfo.getComboOrderDetail().isBuyCombo();
    }

    /**
     * Amount still to pay, built from the base price, the traffic fee (0 when there is no order
     * info yet) and the add-on discount.
     */
    private float waitForPayPrice() {
        // Base price is read while createOrderInfo may still be null, e.g. right after clearTime
        // or clearMasseur reset it.
        float basePrice = CommonUtils.getWaitForPayPrice(createOrderInfo, curOrderInfo);
        float trafficPrice = createOrderInfo == null ? 0f : createOrderInfo.getTrafficPrice();

        return AdditionDiscountCalculator.calculatePayableAmount(
                basePrice, trafficPrice, calculateAdditionDiscount());
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Address picker result. A null address leaves every current selection as it was.
            if (requestCode == 11001) {
                final AddressInfo selectAddr = data.getParcelableExtra("AddressInfo");
                if (selectAddr == null) return;

                // With a chosen masseur the new address is only applied after the distance check;
                // without one it becomes the first-page address at once.
                if(curOrderInfo.getOrderMasseur() != null && curOrderInfo.getOrderMasseur().isValid()) {
                    // The distance check waits 300 ms, and the presenter is created on first use.
                    new Handler().postDelayed(() -> {
                        if(checkDistancePresenterCompl == null) checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
                        checkDistancePresenterCompl.checkDistance6(curOrderInfo, selectAddr);
                    }, 300);
                } else { // 未预选调理师
                    // 改变addr
                    AddressDb.setFirstPageAddress(selectAddr, AccountInfo.getInstance().getUid(activity));
                    dealAddress(selectAddr);
                }

                // Only hints are changed here; any masseur and time text already shown stays until
                // cleared elsewhere.
                ar6_masseur_name_tv.setHint("请选择调理师");
                ar6_time_tv.setHint("请选择服务时间");
            } else if (requestCode == 11003) {
                // The returned order replaces the current one, and its combo and both coupons are
                // reset, so discounts picked for the old order never carry over.
                curOrderInfo = data.getParcelableExtra("OrderInfo");
                curOrderInfo.setComboOrderDetail(null);
                curOrderInfo.setCoupon(new CouponInfo());
                curOrderInfo.setMasseurCoupon(new CouponInfo());

                initViewContent();
            } else if (requestCode == 11123) {
                goChangeAddress();
            }
        }
    }

    /**
     * A temporary price is shown only when it rounds to more than 0 at two decimals; otherwise the
     * project price already shown stays.
     */
    public void setMasseur(MasseurInfo masseur) {
        setProjectRank(masseur.getLevelStr());
        if (ConvertUtil.getTwoPointFloat(masseur.getTempPrice()) > 0f) {
            ar6_project_price_tv.setText(ConvertUtil.float2money(masseur.getTempPrice()));
        }

        ImageUtils.showImage(activity, masseur.getFaceUrl(), ar6_masseur_header_riv);
        ar6_masseur_header_riv.setVisibility(View.VISIBLE);

        ar6_masseur_name_tv.setText(masseur.getUserName());
    }

    /**
     * 有等级时显示等级和分隔线，否则隐藏
     */
    private void setProjectRank(String rankTitle) {
        boolean hasRank = !TextUtils.isEmpty(rankTitle);
        ar6_project_rank_tv.setText(rankTitle);
        ar6_project_rank_tv.setVisibility(hasRank ? View.VISIBLE : View.GONE);
        ar6_project_line_v.setVisibility(!hasRank ? View.GONE : View.VISIBLE);
    }

    private void clearAddress() {
        iar6_title_tv.setText("");
        iar6_name_tv.setText("");
        iar6_name_tv.setVisibility(View.GONE);

        // The address is replaced with an empty one, not null, so later reads of
        // curOrderInfo.getAddress() do not need a null check.
        curOrderInfo.setAddress(new AddressInfo(""));

        ar6_notice_ll.setVisibility(View.GONE);
    }

    private void clearMasseur(String hint) {
        ar6_masseur_name_tv.setText("");
        if(!TextUtils.isEmpty(hint)) ar6_masseur_name_tv.setHint(hint);
        // An empty MasseurInfo is set instead of null, so isValid() checks still work after
        // clearing.
        curOrderInfo.setOrderMasseur(new MasseurInfo());

        ar6_masseur_header_riv.setVisibility(View.GONE);
        setProjectRank("");
        // Redraws the project price with no masseur, then drops the priced order info, because its
        // price depended on the chosen masseur.
        setProjectInfo(curOrderInfo.getOrderProject());

        createOrderInfo = null;
        resetBottomPrice();
    }

    private void clearTime(String hint) {
        // Time drives pricing, so the priced order info, the combo, both coupons, balance use and
        // all discount rows are reset together. An empty hint keeps the hint already shown.
        createOrderInfo = null;
        curOrderInfo.setBeginTime("");
        curOrderInfo.setBeginTimeShow("");
        curOrderInfo.setBeginTimeDes("");
        curOrderInfo.setNearestTime(false);
        ar6_time_tv.setText("");
        if(!TextUtils.isEmpty(hint)) ar6_time_tv.setHint(hint);
        ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0); // 回复右箭头

        ar6_nearest_iv.setVisibility(View.GONE);
        ar6_balance_tips_tv.setVisibility(View.GONE);
        ar6_balance_ll.setVisibility(View.GONE);
        ar6_recharge_ll.setVisibility(View.GONE);
        ar6_traffic_ll.setVisibility(View.GONE);
        ar6_traffic_des_ll.setVisibility(View.GONE);

        // 关闭全部优惠消息项
        ar6_coupon_lj_ll.setVisibility(View.GONE);
        ar6_coupon_hg_ll.setVisibility(View.GONE);
        ar6_coupon_jd_ll.setVisibility(View.GONE);
        // Balance use is switched off and disabled until a new time yields fresh prices.
        ar6_balance_use_iv.setEnabled(false);
        ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);

        ar6_youhui_tv.setText("");

        curOrderInfo.setComboOrderDetail(null);
        curOrderInfo.setCoupon(new CouponInfo());
        curOrderInfo.setMasseurCoupon(new CouponInfo());
        ar6_combo_tv.setText("");
        ar6_combo_tv.setHint("确认服务时间后可选");
        ar6_coupon_platform_tv.setText("");
        ar6_coupon_platform_tv.setHint("确认服务时间后可选");
        ar6_coupon_masseur_tv.setText("");
        ar6_coupon_masseur_tv.setHint("确认服务时间后可选");
        resetBottomPrice();
    }

    public void dealAddress(AddressInfo selectAddr) {
        curOrderInfo.setAddress(selectAddr);
        setAddress(selectAddr);
    }


    /****************************************回调 start************************************************/
    @Override
    public void onError(final int code, String error) {
        closeCreateOrderProgress();
        // Dialogs are not shown on a finishing or destroyed activity; the progress is still closed
        // first so it never stays on screen.
        if(isFinishing() || isDestroyed()) return;
        dealWithError(code, error, "", "");
    }

    @Override
    public void onError(int code, String error, String arg2, String arg3) {
        closeCreateOrderProgress();
        if(isFinishing() || isDestroyed()) return;
        dealWithError(code, error, arg2, arg3);
    }

    @Override
    public void onPayCenterChangeType(String error, String arg2, String arg3) {
        closeCreateOrderProgress();
        if(isFinishing() || isDestroyed()) return;
        // Submit is enabled again before the dialog; confirming goes to main page index 3.
        ar6_submit_tv.setEnabled(true);
        showAlertDialog(error, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
                GoUtils.GoMainActivity(activity, 3);
            }

            @Override
            public void doCancel(View view) {

            }
        });
    }

    private void dealWithError(int code, String error, String arg2, String arg3) {
        ar6_submit_tv.setEnabled(true);
        // Submit is enabled again after any error; time stays locked for add-on (续单) orders.
        ar6_time_tv.setEnabled(!curOrderInfo.isAddOrder()); // 续单不能选择时间

        // Fast orders close the page on any error code, ahead of all code-specific handling.
        if(curOrderInfo.isFastOrder()) { // 快速下单
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    activity.finish();
                }

                @Override
                public void doCancel(View view) {

                }
            });
            return;
        }

        // Code 10001 returns RESULT_OK and closes the page, first refreshing the order lists for
        // add-recuperate orders.
        if(code == 10001) {
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    if(curOrderInfo.isAddRecuperateOrder()) { // 刷新订单列表
                        postEvent("event_update_order_list6");
                        postEvent("event_update_order_list_num6");
                    }
                    setResult(RESULT_OK);
                    activity.finish();
                }

                @Override
                public void doCancel(View view) {

                }
            });
        } else if (code == 10002) {
            // Code 10002 stores the returned order id and number so that order's detail page can
            // open.
            curOrderInfo.setOrderId(arg2);
            curOrderInfo.setOrderNo(arg3);
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    GoUtils.GoOrderDetailActivity(activity, curOrderInfo, true);
                    activity.finish();
                }

                @Override
                public void doCancel(View view) {

                }
            });
        } else if (code == 10004) {
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    // Codes 10004 and 10005 request the order info again with the current order
                    // when the dialog is confirmed.
                    if(initOrderInfoPresenterCompl != null) initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                }

                @Override
                public void doCancel(View view) {

                }
            });
        } else if(code == 10005) {
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    if(initOrderInfoPresenterCompl != null) initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                }

                @Override
                public void doCancel(View view) {

                }
            });
        }
        else showAlertDialog(error, "知道了");
    }

    @Override
    public void onGetProjectDetail(ProjectInfo projectDetailInfo) {
        // For add-recuperate orders the purchase quantity is fixed at exactly 1 before the project
        // is stored.
        if(curOrderInfo.isAddRecuperateOrder()) { // 购买数量只能为1
            projectDetailInfo.setMinPurchaseQuantity(1);
            projectDetailInfo.setMaxPurchaseQuantity(1);
        }
        curOrderInfo.setOrderProject(projectDetailInfo);

        setProjectInfo(curOrderInfo.getOrderProject());
        resetBottomPrice();
    }

}
