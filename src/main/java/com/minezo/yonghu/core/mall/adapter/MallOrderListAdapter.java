/*
 * Renders one mall order per list row: its status text and color, item count, payable or paid
 * total, credit bonus, order date, a row of action buttons and one nested view per child order.
 * Buttons and child views are inflated into two containers that are emptied on every bind. Button
 * taps and the delete icon go to an optional onMallBtnsClickListener set through
 * setOnMallBtnsClickListener. Taps on the mall label, a refund status or the product area open
 * screens directly through GoUtils. OrderInfo supplies which buttons appear and their labels, and
 * setBtnColor picks their style.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 功能：商城 - 订单列表
 */
@Deprecated
public class MallOrderListAdapter extends MyBaseRecyclerAdapter<OrderInfo> {

    /**
     * Optional receiver for button and delete taps; each handler reads it at tap time and does
     * nothing while it is null.
     */
    private onMallBtnsClickListener listener;

    public MallOrderListAdapter(List<OrderInfo> data) {
        super(R.layout.item_mall_order_list, data);
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, OrderInfo orderInfo) {

        // Tapping the mall label opens the mall home screen.
        holder.getView(R.id.imol_mall_tv).setOnClickListener(view -> {
            // 【市场】
            GoUtils.GoMallHomeActivity(mContext);
        });
        // 订单状态
        holder.setText(R.id.imol_state_tv, orderInfo.getStateStr());
        // 共xx件
        holder.setText(R.id.imol_buy_num_tv, "共" + orderInfo.getBuyNumber() + "件");

        // 实付金额
        if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT || orderInfo.getStatus() == OrderInfo.ORDER_STATUS_TIMEOUT) {
            // Unpaid or timed-out orders are labelled as the amount payable, all others as the
            // amount paid; both show getRealPay.
            holder.setText(R.id.imol_total_price_tv, "应付总额：¥" + ConvertUtil.float2money(orderInfo.getRealPay()));
        } else {
            holder.setText(R.id.imol_total_price_tv, "实付总额：¥" + ConvertUtil.float2money(orderInfo.getRealPay()));
        }

        // A nonzero credit total shows "+" with the count; a zero total leaves the label visible
        // but with empty text.
        if (orderInfo.getCreditTotal() != 0) {
            // 赠送宜生豆
            holder.setVisibility(R.id.imol_total_credit_tv, View.VISIBLE);
            holder.setText(R.id.imol_total_credit_tv, "+" + orderInfo.getCreditTotal() + "宜生豆");
        } else {
            holder.setVisibility(R.id.imol_total_credit_tv, View.VISIBLE);
            holder.setText(R.id.imol_total_credit_tv, "");
        }

        // 订单状态文案颜色
        if (orderInfo.isOrderDelete()) {
            // A deletable order gets a grey status color, any other order red.
            holder.setTextColor(R.id.imol_state_tv, getColor(R.color.color_666666));
        } else {
            holder.setTextColor(R.id.imol_state_tv, getColor(R.color.color_d53d31));
        }

        // 删除按钮
        if (orderInfo.isOrderDelete()) {
            holder.setVisibility(R.id.imol_order_del_iv, View.VISIBLE);
            // The handler is attached only for deletable orders; otherwise the icon is hidden, so
            // any handler left from an earlier bind cannot be tapped.
            holder.getView(R.id.imol_order_del_iv).setOnClickListener(view -> {
                // 删除订单
                if (listener != null) {
                    listener.onOrderDelClick(orderInfo);
                }
            });
        } else {
            holder.setVisibility(R.id.imol_order_del_iv, View.GONE);
        }

