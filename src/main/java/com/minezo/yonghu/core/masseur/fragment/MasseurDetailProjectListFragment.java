/*
 * Shows one masseur's skill projects as a page of a detail pager and turns taps into order flows.
 * newInstance packs the masseur and page index into arguments, onCreate reads them back,
 * onCreateView inflates and binds the list and registers the page view with the pager, and
 * onActivityCreated wires the adapter and tap handling. setProjectList can later swap in the
 * masseur's projects. Tapping a row opens the project detail; tapping the reservation button
 * either books directly or asks the presenter for related projects, whose answer comes back
 * through onGetHgProjectList as a bottom popup.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.project.adapter.ProjectAdapter;
import com.minezo.yonghu.core.project.presenter.HgPorjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgPorjectView;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.HomeProjectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MasseurDetailProjectListFragment extends BaseMVPFragment implements IHgPorjectView {
    Unbinder unbinder;
    ProjectAdapter adapter;

    @BindView(R.id.common_refresh_list_rv)
    RecyclerView commonRefreshListRv;
    @BindView(R.id.common_refresh_list_srl)
    SmartRefreshLayout commonRefreshListSrl;

    int index = 0;
    View view;
    /**
     * Created afresh on each reservation tap that needs related projects; it reports back through
     * onGetHgProjectList or onError.
     */
    HgPorjectPresenterCompl compl;
    List<ProjectInfo> projectList = new ArrayList<>();
    private MasseurInfo masseurInfo;
    /**
     * At most one popup is kept: both the tap handler and onGetHgProjectList dismiss a showing one
     * before going on.
     */
    HomeProjectPopupWindow popupWindow;

    public static MasseurDetailProjectListFragment newInstance(MasseurInfo masseurInfo, int index){

        MasseurDetailProjectListFragment fragment=new MasseurDetailProjectListFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("MasseurInfo",masseurInfo);
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be set before onCreateView runs for this page's view to be registered; when null the
     * registration is skipped.
     */
    private AutoHeightViewPager viewPager;

    public void setViewPager(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            masseurInfo=getArguments().getParcelable("MasseurInfo");
            index=getArguments().getInt("index",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is kept in view because setProjectList and the popup
        // both rely on it.
        view = LayoutInflater.from(activity).inflate(R.layout.common_refresh_list, null);
        unbinder = ButterKnife.bind(this, view);


        // Registers the page's root view under this page's index with the pager; any exception
        // from that call is swallowed so the view is still returned.
        try {
            if (viewPager!=null){
                viewPager.setObjectForPosition(view,index);
                LogUtils.e("MasseurDetailProjectListFragment setObjectForPosition  index  "+index);
            }
        }catch (Exception e){
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    /**
     * Builds a new adapter over the masseur's skill projects; when that list is empty the masseur
     * is still stored for later taps but the old rows stay. If unbind has cleared the bound field,
     * the RecyclerView is looked up again inside the saved root view.
     */
    public void setProjectList(MasseurInfo masseurInfo) {

        this.masseurInfo=masseurInfo;

        if (!ListUtils.isEmpty(this.masseurInfo.getSkillProjects())){
            projectList=masseurInfo.getSkillProjects();
            adapter = new ProjectAdapter(projectList,1);
            if (commonRefreshListRv == null) {
                commonRefreshListRv = getView(R.id.common_refresh_list_rv, view);
            }
            commonRefreshListRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    private void initViews() {


        commonRefreshListRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ProjectAdapter(projectList,1);
        commonRefreshListRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both handlers read masseurInfo at tap time, so a masseur passed later to setProjectList
        // is the one put on the order.
        commonRefreshListRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                // The order is marked as created from a masseur and carries both the masseur and
                // the tapped project to the detail screen.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                orderInfo.setOrderMasseur(masseurInfo);
                orderInfo.setOrderProject(projectInfo);
                GoUtils.GoProjectDetailActivity(activity, orderInfo,1);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                if (view.getId() == R.id.project_reservation_btn_tv) {

                    // Three outcomes: not bookable shows a fully-booked toast; bookable with
                    // related projects fetches them for a popup; otherwise the reservation screen
                    // opens directly.
                    if (projectInfo.canAppointment()) {
                        if (projectInfo.isHaveHgProject()) {
                            compl = new HgPorjectPresenterCompl(MasseurDetailProjectListFragment.this);
                            // Any showing popup is closed before the request so the answer
                            // replaces it rather than stacking.
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            compl.getHgProjectList(projectInfo,masseurInfo.getUid());
                        } else {
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setOrderMasseur(masseurInfo);
                            orderInfo.setOrderProject(projectInfo);
                            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                            GoUtils.GoMasseurReservationActivity(activity, orderInfo);
                        }
                    }
                    else {
                        showToast("技师满约");
                    }

                }
            }
        });
    }

    @Override
    public void onGetHgProjectList(List<ProjectInfo> list) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Each answer builds a fresh popup over the returned list; the chosen project is read from
        // the clicked view's tag and goes to reservation with this masseur.
        popupWindow = new HomeProjectPopupWindow(activity, list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectInfo projectInfo = (ProjectInfo) v.getTag();
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrderMasseur(masseurInfo);
                orderInfo.setOrderProject(projectInfo);
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                GoUtils.GoMasseurReservationActivity(activity, orderInfo);
            }
        });
        // Anchored to the page root, shown at the bottom centre of the window with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound RecyclerView and refresh layout fields, so code running afterwards
        // cannot rely on them.
        unbinder.unbind();
    }

    @Override
    public void onError(int errorType, String msg) {
        showToast(msg);
    }
}
