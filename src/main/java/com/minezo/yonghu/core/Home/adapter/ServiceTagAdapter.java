/*
 * Shows a selectable tag chip. Selected chips get green text on a light green shape, and others
 * get dark grey text on a grey shape. Every chip is registered as a child click target, and it is
 * up to the caller to change `isSelect()` and rebind.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class ServiceTagAdapter extends MyBaseRecyclerAdapter<DataInfo> {


    public ServiceTagAdapter(List<DataInfo> datas) {
        super(R.layout.service_tags_view, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo item) {
        holder.setText(R.id.stv_tag_tv, item.getTitle());
        // Both branches set color, background and a 14sp size, so a recycled chip never keeps the
        // other state's styling.
        if (item.isSelect()) {
            TextView titleTv = (TextView) holder.getView(R.id.stv_tag_tv);
            holder.setTextColor(R.id.stv_tag_tv, getColor(R.color.color_green));
            holder.setBackgroundDrawable(R.id.stv_tag_tv, getDrawable(R.drawable.shape_e4f8e4_r3));
            titleTv.setTextSize(14);

        } else {
            TextView tv = (TextView) holder.getView(R.id.stv_tag_tv);
            tv.setTextSize(14);
            holder.setTextColor(R.id.stv_tag_tv, getColor(R.color.color_323232));
            holder.setBackgroundDrawable(R.id.stv_tag_tv, getDrawable(R.drawable.shape_f3f3f3_r3));

        }

        // Chip taps are reported through the base adapter's child-click callback.
        holder.addOnClickListener(R.id.stv_tag_tv);

    }
}
