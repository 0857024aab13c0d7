/*
 * Renders each LabelInfo as one chip whose background and text colour follow its selected flag. It
 * registers the chip for the base adapter's child-click callback; the flag itself is never changed
 * here.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.LabelInfo;

import java.util.List;

public class LabelAdapter extends MyBaseRecyclerAdapter<LabelInfo> {

    public LabelAdapter(List<LabelInfo> mList) {
        super(R.layout.comment_label_tv, mList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, LabelInfo labelInfo) {
        holder.setText(R.id.clt_text_tv, labelInfo.getTitle());
        // The green style marks a selected label and the grey border an unselected one; both
        // branches set both properties, so recycled chips never mix styles.
        if (labelInfo.isSelect()) {
            holder.setBackgroundDrawable(R.id.clt_text_tv, getDrawable(R.drawable.common_shap_greenbg_greedbd_15));
            holder.setTextColor(R.id.clt_text_tv, getColor(R.color.color_green));
        } else {
            holder.setBackgroundDrawable(R.id.clt_text_tv, getDrawable(R.drawable.shape_d5d5d5_r15_b05));
            holder.setTextColor(R.id.clt_text_tv, getColor(R.color.color_666666));
        }
        holder.addOnClickListener(R.id.clt_text_tv);
    }
}
