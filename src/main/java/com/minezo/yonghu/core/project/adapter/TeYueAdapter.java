/*
 * Binds masseur rows with name, service count, positive-rating percentage, type, years of
 * experience, rank title and avatar.
 */
package com.minezo.yonghu.core.project.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.List;

public class TeYueAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {
    public TeYueAdapter(List<MasseurInfo> data) {
        super(R.layout.item_teyue, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MasseurInfo t) {
        holder.setText(R.id.teyue_item_name_tv, t.getUserName());
        // Numbers are concatenated unchanged with fixed text, so a service count of 12 becomes
        // "服务12次".
        holder.setText(R.id.teyue_item_times_tv, "服务" + t.getServiceNum() + "次");
        holder.setText(R.id.teyue_item_haoping_tv, t.getHighOpinion() + "%好评率");
        holder.setText(R.id.teyue_item_level_tv, t.getMasseurTypeStr());
        holder.setText(R.id.teyue_item_year_tv, t.getWorkYears()+ "年经验");
        holder.setText(R.id.teyue_item_title_tv, t.getRankTitle());
        holder.setImageNew(R.id.teyue_item_header_iv, t.getFaceUrl());
    }
}
