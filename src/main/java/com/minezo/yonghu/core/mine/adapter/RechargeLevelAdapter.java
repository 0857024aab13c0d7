/*
 * Binds one member level per cell: title, optional description, and whether it is the current
 * level. The current level is shown through the selected state of the cell's outer layout.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;

import java.util.List;

/**
 * Horizontal row of the member levels on the recharge page: name, description, and the current
 * level (is_select) marked.
 */
public class RechargeLevelAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public RechargeLevelAdapter(List<DataInfo> list) {
        super(R.layout.item_recharge_level, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo info) {
        holder.setText(R.id.irlv_title_tv, info.getTitle());
        holder.setText(R.id.irlv_content_tv, info.getContent());
        // An empty or null description hides its view entirely, so the cell shrinks to the title.
        holder.setVisibility(R.id.irlv_content_tv, TextUtils.isEmpty(info.getContent()) ? View.GONE : View.VISIBLE);
        // Set on every bind, so a recycled cell never keeps the selection of the level it showed
        // before.
        holder.getView(R.id.irlv_main_ll).setSelected(info.isSelect());
    }
}
