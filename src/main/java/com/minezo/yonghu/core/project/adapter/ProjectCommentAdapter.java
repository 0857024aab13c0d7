/*
 * Binds one comment per row. Each row shows the commenter's avatar, their name with the creation
 * time, a star rank and the rank title. It also shows optional text, an optional three-column
 * image grid and an optional label flow. The second line shows the project name unless type is 1,
 * in which case it shows the masseur line built below. The image and label sections are rebuilt on
 * every bind, so each recycled row gets fresh nested adapters for the comment it now holds.
 */
package com.minezo.yonghu.core.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FullyGridLayoutManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 综合评论
 */
public class ProjectCommentAdapter extends MyBaseRecyclerAdapter<CommentInfo> {

    /**
     * Only the value 1 switches the second line to the masseur text; any other value shows the
     * project name.
     */
    private int type;// 0 项目 1 调理师
    /**
     * Used to inflate label views inside the anonymous tag adapter, which is built per bind and
     * has no holder of its own.
     */
    private final Context context;

    public ProjectCommentAdapter(Context context, List<CommentInfo> list, int type) {
        super(R.layout.item_project_comment, list);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder h, CommentInfo t) {
        h.setImageNew(R.id.project_comment_header_civ, t.getCustomer().getFaceUrl());
        h.setText(R.id.project_comment_masseur_tv, t.getCustomer().getUserName() + " (" + t.getCreateTime() + ")");
        String tmp = "";
        // When CommonUtils.isHuaWei() or isOppo() returns true, tmp stays empty, so with type 1
        // the second line is blank instead of naming the masseur.
        if(!CommonUtils.isHuaWei() && !CommonUtils.isOppo())tmp = "调理师: " + t.getMasseur().getUserName();
        h.setText(R.id.project_comment_project_tv, type != 1?t.getProject().getProjectName():tmp);
        // The cast truncates, so a total rank of 4.5 shows as 4 stars.
        h.setStarNum(R.id.pc_star_srb, (int) t.getTotalRank());
        // Each branch sets visibility both ways because a recycled row keeps whatever state the
        // previous comment left on it.
        if(TextUtils.isEmpty(t.getContent()))h.setVisibility(R.id.project_comment_content_tv, View.GONE);
        else{
            h.setText(R.id.project_comment_content_tv, t.getContent());
            h.setVisibility(R.id.project_comment_content_tv, View.VISIBLE);
        }
        h.setText(R.id.project_comment_star_str_tv, t.getRankTitle());
        if(!ListUtils.isEmpty(t.getImgList())){
            h.setVisibility(R.id.project_comment_imgs_rv, View.VISIBLE);
            RecyclerView rv = (RecyclerView) h.getView(R.id.project_comment_imgs_rv);
            // A new three-column manager and adapter are created on each bind, replacing those of
            // the comment the row showed before.
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(h.getConvertView().getContext(), 3);
            rv.setLayoutManager(fullyGridLayoutManager);
            ProjectCommentImgAdapter adapter = new ProjectCommentImgAdapter(t.getImgList());
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Tags the grid with its comment, so code that holds only the view can reach the
            // comment.
            rv.setTag(t);
        }else h.setVisibility(R.id.project_comment_imgs_rv, View.GONE);
        if(!ListUtils.isEmpty(t.getLabelList())){
            h.setVisibility(R.id.project_comment_lables_tfl, View.VISIBLE);
            TagFlowLayout tfl = (TagFlowLayout) h.getView(R.id.project_comment_lables_tfl);
            List<LabelInfo> labelInfoList = t.getLabelList();
            TagAdapter tagAdapter = new TagAdapter<LabelInfo>(labelInfoList){
                @Override
                public View getView(FlowLayout parent, int position, LabelInfo s)
                {
                    View view = LayoutInflater.from(context).inflate(R.layout.commentlist_label_tv,tfl,false);
                    // Only the first label shows the extra icon; every view is freshly inflated,
                    // so the others keep the layout's default visibility.
                    if(position == 0){
                        view.findViewById(R.id.comment_list_tag1_iv).setVisibility(View.VISIBLE);
                    }
                    TextView labelTv = view.findViewById(R.id.comment_list_tag1_tv);
                    labelTv.setText(s.getTitle());
                    return view;
                }
            };
            tfl.setAdapter(tagAdapter);
        }else{
            h.setVisibility(R.id.project_comment_lables_tfl, View.GONE);
        }
    }

}
