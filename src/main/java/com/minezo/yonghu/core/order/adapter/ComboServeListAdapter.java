/*
 * Lists combo service entries as rows of start time and status title, colouring the status text by
 * the order status code.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ComboServiceInfo;

import java.util.List;

public class ComboServeListAdapter extends MyBaseRecyclerAdapter<ComboServiceInfo> {
    public ComboServeListAdapter(List<ComboServiceInfo> data) {
        super(R.layout.item_combo_serve_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ComboServiceInfo item) {
        holder.setText(R.id.icsl_time_tv, item.getBeginTime());
        //订单状态为0时显示绿色
        if (item.getOrderStatus() == 0) {
            // Both branches set a colour because row views are reused; status 0 gets green and
            // every other value gets grey.
            holder.setTextColor(R.id.icsl_state_tv, getColor(R.color.color_green));
        } else {
            holder.setTextColor(R.id.icsl_state_tv, getColor(R.color.color_666666));
        }
        holder.setText(R.id.icsl_state_tv, item.getOrderStatusTitle());
    }
}
