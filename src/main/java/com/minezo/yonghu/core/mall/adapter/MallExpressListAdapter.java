/*
 * Binds logistics tracking steps into a timeline, choosing each row's colors and step icon by its
 * layout position. The first row gets the done icon, the last row gets the initial icon, and each
 * row in between gets the in-progress icon.
 */
package com.minezo.yonghu.core.mall.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

public class MallExpressListAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public MallExpressListAdapter(List<DataInfo> data) {
        super(R.layout.item_mall_express_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, DataInfo item) {
        viewHolder.setText(R.id.imel_title_tv, item.getTitle());
        viewHolder.setText(R.id.imel_time_tv, item.getTime());
        viewHolder.setText(R.id.imel_des_tv, item.getContent());

        int res;
        // Position 0 is tested first, so a single-step list shows the done icon, not the initial
        // one.
        if (viewHolder.getLayoutPosition() == 0) {
            viewHolder.setTextColor(R.id.imel_title_tv, getColor(R.color.color_green));
            viewHolder.setTextColor(R.id.imel_time_tv, getColor(R.color.color_green));
            viewHolder.setTextColor(R.id.imel_time_tv, getColor(R.color.color_333333));
            res = R.drawable.mall_express_done;
        } else if (viewHolder.getLayoutPosition() == getItemCount() - 1) {
            viewHolder.setTextColor(R.id.imel_title_tv, getColor(R.color.color_999999));
            viewHolder.setTextColor(R.id.imel_time_tv, getColor(R.color.color_999999));
            viewHolder.setTextColor(R.id.imel_time_tv, getColor(R.color.color_999999));
            res = R.drawable.mall_express_init;
        } else {
            viewHolder.setTextColor(R.id.imel_title_tv, getColor(R.color.color_999999));
            viewHolder.setTextColor(R.id.imel_time_tv, getColor(R.color.color_999999));
            viewHolder.setTextColor(R.id.imel_time_tv, getColor(R.color.color_999999));
            res = R.drawable.mall_express_ing;
        }
        // Each branch assigns res, so every bind sets exactly one step icon.
        viewHolder.setImageResource(R.id.imel_schedule_iv, res);
    }
}
