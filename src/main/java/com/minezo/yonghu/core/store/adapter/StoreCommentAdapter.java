/*
 * Binds store review rows: reviewer avatar and name, the reviewed project, a star rating, optional
 * text and an optional grid of review images. Rows are recycled, so each optional part is shown or
 * hidden explicitly on every bind.
 */
package com.minezo.yonghu.core.store.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.core.project.adapter.ProjectCommentImgAdapter;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyGridLayoutManager;

import java.util.List;

/**
 * 店铺  点评
 */

public class StoreCommentAdapter extends MyBaseRecyclerAdapter<CommentInfo> {

    public StoreCommentAdapter(List<CommentInfo> mData) {
        super(R.layout.store_item_comment, mData);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, CommentInfo item) {
        holder.setImageNew(R.id.sic_user_header_civ, item.getCustomer().getFaceUrl());
        holder.setText(R.id.sic_user_name_tv, item.getCustomer().getUserName());
        holder.setText(R.id.sic_project_name_tv, item.getProject().getProjectName());
        // The rank is cast to int, which drops any fractional part, so the star bar shows whole
        // stars only.
        holder.setStarNum(R.id.pc_star_srb, (int) item.getTotalRank());
        // Empty text hides the comment view. Non-empty text is set and the view made visible
        // again, in case a recycled row had hidden it.
        if (TextUtils.isEmpty(item.getContent())) {
            holder.setVisibility(R.id.sic_comment_tv, View.GONE);
        } else {
            holder.setText(R.id.sic_comment_tv, item.getContent());
            holder.setVisibility(R.id.sic_comment_tv, View.VISIBLE);
        }
        if (!ListUtils.isEmpty(item.getImgList())) {
            holder.setVisibility(R.id.sic_comment_imgs_rv, View.VISIBLE);
            RecyclerView recyclerView = holder.getView(R.id.sic_comment_imgs_rv);
            // Each bind builds a fresh three-column FullyGridLayoutManager and a new image adapter
            // for this review's images.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(holder.getConvertView().getContext(), 3));
            ProjectCommentImgAdapter adapter = new ProjectCommentImgAdapter(item.getImgList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The review is stored as the tag of the image list, so code holding that view can
            // recover the review it shows.
            recyclerView.setTag(item);
        } else {
            holder.setVisibility(R.id.sic_comment_imgs_rv, View.GONE);
        }
    }

}