        // 下单时间
        if (!TextUtils.isEmpty(orderInfo.getCreateTime())) {
            // The same pattern is used to parse and to format, so only the leading year-month-day
            // part of the creation time is kept and any trailing time text is dropped.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = formatter.parse(orderInfo.getCreateTime());
                holder.setText(R.id.odb_btn0_tv, formatter.format(date));
            } catch (Exception e) {
                // If parsing fails, the trace is printed and the date text is not updated for this
                // bind.
                e.printStackTrace();
            }
        }

        // Button codes come from OrderInfo. Each code becomes one inflated button, in list order.
        List<Integer> btnsList = OrderInfo.getBtnsList(orderInfo, false);
        LinearLayout btnsLl = holder.getView(R.id.odb_btns_ll);
        // Rows are recycled, so the old buttons must be removed first or every bind would add to
        // the last order's buttons.
        btnsLl.removeAllViews();
        for (int i = 0; i < btnsList.size(); i++) {
            View sItemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.order_detail_btns_item, null);
            Integer btnCode = btnsList.get(i);
            TextView btnTv = sItemView.findViewById(R.id.odb_item_btn_tv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds 3dp on the left and right of each button so neighbouring buttons do not touch.
            layoutParams.setMargins(ConvertUtil.dp2px(mContext, 3), 0, ConvertUtil.dp2px(mContext, 3), 0);
            btnTv.setLayoutParams(layoutParams);
            setBtnColor(btnCode, btnTv, orderInfo);
            btnTv.setText(OrderInfo.getOrderBtnStr(orderInfo, btnCode));
            // The code is stored on the view, and the click handler reads it back to report which
            // button was tapped.
            btnTv.setTag(btnCode);
            btnTv.setOnClickListener(view -> {
                // 底部按钮点击
                Integer btnCodeInner = (Integer) view.getTag();
                if (listener != null) {
                    listener.onBtnsClick(orderInfo, btnCodeInner);
                }
            });
            btnsLl.addView(sItemView);
        }

        LinearLayout productsLl = holder.getView(R.id.imol_products_ll);
        // Cleared for the same reason as the button row: a recycled row still holds the previous
        // order's product views.
        productsLl.removeAllViews();
        for (int i = 0; i < orderInfo.getMallChildOrderInfo().size(); i++) {
            ChildOrderInfo childOrderInfo = orderInfo.getMallChildOrderInfo().get(i);
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_mall_reservation_list, null);

            LinearLayout llInner = view.findViewById(R.id.imrl_main_ll);
            // Gives each nested product view 7dp of padding above and below.
            llInner.setPadding(0, ConvertUtil.dp2px(7), 0, ConvertUtil.dp2px(7));

            // Hides the price block of the shared product layout; this row shows only the project
            // price block enabled below.
            view.findViewById(R.id.imrl_price_ll).setVisibility(View.GONE);

            RelativeLayout refundLl = view.findViewById(R.id.imrl_refund_rl);
            // 退单信息
            if (!TextUtils.isEmpty(childOrderInfo.getRefundStatusTitle())) {
                refundLl.setVisibility(View.VISIBLE);
                TextView refundTv = view.findViewById(R.id.imrl_refund_tv);
                refundTv.setText(childOrderInfo.getRefundStatusTitle());
                refundTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //退款信息
                        GoUtils.GoRefundScheduleActivity(mContext, orderInfo, childOrderInfo.getOrderId(), true);
                    }
                });
            } else {
                refundLl.setVisibility(View.GONE);
            }

            RoundedImageView imgRiv = view.findViewById(R.id.imrl_img_riv);
            TextView nameTv = view.findViewById(R.id.imrl_name_tv);
            TextView numTv = view.findViewById(R.id.imrl_num_tv);
            TextView attrTv = view.findViewById(R.id.imrl_attr_tv);

            // 商品图片
            ImageUtils.showImage(mContext, childOrderInfo.getMallCarInfo().getImage(), imgRiv);
            // 商品名称
            nameTv.setText(childOrderInfo.getMallCarInfo().getProductName());
            nameTv.setMaxLines(2);
            // 商品数量
            numTv.setText("x" + ConvertUtil.float2money(childOrderInfo.getCount()));
            // 商品价格
            TextView priceTv = view.findViewById(R.id.imrl_project_price_tv);

            view.findViewById(R.id.imrl_project_credit_tv).setVisibility(View.GONE);
            view.findViewById(R.id.imrl_project_price_ll).setVisibility(View.VISIBLE);

            priceTv.setText("¥" + ConvertUtil.double2money(childOrderInfo.getMallCarInfo().getPrice()));
            // 商品属性
            if (!TextUtils.isEmpty(childOrderInfo.getMallCarInfo().getProductSpecsName())) {
                attrTv.setText(childOrderInfo.getMallCarInfo().getProductSpecsName());
                attrTv.setVisibility(View.VISIBLE);
            } else {
                attrTv.setVisibility(View.GONE);
            }

            // Hides the cancel control of the shared layout, because this list does not offer it.
            view.findViewById(R.id.imrl_order_cancel_tv).setVisibility(View.GONE);

            productsLl.addView(view);
        }

        // Tapping the product area opens the order detail screen using the order's id and number.
        holder.getView(R.id.imol_products_ll).setOnClickListener(view -> {
            //跳转至订单详情页
            GoUtils.GoMallOrderDetailActivity(mContext, orderInfo.getOrderId(), orderInfo.getOrderNo());
        });
    }

    /**
     * Codes 13, 16 and 17 get the red outlined style with red text; every other code gets the
     * white style with grey text.
     */
    private void setBtnColor(Integer btnCode, TextView button, OrderInfo orderInfo) {
        // 按钮红框
        if (btnCode == 13
                || btnCode == 17
                || btnCode == 16) {
            button.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_b0_75_r15));
            button.setTextColor(CommonUtils.getColor(R.color.color_d53d31));
        } else {
            button.setBackground(CommonUtils.getDrawable(R.drawable.order_btn_white_13));
            button.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
    }

    /**
     * Handlers look up the listener at tap time, so setting it later still applies to rows that
     * are already bound.
     */
    public void setOnMallBtnsClickListener(onMallBtnsClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives taps from the button row with the tapped code, and taps on the delete icon with the
     * order.
     */
    public interface onMallBtnsClickListener {
        void onBtnsClick(OrderInfo orderInfo, Integer btnCode);

        void onOrderDelClick(OrderInfo orderInfo);
    }
}
