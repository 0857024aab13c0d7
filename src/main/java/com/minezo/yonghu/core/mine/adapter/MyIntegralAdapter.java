/*
 * Binds each points record to an item_integral row, filling the reason, time and amount texts. It
 * hides the divider line on the last row so the list ends without a trailing line.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IntegralInfo;

import java.util.List;

public class MyIntegralAdapter extends MyBaseRecyclerAdapter<IntegralInfo> {


    public MyIntegralAdapter(List<IntegralInfo> list) {
        super(R.layout.item_integral, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, IntegralInfo integralInfo) {
        holder.setText(R.id.integral_item_title_tv, integralInfo.getReason());
        holder.setText(R.id.integral_item_time_tv, integralInfo.getTime());
        holder.setText(R.id.integral_item_money_tv, integralInfo.getIntegralNum());
        try {
            // getLayoutPosition is zero-based, so position + 1 equals the size only on the final
            // row. For example, with 3 records the row at position 2 loses its line. Any exception
            // here is swallowed so binding still completes.
            if (holder.getLayoutPosition() + 1 == mData.size()) {
                holder.setVisibility(R.id.horizontal_line, View.GONE);
            }
        } catch (Exception e) {

        }
    }
}
