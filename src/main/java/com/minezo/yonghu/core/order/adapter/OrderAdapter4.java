/*
 * Binds order records to rows of the order list, choosing what each row shows from the order's
 * source type and its state flags. A name, head image and project label are first picked per
 * source type. The row then switches between a presale layout and a normal one. Three action slots
 * each show the first action whose flag is set, in a fixed priority. setBtnStyle gives a shown
 * slot its text, style and click registration.
 */
package com.minezo.yonghu.core.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class OrderAdapter4 extends MyBaseRecyclerAdapter<OrderInfo> {

    private Activity activity;

    public OrderAdapter4(List<OrderInfo> list, Activity activity) {
        super(R.layout.order_item4,list);
        this.activity = activity;
    }

    @Override
    protected void convert(final MyBaseViewHolder helper, final OrderInfo orderInfo) {

        helper.setText(R.id.order_status_tv, orderInfo.getStateStr());

        // The empty defaults matter: an unavailable masseur with no uid leaves the name empty, and
        // an empty name later hides the name row.
        String masseurname = "";
        String headurl = "";
        String projectname = "";
        // For O2O orders, an available masseur shows their name, and an unavailable one with a uid
        // shows the reason text instead.
        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
            if (orderInfo.getOrderMasseur().isAvailable()){
                masseurname = orderInfo.getOrderMasseur().getUserName();
            }else if (!TextUtils.isEmpty(orderInfo.getOrderMasseur().getUid())){
                masseurname = orderInfo.getOrderMasseur().getDisavailableReason();
            }
            headurl = orderInfo.getOrderMasseur().getFaceUrl();
            projectname = orderInfo.getOrderProject().getProjectName();
        } else if (orderInfo.getSourceType() == 4) {
            projectname = orderInfo.getHospitalInfo().getTitle();
            headurl = orderInfo.getHospitalInfo().getHeader();
            masseurname = orderInfo.getHospitalInfo().getDoctorName();
        } else {
            masseurname = orderInfo.getShopInfo().getShopName();
            headurl = orderInfo.getShopInfo().getLogo();
            projectname = "到店服务";
        }

        // Presale rows show the project name, the deposit and the final-payment window, using the
        // project's image and the creation time. The name computed above is not written into the
        // row here, but it still decides the name row's visibility below.
        if (orderInfo.getSourceType() == 5) {//预售
            helper.setVisibility(R.id.order_project_presale_ll, View.VISIBLE);
            helper.setVisibility(R.id.order_project_normal_ll, View.GONE);

            helper.setText(R.id.order_pre__project_name_tv, orderInfo.getOrderProject().getProjectName());
            helper.setText(R.id.order_pre_project_name_tv,"定金： " +  ConvertUtil.float2money(orderInfo.getPreSaleDeduction())+"元");
            helper.setText(R.id.order_yushou_tv, "支付尾款时间：\n"+orderInfo.getPreSaleFinalPayBeginTime()+" - "+orderInfo.getPreSaleFinalPayEndTime() );

            helper.setVisibility(R.id.order_yushou_tv, View.VISIBLE);

            helper.setImageNew(R.id.masseur_head_iv, orderInfo.getOrderProject().getProjectHeadImage());
            helper.setText(R.id.order_service_time_tv, orderInfo.getCreateTime());

            
        } else {
            helper.setVisibility(R.id.order_project_presale_ll, View.GONE);
            helper.setVisibility(R.id.order_project_normal_ll, View.VISIBLE);
            // Clearing the presale text as well as hiding it keeps a recycled row clean.
            helper.setVisibility(R.id.order_yushou_tv, View.GONE);
            helper.setText(R.id.order_yushou_tv, "");

            helper.setText(R.id.order_masseur_name_tv, masseurname);

            helper.setImageNew(R.id.masseur_head_iv, headurl);


            helper.setText(R.id.order_project_name_tv, projectname);

            helper.setText(R.id.order_service_time_tv, orderInfo.getServiceTime());

        }


        if (TextUtils.isEmpty(masseurname)) {
            helper.setVisibility(R.id.order_masseur_name_ll, View.GONE);
        } else {
            helper.setVisibility(R.id.order_masseur_name_ll, View.VISIBLE);
        }

        // The employee code is read from the order's masseur even when the source type is not O2O,
        // and it is shown only when that masseur is available.
        if (!TextUtils.isEmpty(orderInfo.getOrderMasseur().getEmpcode()) && orderInfo.getOrderMasseur().isAvailable()) {
            helper.setVisibility(R.id.order_masseur_number_tv, View.VISIBLE);
            helper.setText(R.id.order_masseur_number_tv, "编号 " + orderInfo.getOrderMasseur().getEmpcode());
        } else {
            helper.setVisibility(R.id.order_masseur_number_tv, View.GONE);
        }


        helper.setText(R.id.order_price_tv, ConvertUtil.float2money(orderInfo.getAllPrice()) + "元");
        helper.setText(R.id.order_real_price_tv, ConvertUtil.float2money(orderInfo.getRealPay()) + "元");


        // The more link appears if the order can be cancelled or its time changed.
        if (orderInfo.isOrderCancel() || orderInfo.canChangeTime()) {
            helper.addOnClickListener(R.id.order_more_tv);
            helper.setVisibility(R.id.order_more_tv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.order_more_tv, View.GONE);
        }

        // Each slot below is explicitly hidden when no flag applies; otherwise a recycled row
        // would keep the previous order's button.
        if (orderInfo.isShowComment()) {
            setBtnStyle(helper, R.id.order_btn1_tv, "评价有礼", R.drawable.order_btn_ff6633_13, R.color.white);
        } else {
            helper.setVisibility(R.id.order_btn1_tv, View.GONE);
        }
        if (orderInfo.canAddProject()) {
            setBtnStyle(helper, R.id.order_btn2_tv, "追加项目", R.drawable.order_btn_white_13, R.color.color_666666);
        } else if (orderInfo.isMasseurShare()) {
            setBtnStyle(helper, R.id.order_btn2_tv, "分享赚积分", R.drawable.order_btn_white_13, R.color.color_666666);
        } else {
            helper.setVisibility(R.id.order_btn2_tv, View.GONE);
        }

        // Slot 3 priority is pay, book again, pay the balance, choose a masseur, then refund
        // progress. For example, an order that is both payable and refundable shows only the pay
        // button.
        if (orderInfo.isOrderPay()) {
            setBtnStyle(helper, R.id.order_btn3_tv, "立即付款", R.drawable.order_btn_white_13, R.color.color_666666);
        } else if (orderInfo.isAppointment()) {
            setBtnStyle(helper, R.id.order_btn3_tv, "再次预约", R.drawable.order_btn_66c72a_13, R.color.white);
        } else if (orderInfo.isPresellBtn()) {
            setBtnStyle(helper, R.id.order_btn3_tv, "支付尾款", R.drawable.order_btn_66c72a_13, R.color.white);
        } else if (orderInfo.isEditMasseur()) {
            setBtnStyle(helper, R.id.order_btn3_tv, "选择技师", R.drawable.order_btn_white_13, R.color.color_666666);
        } else if (orderInfo.isOrderRefund()) {
            setBtnStyle(helper, R.id.order_btn3_tv, "退款进度", R.drawable.order_btn_white_13, R.color.color_666666);
        } else {
            helper.setVisibility(R.id.order_btn3_tv, View.GONE);
        }

    }


    /**
     * Applies everything a shown slot needs in one place. The color argument is a resource id
     * resolved through the context's resources, and the background drawable is fetched on each
     * bind.
     */
    private void setBtnStyle(MyBaseViewHolder helper, int id, String text, int bg, int color) {
        helper.setText(id, text);
        helper.addOnClickListener(id);
        helper.setVisibility(id, View.VISIBLE);
        helper.setBackgroundDrawable(id, mContext.getDrawable(bg));
        helper.setTextColor(id, mContext.getResources().getColor(color));
    }
}
