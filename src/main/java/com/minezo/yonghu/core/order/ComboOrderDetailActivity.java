/*
 * Shows the detail screen for one combo order and lets the user act on it. The screen first draws
 * the OrderInfo passed in the intent. It then fetches the order again on every resume and on every
 * pull-to-refresh through OrderInfoPresenterCompl, whose onGetOrderInfo callback replaces
 * curOrderInfo and redraws everything. While the order is in ORDER_STATUS_INIT, a CountDownTimer
 * shows the remaining pay time, and the shared isTimerCanceled flag silences a stale timer around
 * each refetch. Status buttons funnel into dealWithClick, which leads to cancel or refund, delete,
 * reservation, repurchase or payment. Payment creates the order through
 * CreateComboOrderPresenterCompl, and onGetPayComboOrderInfo then dispatches on the returned pay
 * type, with payBundleInfo carried into goPayingActivity.
 */
package com.minezo.yonghu.core.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.order.adapter.ComboServeListAdapter;
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.core.order.adapter.OrderDetailInfoListAdapter;
import com.minezo.yonghu.core.order.presenter.ComboReservationInfoCompl;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IComboReservationInfoView;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.project.adapter.ComboDetailAdapter;
import com.minezo.yonghu.core.project.adapter.ComboProjectListAdapter;
import com.minezo.yonghu.core.project.presenter.CreateComboOrderPresenterCompl;
import com.minezo.yonghu.core.project.view.ICreateComboOrderView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Implements the view callbacks of four presenters plus the bank-card pay dialog listener, so
 * every asynchronous result for this screen arrives at one of the methods below on this activity.
 */
public class ComboOrderDetailActivity extends BaseMVPPayActivity implements IOrderInfoView, IOrderCancelView, View.OnClickListener, IComboReservationInfoView, ICreateComboOrderView, AlertDialogUtils.OnBankCardPayListener {
    /**
     * The empty instance here is replaced in init by the intent parcelable and later by each
     * server result in onGetOrderInfo; every render step and every click handler reads this field.
     */
    private OrderInfo curOrderInfo = new OrderInfo();

    ImageView loadingImgIv;
    RelativeLayout loadingMainRl;
    TextView acodStatusTv;
    TextView acodStatusTimeTv;
    TextView itemAddressDetailTv;
    TextView itemAddressNameMobileTv;
    TextView item_notice_tv;
    ImageView itemAddressEditIv;
    LinearLayout itemAddressMainLl;
    RoundedImageView codpImgIv;
    TextView codpNameTv;
    TextView codpPayLabelTv;
    TextView codpTimesTv;
    TextView codpRankTv;
    TextView codpExpTimeTv;
    TextView codpOrderCancelTv;
    TextView codpPriceLabelTv;
    TextView codpPriceTv;
    TextView textView8;
    TextView codpRealPayTv;
    RecyclerView vcd_gift_project_rv;
    TextView vcd_gift_notice_tv;
    RecyclerView vcd_type_list_rv;
    LinearLayout vcd_gift_ll;
    TextView vcd_gift_all_tv;
    TextView vcd_gift_title_tv;
    RecyclerView vcd_gift_coupon_rv;
    RecyclerView acodServeRecordRv;
    RecyclerView acodInfoListRv;
    LinearLayout odPaylistLl;
    LinearLayout acodBtnsLl;
    LinearLayout acodMainLl;
    LinearLayout acodServeLl;
    SmartRefreshLayout acod_refresh_srl;
    /**
     * The pay-time countdown. It is rebuilt by setComboInfo on each render of an unpaid order and
     * cancelled by getOrderInfo, onPause and onStop.
     */
    CountDownTimer timer;
    private OrderInfoPresenterCompl compl;
    private OrderCancelPresenterCompl orderCancelPresenterCompl;
    private ComboReservationInfoCompl comboReservationInfoCompl;
    private CreateComboOrderPresenterCompl createComboOrderPresenterCompl;
    /**
     * Stays null until the bank-card dialog is first shown in the case 23 branch; once it is set,
     * later case 23 results update that dialog instead of opening a new one.
     */
    DialogLayer bankCardPayDialog;
    /**
     * Supplied by the bank-card dialog through getSmsCodeCountTimer. It is started when a result
     * carries an ncountOrderId and cancelled by resetPayDialogCountDown.
     */
    CountTimer payDialogCountTimer;
    /**
     * Built in onGetPayComboOrderInfo or replaced by the subscribed event. goPayingActivity reads
     * the order number from it, so it must be set before any pay callback reaches that method.
     */
    PayBundleInfo payBundleInfo;
    /**
     * The dialog's get-code button, handed over through getSmsCodeTextView so that
     * resetPayDialogCountDown can re-enable it after a failed bank-card request.
     */
    TextView vbcpd_get_code_tv;

