/*
 * Binds each HomeDataInfo to the item_firstpage_project_search layout, setting only its title text
 * and an image loaded from its URL, with no click targets or visibility rules.
 */
package com.minezo.yonghu.core.Home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.HomeDataInfo;

import java.util.List;

public class FirstPageProjectSearchAdapter extends MyBaseRecyclerAdapter<HomeDataInfo> {

    public FirstPageProjectSearchAdapter(List<HomeDataInfo> datas) {
        super(R.layout.item_firstpage_project_search, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, HomeDataInfo item) {
        holder.setText(R.id.ifpps_title_tv, item.getTitle());
        holder.setImageNew(R.id.ifpps_img_iv, item.getImgUrl());
    }
}
