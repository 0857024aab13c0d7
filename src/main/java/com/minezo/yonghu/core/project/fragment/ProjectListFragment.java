/*
 * Shows a two-column grid of ProjectInfo items taken from the arguments, and registers its root
 * view with an AutoHeightViewPager at the given index. Tapping a cell records an event through
 * CommonUtils.collectPoint and opens the project detail screen. Tapping a child view goes straight
 * to reservation when the project has no Hg projects. Otherwise it asks HgPorjectPresenterCompl
 * for a list, and the presenter answers through onGetHgProjectList, which shows a bottom popup. A
 * tap inside that popup opens reservation for the ProjectInfo stored in the tapped view's tag.
 */
package com.minezo.yonghu.core.project.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.project.adapter.HomePorjectListAdapter;
import com.minezo.yonghu.core.project.presenter.HgPorjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgPorjectView;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.HomeProjectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ProjectListFragment extends BaseMVPFragment implements IHgPorjectView {

    @BindView(R.id.home_project_list_rv)
    RecyclerView homeProjectListRv;

    /**
     * Starts empty but is replaced in onCreate by the argument list, which is null when the
     * arguments lack "ProjectInfo".
     */
    private ArrayList<ProjectInfo> projectList = new ArrayList<>();
    private HomePorjectListAdapter projectAdapter;
    Unbinder unbinder;

    /**
     * Page position handed to the pager. It defaults to 0.
     */
    int index = 0;
    View view;
    private AutoHeightViewPager viewPager;


    public static ProjectListFragment newInstance(ArrayList<ProjectInfo> data, int index) {
        ProjectListFragment newFragment = new ProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ProjectInfo", data);
        bundle.putInt("index", index);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    public void setViewPager(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectList = getArguments().getParcelableArrayList("ProjectInfo");
            index = getArguments().getInt("index", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onGetHgProjectList later uses it as the anchor for the popup.
        view = inflater.inflate(R.layout.home_project_list, null);
        unbinder = ButterKnife.bind(this, view);

        // Any exception from the pager registration is swallowed, so the list is still set up.
        try {
            if (viewPager != null) {
                viewPager.setObjectForPosition(view, index);
            }
        } catch (Exception e) {
        }

        // The adapter receives the list from the arguments as its data.
        projectAdapter = new HomePorjectListAdapter(projectList);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        // With nested scrolling off, the grid does not scroll on its own inside a scrolling
        // parent; the parent scrolls instead.
        homeProjectListRv.setNestedScrollingEnabled(false);
        homeProjectListRv.setLayoutManager(manager);
        homeProjectListRv.setAdapter(projectAdapter);
        projectAdapter.notifyDataSetChanged();


        // One touch listener from the adapter library handles both whole-item clicks and
        // child-view clicks, each given as an adapter position.
        homeProjectListRv.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectInfo info = (ProjectInfo) adapter.getItem(position);

                CommonUtils.collectPoint(activity, "Yn_home_projectlist_cell_goTo_detail", "优鲜_项目列表进入项目详情");

                GoUtils.GoProjectDetailActivity(activity, info);
                LogUtils.e("onSimpleItemClick " + position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectInfo info = (ProjectInfo) adapter.getItem(position);

                LogUtils.e("onItemChildClick " + position);
                // Projects with Hg projects take the presenter round trip. All others go straight
                // to the reservation screen.
                if (info.isHaveHgProject()) {
                    // The open popup is closed before a new one is requested, because
                    // onGetHgProjectList overwrites popupWindow. Without this the old popup would
                    // stay on screen with no reference left to dismiss it.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    compl.getHgProjectList(info, "");
                } else {
                    CommonUtils.collectPoint(activity, "Yn_home_projectlist_cell_yuyue_btn", "优鲜_项目列表直接预约");
                    LogUtils.e("onItemChildClick " + position + "   没有换购,直接预约页");
                    GoUtils.GoProjectReservationActivity(activity, info);
                }
            }
        });

        // Assigned after the listener is registered but before the view is returned. The listener
        // reads compl only when a click arrives, so it is set by then.
        compl = new HgPorjectPresenterCompl(this);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    HgPorjectPresenterCompl compl;

    /**
     * Holds only the most recently created popup.
     */
    HomeProjectPopupWindow popupWindow;

    @Override
    public void onGetHgProjectList(List<ProjectInfo> list) {
        // Builds the popup over the presenter's list. The click handler expects each clickable
        // entry to carry its ProjectInfo as the view tag.
        popupWindow = new HomeProjectPopupWindow(activity, list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.collectPoint(activity, "Yn_home_yuyue_change", "优鲜_项目列表预约换购");
                ProjectInfo info = (ProjectInfo) v.getTag();
                GoUtils.GoProjectReservationActivity(activity, info);
            }
        });
        // Anchored to this fragment's root view, centered at the bottom with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void onError(int errorType, String message) {

    }
}
