/*
 * Shows the result of a recharge payment: the paid amount, an optional membership banner and an
 * optional combo card, all filled from one VIP-level request made with the intent's order number.
 * onCreate binds the views, starts that request and wires the navigation buttons. OnGetVipLevel
 * then writes the values and shows or hides the combo card, while setVipBanner and getVipBannerBg
 * decide the banner's visibility and colour. The account section's top margin is set last, because
 * it depends on whether the combo card ended up visible.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.VipLevelPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetVipLevelView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.RechargeComboInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;

public class RechargePaySuccessActivity extends BaseMVPActivity implements IGetVipLevelView {
    TextView ars_amount_tv;
    TextView ars_coupon_hint_tv;
    TextView ars_balance_detail_tv;
    TextView ars_go_home_tv;
    RelativeLayout ars_vip_banner_rl;
    RelativeLayout ars_vip_bg_rl;
    ImageView ars_vip_level_iv;
    TextView ars_vip_desc_tv;
    TextView ars_vip_action_tv;
    /**
     * Presenter whose getVipLevel call is made once, in onCreate.
     */
    VipLevelPresenterCompl compl;
    LinearLayout ars_account_ll;
    LinearLayout opfcb_main_ll;
    LinearLayout opfcb_times_ll;
    TextView opfcb_times_tv;
    TextView opfcb_exp_tv;
    ConstraintLayout opfcb_combo_cl;
    RoundedImageView opfcb_img_riv;
    TextView opfcb_project_name_tv;
    TextView opfcb_tag_tv;
    RecyclerView opfcb_list_rv;
    NestedScrollView opfcb_scroll_nsv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to the main screen with arguments 4 and 401, the same target
                // OrderPayingActivity uses when backing out of category 6.
                GoUtils.GoMainActivity(activity,4,401);
            }
        });
        setTitle(" ");
        __bindViews();
        // The extra is read without a presence check, so a missing order number passes null to
        // getVipLevel.
        String orderNo = getIntent().getStringExtra("orderNo");
        compl = new VipLevelPresenterCompl(this);
        compl.getVipLevel(orderNo);
        ars_balance_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoMyAccountActivity(activity);
            }
        });
        ars_go_home_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoMainActivity(activity,0);
            }
        });
        // One shared listener makes both the banner and its action text open the same membership
        // web page.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoUtils.GoPublicWebDesActivity(activity, "60","会员");
            }
        };
        ars_vip_banner_rl.setOnClickListener(listener);
        ars_vip_action_tv.setOnClickListener(listener);
    }

    private void __bindViews() {
        ars_amount_tv=findViewById(R.id.ars_amount_tv);
        ars_coupon_hint_tv=findViewById(R.id.ars_coupon_hint_tv);
        ars_balance_detail_tv=findViewById(R.id.ars_balance_detail_tv);
        ars_go_home_tv=findViewById(R.id.ars_go_home_tv);
        ars_vip_banner_rl=findViewById(R.id.ars_vip_banner_rl);
        ars_vip_bg_rl=findViewById(R.id.ars_vip_bg_rl);
        ars_vip_level_iv=findViewById(R.id.ars_vip_level_iv);
        ars_vip_desc_tv=findViewById(R.id.ars_vip_desc_tv);
        ars_vip_action_tv=findViewById(R.id.ars_vip_action_tv);
        ars_account_ll=findViewById(R.id.ars_account_ll);
        opfcb_main_ll=findViewById(R.id.opfcb_main_ll);
        opfcb_times_ll=findViewById(R.id.opfcb_times_ll);
        opfcb_times_tv=findViewById(R.id.opfcb_times_tv);
        opfcb_exp_tv=findViewById(R.id.opfcb_exp_tv);
        opfcb_combo_cl=findViewById(R.id.opfcb_combo_cl);
        opfcb_img_riv=findViewById(R.id.opfcb_img_riv);
        opfcb_project_name_tv=findViewById(R.id.opfcb_project_name_tv);
        opfcb_tag_tv=findViewById(R.id.opfcb_tag_tv);
        opfcb_list_rv=findViewById(R.id.opfcb_list_rv);
        opfcb_scroll_nsv=findViewById(R.id.opfcb_scroll_nsv);
    }

    @Override
    public void OnGetVipLevel(String amount,String couponHint,String vipLevel,String vipIconUrl,String vipDesc,RechargeComboInfo detail) {
        // amount arrives as a string and is formatted by ConvertUtil.float2money before display.
        ars_amount_tv.setText(ConvertUtil.float2money(amount));
        setVipBanner(vipLevel,vipIconUrl,vipDesc);
        // With combo details, the combo card is shown and the scroll view hidden. Without them,
        // only the combo card is hidden and the scroll view keeps its visibility.
        if(null != detail){
            opfcb_main_ll.setVisibility(View.VISIBLE);
            opfcb_scroll_nsv.setVisibility(View.GONE);
            opfcb_exp_tv.setText(detail.getExpiryTime());
            opfcb_times_tv.setText(detail.getWaitAppointmentNumber());
            ImageUtils.showImage(activity,detail.getImgUrl(),opfcb_img_riv);
            opfcb_project_name_tv.setText(detail.getName());
            // The tap builds an OrderInfo holding only the combo source type and detail's order id
            // and number, which is enough for GoComboOrderDetailActivity here.
            opfcb_combo_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderInfo orderInfo=new OrderInfo();
                    orderInfo.setSourceType(OrderInfo.SOURCE_TYPE_COMBO);//充值之后的跳转
                    orderInfo.setOrderId(detail.getOrderId());
                    orderInfo.setOrderNo(detail.getOrderNo());
                    GoUtils.GoComboOrderDetailActivity(activity, orderInfo,false);
                }
            });
        }else {
            opfcb_main_ll.setVisibility(View.GONE);
        }

        // The cast needs ars_account_ll to sit inside a LinearLayout. The margin is 0 when the
        // combo card is visible and otherwise 10 dp converted to pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ars_account_ll.getLayoutParams();
        params.topMargin = opfcb_main_ll.getVisibility()== View.VISIBLE?0: ConvertUtil.dp2px(10);
        ars_account_ll.setLayoutParams(params);
    }
    private void setVipBanner(String vipLevel,String vipIconUrl,String vipDesc){
         // A null or empty vipLevel hides the whole banner; otherwise the background, description
         // and icon are set.
         if(TextUtils.isEmpty(vipLevel)){
             ars_vip_banner_rl.setVisibility(View.GONE);
         }else {
             int vipBg=getVipBannerBg(vipLevel);
             ars_vip_banner_rl.setVisibility(View.VISIBLE);
             ars_vip_bg_rl.setBackgroundResource(vipBg);
             ars_vip_desc_tv.setText(vipDesc);
             // An empty icon URL clears the image rather than loading one.
             if(TextUtils.isEmpty(vipIconUrl)){
                 ars_vip_level_iv.setImageDrawable(null);
             }else {
                 ImageUtils.showImage(activity,vipIconUrl,ars_vip_level_iv);
             }
         }
    }
    /**
     * "1" gives yellow and "2" gives blue; any other value falls back to orange.
     */
    private int getVipBannerBg(String vipLevel){
        if("1".equals(vipLevel)){
           return R.drawable.shape_recharge_vip_banner_yellow;
        }else if("2".equals(vipLevel)){
            return R.drawable.shape_recharge_vip_banner_blue;
        }
        return R.drawable.shape_recharge_vip_banner_orange;
    }
}
