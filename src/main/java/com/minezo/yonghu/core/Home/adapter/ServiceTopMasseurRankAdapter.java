/*
 * Shows a ranking option's title and icon. A selected option uses white text on a green card with
 * its checked icon, and an unselected one uses dark text on a white card with its initial icon.
 */
package com.minezo.yonghu.core.Home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RegulaterSelectInfo;

import java.util.List;

public class ServiceTopMasseurRankAdapter extends MyBaseRecyclerAdapter<RegulaterSelectInfo> {
    public ServiceTopMasseurRankAdapter(List<RegulaterSelectInfo> datas) {
        super(R.layout.item_service_masseur_rank, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RegulaterSelectInfo item) {
        holder.setText(R.id.ismr_title_tv, item.getTitle());

        // Each state sets text color, background and icon together, so a recycled row switches
        // fully between the two looks.
        if (item.isSelect()) {
            holder.setTextColor(R.id.ismr_title_tv, getColor(R.color.white));
            holder.setBackgroundDrawable(R.id.ismr_main_ll, getDrawable(R.drawable.shape_green_r8));
            holder.setImageNew(R.id.ismr_image_iv, item.getChecked_icon());

        } else {
            holder.setTextColor(R.id.ismr_title_tv, getColor(R.color.color_333333));
            holder.setBackgroundDrawable(R.id.ismr_main_ll, getDrawable(R.drawable.shape_white_r8));
            holder.setImageNew(R.id.ismr_image_iv, item.getInit_icon());

        }


    }
}
