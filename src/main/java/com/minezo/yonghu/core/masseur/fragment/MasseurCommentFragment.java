/*
 * Shows a paged list of comments about one masseur, filtered by two toggle chips (with text, with
 * images) plus an "all" chip. newInstance stores the MasseurInfo in the arguments, and onCreate
 * reads it back. onActivityCreated builds the chips before the first update, so getMap can read
 * their state. getMap turns the chip states into request parameters. onLoadData then passes the
 * parsed page to reloadData and uses the page size to decide whether the load-more footer is
 * shown. Chip clicks and the "event_update_comment_list" event both reload through the inherited
 * updateCommon.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.FpRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.adapter.ProjectCommentAdapter;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.MasseurInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

public class MasseurCommentFragment extends FpRecyclerListFragment {

    /**
     * Backing list for the adapter built in getAdapter; it is final so the adapter and reloadData
     * keep working on the same instance.
     */
    private final List<CommentInfo> commentList = new ArrayList<>();


    public static MasseurCommentFragment newInstance(MasseurInfo info) {
        MasseurCommentFragment fragment = new MasseurCommentFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreate checks, or masseurInfo stays null.
        bundle.putParcelable("MasseurInfo", info);
        bundle.putBoolean("isProject", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("MasseurInfo")) {
                // If the key is missing, masseurInfo stays null, and getMap will then throw when
                // it calls getUid, so create this fragment through newInstance.
                masseurInfo = getArguments().getParcelable("MasseurInfo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The top view must be set before update(null), so the chip fields are non-null when
        // getMap builds the first request.
        setTopView(getTopView());
        update(null);
    }

    @Override
    public void onError(int what, String error) {
        super.onError(what, error);
        showToast(error);
    }


    TextView allTv;
    TextView hasContentTv;
    TextView hasImgTv;

    /**
     * Reloads with the current chip states whenever this tag is posted; the message text is
     * ignored.
     */
    @Subscriber(tag = "event_update_comment_list")
    public void refreshData(String msg) {
        updateCommon();
    }

    /**
     * 获取接口请求的参数集合
     */
    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Regulater");
        map.put("method", "getRateList");
        map.put("id", masseurInfo.getUid());
        //  0-加载所有 1-过滤无评论
        if (hasContentTv != null) {
            map.put("comment", hasContentTv.isSelected() ? "1" : "0");
        } else {
            map.put("comment", "1");
        }
        //  0-加载所有 1-过滤无图评论
        if (hasImgTv != null) {
            map.put("img", hasImgTv.isSelected() ? "1" : "0");
        } else {
            map.put("img", "0");
        }
        map.put("rate", "0");
        map.put("start", "1");
        // The page size of 20 must match the threshold in onLoadData, which treats any shorter
        // page as the last one.
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }


    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Creates a new adapter on each call, always bound to the shared commentList.
        return new ProjectCommentAdapter(activity, commentList, 2);
    }


    @Override
    public View getHeaderView() {

        return null;
    }


    public View getTopView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.project_detail_comment_header, null);
        hasImgTv = (TextView) getView(R.id.project_detail_comment_img_tv, view);
        hasContentTv = (TextView) getView(R.id.project_detail_hascontent_tv, view);
        allTv = (TextView) getView(R.id.project_detail_all_tv, view);
        // Initial state: the text filter is on, and the image and "all" chips are off.
        hasContentTv.setSelected(true);
        hasImgTv.setSelected(false);
        allTv.setSelected(false);

        hasImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasImgTv.setSelected(!hasImgTv.isSelected());
                // "All" lights up only when both filters end up off; for example, with text off
                // and image on, tapping image turns image off and all on.
                allTv.setSelected(!hasImgTv.isSelected() && !hasContentTv.isSelected());
                updateCommon();
            }
        });

        hasContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasContentTv.setSelected(!hasContentTv.isSelected());
                // Toggling the text filter always clears the "all" chip before reloading.
                allTv.setSelected(false);
                updateCommon();
            }
        });

        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both filters makes getMap send comment "0" and img "0".
                allTv.setSelected(true);
                hasImgTv.setSelected(false);
                hasContentTv.setSelected(false);
                updateCommon();
            }
        });

        return view;
    }

    @Override
    public View getFooterView() {
        // loadMoreView and refreshTextView are assigned only here, and onLoadData uses them, so
        // the footer must be built before any data arrives.
        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.common_refresh_bottom, null);
        refreshTextView = (TextView) getView(R.id.common_refresh_bottom_tv, loadMoreView);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is set before the request starts, so the user gets feedback while the
                // next page loads.
                refreshTextView.setText("正在加载请稍后~");
                loadMoreCommon();
            }
        });
        return loadMoreView;
    }

    @Override
    public void onLoadData(JSONObject o, boolean isRefresh) {
        List<CommentInfo> commentois = CommentInfo.fillCommentList(o.getJSONArray("list"));
        reloadData(isRefresh, commentois);

        // A short page marks the end; for example, 13 items hides and disables the footer, while
        // exactly 20 keeps it visible for another load.
        if (commentois.size() < 20) {
            refreshTextView.setText("我也是有底线的~");
            refreshTextView.setEnabled(false);
            loadMoreView.setVisibility(View.GONE);
        } else {
            refreshTextView.setText("点击加载更多~");
            refreshTextView.setEnabled(true);
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public void onEndRefresh() {

    }


    View loadMoreView;
    TextView refreshTextView;
    MasseurInfo masseurInfo;
}
