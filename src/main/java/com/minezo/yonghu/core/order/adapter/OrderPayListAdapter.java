/*
 * Shows order payment lines as a name and a price title, colouring the price by the sign of its
 * numeric value.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class OrderPayListAdapter extends MyBaseRecyclerAdapter<PayDetailsInfo> {

    public OrderPayListAdapter(List<PayDetailsInfo> mList) {
        super(R.layout.order_pay_list_item, mList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, PayDetailsInfo payDetailsInfo) {
        holder.setText(R.id.order_paylist_name_tv, payDetailsInfo.getName());
        holder.setText(R.id.order_paylist_price_tv, payDetailsInfo.getPriceTitle());
        holder.setTextColor(R.id.order_paylist_name_tv, getColor(R.color.color_666666));
        // The displayed text comes from getPriceTitle, but the colour depends on getPrice passed
        // through getTwoPointFloat. A positive value is dark, while zero or below gets
        // color_f44b10.
        if (ConvertUtil.getTwoPointFloat(payDetailsInfo.getPrice()) > 0) {
            holder.setTextColor(R.id.order_paylist_price_tv, getColor(R.color.color_333333));
        } else {
            holder.setTextColor(R.id.order_paylist_price_tv, getColor(R.color.color_f44b10));
        }
    }
}
