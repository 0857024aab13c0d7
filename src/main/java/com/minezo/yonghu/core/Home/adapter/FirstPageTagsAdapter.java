/*
 * Shows each HomeDataInfo title as a tag in the fp_item_tags layout, with a divider line between
 * neighbouring tags.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.HomeDataInfo;

import java.util.List;

public class FirstPageTagsAdapter extends MyBaseRecyclerAdapter<HomeDataInfo> {

    public FirstPageTagsAdapter(List<HomeDataInfo> datas) {
        super(R.layout.fp_item_tags, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, HomeDataInfo item) {
        holder.setText(R.id.fit_text_tv, item.getTitle());
        // The divider sits before each tag except the one at layout position 0, so three tags
        // produce two dividers and the row never starts with a line.
        if(holder.getLayoutPosition() != 0){
            holder.setVisibility(R.id.fit_line_v, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.fit_line_v, View.GONE);
        }
    }
}
