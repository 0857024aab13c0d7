/*
 * Fills one comment row per CommentInfo: the author's name with the creation time in brackets, the
 * comment text, and star ratings shown read-only. The type passed to the constructor picks the
 * layout for every row. Type 0 shows the masseur name with service and environment stars. Any
 * other type shows the project name with a single technique score and hides the second rating.
 */
package com.minezo.yonghu.core.daodian.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CommentInfo;

import java.util.List;

@Deprecated
public class DianCommentListAdapter extends MyBaseRecyclerAdapter<CommentInfo> {
    /**
     * Fixed per adapter, so every row takes the same branch and views hidden in the else branch
     * never need showing again.
     */
    private int type = 0;

    public DianCommentListAdapter(List<CommentInfo> data, int type) {
        super(R.layout.dian_commentlist_item, data);
        this.type = type;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, CommentInfo commentInfo) {
        holder.setText(R.id.dian_comment_item_name_tv, commentInfo.getCustomer().getUserName()+"("+commentInfo.getCreateTime()+")");
        holder.setText(R.id.dian_comment_item_content_tv, commentInfo.getContent());
        holder.setVisibility(R.id.dian_comment_item_header, View.GONE);
        if (type==0){
            holder.setText(R.id.dian_comment_item_messagername, "调理师:"+commentInfo.getMasseur().getUserName());
            holder.setText(R.id.dian_comment_item_slable_tv, "服务:");
            // Star counts are rounded floats: 4.5 becomes 5 and 4.4 becomes 4.
            holder.setStarNum(R.id.dian_comment_item_sstar_rb, Math.round(commentInfo.getsStarNum().floatValue()));
            holder.setText(R.id.dian_comment_item_tlable_tv, "环境:");
            holder.setStarNum(R.id.dian_comment_item_tstar_rb, Math.round(commentInfo.geteStarNum().floatValue()));
        }else{
            holder.setText(R.id.dian_comment_item_messagername, commentInfo.getProject().getProjectName());
            holder.setText(R.id.dian_comment_item_slable_tv, "技术:");
            holder.setStarNum(R.id.dian_comment_item_sstar_rb, Math.round(commentInfo.gettStarNum().floatValue()));
            holder.setVisibility(R.id.dian_comment_item_line,View.GONE);
            holder.setVisibility(R.id.dian_comment_item_tlable_tv,View.GONE);
            holder.setVisibility(R.id.dian_comment_item_tec_tv,View.GONE);
            holder.setVisibility(R.id.dian_comment_item_tstar_rb,View.GONE);
        }
        holder.setStarClickable(R.id.dian_comment_item_sstar_rb,false);
        holder.setStarClickable(R.id.dian_comment_item_tstar_rb,false);
    }
}
