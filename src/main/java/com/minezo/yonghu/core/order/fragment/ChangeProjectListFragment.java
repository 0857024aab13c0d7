/*
 * Shows a fixed list of swap projects passed in through the arguments bundle; nothing is fetched,
 * since getMap, refresh and load-more return null and onLoadData is empty. Selection is kept in
 * each ProjectInfo's select flag, which the adapter reads when drawing rows. Tapping a row leaves
 * at most that row selected. The bottom confirm button reports the first selected project through
 * itemSelectListener. If nothing is selected, it reports a new ProjectInfo whose item id is the
 * first project's xOldPid.
 */
package com.minezo.yonghu.core.order.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.order.adapter.ChangeProjectAdapter;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 功能:换购项目列表
 */
public class ChangeProjectListFragment extends BaseRecyclerListFragment<ProjectInfo> implements View.OnClickListener {
    /**
     * This list is read by the adapter, the child-click handler and the confirm handler. It stays
     * null if the fragment was created without arguments.
     */
    ArrayList<ProjectInfo> projectList;

    public static ChangeProjectListFragment newInstance(ArrayList<ProjectInfo> projectInfo) {
        ChangeProjectListFragment orderFragment = new ChangeProjectListFragment();
        Bundle bundle = new Bundle();
        // The key "ProjectList" must match the one read back in onCreate.
        bundle.putParcelableArrayList("ProjectList", projectInfo);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectList = getArguments().getParcelableArrayList("ProjectList");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The confirm button exists only for a non-empty list. onClick depends on this, because
        // with nothing selected it reads element 0.
        if (!ListUtils.isEmpty(projectList)) {
            View v = LayoutInflater.from(activity).inflate(R.layout.normal_bottom_btn, null);
            TextView tv = getView(R.id.normal_bottom_btn_tv, v);
            tv.setText("确定");
            tv.setOnClickListener(this);
            setBottomView(v);
        } else {
            onEmptyView("暂无换购项目~");
        }

    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter is built from projectList, whose select flags are changed by the child-click
        // handler below.
        return new ChangeProjectAdapter(projectList);
    }

    @Override
    public TreeMap<String, String> getMap() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Tapping the selected row toggles it off; tapping another row selects it and
                // clears every other row. For example, with rows 0 to 2 and row 1 selected,
                // tapping row 2 leaves only row 2 selected, and tapping row 2 again leaves none
                // selected.
                for (int i = 0; i < projectList.size(); i++) {
                    if (i == position) {
                        projectList.get(position).setSelect(!projectList.get(position).isSelect());
                    } else {
                        projectList.get(i).setSelect(false);
                    }
                }
                // A full refresh is needed because the row that was previously selected can be
                // anywhere in the list.
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jsObj, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String msg) {

    }


    @Override
    public void onClick(View v) {

        ProjectInfo info = null;
        // Picks the first project with its select flag set; the click handler normally leaves at
        // most one.
        for (int i = 0; i < projectList.size(); i++) {
            if (projectList.get(i).isSelect()) {
                info = projectList.get(i);
                break;
            }
        }

        // The placeholder carries only an item id, and its other fields keep ProjectInfo's
        // defaults. It needs at least one project in the list.
        if(info == null){
            info = new ProjectInfo();
            info.setItemId(projectList.get(0).getxOldPid());     // 用全部换购的ID
        }
        itemSelectListener.onItemSelect(info);
    }
}
