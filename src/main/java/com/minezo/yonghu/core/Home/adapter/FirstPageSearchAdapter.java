/*
 * Binds each HomeDataInfo to the item_firstpage_search layout, setting only the title text and an
 * image loaded from the item's URL, with no visibility or click handling.
 */
package com.minezo.yonghu.core.Home.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.HomeDataInfo;

import java.util.List;

public class FirstPageSearchAdapter extends MyBaseRecyclerAdapter<HomeDataInfo> {

    public FirstPageSearchAdapter(List<HomeDataInfo> datas) {
        super(R.layout.item_firstpage_search, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, HomeDataInfo item) {
        holder.setText(R.id.ifps_title_tv, item.getTitle());
        holder.setImageNew(R.id.ifps_img_iv, item.getImgUrl());
    }
}
