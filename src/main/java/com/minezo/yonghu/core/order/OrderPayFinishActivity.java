/*
 * Shows the result screen after an order is paid, filling its sections from several asynchronous
 * presenter callbacks. onCreate takes the order number and source type from the intent and asks
 * OrderInfoPresenterCompl for the order and VipLevelPresenterCompl for the member level.
 * onGetOrderInfo then builds one of two layouts. Combo orders get a list of remaining project uses
 * that can start a reservation. Other orders load pay-gift activities through BasePayGiftActivity.
 * A linked mall order number triggers a second order request, and onGetMallOrderInfo renders its
 * products, while OnGetVipLevel fills the member banner.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.masseur.fragment.MasseurProjectListFragment;
import com.minezo.yonghu.core.mine.presenter.VipLevelPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetVipLevelView;
import com.minezo.yonghu.core.order.adapter.ComboUseAdapter;
import com.minezo.yonghu.core.order.presenter.ComboReservationInfoCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IComboReservationInfoView;
import com.minezo.yonghu.core.order.view.IOrderActiveView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.ComboGroupDetailInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.RechargeComboInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the order, combo-reservation and VIP-level presenters and as the pay-gift
 * view provider, so their results all land in this activity's callbacks.
 */
public class OrderPayFinishActivity extends BasePayGiftActivity implements IOrderInfoView, IOrderActiveView, BasePayGiftActivity.OnGetPayGiftViews, View.OnClickListener, IComboReservationInfoView, IGetVipLevelView {

    /**
     * Starts as a placeholder holding only orderNo and sourceType until onGetOrderInfo replaces
     * it; a tap on opf_goorder_tv before then routes by this placeholder's source type.
     */
    OrderInfo orderInfo = new OrderInfo();

    TextView orderPayFinishContentTv;
    ImageView orderPayFinishImageIv;
    TextView orderPayFinishResultTv;
    TextView orderPayFinishTimeTv;
    TextView opfcExpTv;
    TextView opfGoorderTv;
    TextView opfBeanTv;
    LinearLayout opfBeanLl;
    MasseurProjectListFragment projectListFragment;
    RoundedImageView opfcImgRiv;
    ConstraintLayout opfcMainCl;
    TextView opfcProjectNameTv;
    TextView opfcServiceTimesTv;
    LinearLayout oan_main_ll;
    Banner oan_banner_b;

    /**
     * Taken from the intent; it also keys the VIP level request and is returned by getCurOrderNo.
     */
    String orderNo = "";
    /**
     * Falls back to OrderInfo.SOURCE_TYPE_O2O when the intent carries no sourceType extra.
     */
    int sourceType = 0;

    OrderInfoPresenterCompl compl;

    RecyclerView opfcb_list_rv;
    TextView opfcb_project_name_tv;
    ConstraintLayout opfcb_combo_cl;
    RoundedImageView opfcb_img_riv;
    TextView opfcb_exp_tv;
    TextView opfcb_times_tv;
    LinearLayout opfcb_main_ll;
    TextView opfcb_tag_tv;
    LinearLayout opf_ssm_mall_ll;
    LinearLayout opf_ssm_order_ll;
    LinearLayout opf_ssm_products_ll;
    LinearLayout opf_ssm_ll;
    TextView opf_ssm_status_tv;

    /**
     * Created on the first project-selection tap and reused afterwards.
     */
    ComboReservationInfoCompl comboReservationInfoCompl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before __bindViews, because every findViewById there searches it.
        setContentView(R.layout.activity_order_pay_finish);

        // Views are bound before clicks because __bindClicks attaches listeners to
        // opf_vip_banner_rl and opf_vip_action_tv, which are assigned in __bindViews; swapping the
        // calls would leave them null.
        __bindViews();
        __bindClicks();

