/*
 * Activity that shows one order's registration details, kept in the shared field curOrderInfo. On
 * creation it takes an OrderInfo from the intent extra "OrderInfo" and renders it at once. It then
 * asks OrderInfoPresenterCompl for the same order; the result arrives in onGetOrderInfo, which
 * replaces curOrderInfo and renders again. When the order reports isOrderCancel(), a bottom button
 * hands it to OrderCancelPresenterCompl. That presenter's answer comes back in onOrderCanceled,
 * which either opens the pay activity or toasts and closes.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;

/**
 * Implements both view interfaces, so the info presenter and the cancel presenter both call back
 * into this one activity.
 */
public class HospitalOrderDetail extends BaseMVPActivity implements IOrderInfoView ,IOrderCancelView{


    /**
     * These fields are filled by ButterKnife.bind through HospitalOrderDetail_ViewBinding, and
     * they stay null until that call.
     */
    @BindView(R.id.h_d_name_tv)
    TextView mHDNameTv;
    @BindView(R.id.h_d_mobile_tv)
    TextView mHDMobileTv;
    @BindView(R.id.h_d_card_tv)
    TextView mHDCardTv;
    @BindView(R.id.h_d_hospital_name_tv)
    TextView mHDHospitalNameTv;
    @BindView(R.id.h_d_hospital_orderno_tv)
    TextView mHDHospitalOrderNoTv;

    @BindView(R.id.h_d_doctor_name_tv)
    TextView mHDDoctorNameTv;
    @BindView(R.id.h_d_time_tv)
    TextView mHDTimeTv;
    @BindView(R.id.h_d_price_tv)
    TextView mHDPriceTv;
    @BindView(R.id.h_d_note_tv)
    TextView mHDNoteTv;
    @BindView(R.id.normal_bottom_btn_tv)
    TextView bottomBtnTv;

    @BindView(R.id.normal_bottom_btn_rl)
    RelativeLayout normal_bottom_btn_rl;
    @BindView(R.id.h_d_status_tv)
    TextView hDStatusTv;
    @BindView(R.id.h_d_cancel_money_tv)
    TextView hDCancelMoneyTv;
    @BindView(R.id.h_d_status_ll)
    LinearLayout hDStatusLl;

    /**
     * The empty OrderInfo is overwritten in init by the intent extra, which may be null; every
     * render reads this field.
     */
    OrderInfo curOrderInfo = new OrderInfo();
    OrderInfoPresenterCompl compl;
    OrderCancelPresenterCompl orderCancelPresenterCompl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        // Binding must follow setContentView so the ids exist in the inflated layout, and must
        // precede init because showDataToView writes to the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initStatusBar(true);
        initGoBack();
        setTitle("挂号信息");
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        // Renders the order passed in the intent before the presenter's result arrives, so the
        // screen is filled immediately.
        showDataToView();
        compl = new OrderInfoPresenterCompl(this);
        // The source type is passed as its String form; the last argument is an empty string.
        compl.getOrderInfo(curOrderInfo.getOrderId() , curOrderInfo.getOrderCode() , String.valueOf(curOrderInfo.getSourceType()),"");
        // Created after the first render, but the click listener reads this field only when
        // clicked, so it is set before any click can happen.
        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);
    }

    private void showDataToView() {
        if (curOrderInfo == null) return;
        // Chains getHospitalInfo().getCustomerInfo() without null checks, so the order must carry
        // both objects.
        mHDNameTv.setText(curOrderInfo.getHospitalInfo().getCustomerInfo().getUserName());
        mHDMobileTv.setText(curOrderInfo.getHospitalInfo().getCustomerInfo().getMobile());
        mHDCardTv.setText(curOrderInfo.getHospitalInfo().getCustomerInfo().getShebaoCard());
        mHDHospitalNameTv.setText(curOrderInfo.getHospitalInfo().getTitle());
        mHDDoctorNameTv.setText(curOrderInfo.getHospitalInfo().getDoctorName());
        mHDTimeTv.setText(curOrderInfo.getHospitalInfo().getTime());
        // realPay is formatted by ConvertUtil.float2money, and "元" is appended to the result.
        mHDPriceTv.setText(ConvertUtil.float2money(curOrderInfo.getRealPay()) + "元");
        mHDNoteTv.setText(curOrderInfo.getHospitalInfo().getOppiontmentNote());
        mHDHospitalOrderNoTv.setText(curOrderInfo.getOrderCode());

        //刷新底部btn显示状态
        if (curOrderInfo.isOrderCancel()){
            normal_bottom_btn_rl.setVisibility(View.VISIBLE);
            bottomBtnTv.setText("取消");
            // The listener is set again on each render and reads the field curOrderInfo at click
            // time, so after a refresh it cancels the refreshed order.
            bottomBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancelPresenterCompl.cancelOrder(curOrderInfo);
                }
            });
        }else {
            normal_bottom_btn_rl.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the whole
        // cancel-status block.
        if (TextUtils.isEmpty(curOrderInfo.getCancelOrderStateStr())){
            hDStatusLl.setVisibility(View.GONE);
        }else {
            hDStatusLl.setVisibility(View.VISIBLE);
            hDCancelMoneyTv.setText(curOrderInfo.getCancelOrderInfoStr());
            hDStatusTv.setText(curOrderInfo.getCancelOrderStateStr());
        }
    }

    @Override
    public void onError(int type, String error) {
        // Errors from either presenter end up here; the type code is ignored and only the message
        // is shown.
        showToast(error);
    }

    @Override
    public void onGetOrderInfo(OrderInfo getOrderInfo) {
        // If the presenter delivers null, showDataToView returns early and the views keep the
        // previous data.
        curOrderInfo = getOrderInfo;
        showDataToView();
    }

    @Override
    public void onOrderDelete(String msg) {
        showToast(msg);
        activity.finish();
    }

    @Override
    public void onOrderCanceled(OrderInfo info, int status, String msg, boolean isPriceTip) {
        // Status 1 flags the order as cancelled and opens the pay activity with it while this
        // screen stays open; any other status shows the message and closes the screen.
        if (status == 1){
            info.setCancelOrder(true);
            GoUtils.GoOrderPayActivity(activity , info);
        }else {
            showToast(msg);
            activity.finish();
        }
    }
}
