/*
 * Binds read-only cart rows: name, image, an optional spec name and the item's clear message, with
 * no click handling. Holders are kept out of recycling.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MallCarInfo;

import java.util.List;

public class MallCarLostListAdapter extends MyBaseRecyclerAdapter<MallCarInfo> {

    public MallCarLostListAdapter(List<MallCarInfo> data) {
        super(R.layout.item_mall_car_lost_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, MallCarInfo item) {
        viewHolder.setIsRecyclable(false);
        viewHolder.setText(R.id.imcll_name_tv, item.getProductName());
        viewHolder.setImageNew(R.id.imcll_img_riv, item.getImage(),R.drawable.project_default);
        // An empty or null spec name hides the line with INVISIBLE, so the row keeps the same
        // height as rows that have one.
        if (TextUtils.isEmpty(item.getProductSpecsName())) {
            viewHolder.setVisibility(R.id.imcll_attr_tv, View.INVISIBLE);
        } else {
            viewHolder.setText(R.id.imcll_attr_tv, item.getProductSpecsName());
            viewHolder.setVisibility(R.id.imcll_attr_tv, View.VISIBLE);
        }
        viewHolder.setText(R.id.imcll_msg_tv, item.getClearMsg());
    }
}
