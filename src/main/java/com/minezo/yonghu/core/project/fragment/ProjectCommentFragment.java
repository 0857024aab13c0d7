/*
 * Shows a paged list of comments for either a project or a masseur, chosen by the isProject
 * argument that each factory sets. onCreateView builds the list, a header with three filter
 * toggles and a tap-to-load footer. Every filter change or footer tap calls requestData, which
 * asks the presenter for the current page. The presenter answers through onGetComment, which
 * replaces or appends items depending on isUpdate and hides the footer when fewer than 20 items
 * arrive. An event-bus message tagged event_update_comment_list reloads page one with only the
 * content filter applied.
 */
package com.minezo.yonghu.core.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.project.adapter.ProjectCommentAdapter;
import com.minezo.yonghu.core.project.presenter.ProjectDetailCommentPresenterCompl;
import com.minezo.yonghu.core.project.view.IProjectDetailCommentView;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ProjectCommentFragment extends BaseMVPFragment implements IProjectDetailCommentView {

    @BindView(R.id.common_refresh_list_rv)
    RecyclerView commonRefreshListRv;
    @BindView(R.id.common_refresh_list_srl)
    SmartRefreshLayout commonRefreshListSrl;
    private ProjectCommentAdapter commentAdapter;
    TextView hasImgTv, hasContentTv, allTv;
    /**
     * Page sent with each request; filter changes and refresh events reset it to 1, and each
     * footer tap adds one.
     */
    int page = 1;
    View loadMoreView;
    View view;
    Unbinder unbinder;
    ProjectDetailCommentPresenterCompl compl;

    ProjectInfo projectInfo;
    MasseurInfo masseurInfo;
    boolean isUpdate = true;//是更新  还是追加
    TextView refreshTextView;
    private AutoHeightViewPager viewPager;
    /**
     * Position under which this fragment's root view is registered with the AutoHeightViewPager.
     */
    int index = 0;
    boolean isProject=true;

    public static ProjectCommentFragment newInstance(ProjectInfo projectInfo, int index) {
        ProjectCommentFragment fragment = new ProjectCommentFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        // The project factory stores isProject true and the masseur factory stores false; onCreate
        // reads the flag back.
        args.putBoolean("isProject", true);
        args.putParcelable("ProjectInfo", projectInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProjectCommentFragment newInstance(MasseurInfo masseurInfo, int index) {
        ProjectCommentFragment fragment = new ProjectCommentFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("MasseurInfo", masseurInfo);
        args.putBoolean("isProject", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only onCreateView reads this, so it must be set before the view is created for the
     * registration to happen.
     */
    public void setViewPager(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("ProjectInfo"))
                projectInfo = getArguments().getParcelable("ProjectInfo");

            if (getArguments().containsKey("MasseurInfo"))
                masseurInfo = getArguments().getParcelable("MasseurInfo");

            index=getArguments().getInt("index",0);
            // A missing flag falls back to true, so the fragment then behaves as a project comment
            // list.
            isProject=getArguments().getBoolean("isProject",true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_refresh_list, null);
        unbinder = ButterKnife.bind(this, view);
        // Any exception from the pager registration is ignored, so the list is still built.
        try {
            if (viewPager != null) viewPager.setObjectForPosition(view, index);
        } catch (Exception e) {

        }
        // Adapter mode 1 is used for project comments and 2 for masseur comments.
        commentAdapter = new ProjectCommentAdapter(activity, commentList,isProject?1:2);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        commonRefreshListRv.setNestedScrollingEnabled(false);
        commonRefreshListRv.setLayoutManager(manager);
        commonRefreshListRv.setAdapter(commentAdapter);

        commentAdapter.notifyDataSetChanged();


        compl = new ProjectDetailCommentPresenterCompl(this);
        page = 1;
        //head
        View headView = LayoutInflater.from(activity).inflate(R.layout.project_detail_comment_header, null);
        hasImgTv = (TextView) getView(R.id.project_detail_comment_img_tv, headView);
        hasContentTv = (TextView) getView(R.id.project_detail_hascontent_tv, headView);
        allTv = (TextView) getView(R.id.project_detail_all_tv, headView);
        // The initial filter is content only, so the first request is sent with hasImg false and
        // hasContent true.
        hasContentTv.setSelected(true);
        hasImgTv.setSelected(false);
        allTv.setSelected(false);

        commentAdapter.addHeaderView(headView);

        requestData(hasImgTv.isSelected(), hasContentTv.isSelected());
        hasImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasImgTv.setSelected(!hasImgTv.isSelected());

                // All becomes selected only when both filters end up off. Example: with content
                // on, a tap on image turns both on and all off.
                if (!hasImgTv.isSelected() && !hasContentTv.isSelected()) {
                    allTv.setSelected(true);
                } else {
                    allTv.setSelected(false);
                }
                page = 1;
                isUpdate = true;
                requestData(hasImgTv.isSelected(), hasContentTv.isSelected());
            }
        });
        hasContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasContentTv.setSelected(!hasContentTv.isSelected());
                // This toggle always clears all, whatever state the two filters end up in.
                allTv.setSelected(false);
                page = 1;
                isUpdate = true;
                requestData(hasImgTv.isSelected(), hasContentTv.isSelected());
            }
        });
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All clears both filters, so the request is sent with hasImg and hasContent both
                // false.
                allTv.setSelected(true);
                hasImgTv.setSelected(false);
                hasContentTv.setSelected(false);
                page = 1;
                isUpdate = true;
                requestData(hasImgTv.isSelected(), hasContentTv.isSelected());
            }
        });

        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.common_refresh_bottom, null);
        refreshTextView = (TextView) getView(R.id.common_refresh_bottom_tv, loadMoreView);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTextView.setText("正在加载请稍后~");
                // Asks for the next page and sets isUpdate to false, so the reply is appended
                // rather than replacing the list.
                page++;
                isUpdate = false;
                requestData(hasImgTv.isSelected(), hasContentTv.isSelected());
            }
        });


        // On a fresh fragment commentList is still empty here, so the empty view shows until the
        // first reply arrives.
        if (ListUtils.isEmpty(commentList)) {
            setEmptyView(commentAdapter, "暂无数据", 0);
        }

        return view;
    }

    public void requestData(boolean hasImg, boolean hasContent) {
        // Both info objects are passed along with isProject; the presenter receives the current
        // filters and page.
        compl.getCommentList(projectInfo, masseurInfo,isProject, hasImg, hasContent, page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void onError(int requestCode, String msg) {
        showToast(msg);
    }

    /**
     * Replaced by the reply list on an update and appended to on a load-more reply.
     */
    private List<CommentInfo> commentList = new ArrayList<>();

    @Override
    public void onGetComment(List<CommentInfo> list) {

        // Ends any refresh or load-more animation that is still running.
        if (commonRefreshListSrl.isRefreshing()) commonRefreshListSrl.finishRefresh();
        if (commonRefreshListSrl.isLoading()) commonRefreshListSrl.finishLoadMore();

        if (isUpdate) {
            commentList = new ArrayList<>();
            commentList = list;
            // An update reply is handed to the adapter as its new data; an appended reply relies
            // on the notify below to redraw.
            commentAdapter.setNewData(list);
        } else {
            commentList.addAll(list);
        }
        // The footer is removed and then added again at the end, so it appears exactly once and
        // stays last.
        commentAdapter.removeAllFooterView();
        commentAdapter.notifyDataSetChanged();
        // A reply with fewer than 20 items counts as the last page. For example, 7 items hide the
        // footer and turn load-more off, while 20 items keep the "load more" prompt.
        if (list.size() < 20) {

            commentAdapter.setEnableLoadMore(false);
            commonRefreshListSrl.finishLoadMoreWithNoMoreData();
            refreshTextView.setText("我也是有底线的~");
            refreshTextView.setEnabled(false);
            loadMoreView.setVisibility(View.GONE);
        } else {
            refreshTextView.setText("点击加载更多~");
            refreshTextView.setEnabled(true);
            loadMoreView.setVisibility(View.VISIBLE);
        }
        // The footer is added back even when it is hidden with GONE.
        commentAdapter.addFooterView(loadMoreView);
    }



    @Subscriber(tag = "event_update_comment_list")
    public void refreshData(String msg) {
        // Restarts at page one with only the content filter, without changing which header toggles
        // are shown as selected.
        page = 1;
        isUpdate = true;
        requestData(false, true);
    }
}
