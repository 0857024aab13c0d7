/*
 * Binds one masseur per row of the fp_fast_masseur layout: name, an optional distance, an avatar
 * with project_default as fallback, and an optional corner label image sized from dimensions that
 * arrive as strings.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class FastMasseurAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {

    public FastMasseurAdapter(List<MasseurInfo> datas) {
        super(R.layout.fp_fast_masseur, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MasseurInfo item) {
        holder.setText(R.id.ffm_name_tv, item.getUserName());
        // An empty distance hides the text with INVISIBLE rather than GONE, so the slot keeps its
        // space and the row layout does not shift.
        if(!TextUtils.isEmpty(item.getDistance())){
            holder.setVisibility(R.id.ffm_loc_tv, View.VISIBLE);
            holder.setText(R.id.ffm_loc_tv, item.getDistance());
        }else{
            holder.setVisibility(R.id.ffm_loc_tv, View.INVISIBLE);
        }

        holder.setImageNew(R.id.ffm_header_riv, item.getFaceUrl(), R.drawable.project_default);

        //右上角标签
        if(!TextUtils.isEmpty(item.getMasseurLabelInfo().getImgTopRight().getSmall())){
            holder.setVisibility(R.id.ffm_top_left_iv, View.VISIBLE);
            holder.setImageNew(R.id.ffm_top_left_iv, item.getMasseurLabelInfo().getImgTopRight().getSmall());
            // Width and height are parsed, halved and converted from dp, so "60" by "40" becomes a
            // 30dp by 20dp view; a non-numeric string makes Float.parseFloat throw
            // NumberFormatException.
            holder.setImageParams(R.id.ffm_top_left_iv,
                    ConvertUtil.dp2px(Float.parseFloat(item.getMasseurLabelInfo().getImgTopRight().getWidth()) / 2.0F),
                    ConvertUtil.dp2px(Float.parseFloat(item.getMasseurLabelInfo().getImgTopRight().getHeight()) / 2.0F));
        }else{
            // GONE removes the label from the layout entirely when there is no small image URL.
            holder.setVisibility(R.id.ffm_top_left_iv, View.GONE);
        }
    }
}