        setTitle("");
        // The back action is given a listener that opens the main activity through GoUtils with
        // argument 3.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoMainActivity(activity, 3);
            }
        });

        // getStringExtra returns null when the extra is absent, and that null then flows into the
        // placeholder and both requests.
        orderNo = getIntent().getStringExtra("orderNo");
        sourceType = getIntent().getIntExtra("sourceType", OrderInfo.SOURCE_TYPE_O2O);

        compl = new OrderInfoPresenterCompl(this);
        // The placeholder is filled before the request so the routing in onClick has values while
        // the reply is pending.
        orderInfo.setOrderNo(orderNo);
        orderInfo.setSourceType(sourceType);
        // The reply comes back through the IOrderInfoView callbacks, or onError on failure.
        compl.getOrderInfo(orderNo, "", sourceType);

        vipLevelPresenterCompl = new VipLevelPresenterCompl(this);

        // The member level is looked up by this order number and delivered to OnGetVipLevel.
        vipLevelPresenterCompl.getVipLevel(orderNo);

        // 清除缓存的 physicalId
        if (!TextUtils.isEmpty(MyDb.select("physicalId"))) {
            MyDb.delete("physicalId");
        }
    }

    private void __bindClicks() {
        findViewById(R.id.opf_gomain_tv).setOnClickListener(this);
        findViewById(R.id.opf_bean_ll).setOnClickListener(this);
        findViewById(R.id.opf_goorder_tv).setOnClickListener(this);

        // One listener serves both the banner and its action text, so both open the same web page.
        View.OnClickListener vipClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoPublicWebDesActivity(activity, "60", "会员");
            }
        };
        opf_vip_banner_rl.setOnClickListener(vipClickListener);
        opf_vip_action_tv.setOnClickListener(vipClickListener);
    }

    private void __bindViews() {
        orderPayFinishImageIv = (ImageView) findViewById(R.id.order_pay_finish_image_iv);
        orderPayFinishContentTv = (TextView) findViewById(R.id.order_pay_finish_content_tv);
        orderPayFinishResultTv = (TextView) findViewById(R.id.order_pay_finish_result_tv);
        orderPayFinishTimeTv = (TextView) findViewById(R.id.order_pay_finish_time_tv);
        opfcExpTv = (TextView) findViewById(R.id.opfc_exp_tv);
        opfGoorderTv = (TextView) findViewById(R.id.opf_goorder_tv);

        opfBeanTv = (TextView) findViewById(R.id.opf_bean_tv);
        opfBeanLl = (LinearLayout) findViewById(R.id.opf_bean_ll);
        opfcImgRiv = (RoundedImageView) findViewById(R.id.opfc_img_riv);
        opfcProjectNameTv = (TextView) findViewById(R.id.opfc_project_name_tv);
        opfcServiceTimesTv = (TextView) findViewById(R.id.opfc_service_times_tv);
        opfcMainCl = (ConstraintLayout) findViewById(R.id.opfc_main_cl);
        oan_main_ll = (LinearLayout) findViewById(R.id.oan_main_ll);
        oan_banner_b = (Banner) findViewById(R.id.oan_banner_b);

        opfcb_list_rv = (RecyclerView) findViewById(R.id.opfcb_list_rv);
        opfcb_project_name_tv = (TextView) findViewById(R.id.opfcb_project_name_tv);
        opfcb_combo_cl = (ConstraintLayout) findViewById(R.id.opfcb_combo_cl);
        opfcb_img_riv = (RoundedImageView) findViewById(R.id.opfcb_img_riv);
        opfcb_exp_tv = (TextView) findViewById(R.id.opfcb_exp_tv);
        opfcb_times_tv = (TextView) findViewById(R.id.opfcb_times_tv);
        opfcb_main_ll = (LinearLayout) findViewById(R.id.opfcb_main_ll);
        opfcb_tag_tv = (TextView) findViewById(R.id.opfcb_tag_tv);

        opf_ssm_mall_ll = (LinearLayout) findViewById(R.id.opf_ssm_mall_ll);
        opf_ssm_order_ll = (LinearLayout) findViewById(R.id.opf_ssm_order_ll);
        opf_ssm_products_ll = (LinearLayout) findViewById(R.id.opf_ssm_products_ll);
        opf_ssm_ll = (LinearLayout) findViewById(R.id.opf_ssm_ll);
        opf_ssm_status_tv = (TextView) findViewById(R.id.opf_ssm_status_tv);

        opf_vip_banner_rl = findViewById(R.id.opf_vip_banner_rl);
        opf_vip_bg_rl = findViewById(R.id.opf_vip_bg_rl);
        opf_vip_level_iv = findViewById(R.id.opf_vip_level_iv);
        opf_vip_desc_tv = findViewById(R.id.opf_vip_desc_tv);
        opf_vip_action_tv = findViewById(R.id.opf_vip_action_tv);
    }

    /**
     * Called from the order callback, which can arrive after the activity is gone, hence the
     * isDestroyed guard. The fragment is added into order_pay_frame_fl, tagged with its class
     * name. commitAllowingStateLoss keeps a commit made after state saving from throwing; each
     * call adds a new instance.
     */
    private void setProjects(OrderInfo orderInfo) {
        if (activity.isDestroyed()) {
            return;
        }


        projectListFragment = MasseurProjectListFragment.newInstance(orderInfo, 2, false);
        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        f.add(R.id.order_pay_frame_fl, projectListFragment, projectListFragment.getClass().getSimpleName());
        f.show(projectListFragment);
        f.commitAllowingStateLoss();
    }

    /**
     * Lets the base class handle the error first, then shows the server message as a toast.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);

        showToast(msg);
    }

    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {


        // Replaces the placeholder; setBeans, onClick and the click handlers below read this
        // field.
        this.orderInfo = orderInfo;


        // A linked mall order number triggers a second request for that order with the mall source
        // type.
        if (!TextUtils.isEmpty(orderInfo.getMallOrderNo())) {
            compl.getOrderInfo(orderInfo.getMallOrderNo(), "", OrderInfo.SOURCE_TYPE_MALL);
        }

        // Combo orders show the combo panel with expiry, remaining reservation count, image and
        // name. Tapping the panel opens the combo order detail using a minimal OrderInfo with only
        // type, id and number.
        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {
            // 套餐预约
            orderPayFinishResultTv.setText("支付成功");
            opfcb_main_ll.setVisibility(View.VISIBLE);
            opfBeanLl.setVisibility(View.GONE);
            orderPayFinishContentTv.setText("套餐订单可在订单详情页分次预约服务时间和调理师");
            opfcb_exp_tv.setText(orderInfo.getExpTime());
            opfcb_times_tv.setText(orderInfo.getWaitAppointmentNumber());

            ImageUtils.showImage(activity, orderInfo.getOrderCombo().getImg(), opfcb_img_riv);
            opfcb_project_name_tv.setText(orderInfo.getOrderCombo().getName());

            opfcb_combo_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderInfo orderInfo1 = new OrderInfo();
                    orderInfo1.setSourceType(OrderInfo.SOURCE_TYPE_COMBO);
                    orderInfo1.setOrderId(orderInfo.getOrderId());
                    orderInfo1.setOrderNo(orderInfo.getOrderNo());

                    GoUtils.GoComboOrderDetailActivity(activity, orderInfo1, false);
                }
            });

            // Builds one flat list for ComboUseAdapter: header rows use item type 0 and project
            // rows use item type 1.
            List<ProjectInfo> projectInfos = new ArrayList<>();
            // Becomes true when any listed project reports isIncrease, and controls opfcb_tag_tv
            // below.
            boolean isShow = false;
            for (int i = 0; i < orderInfo.getOrderCombo().getGroupDetailList().size(); i++) {
                ComboGroupDetailInfo comboGroupDetailInfo = orderInfo.getOrderCombo().getGroupDetailList().get(i);
                // Groups with no uses left are dropped entirely, header and projects alike.
                if (comboGroupDetailInfo.getCanUseNumber() <= 0) {
                    continue;
                }
                // Type "1" groups list their projects directly, each carrying the group's
                // remaining count as allNum. Any other type adds a header row first. Example: a
                // group of another type with 3 uses left and two projects yields three rows:
                // "以下项目任选，剩余 3 次" followed by the two projects.
                if (comboGroupDetailInfo.getType().equals("1")) {
                    for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                        ProjectInfo projectInfo = comboGroupDetailInfo.getProjectList().get(j);
                        projectInfo.setItemType(1);
                        // The group id travels with the project as recuperatePlanId and is later
                        // sent with the reservation request.
                        projectInfo.setRecuperatePlanId(comboGroupDetailInfo.getId());
                        projectInfo.setAllNum(comboGroupDetailInfo.getCanUseNumber());

                        projectInfos.add(projectInfo);
                        if (projectInfo.isIncrease()) {
                            isShow = true;
                        }
                    }
                } else {

                    // The header is a fresh ProjectInfo with only a name and item type 0; the
                    // variable is then reused for the real project rows.
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.setProjectName("以下项目任选，剩余 " + comboGroupDetailInfo.getCanUseNumber() + " 次");
                    projectInfo.setItemType(0);
                    projectInfos.add(projectInfo);

                    for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                        projectInfo = comboGroupDetailInfo.getProjectList().get(j);
                        projectInfo.setItemType(1);

                        projectInfo.setRecuperatePlanId(comboGroupDetailInfo.getId());

                        projectInfos.add(projectInfo);
                        if (projectInfo.isIncrease()) {
                            isShow = true;
                        }
                    }
                }
            }

            // Gift groups follow the same header-plus-projects pattern and also skip groups with
            // no uses left.
            for (int i = 0; i < orderInfo.getOrderCombo().getComboGiftInfo().getGiftProjectList().size(); i++) {
                ComboGroupDetailInfo comboGiftInfo = orderInfo.getOrderCombo().getComboGiftInfo().getGiftProjectList().get(i);
                if (comboGiftInfo.getCanUseNumber() <= 0) {
                    continue;
                }

                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setProjectName("以下是赠送项目，剩余 " + comboGiftInfo.getCanUseNumber() + " 次");
                projectInfo.setItemType(0);
                projectInfos.add(projectInfo);
                for (int j = 0; j < comboGiftInfo.getProjectList().size(); j++) {
                    projectInfo = comboGiftInfo.getProjectList().get(j);
                    projectInfo.setItemType(1);
                    projectInfo.setRecuperatePlanId(comboGiftInfo.getId());

                    projectInfos.add(projectInfo);
                    if (projectInfo.isIncrease()) {
                        isShow = true;
                    }
                }
            }

            opfcb_tag_tv.setVisibility(isShow ? View.VISIBLE : View.GONE);

            // The adapter receives the same list object the click handler indexes, so an adapter
            // position maps straight to projectInfos, header rows included.
            ComboUseAdapter comboUseAdapter = new ComboUseAdapter(projectInfos, 1);
            opfcb_list_rv.setAdapter(comboUseAdapter);
            // Nested scrolling is turned off for the list.
            opfcb_list_rv.setNestedScrollingEnabled(false);
            opfcb_list_rv.setLayoutManager(new LinearLayoutManager(activity));
            comboUseAdapter.notifyDataSetChanged();
            opfcb_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    ProjectInfo projectInfo = projectInfos.get(i);
                    int id = view.getId();
                    // Only the select button reacts. An unavailable project shows its reason as a
                    // toast, and no request is made.
                    if (id == R.id.icul_sel_tv) {
                        if (!projectInfo.isAvailable()) {
                            showToast(projectInfo.getDisAvailableReason());
                            return;
                        }

                        if (comboReservationInfoCompl == null) {
                            comboReservationInfoCompl = new ComboReservationInfoCompl(OrderPayFinishActivity.this);
                        }
                        // Sends the order with the chosen project and its group id; the result
                        // arrives in onGetComboReservationInfo.
                        comboReservationInfoCompl.getComboReservationInfo(orderInfo, projectInfo.getProjectId(), projectInfo.getRecuperatePlanId());
                    }
                }
            });
        } else {
            // Non-combo orders hide the combo panel and register this activity as the pay-gift
            // view provider before loading the activities, so the getters near the end of the
            // class supply the banner and container.
            orderPayFinishResultTv.setText("预约成功");
            opfcb_main_ll.setVisibility(View.GONE);

            setGetPayGiftViews(this);
            getPayGiftActives();
        }

        // Only O2O orders get the embedded project list fragment.
        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
            if (!orderInfo.isOrderStatusCancel() || !orderInfo.isActiveOrder() || !orderInfo.isCancelOrder() || !orderInfo.isChangeTimeOrder()) {
                setProjects(orderInfo);
            }
        }

        // Runs after the field was replaced above, so the credit shown is the server's.
        setBeans();

        // The appointment time row appears only when the order has a time description.
        if (!TextUtils.isEmpty(orderInfo.getBeginTimeDes())) {
            orderPayFinishTimeTv.setVisibility(View.VISIBLE);
            orderPayFinishTimeTv.setText("预约时间：" + orderInfo.getBeginTimeDes());
        } else {
            orderPayFinishTimeTv.setVisibility(View.GONE);
        }

        // The purchased-combo card shows only when payFinishComboInfo exists with a non-empty
        // combo order number.
        if (orderInfo.getPayFinishComboInfo() != null && !TextUtils.isEmpty(orderInfo.getPayFinishComboInfo().getComboOrderNo())) {
            opfcMainCl.setVisibility(View.VISIBLE);
            ImageUtils.showImage(activity, orderInfo.getPayFinishComboInfo().getRecuperate_img_url(), opfcImgRiv);
            opfcProjectNameTv.setText(orderInfo.getPayFinishComboInfo().getRecuperate_name());
            // Tapping the combo name opens that combo order's detail, built from the card's own
            // order id and number rather than this order's.
            opfcProjectNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderInfo orderInfo1 = new OrderInfo();
                    orderInfo1.setSourceType(OrderInfo.SOURCE_TYPE_COMBO);
                    orderInfo1.setOrderId(orderInfo.getPayFinishComboInfo().getComboOrderId());
                    orderInfo1.setOrderNo(orderInfo.getPayFinishComboInfo().getComboOrderNo());

                    GoUtils.GoComboOrderDetailActivity(activity, orderInfo1, false);
                }
            });
            opfcExpTv.setText(orderInfo.getPayFinishComboInfo().getExpiry_time());
            // Example: a remaining count of 4 displays "剩余 4 次".
            opfcServiceTimesTv.setText("剩余 " + orderInfo.getPayFinishComboInfo().getWait_appointment_number() + " 次");
        } else {
            opfcMainCl.setVisibility(View.GONE);
        }

    }

    /**
     * The mall section is visible only when the mall order has at least one child order; otherwise
     * it stays hidden.
     */
    @Override
    public void onGetMallOrderInfo(OrderInfo orderInfo) {
        if (!ListUtils.isEmpty(orderInfo.getMallChildOrderInfo())) {
            opf_ssm_ll.setVisibility(View.VISIBLE);
            setSsmView(orderInfo);
        } else {
            opf_ssm_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the product container first, so a repeated callback replaces rows instead of
     * appending duplicates. Each child order gets one inflated row; with a null parent, the row's
     * root layout attributes are not applied.
     */
    private void setSsmView(OrderInfo orderInfo) {
        opf_ssm_products_ll.removeAllViews();
        for (int i = 0; i < orderInfo.getMallChildOrderInfo().size(); i++) {
            ChildOrderInfo childOrderInfo = orderInfo.getMallChildOrderInfo().get(i);
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_order_finish_ssm, null);

            RoundedImageView irssm_product_iv = rootView.findViewById(R.id.irssm_product_iv);
            TextView irssm_title_tv = rootView.findViewById(R.id.irssm_title_tv);
            TextView irssm_num_tv = rootView.findViewById(R.id.irssm_num_tv);
            TextView irssm_spec_tv = rootView.findViewById(R.id.irssm_spec_tv);
            TextView irssm_price_tv = rootView.findViewById(R.id.irssm_price_tv);

            ImageUtils.showImage(activity, childOrderInfo.getMallCarInfo().getImage(), irssm_product_iv, R.drawable.project_default);
            irssm_title_tv.setText(childOrderInfo.getMallCarInfo().getProductName());
            // Example: a count of 2 is passed through ConvertUtil.float2money and prefixed with
            // "x".
            irssm_num_tv.setText("x" + ConvertUtil.float2money(childOrderInfo.getCount()));
            // The spec line is hidden when the product has no spec name.
            if (!TextUtils.isEmpty(childOrderInfo.getMallCarInfo().getProductSpecsName())) {
                irssm_spec_tv.setText(childOrderInfo.getMallCarInfo().getProductSpecsName());
                irssm_spec_tv.setVisibility(View.VISIBLE);
            } else {
                irssm_spec_tv.setVisibility(View.GONE);
            }
            irssm_price_tv.setText("¥" + ConvertUtil.double2money(childOrderInfo.getMallCarInfo().getActivePrice()));

            opf_ssm_products_ll.addView(rootView);
        }
        opf_ssm_status_tv.setText(orderInfo.getStateStr());
        // The mall entry logs function code "5", opens the main activity with argument 2 and
        // closes this screen.
        opf_ssm_mall_ll.setOnClickListener(v -> {
            collectPointV6("C_Pay_Result_Function", "5");
            GoUtils.GoMainActivity(activity, 2);
            activity.finish();
        });
        // The order entry logs code "4" and opens the mall order detail, using the id and number
        // of the mall order passed in rather than this.orderInfo.
        opf_ssm_order_ll.setOnClickListener(v -> {
            collectPointV6("C_Pay_Result_Function", "4");
            GoUtils.GoMallOrderDetailActivity(activity, orderInfo.getOrderId(), orderInfo.getOrderNo());
        });
    }

    /**
     * Shows the credit row only when the credit parses as a positive integer. "30" shows "30悦康豆";
     * "0", empty, or a non-integer such as "12.5" hides the row, the last one through the caught
     * NumberFormatException.
     */
    private void setBeans() {
        if (!TextUtils.isEmpty(orderInfo.getCredit())) {
            try {
                int bean = Integer.parseInt(orderInfo.getCredit());
                if (bean > 0) {
                    opfBeanLl.setVisibility(View.VISIBLE);
                    opfBeanTv.setText(orderInfo.getCredit() + "悦康豆");
                } else {
                    opfBeanLl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                opfBeanLl.setVisibility(View.GONE);
            }
        } else {
            opfBeanLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button logs its own function code (1 to 3) before navigating.
        switch (v.getId()) {
            case R.id.opf_gomain_tv:
                collectPointV6("C_Pay_Result_Function", "1");
                GoUtils.GoMainActivity(activity, 0);
                break;
            case R.id.opf_bean_ll:
                // 签到
                collectPointV6("V_Sign", "other");
                collectPointV6("C_Pay_Result_Function", "3");
                GoUtils.GoPublicWebDesActivity(activity, "50", "签到领券");
                break;
            case R.id.opf_goorder_tv:
                collectPointV6("C_Pay_Result_Function", "2");
                // The detail screen is chosen by the current order's source type: combo detail for
                // combo orders, the regular order detail otherwise.
                if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {
                    GoUtils.GoComboOrderDetailActivity(activity, orderInfo, false);
                } else {
                    GoUtils.GoOrderDetailActivity(activity, orderInfo, false);
                }
                break;
        }
    }

    /**
     * Fixed event names and context flags returned to BasePayGiftActivity for this screen: not a
     * store, not a detail page, but a pay-finish page.
     */
    @Override
    public String clickPoint() {
        return "c_pay_result_activity";
    }

    @Override
    public boolean isStore() {
        return false;
    }

    @Override
    public boolean isDetail() {
        return false;
    }

    @Override
    public boolean isPayFinish() {
        return true;
    }

    @Override
    public String viewPoint() {
        return "v_pay_result_activity";
    }

    /**
     * Supplies the banner and container views for the pay-gift activities loaded in the non-combo
     * branch.
     */
    @Override
    public Banner getBannerView() {
        return oan_banner_b;
    }

    @Override
    public LinearLayout getOanMainLl() {
        return oan_main_ll;
    }

    @Override
    public String getCurOrderNo() {
        return orderNo;
    }

    /**
     * Logs an order-confirm view with the project id, masseur uid and "combo", then opens the
     * reservation screen with the order the presenter built.
     */
    @Override
    public void onGetComboReservationInfo(OrderInfo orderInfo) {
        collectPointV6("V_Order_confirm", orderInfo.getOrderProject().getProjectId(), orderInfo.getOrderMasseur().getUid(), "combo");
        GoUtils.GoReservationActivity(activity, orderInfo);
    }

    /**
     * Bound in __bindViews alongside the other views; the presenter is created in onCreate.
     */
    RelativeLayout opf_vip_banner_rl;
    RelativeLayout opf_vip_bg_rl;
    ImageView opf_vip_level_iv;
    TextView opf_vip_desc_tv;
    TextView opf_vip_action_tv;
    VipLevelPresenterCompl vipLevelPresenterCompl;

    @Override
    public void OnGetVipLevel(String payBackCost, String userName, String vipLevel, String iconUrl, String nextVipDes, RechargeComboInfo comboList) {
        setVipBanner(vipLevel, iconUrl, nextVipDes);
    }

    /**
     * An empty level hides the whole banner. Otherwise the background is picked by level and the
     * description set. The icon is cleared when its URL is empty, so no earlier image remains.
     */
    private void setVipBanner(String vipLevel, String iconUrl, String nextVipDes) {
        if (TextUtils.isEmpty(vipLevel)) {
            opf_vip_banner_rl.setVisibility(View.GONE);
            return;
        }

        int bgResId = getVipBannerBg(vipLevel);
        opf_vip_banner_rl.setVisibility(View.VISIBLE);
        opf_vip_bg_rl.setBackgroundResource(bgResId);
        opf_vip_desc_tv.setText(nextVipDes);
        if (TextUtils.isEmpty(iconUrl)) {
            opf_vip_level_iv.setImageDrawable(null);
        } else {
            ImageUtils.showImage(activity, iconUrl, opf_vip_level_iv);
        }
    }

    /**
     * Maps "1" to yellow and "2" to blue; any other level, such as "3", falls back to orange.
     */
    private int getVipBannerBg(String vipLevel) {
        if ("1".equals(vipLevel)) {
            return R.drawable.shape_recharge_vip_banner_yellow;
        } else if ("2".equals(vipLevel)) {
            return R.drawable.shape_recharge_vip_banner_blue;
        } else {
            return R.drawable.shape_recharge_vip_banner_orange;
        }
    }
}
