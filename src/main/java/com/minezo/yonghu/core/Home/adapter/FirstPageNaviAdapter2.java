/*
 * Fills each navigation cell of the fp_navi_item layout with a title, an icon loaded from a URL
 * and a corner image that is shown only when its URL is non-empty.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.HomeDataInfo;

import java.util.List;

public class FirstPageNaviAdapter2 extends MyBaseRecyclerAdapter<HomeDataInfo> {

    public FirstPageNaviAdapter2(List<HomeDataInfo> datas) {
        super(R.layout.fp_navi_item, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, HomeDataInfo item) {
        // Marking the holder non-recyclable keeps RecyclerView from reusing this view for another
        // position, so each cell keeps its own view instead of being rebound with another item's
        // data.
        holder.setIsRecyclable(false);
        holder.setText(R.id.fpni_title_tv, item.getTitle());
        holder.setImageNew(R.id.fpni_img_iv, item.getImgUrl());

        if(!TextUtils.isEmpty(item.getCornerImg())){
            holder.setVisibility(R.id.fpni_title_top_iv, View.VISIBLE);
            holder.setImageNew(R.id.fpni_title_top_iv, item.getCornerImg());
        }else{
            holder.setVisibility(R.id.fpni_title_top_iv, View.INVISIBLE);
        }
    }
}
