/*
 * Binds comment records to recycler rows: each row shows the commenter's avatar, name and time, a
 * subtitle, a read-only star rating, the comment text and a flow of label tags. The subtitle
 * depends on the type passed to the constructor. The label adapter is rebuilt on every bind from
 * that comment's own label list.
 */
package com.minezo.yonghu.core.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class MasseurCommentAdapter extends MyBaseRecyclerAdapter<CommentInfo> {

    /**
     * Overwritten by the constructor. A value of 1 makes the subtitle the masseur's name with a
     * prefix. Any other value shows the project name instead.
     */
    private int type = 1;//1:调理师

    private final Context context;


    public MasseurCommentAdapter(Context context, List<CommentInfo> data, int type) {
        super(R.layout.commentlist_item2, data);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final CommentInfo map) {

        // The avatar is only loaded for non-anonymous comments with a face URL. Otherwise the view
        // is given no url, which cancels a pending load and clears it, so a recycled row does not
        // show the previous comment's avatar.
        if (!TextUtils.isEmpty(map.getCustomer().getFaceUrl()) && !map.isAnonymous()) {
            helper.setImage(R.id.commentlist_header_civ, map.getCustomer().getFaceUrl());
        } else {
            helper.setImage(R.id.commentlist_header_civ, null);
        }
        helper.setText(R.id.commentlist_masseur_tv, map.getCustomer().getUserName() + " (" + map.getCreateTime() + ")");
        helper.setText(R.id.commentlist_project_tv, type == 1 ? "调理师: " + map.getMasseur().getUserName() : map.getProject().getProjectName());
        // The rating is cast to int, so any fraction is dropped: a rank of 4.7 shows 4 stars.
        helper.setStarNum(R.id.commentlist_star_mrb, (int) map.getTotalRank());
        helper.setStarClickable(R.id.commentlist_star_mrb, false);
        helper.setText(R.id.commentlist_content_tv, map.getContent());
        //显示标签
        if (!ListUtils.isEmpty(map.getLabelList())) {
            helper.setVisibility(R.id.commentlist_lables_tfl, View.VISIBLE);
            final TagFlowLayout tfl = helper.getView(R.id.commentlist_lables_tfl);
            // A new tag adapter is built on each bind, so a recycled row never keeps the previous
            // comment's labels. Each tag view is inflated fresh, which is why only position 0
            // needs its icon switched on.
            TagAdapter adapter = new TagAdapter<LabelInfo>(map.getLabelList()) {
                @Override
                public View getView(FlowLayout parent, int position, LabelInfo item) {
                    View view = LayoutInflater.from(context).inflate(R.layout.commentlist_label_tv, tfl, false);
                    if(position == 0){
                        view.findViewById(R.id.comment_list_tag1_iv).setVisibility(View.VISIBLE);
                    }
                    TextView tv = (TextView) view.findViewById(R.id.comment_list_tag1_tv);
                    tv.setText(item.getTitle());
                    return view;
                }
            };
            tfl.setAdapter(adapter);
        } else {
            // Hiding the flow layout when there are no labels stops a reused row from showing
            // stale tags.
            helper.setVisibility(R.id.commentlist_lables_tfl, View.GONE);
        }


    }


}
