/*
 * Shows a pre-sale order: its status, number, payment tip and final-payment window, the address,
 * the booked project with its price, the payment lines and a bottom action button. onCreate binds
 * the views, and init then fills the screen from the OrderInfo passed in the intent. init also
 * asks OrderInfoPresenterCompl to fetch the same order by its pre-sale id and number. When
 * onGetOrderInfo delivers the result, it replaces curOrderInfo and showDataToView redraws every
 * section. onError only shows the message and leaves the intent data on screen.
 */
package com.minezo.yonghu.core.order;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.List;

public class OrderPreSaleDetailActivity extends BaseMVPActivity implements IOrderInfoView {
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_no_tv)
    TextView orderNoTv;
    @BindView(R.id.order_rate_tv)
    TextView orderRateTv;
    @BindView(R.id.order_pay_info_tv)
    TextView orderPayInfoTv;
    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_address_go_iv)
    ImageView commonAddressGoIv;
    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;
    @BindView(R.id.project_pop_project_image_iv)
    ImageView projectPopProjectImageIv;
    @BindView(R.id.project_pop_project_name_tv)
    TextView projectPopProjectNameTv;
    @BindView(R.id.project_pop_project_price_tv)
    TextView projectPopProjectPriceTv;
    @BindView(R.id.project_pop_project_oldprice_tv)
    TextView projectPopProjectOldpriceTv;
    @BindView(R.id.project_pop_project_youhui_tv)
    TextView projectPopProjectYouhuiTv;
    @BindView(R.id.project_pop_project_time_tv)
    TextView projectPopProjectTimeTv;
    @BindView(R.id.project_pop_cancel_iv)
    ImageView projectPopCancelIv;
    @BindView(R.id.order_pay_paylist_ll)
    LinearLayout orderPayPaylistLl;

    @BindView(R.id.normal_bottom_btn_tv)
    TextView normalBottomBtnTv;
    @BindView(R.id.order_step_1_tv)
    TextView orderStep1Tv;
    @BindView(R.id.order_s1_ll)
    LinearLayout orderS1Ll;
    @BindView(R.id.order_step_2_tv)
    TextView orderStep2Tv;
    @BindView(R.id.order_s2_ll)
    LinearLayout orderS2Ll;
    @BindView(R.id.order_s2_tios_tv)
    TextView order_s2_tios_tv;

    @BindView(R.id.normal_bottom_btn_rl)
    RelativeLayout normalBottomBtnRl;

    OrderInfoPresenterCompl compl;
    /**
     * Replaced in init by the intent extra and later by the fetched order. The button listeners
     * read this field when clicked, so they use whichever order was stored last.
     */
    OrderInfo curOrderInfo=new OrderInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_presale_detail);
        // Binding must follow setContentView, because it looks the views up in the content that
        // was just set.
        ButterKnife.bind(activity);
        initStatusBar(true);
        init();
    }


    /**
     * Sets up the title, the back and service buttons, fills the screen from the intent, then
     * starts the fetch.
     */
    private void init(){
        setTitle("预售订单详情");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the activities in this task. When this screen is the only one, the main
                // activity is opened with argument 2 before finishing, so back does not leave the
                // app with nothing open.
                int loginCount= AppUtils.getTaskActivityCount(activity);
                if (loginCount == 1) { //当前页是第一个窗口
                    GoUtils.GoMainActivity(activity,2);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });


        initRightBtn("客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel path dismisses the dialog here; the OK path just starts the
                // phone call.
                showAlertDialog("拨打客服电话?", "是的", "点错了", new MyDialog.onClickListener() {
                    @Override
                    public void doOK(MyDialog dialog, View view) {
                        CommonUtils.callPhone(activity, "4000000000");
                    }

                    @Override
                    public void doCancel(MyDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // The intent must carry a Parcelable under the key OrderInfo. Its pre-sale id and number
        // are what the presenter request below sends.
        curOrderInfo=getIntent().getParcelableExtra("OrderInfo");
        showDataToView();
        compl=new OrderInfoPresenterCompl( this);
        // The literal arguments are passed to the presenter unchanged, and the result comes back
        // through onGetOrderInfo or onError.
        compl.getOrderInfo(curOrderInfo.getPresaleOrderId(), curOrderInfo.getPresaleOrderNo(), "5", "");

        normalBottomBtnRl.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Runs once with the intent data and again after each fetch. Text views are overwritten on
     * every run.
     */
    private void showDataToView(){
        // With no order, it returns before touching any view, so whatever was shown before stays.
        if (curOrderInfo==null)return;
        orderStatusTv.setText(curOrderInfo.getStateStr());
        orderNoTv.setText(curOrderInfo.getPresaleOrderNo());
        orderPayInfoTv.setText(curOrderInfo.getPresellTip());
        order_s2_tios_tv.setText("支付尾款时间：\n"+curOrderInfo.getPreSaleFinalPayBeginTime()+"-"+curOrderInfo.getPreSaleFinalPayEndTime());

        setAddress(curOrderInfo.getAddress());
        setProjectInfo(curOrderInfo.getOrderProject());

        setPayListViews(curOrderInfo.getPresellPayList());

        // The two checks run in order. When both flags are true, the pay-now label and destination
        // win, because the second block overwrites the first one's text and listener. Neither
        // block hides the bar, so a later redraw with both flags false keeps the earlier button.
        if (curOrderInfo.isPresellBtn()){
            normalBottomBtnTv.setText("支付尾款");
            normalBottomBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoProjectReservationActivity(activity,curOrderInfo);
                }
            });
            normalBottomBtnRl.setVisibility(View.VISIBLE);
        }
        if (curOrderInfo.isOrderPay()){
            normalBottomBtnTv.setText("立即付款");
            normalBottomBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoOrderPayPreSaleActivity(activity,curOrderInfo);
                }
            });
            normalBottomBtnRl.setVisibility(View.VISIBLE);
        }

        orderStep1Tv.setText("阶段1："+curOrderInfo.getPresaleStep1StateStr());
        orderStep2Tv.setText("阶段2："+curOrderInfo.getStateStr());
    }


    /**
     * The go icon is set INVISIBLE rather than GONE, so it still takes up its space in the row.
     */
    private void setAddress(AddressInfo info){
        commonAddressMainLl.setVisibility(View.VISIBLE);
        commonAddressNameTv.setText(info.getUserName());
        commonAddressMobileTv.setText(info.getMobile());
        commonAddressDetailTv.setText(info.getFullAddress(info));
        commonAddressGoIv.setVisibility(View.INVISIBLE);
    }


    /**
     * The youhui text is first set from getHgYouhuiStr and is replaced only when a sub-money
     * discount applies.
     */
    private void setProjectInfo(ProjectInfo pInfo){
        Glide.with(activity).load(pInfo.getHgImage()).into(projectPopProjectImageIv);
        projectPopProjectNameTv.setText(pInfo.getProjectName());
        projectPopProjectYouhuiTv.setText(pInfo.getHgYouhuiStr());
        projectPopProjectTimeTv.setText(pInfo.getTimeLen() + "分钟");
        projectPopProjectOldpriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A null or empty sub-money string counts as 0. For example, a real price of 198 with
        // sub-money "20" shows float2money(178) followed by 元, and the youhui view then shows
        // getSubMoneyStr. With 0, the plain real price is shown, and the youhui text and its
        // visibility stay as they were.
        float subMoney = Float.parseFloat(TextUtils.isEmpty(pInfo.getSubMoney()) ? "0" : pInfo.getSubMoney());
        if (subMoney != 0) {
            projectPopProjectPriceTv.setText(ConvertUtil.float2money(pInfo.getRealPrice() - subMoney) + "元");
            projectPopProjectYouhuiTv.setVisibility(View.VISIBLE);
            projectPopProjectYouhuiTv.setText(pInfo.getSubMoneyStr());

            projectPopProjectOldpriceTv.setVisibility(View.GONE);
        } else {
            projectPopProjectPriceTv.setText(ConvertUtil.float2money(pInfo.getRealPrice()) + "元");
            projectPopProjectOldpriceTv.setVisibility(View.GONE);
        }
        projectPopProjectPriceTv.setVisibility(View.VISIBLE);
    }

    //预售支付明细
    private void setPayListViews(List<PayDetailsInfo> paylist){
        // Cleared first so that repeated calls replace the rows instead of adding to them.
        orderPayPaylistLl.removeAllViews();
        if (ListUtils.isEmpty(paylist)){
            orderPayPaylistLl.setVisibility(View.GONE);
        }else {
            orderPayPaylistLl.setVisibility(View.VISIBLE);
            for (int i=0;i<paylist.size();i++){
                // Inflated without a parent, so the item root's own layout params are not applied;
                // addView then gives it the LinearLayout's default params.
                View v=mInflater.inflate(R.layout.order_paylist_item,null);
                TextView orderPaylistNameTv=(TextView)getView(R.id.order_paylist_name_tv,v);
                TextView orderPaylistPriceTv=(TextView)getView(R.id.order_paylist_price_tv,v);

                orderPaylistNameTv.setText(paylist.get(i).getName());
                // The price is shown as given, after a yuan sign and a space; for example, "99"
                // becomes "¥ 99".
                orderPaylistPriceTv.setText("¥ "+paylist.get(i).getPrice());

                orderPayPaylistLl.addView(v);
            }
        }

    }



    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        // The fetched order fully replaces the intent copy. A null result still overwrites the
        // field, but the redraw stops at the null check.
        curOrderInfo=orderInfo;
        showDataToView();
    }

    @Override
    public void onError(int code, String msg) {
        // Only the message is shown; the code is not used, and the current order and screen stay
        // unchanged.
        showToast(msg);
    }
}