    //支付宝支付结果
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                LogUtils.i("zfb", "resultStatus: " + new AlipayResult((Map) msg.obj).getResultStatus());
                // With isWxPay false and a null PayResult, goPayingActivity skips the status check
                // and goes straight to the paying screen.
                goPayingActivity(payBundleInfo, false, null);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_order_detail);
        __bindViews();
        __bindClicks();
        // This class declares its own mZFHandler field, which hides the one in BaseMVPPayActivity;
        // this assignment gives the base class the same handler instance.
        super.mZFHandler = mZFHandler;
        // Must run after __bindViews, because init draws the intent data straight into the bound
        // views.
        init();
    }

    /**
     * Only these two views use this activity's onClick; the status buttons built in setBottomView
     * get their own listeners.
     */
    private void __bindClicks() {
        findViewById(R.id.codp_order_cancel_tv).setOnClickListener(this);
        findViewById(R.id.codp_times_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        loadingImgIv = (ImageView) findViewById(R.id.loading_img_iv);
        loadingMainRl = (RelativeLayout) findViewById(R.id.loading_main_rl);
        acodStatusTv = (TextView) findViewById(R.id.acod_status_tv);
        acodStatusTimeTv = (TextView) findViewById(R.id.acod_state_time_tv);
        itemAddressDetailTv = (TextView) findViewById(R.id.item_address_detail_tv);
        itemAddressNameMobileTv = (TextView) findViewById(R.id.item_address_name_mobile_tv);
        item_notice_tv = (TextView) findViewById(R.id.item_notice_tv);
        itemAddressEditIv = (ImageView) findViewById(R.id.item_address_edit_iv);
        itemAddressMainLl = (LinearLayout) findViewById(R.id.item_address_main_ll);
        codpImgIv = (RoundedImageView) findViewById(R.id.codp_img_iv);
        codpNameTv = (TextView) findViewById(R.id.codp_name_tv);
        codpPayLabelTv = (TextView) findViewById(R.id.codp_pay_label_tv);
        codpTimesTv = (TextView) findViewById(R.id.codp_times_tv);
        codpRankTv = (TextView) findViewById(R.id.codp_rank_tv);
        codpExpTimeTv = (TextView) findViewById(R.id.codp_exp_time_tv);
        codpOrderCancelTv = (TextView) findViewById(R.id.codp_order_cancel_tv);
        codpPriceLabelTv = (TextView) findViewById(R.id.codp_price_label_tv);
        codpPriceTv = (TextView) findViewById(R.id.codp_price_tv);
        textView8 = (TextView) findViewById(R.id.textView8);
        codpRealPayTv = (TextView) findViewById(R.id.codp_real_pay_tv);
        vcd_gift_project_rv = (RecyclerView) findViewById(R.id.vcd_gift_project_rv);
        vcd_gift_notice_tv = (TextView) findViewById(R.id.vcd_gift_notice_tv);
        vcd_type_list_rv = (RecyclerView) findViewById(R.id.vcd_type_list_rv);
        vcd_gift_ll = (LinearLayout) findViewById(R.id.vcd_gift_ll);
        vcd_gift_all_tv = (TextView) findViewById(R.id.vcd_gift_all_tv);
        vcd_gift_title_tv = (TextView) findViewById(R.id.vcd_gift_title_tv);
        vcd_gift_coupon_rv = (RecyclerView) findViewById(R.id.vcd_gift_coupon_rv);
        acodServeRecordRv = (RecyclerView) findViewById(R.id.acod_serve_record_rv);
        acodInfoListRv = (RecyclerView) findViewById(R.id.acod_info_list_rv);
        odPaylistLl = (LinearLayout) findViewById(R.id.od_paylist_ll);
        acodBtnsLl = (LinearLayout) findViewById(R.id.acod_btns_ll);
        acodMainLl = (LinearLayout) findViewById(R.id.acod_main_ll);
        acodServeLl = (LinearLayout) findViewById(R.id.acod_serve_ll);
        acod_refresh_srl = (SmartRefreshLayout) findViewById(R.id.acod_refresh_srl);
    }

    private void init() {
        // Back navigation: when the caller asked for isClearTop, the main activity is opened with
        // argument 3 before this screen finishes.
        initGoBack(R.drawable.arrow_left_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClearTop) {
                    GoUtils.GoMainActivity(activity, 3);
                }
                activity.finish();
            }
        });
        initRightImg(R.drawable.od_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before dialling the support number; cancelling does
                // nothing.
                showAlertDialog("拨打客服电话?", "是的", "点错了", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        CommonUtils.callPhone(activity, "4000000000");

                    }

                    @Override
                    public void doCancel(View v) {

                    }
                });
            }
        });
        // If the extra is missing, curOrderInfo becomes null and showDataToView returns without
        // drawing.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        isClearTop = getIntent().getBooleanExtra("isClearTop", false);
        compl = new OrderInfoPresenterCompl(this);
        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);
        // Draws the passed-in order at once, so the screen is filled before the fetch started in
        // onResume returns.
        showDataToView();
        acod_refresh_srl.setEnableRefresh(true);
        // Pull-to-refresh refetches this order and posts two events so the order list screens also
        // update; the spinner is stopped in onGetOrderInfo.
        acod_refresh_srl.setOnRefreshListener(refreshLayout -> {
            getOrderInfo();
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");


        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen comes back, for example after returning from a pay or
        // refund screen, so status and buttons match the server.
        getOrderInfo();
        disableLoading();
    }

    boolean isClearTop = false;

    /**
     * Sets isTimerCanceled and cancels the running countdown before requesting, so the old timer
     * can neither tick nor call onFinish (which itself calls this method) while the request is
     * pending. showDataToView clears the flag when the new order arrives.
     */
    private void getOrderInfo() {
        isTimerCanceled = true;
        if (timer != null) {
            timer.cancel();
        }
        compl.getOrderInfo(curOrderInfo.getOrderNo(),
                curOrderInfo.getOrderId(),
                curOrderInfo.getSourceType());
    }

    /**
     * Redraws every section from curOrderInfo. The flag is cleared first so that a countdown
     * started in setComboInfo can tick; setComboInfo may set it again through payTimeOut.
     */
    private void showDataToView() {
        if (curOrderInfo == null) {
            return;
        }
        isTimerCanceled = false;

        setAddress(curOrderInfo.getAddress());
        setComboInfo(curOrderInfo.getOrderCombo());
        setPayListViews(curOrderInfo.getOrderInfoList());
        setServiceList();
        setComboDetail();
        setBottomView();
    }

    /**
     * The cancel label comes from getOrderBtnStr with status 0, the same code that
     * dealWithClick(0) handles. The status buttons are rebuilt from scratch on each render, and
     * removeAllViews keeps a refresh from adding duplicates.
     */
    private void setBottomView() {
        if (curOrderInfo.isOrderCancel()) {
            codpOrderCancelTv.setVisibility(View.VISIBLE);
        } else {
            codpOrderCancelTv.setVisibility(View.GONE);
        }
        codpOrderCancelTv.setText(OrderInfo.getOrderBtnStr(curOrderInfo, 0));

        //下单按钮

        List<Integer> btnsList = OrderInfo.getBtnsList(curOrderInfo, true);
        acodBtnsLl.removeAllViews();
        for (int i = 0; i < btnsList.size(); i++) {
            // The view is inflated with no parent, so layout params are set by hand on the text
            // view, with 3dp on each side.
            View v = LayoutInflater.from(activity).inflate(R.layout.order_detail_btns_item, null);
            Integer btnStatus = btnsList.get(i);
            TextView odb_item_btn_tv = (TextView) v.findViewById(R.id.odb_item_btn_tv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ConvertUtil.dp2px(activity, 3), 0, ConvertUtil.dp2px(activity, 3), 0);
            odb_item_btn_tv.setLayoutParams(layoutParams);
            setBtnColor(btnStatus, odb_item_btn_tv);
            odb_item_btn_tv.setText(OrderInfo.getOrderBtnStr(curOrderInfo, btnStatus));
            // The status code is stored as the tag so that one shared listener can route the click
            // through dealWithClick.
            odb_item_btn_tv.setTag(btnStatus);
            odb_item_btn_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer tag = (Integer) view.getTag();
                    dealWithClick(tag);
                }
            });

            acodBtnsLl.addView(v);
        }

    }

    /**
     * Codes 11 and 13 get the filled green style and all other codes the white outline. Code 10 is
     * then restyled by getIsWaitAppointment: 1 gives green, 2 gives shape_c2e6d7_r15, and any
     * other value keeps the outline.
     */
    private void setBtnColor(Integer btnStatus, TextView odb_item_btn_tv) {

        if (btnStatus == 13 || btnStatus == 11) {
            odb_item_btn_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
            odb_item_btn_tv.setTextColor(CommonUtils.getColor(R.color.white));
        } else {
            odb_item_btn_tv.setBackground(CommonUtils.getDrawable(R.drawable.order_btn_white_13));
            odb_item_btn_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
        if (btnStatus == 10) {
            if (curOrderInfo.getIsWaitAppointment() == 1) {
                odb_item_btn_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
                odb_item_btn_tv.setTextColor(CommonUtils.getColor(R.color.white));
            } else if (curOrderInfo.getIsWaitAppointment() == 2) {
                odb_item_btn_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_c2e6d7_r15));
                odb_item_btn_tv.setTextColor(CommonUtils.getColor(R.color.white));
            }

        }
    }

    private void setComboDetail() {
        // Requires getChildOrderInfo() and its ComboInfo to be non-null. The adapter is created
        // anew on each render.
        ComboInfo comboInfo = curOrderInfo.getChildOrderInfo().getComboInfo();
        vcd_type_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        ComboDetailAdapter comboDetailAdapter = new ComboDetailAdapter(comboInfo.getGroupDetailList(), 1);
        vcd_type_list_rv.setAdapter(comboDetailAdapter);
        comboDetailAdapter.notifyDataSetChanged();

        // The gift block appears only when gift info exists and has at least one coupon or
        // project; each of the two lists is then shown or hidden on its own.
        if (comboInfo.getComboGiftInfo() != null &&
                (!ListUtils.isEmpty(comboInfo.getComboGiftInfo().getGiftCouponList())
                        || !ListUtils.isEmpty(comboInfo.getComboGiftInfo().getGiftProjectList()))) {
            vcd_gift_ll.setVisibility(View.VISIBLE);
            vcd_gift_all_tv.setVisibility(View.GONE);
            vcd_gift_title_tv.setText("赠送内容");
            if (ListUtils.isEmpty(comboInfo.getComboGiftInfo().getGiftProjectList())) {
                vcd_gift_project_rv.setVisibility(View.GONE);
                vcd_gift_notice_tv.setVisibility(View.GONE);
            } else {
                vcd_gift_project_rv.setVisibility(View.VISIBLE);
                vcd_gift_notice_tv.setVisibility(View.VISIBLE);
                vcd_gift_project_rv.setLayoutManager(new LinearLayoutManager(activity));
                vcd_gift_project_rv.setNestedScrollingEnabled(false);
                // 服务列表-只取第1个项目
                List<DataInfo> dataInfoList = new ArrayList<>();
                // Only the first ProjectInfo of each gift entry is used, so each entry needs a
                // non-empty project list. For example, timeLen 60, name X, number 3 and
                // canUseNumber 1 give the title "[60分钟] X" and the content "共3次 剩余1次".
                for (int i = 0; i < comboInfo.getComboGiftInfo().getGiftProjectList().size(); i++) {
                    ProjectInfo projectInfo = comboInfo.getComboGiftInfo().getGiftProjectList().get(i).getProjectList().get(0);

                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setTitle("[" + projectInfo.getTimeLen() + "分钟] " + projectInfo.getProjectName());
                    dataInfo.setContent("共" +
                            comboInfo.getComboGiftInfo().getGiftProjectList().get(i).getNumber() +
                            "次 " +
                            "剩余" +
                            comboInfo.getComboGiftInfo().getGiftProjectList().get(i).getCanUseNumber() +
                            "次");
                    dataInfoList.add(dataInfo);
                }
                ComboProjectListAdapter comboProjectListAdapter = new ComboProjectListAdapter(dataInfoList);
                vcd_gift_project_rv.setAdapter(comboProjectListAdapter);
                comboProjectListAdapter.notifyDataSetChanged();
            }
            if (ListUtils.isEmpty(comboInfo.getComboGiftInfo().getGiftCouponList())) {
                vcd_gift_coupon_rv.setVisibility(View.GONE);
            } else {
                vcd_gift_coupon_rv.setVisibility(View.VISIBLE);
                vcd_gift_coupon_rv.setLayoutManager(new LinearLayoutManager(activity));
                vcd_gift_coupon_rv.setNestedScrollingEnabled(false);
                CouponsPlantAdapter couponsPlantAdapter = new CouponsPlantAdapter(comboInfo.getComboGiftInfo().getGiftCouponList(), 4, false);
                vcd_gift_coupon_rv.setAdapter(couponsPlantAdapter);
                couponsPlantAdapter.notifyDataSetChanged();
            }

        } else {
            vcd_gift_ll.setVisibility(View.GONE);
        }

    }

    private void setServiceList() {
        // The whole service-record section is hidden when ListUtils.isEmpty reports the list
        // empty.
        if (ListUtils.isEmpty(curOrderInfo.getServiceList())) {
            acodServeLl.setVisibility(View.GONE);
        } else {
            acodServeLl.setVisibility(View.VISIBLE);
            ComboServeListAdapter serveListAdapter = new ComboServeListAdapter(curOrderInfo.getServiceList());
            acodServeRecordRv.setLayoutManager(new LinearLayoutManager(activity));
            acodServeRecordRv.setAdapter(serveListAdapter);
            serveListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds the pay detail list with a new adapter on each render.
     */
    private void setPayListViews(List<PayDetailsInfo> orderInfoList) {
        //支付列表
        OrderDetailInfoListAdapter orderInfoListAdapter = new OrderDetailInfoListAdapter(orderInfoList);
        acodInfoListRv.setLayoutManager(new LinearLayoutManager(activity));
        acodInfoListRv.setAdapter(orderInfoListAdapter);
        orderInfoListAdapter.notifyDataSetChanged();
    }

    private void setAddress(AddressInfo address) {
        // The edit icon is hidden in both branches, so the address cannot be changed from this
        // screen.
        itemAddressEditIv.setVisibility(View.GONE);
        if (!CommonUtils.isAvailableAddress(address)) {//无可用地址
            item_notice_tv.setVisibility(View.VISIBLE);
            item_notice_tv.setText("暂未选择服务地址，请在预约服务时选择");
            // With no address, the notice's top and bottom margins are zeroed so that it takes the
            // place of the hidden address lines.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_notice_tv.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            item_notice_tv.setLayoutParams(layoutParams);
            itemAddressDetailTv.setVisibility(View.GONE);
            itemAddressNameMobileTv.setVisibility(View.GONE);
        } else {//有可用地址
            item_notice_tv.setVisibility(View.GONE);
            itemAddressDetailTv.setVisibility(View.VISIBLE);
            itemAddressDetailTv.setText(address.getOrderShowAddress());
            itemAddressNameMobileTv.setVisibility(View.VISIBLE);
            itemAddressNameMobileTv.setText(address.getOrderShowName());
        }
    }

    /**
     * The parameter is the combo and shadows the field name, so order-level data is read through
     * this.curOrderInfo and combo data through the parameter.
     */
    private void setComboInfo(ComboInfo curOrderInfo) {
        //订单状态
        acodStatusTv.setText(this.curOrderInfo.getStateStr());
        //设置待支付时间
        if (this.curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
            acodStatusTimeTv.setTextColor(CommonUtils.getColor(R.color.color_0e0e0e));
            acodStatusTimeTv.setVisibility(View.VISIBLE);
            acodStatusTimeTv.setText("");
            // Remaining pay time equals payExpirationDuration × 1000 minus the time since
            // creation. For example, a duration of 900 s with creation 300000 ms ago leaves 900000
            // − 300000 = 600000 ms, counted down in 1 s ticks. A null createTime leaves the label
            // empty.
            String createTime = TimeUtils.getLongTime(this.curOrderInfo.getChildOrderInfo().getCreateTime(), TimeUtils.DEFAULT_DATE_FORMAT);

            if (timer != null) {
                timer.cancel();
            }
            if (createTime != null) {
                Long long_createTime = Long.parseLong(createTime);
                Long now = System.currentTimeMillis();
                Long expTime = now - long_createTime;
                long countTime = this.curOrderInfo.getPayExpirationDuration() * 1000L - expTime;
                if (countTime > 0) {
                    isTimerCanceled = false;
                    timer = new CountDownTimer(countTime, 1000) {

                        @Override

                        public void onTick(long millisUntilFinished) {
                            // Ticks after a refetch or a timeout return without writing, so stale
                            // time cannot overwrite the label.
                            if (isTimerCanceled) {
                                LogUtils.e("isTimerCanceled ");
                                return;
                            }
                            String rank_exp = TimeUtils.formatSecond(millisUntilFinished);
                            acodStatusTimeTv.setVisibility(View.VISIBLE);
                            acodStatusTimeTv.setText("剩余支付时间:" + rank_exp);
                            LogUtils.e("套餐 剩余支付时间  " + rank_exp);
                        }

                        @Override

                        public void onFinish() {
                            try {
                                if (isTimerCanceled) {
                                    return;
                                }
                                payTimeOut();

                                getOrderInfo();
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    timer.start();
                } else {
                    // Already past expiry at render time, so the timeout text is shown without
                    // starting a timer.
                    payTimeOut();
                }
            }
        } else {
            acodStatusTimeTv.setVisibility(View.GONE);
        }

        ImageUtils.showImage(activity, curOrderInfo.getImg(), codpImgIv, R.drawable.project_default);
        codpNameTv.setText(curOrderInfo.getName());
        codpRankTv.setText(curOrderInfo.getRankTitle() + "调理");


        // A refund status title replaces the remaining-count text and adds an arrow; onClick opens
        // the refund schedule for this view only when that title is present.
        if (!TextUtils.isEmpty(this.curOrderInfo.getRefundStatusTitle())) {
            codpTimesTv.setText(this.curOrderInfo.getRefundStatusTitle());
            codpTimesTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0);
        } else {
            codpTimesTv.setText("剩余" + this.curOrderInfo.getWaitAppointmentNumber() + "次");
            codpTimesTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        codpExpTimeTv.setText(this.curOrderInfo.getChildOrderInfo().getExpTime());
        codpPriceTv.setText("¥" + ConvertUtil.float2money(this.curOrderInfo.getChildOrderInfo().getPrice()));
        codpRealPayTv.setText(ConvertUtil.float2money(this.curOrderInfo.getChildOrderInfo().getPriceFinal()));
        // "应付" (amount due) is shown for unpaid and timed-out orders; every other status shows
        // "实付" (amount paid).
        if (this.curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT || this.curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_TIMEOUT) {
            codpPayLabelTv.setText("应付");
        } else {
            codpPayLabelTv.setText("实付");
        }

    }

    /**
     * Sets the flag first so that no later tick replaces the timeout text.
     */
    public void payTimeOut() {
        isTimerCanceled = true;

        acodStatusTimeTv.setText("超时未支付");
    }

    /**
     * Shared between the timer callbacks and the refetch and render path: true silences the
     * current countdown.
     */
    private boolean isTimerCanceled = false;

    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        curOrderInfo = orderInfo;
        if (acod_refresh_srl != null) {
            acod_refresh_srl.finishRefresh();

        }
        showDataToView();

    }


    @Override
    public void onError(int state, String msg) {
        showToast(msg);
        // Only this exact message, "订单不存在" (order does not exist), sends the user back to the main
        // activity with argument 3.
        if (msg.equals("订单不存在")) {
            GoUtils.GoMainActivity(activity, 3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.codp_order_cancel_tv:
                dealWithClick(0);
                break;
            case R.id.codp_times_tv:
                if (!TextUtils.isEmpty(curOrderInfo.getRefundStatusTitle())) {
                    GoUtils.GoRefundScheduleActivity(activity, curOrderInfo, false);
                }


                break;

        }
    }

    private void dealWithClick(int btnStatus) {
        // checkDoubleClick drops repeated taps. Status codes with no case below do nothing.
        if (checkDoubleClick()) {
            return;
        }
        switch (btnStatus) {
            case 0:
                // An unpaid order is cancelled after confirmation. A paymentCombinationId other
                // than "0" marks a linked order, and the text warns that both orders are cancelled
                // together.
                if (curOrderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
                    String content = "";
                    if (!curOrderInfo.getPaymentCombinationId().equals("0")) {
                        content = "该订单与预约服务订单相关联，确认后两笔订单将同时取消！";
                    } else {
                        content = "订单取消后需要重新预约,确定取消？";
                    }

                    showAlertDialog(content, "确认取消", "返回", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            orderCancelPresenterCompl.cancelOrder(curOrderInfo);
                        }

                        @Override
                        public void doCancel(View v) {
                        }
                    });
                    return;
                } else {
                    // For an order that is not unpaid, the refund screen is blocked while the
                    // combo has an id and getWaitNumber() is above zero.
                    if (!TextUtils.isEmpty(curOrderInfo.getOrderCombo().getId()) && curOrderInfo.getWaitNumber() > 0) {
                        AlertDialogUtils.showMsgDialog(activity, null,
                                "您还有未开始服务的预约订单，取消预约后方能操作退款！", "知道了");
                    } else {
                        GoUtils.GoRefundActivity(activity, curOrderInfo);
                    }
                    return;
                }
            case 1:
                showAlertDialog("删除后的订单，将不会在订单列表展示，且无法恢复，是否确定删除?", "确定删除", "再想想", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        orderCancelPresenterCompl.deleteOrder(curOrderInfo.getOrderNo());
                    }

                    @Override
                    public void doCancel(View v) {

                    }
                });
                break;
            case 3:
                GoUtils.GoRefundScheduleActivity(activity, curOrderInfo, false);
                break;
            // isWaitAppointment 1 opens the address and time picker, and the chosen values go to
            // the reservation presenter, which is created on first use. A value of 2 shows the
            // expired notice; any other value does nothing.
            case 10:
                //预约
                if (curOrderInfo.getIsWaitAppointment() == 1) {
                    //进入预约选择
                    AlertDialogUtils.showComboSelectDialog(activity, curOrderInfo.getOrderCombo(), (serveAddress, serviceTime) -> {
                        if (comboReservationInfoCompl == null) {
                            comboReservationInfoCompl = new ComboReservationInfoCompl(this);
                        }
                        comboReservationInfoCompl.getComboReservationInfo(curOrderInfo, serveAddress, serviceTime);


                    });
                } else {
                    if (curOrderInfo.getIsWaitAppointment() == 2) {
                        showToast("当前套餐已过期，暂无法预约");
                    }
                }

                break;
            case 11:
                // Combo status 1 opens the combo page for repurchase; any other status shows the
                // off-shelf notice.
                if (curOrderInfo.getOrderCombo().getStatus() == 1) {
                    GoUtils.GoComboInfoActivity(activity, curOrderInfo.getOrderCombo().getId());
                } else {
                    showToast("该套餐已下架，请购买其他项目套餐");
                }

                break;
            // A linked order needs confirmation of the merged payment first. Both paths create the
            // order from orderId and detailId, and the result arrives in onCreateComboOrder.
            case 13:
                //支付
                if (!curOrderInfo.getPaymentCombinationId().equals("0")) {
                    showAlertDialog("该订单与预约服务订单相关联，将合并付款", "确认支付", "返回", new OnMyDialogClickListener() {
                        @Override
                        public void doOK(View v) {
                            if (createComboOrderPresenterCompl == null) {
                                createComboOrderPresenterCompl = new CreateComboOrderPresenterCompl(ComboOrderDetailActivity.this);
                            }
                            createComboOrderPresenterCompl.getCreateComboOrder(curOrderInfo.getOrderId(),
                                    curOrderInfo.getOrderCombo().getDetailId());
                        }

                        @Override
                        public void doCancel(View v) {

                        }
                    });
                } else {
                    if (createComboOrderPresenterCompl == null) {
                        createComboOrderPresenterCompl = new CreateComboOrderPresenterCompl(this);
                    }
                    createComboOrderPresenterCompl.getCreateComboOrder(curOrderInfo.getOrderId(),
                            curOrderInfo.getOrderCombo().getDetailId());
                }
                break;
        }
    }


    @Override
    public void onOrderCanceled(OrderInfo orderInfo, int state, String msg, boolean showRefund) {
        // Both list screens are told to refresh; showRefund also opens the refund schedule before
        // this screen refetches its own state.
        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
        if (showRefund) {
            GoUtils.GoRefundScheduleActivity(activity, orderInfo, false);
        }
        getOrderInfo();
    }

    @Override
    public void onOrderDelete(String msg) {
        showToast("删除成功");
        GoUtils.GoMainActivity(activity, 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            isTimerCanceled = true;
            timer = null;
        }
    }

    @Override
    public void onGetComboReservationInfo(OrderInfo orderInfo) {
        collectPointV6("V_Order_confirm", curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getOrderMasseur().getUid(), "combo");
        GoUtils.GoReservationActivity(activity, orderInfo);
    }

    @Override
    public void onGetMallOrderInfo(OrderInfo orderInfo) {

    }



    /**
     * The tag matches the string passed into PayBundleInfo in onGetPayComboOrderInfo. The received
     * bundle replaces the field and is handled as a wx-style result.
     */
    @Subscriber(tag = "event_wechat_pay_combo_finish_detail6")
    private void onWechatPayCombo(PayBundleInfo _payBundleInfo) {
        payBundleInfo = _payBundleInfo;
        goPayingActivity(payBundleInfo, true, null);
    }

    /**
     * There are three outcomes. On the wx path, isSuccess opens the paying screen and finishes,
     * otherwise the close dialog appears. On the other path, a null PayResult or status "9000"
     * opens the paying screen and finishes, and any other status shows the close dialog.
     */
    private void goPayingActivity(PayBundleInfo payBundleInfo, boolean isWxPay, PayResult payResult) {
        int payCategory = getPayCategory();
        if (isWxPay) {
            if (payBundleInfo.isSuccess()) {

                GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), payCategory);
                activity.finish();

            } else {
                AlertDialogUtils.dealWithCloseDialog(activity, payCategory);
            }
        }//支付宝
        else {
            if (payResult != null) {
                if (payResult.getResultStatus().equals("9000")) {
                    GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), payCategory);
                    activity.finish();
                } else {

                    AlertDialogUtils.dealWithCloseDialog(activity, payCategory);
                }
            } else {
                GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), payCategory);
                activity.finish();
            }
        }

    }

    /**
     * Returns 5 for a standalone order (empty or "0" combination id) and 1 for a linked one; this
     * rule must match the one at the top of onGetPayComboOrderInfo.
     */
    private int getPayCategory() {
        int payCategory = 1;
        if (TextUtils.isEmpty(curOrderInfo.getPaymentCombinationId()) || curOrderInfo.getPaymentCombinationId().equals("0")) {
            payCategory = 5;
        }
        return payCategory;
    }


    @Override
    public void onGetPayComboOrderInfo(FinalPayInfo finalPayInfo, BankCardInfo bankCardInfo) {
        // A linked order keeps category, payType and showType at 1. A standalone order uses 5, 13
        // and 5. These values go into payBundleInfo and the pay screens.
        int payCategory = 1;
        int payType = 1;
        int showType = 1;

        if (TextUtils.isEmpty(curOrderInfo.getPaymentCombinationId()) || curOrderInfo.getPaymentCombinationId().equals("0")) {
            payCategory = 5;
            payType = 13;
            showType = 5;
        }

        payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), payType, "event_wechat_pay_combo_finish_detail6", showType);

        // Dispatches on the pay type the server chose. Types 1 and 2 further branch on
        // PayUtils.isXsPay and isZjPay; 3 and 6 go straight to the paying screen; 23 is the
        // bank-card SMS flow; any other value throws.
        switch (finalPayInfo.getPayType()) {
            case 2: {
                if (PayUtils.isXsPay()) {
                    GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 2, finalPayInfo.isMixedPay(),"GoRefresh", payCategory);

                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjAliPay(activity, finalPayInfo.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            goPayingActivity(payBundleInfo, false, payResult);
                        }
                    });

                } else {
                    // Without pay info, the request to startZfbPay is abandoned with a toast.
                    if (TextUtils.isEmpty(finalPayInfo.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo.getAliPayInfo());
                }
                break;
            }
            case 1: {
                if (PayUtils.isXsPay()) {
                    if (finalPayInfo.isXsWxPay()) {
                        // The bundle is serialized into the wx order JSON with every space
                        // character removed; this JSON carries the subscriber tag used by
                        // onWechatPayCombo.
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo.getOrderNo(), 1, finalPayInfo.isMixedPay(),"GoRefresh", payCategory);

                    }
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));

                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }

                break;
            }
            case 3:
            case 6:
                GoUtils.GoOrderPayingActivity(activity, finalPayInfo.getOrderNo(), payCategory);
                activity.finish();
                break;
            case 23: {
                LogUtils.e("银行卡支付 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
                if (bankCardPayDialog == null) {
                    // First bank-card result: a card is required. An empty ncountOrderId shows the
                    // error message first, and OK still opens the dialog, with the flag set to
                    // true.
                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    }
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        // A copy is needed because payCategory is reassigned above, and the
                        // anonymous listener can only capture an effectively final local.
                        int finalPayCategory = payCategory;
                        showAlertDialog("支付遇到问题",
                                finalPayInfo.getBankCardPayInfo().getErrorMsg(),
                                "返回修改", null,
                                false, new OnMyDialogClickListener() {
                                    @Override
                                    public void doOK(View v) {
                                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity,
                                                bankCardInfo, finalPayInfo.getBankCardPayInfo(),
                                                finalPayInfo.getOrderNo(), "", "", finalPayCategory, true, ComboOrderDetailActivity.this);
                                        if (payDialogCountTimer != null) {
                                            payDialogCountTimer.start();
                                        }
                                    }

                                    @Override
                                    public void doCancel(View v) {

                                    }
                                });
                    } else {
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(), finalPayInfo.getOrderNo(), "", "", payCategory, false, ComboOrderDetailActivity.this);
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                } else {
                    // The dialog is already open. A missing ncountOrderId shows the error and
                    // re-enables the get-code button; otherwise the SMS countdown starts. In both
                    // cases the static bankCardPayInfo is updated for the dialog.
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题",
                                finalPayInfo.getBankCardPayInfo().getErrorMsg(),
                                "返回修改", null,
                                null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + finalPayInfo.getPayType());
        }

    }


    @Override
    public void onError(int state, String msg, String detail, String orderNo) {
        showAlertDialog(msg, "知道了");
        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
    }

    @Override
    public void onCreateComboOrder(CreateOrderInfo6 createOrderInfo) {
        // Shows the pay dialog for the created order. The card and order number the user chooses
        // are passed to payComboOrder.
        AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, curOrderInfo,
                createOrderInfo, new AlertDialogUtils.OnOrderPayClickListener() {
                    @Override
                    public void onOrderPayClick(OrderInfo orderInfo, BankCardInfo bankCardInfo, String orderNo) {
                        createComboOrderPresenterCompl.payComboOrder(orderInfo, bankCardInfo, orderNo);
                    }
                });
    }

    @Override
    public void onPayCenterChangeType(String title, String msg, String td_content) {
        // Only the title is shown. OK refetches the order so the screen reflects the changed pay
        // state.
        showAlertDialog(title, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                getOrderInfo();
            }

            @Override
            public void doCancel(View v) {

            }
        });
    }

    /**
     * 重置支付计时bankCardPayDialog
     */
    private void resetPayDialogCountDown() {
        // Stops the SMS countdown and restores the get-code button to its enabled green state so
        // the user can request a new code.
        if (payDialogCountTimer != null) {
            payDialogCountTimer.cancel();
        }
        if (vbcpd_get_code_tv != null) {
            vbcpd_get_code_tv.setText("获取验证码");
            vbcpd_get_code_tv.setTextColor(Color.WHITE);
            vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
            vbcpd_get_code_tv.setEnabled(true);
        }

    }

    @Override
    public void getSmsCodeTextView(TextView getCodeTv) {
        this.vbcpd_get_code_tv = getCodeTv;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        this.payDialogCountTimer = countTimer;
    }

    @Override
    public void onClosePayDialog() {

    }

    @Override
    public void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String ncountOrderId, String smsCode, String paySign) {
        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
        createComboOrderPresenterCompl.payComboOrder(curOrderInfo, bankCardInfo, smsCode);
    }

    @Override
    public void onBankCardPaySubmit(String orderNo, int payType) {
        goPayingActivity(payBundleInfo, false, null);
        activity.finish();
    }

}
