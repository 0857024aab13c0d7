/*
 * Lists recharge options as text chips based on each item's select flag. The selected chip uses
 * color_green text on shape_green_b1_r8_full, and the others use color_333 text on shape_white_r8.
 */
package com.minezo.yonghu.core.mine.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RechargeInfo;

import java.util.List;

public class RechargeItemListAdapter extends MyBaseRecyclerAdapter<RechargeInfo> {

    public RechargeItemListAdapter(List<RechargeInfo> list) {
        super(R.layout.item_recharge_item, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RechargeInfo info) {
        holder.setText(R.id.iri_content_tv, info.getTitle());
        // Both branches set text colour and background, so a recycled chip never keeps the
        // previous item's selected look.
        if (info.isSelect()) {
            holder.setTextColor(R.id.iri_content_tv, getColor(R.color.color_green));
            holder.setBackgroundRes(R.id.iri_content_tv, R.drawable.shape_green_b1_r8_full);
        } else {
            holder.setBackgroundRes(R.id.iri_content_tv, R.drawable.shape_white_r8);
            holder.setTextColor(R.id.iri_content_tv, getColor(R.color.color_333));
        }
    }
}
