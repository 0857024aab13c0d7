/*
 * Loads one project's comments, filtered by the "has content" and "has image" toggles in a header.
 * The project comes from the fragment arguments. The header's selection state is read directly by
 * getMap, so every toggle tap is followed by an update(null) that re-fetches from the first page.
 * "All" is a separate state that clears both filters.
 */
package com.minezo.yonghu.core.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.adapter.ProjectCommentAdapter;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;
import java.util.TreeMap;

public class ProjectCommentFragment4 extends BaseRecyclerListFragment<CommentInfo> {

    ProjectInfo projectInfo;
    TextView hasImgTv;
    TextView hasContentTv;
    TextView allTv;
    ProjectCommentAdapter commentAdapter;


    public static ProjectCommentFragment4 newInstance(ProjectInfo projectInfo) {
        ProjectCommentFragment4 projectCommentFragment = new ProjectCommentFragment4();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ProjectInfo", projectInfo);
        projectCommentFragment.setArguments(bundle);
        return projectCommentFragment;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public View getHeaderView() {
        View headView = LayoutInflater.from(activity).inflate(R.layout.project_detail_comment_header, null);
        hasImgTv = (TextView) getView(R.id.project_detail_comment_img_tv, headView);
        hasContentTv = (TextView) getView(R.id.project_detail_hascontent_tv, headView);
        allTv = (TextView) getView(R.id.project_detail_all_tv, headView);
        // The default filter is comments with content only.
        hasContentTv.setSelected(true);
        hasImgTv.setSelected(false);
        allTv.setSelected(false);
        hasImgTv.setOnClickListener(v -> {
            hasImgTv.setSelected(!hasImgTv.isSelected());
            // "All" lights up only when neither filter is on after the image toggle flips.
            allTv.setSelected(!hasImgTv.isSelected() && !hasContentTv.isSelected());
            update(null);
        });
        hasContentTv.setOnClickListener(v -> {
            hasContentTv.setSelected(!hasContentTv.isSelected());
            // "All" is always cleared here, even when this tap turns content off. If images were
            // also off, no button is selected, and the request still sends comment=0 and img=0.
            allTv.setSelected(false);
            update(null);
        });
        allTv.setOnClickListener(v -> {
            allTv.setSelected(true);
            hasImgTv.setSelected(false);
            hasContentTv.setSelected(false);
            update(null);
        });
        return headView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("ProjectInfo"))
            projectInfo = getArguments().getParcelable("ProjectInfo");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch waits until the activity exists; the filter flags are read from the
        // header views at that point.
        update(null);
    }

    @Override
    public void onError(int status, String msg) {
        super.onError(status, msg);
        showToast(msg);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                update(null);
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more goes through the base class, while refresh restarts with update(null).
                loadMoreCommon();
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject data, boolean isRefresh) {
        JSONArray jsonArray = data.getJSONArray("list");
        List<CommentInfo> commentInfos = CommentInfo.fillCommentList(jsonArray);
        reloadData(isRefresh, commentInfos);
        //设置空布局
        if (ListUtils.isEmpty(commentInfos)) {
            setEmptyView(commentAdapter, "暂无数据", 0);
        }
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (commentAdapter == null) {
            commentAdapter = new ProjectCommentAdapter(activity, null, 1);
        }
        return commentAdapter;
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "Project");
        treeMap.put("method", "commentList");
        // hasContentTv and hasImgTv must already exist because their selection is read here. Each
        // selected toggle is sent as "1" and an unselected one as "0".
        treeMap.put("id", projectInfo.getProjectId());
        treeMap.put("comment", hasContentTv.isSelected() ? "1" : "0");
        treeMap.put("img", hasImgTv.isSelected() ? "1" : "0");
        treeMap.put("rate", "0");
        treeMap.put("page", "1");
        treeMap.put("total", String.valueOf(20));
        return treeMap;
    }
}
