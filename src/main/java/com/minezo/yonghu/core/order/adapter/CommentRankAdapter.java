/*
 * Renders one image per Integer item, using the Integer itself as the drawable resource id, and
 * makes each image report child clicks.
 */
package com.minezo.yonghu.core.order.adapter;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;

import java.util.List;

public class CommentRankAdapter extends MyBaseRecyclerAdapter<Integer> {
    public CommentRankAdapter(List<Integer> data) {
        super(R.layout.item_comment_star_img, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.icsi_star_img_iv, item);
        holder.addOnClickListener(R.id.icsi_star_img_iv);
    }
}
