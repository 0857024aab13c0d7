/*
 * Binds masseur tags as chips. A tag with content shows an image badge in place of text; a tag
 * without content shows its title. Selection changes only the chip background and, for text chips,
 * the text colour. Taps on the chip are passed on as child clicks.
 */
package com.minezo.yonghu.core.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ServiceMasseurTagAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public ServiceMasseurTagAdapter(List<DataInfo> data) {
        super(R.layout.item_service_masseur_tags, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DataInfo t) {
        TextView titleTv = (TextView) holder.getView(R.id.ismt_tag_tv);
        // Non-empty content is used as an image URL. The badge is sized 44 by 12 dp, the text is
        // cleared, and the chip gets a 70 dp minimum width so it keeps room around the badge.
        if(!TextUtils.isEmpty(t.getContent())){
            holder.setVisibility(R.id.ismt_tag_iv, View.VISIBLE);
            holder.setImageNew(R.id.ismt_tag_iv, t.getContent());
            holder.setImageParams(R.id.ismt_tag_iv, ConvertUtil.dp2px(44), ConvertUtil.dp2px(12));
            holder.setText(R.id.ismt_tag_tv, "");
            holder.setMinWidth(R.id.ismt_tag_tv, ConvertUtil.dp2px(70));
        }else{
            holder.setText(R.id.ismt_tag_tv, t.getTitle());
            holder.setVisibility(R.id.ismt_tag_iv, View.GONE);
        }
        if (t.isSelect()) {
            titleTv.setTextSize(12);
            holder.setTextPadding(R.id.ismt_tag_tv, 12, 6, 12, 6);
            if(!TextUtils.isEmpty(t.getContent())){
                // When selected, an image chip only changes its background; its text colour is not
                // set in this branch.
                holder.setBackgroundDrawable(R.id.ismt_tag_tv, getDrawable(R.drawable.shape_ffe8e4_r16));
            }else{
                holder.setTextColor(R.id.ismt_tag_tv, getColor(R.color.color_green));
                holder.setBackgroundDrawable(R.id.ismt_tag_tv, getDrawable(R.drawable.shape_e6f7f0_b1_r15_full));
            }
        } else {
            // Text size and padding are set in both branches, so selected and unselected chips
            // keep the same dimensions.
            titleTv.setTextSize(12);
            holder.setTextPadding(R.id.ismt_tag_tv, 12, 6, 12, 6);
            holder.setTextColor(R.id.ismt_tag_tv, getColor(R.color.color_333333));
            holder.setBackgroundDrawable(R.id.ismt_tag_tv, getDrawable(R.drawable.shape_f7f7f7_r15));
        }
        holder.addOnClickListener(R.id.ismt_tag_tv);
    }

}
