/*
 * Shows a fixed list of service projects passed in through the arguments, with no request or
 * paging of its own. Tapping the buy button checks login, then asks HgProjectPresenterCompl for
 * the project's combinable options. Its callback onGetHgProjectList either opens the masseur list
 * directly with a single-project order, or shows a selection dialog that builds the order from the
 * chosen child orders. Tapping the item body records analytics and opens the project detail. The
 * address taken from the arguments is attached to every order built here.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.fragment.FpRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.dialog.DialogLayer;

public class FirstPageProjectJxFragment extends FpRecyclerListFragment<ProjectInfo>
        implements IHgProjectView {
    HomePageProjectAdapter adapter;
    /**
     * Kept so a dialog still showing from an earlier result can be dismissed before a new one is
     * handled.
     */
    DialogLayer hgLayer;

    public HomeDataInfo dataInfo = new HomeDataInfo();
    private AddressInfo addressInfo;

    private ArrayList<ProjectInfo> projectList;

    /**
     * Created lazily on the first buy tap by a logged-in user.
     */
    HgProjectPresenterCompl presenterCompl;


    public static FirstPageProjectJxFragment newInstance(ArrayList<ProjectInfo> list,
                                                         AddressInfo addressInfo) {
        FirstPageProjectJxFragment fragment = new FirstPageProjectJxFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putParcelable("AddressInfo", addressInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before calling super so projectList is already set in case the base setup builds
        // the adapter.
        addressInfo = getArguments().getParcelable("AddressInfo");
        projectList = getArguments().getParcelableArrayList("list");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public HomePageProjectAdapter getAdapter() {
        if (adapter == null) {
            // The argument list becomes the adapter's fixed data, since nothing else here ever
            // supplies items.
            adapter = new HomePageProjectAdapter(projectList, 0, 0);
        }
        return adapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {

        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter,
                                               View view, int position) {

                // A tap must pass both this guard and the per-case isFastDoubleClick check, or it
                // is dropped.
                if (checkDoubleClick())
                    return;

                ProjectInfo data = (ProjectInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ihp6p_buy_tv:
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Recorded before the login check, so guest taps are counted too.
                        collectPointV6("C_Home_page_Project_Item", data.getProjectId(), "order");
                        // Guests get the login prompt and no presenter request is made.
                        if (!AccountInfo.getInstance().isLogin(activity)) {
                            showLogin(0);
                            return;
                        }
                        if (presenterCompl == null) {
                            presenterCompl = new HgProjectPresenterCompl(FirstPageProjectJxFragment.this);
                        }
                        // The result arrives in onGetHgProjectList.
                        presenterCompl.getHgProjectList(data, "");
                        break;
                    case R.id.ihp6p_main_cl:
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }

                        //收集点
                        collectPointV6("C_Home_page_Project_Item", data.getProjectId(), "detail");

                        //详情
                        collectPointV6("V_Project_detail", "3", data.getProjectId());
                        // Opens detail with the full ProjectInfo rather than only its id.
                        GoUtils.GoProjectDetailActivity(activity, data);
                        break;
                }
            }
        };
    }

    @Override
    public View getFooterView() {
        // The footer layout's root must be an ImageView, or this cast throws.
        ImageView iv =
                (ImageView) LayoutInflater.from(activity).inflate(R.layout.footer_firstpage_first, null);
        iv.setImageResource(R.drawable.fp6_baozhang_first);
        return iv;
    }

    @Override
    public void onError(int error, String msg) {
        super.onError(error, msg);
        showToast(msg);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // No parameters, because this fragment never requests its list.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject object, boolean isRefresh) {

    }

    @Override
    public void onEndRefresh() {
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> list, String title, ProjectInfo mainProjectInfo, boolean isMult, int minQuantity) {
        // Closes a selection dialog from a previous buy tap before acting on the new result.
        if (hgLayer != null && hgLayer.isShown()) {
            hgLayer.dismiss();
        }
        // Single-project path: the minimum is stored on the project and reused as the chosen
        // quantity, so a minQuantity of 2 starts the order at 2.
        if (!isMult) {
            OrderInfo orderInfo = new OrderInfo();
            mainProjectInfo.setMinPurchaseQuantity(minQuantity);
            orderInfo.setOrderProject(mainProjectInfo);
            orderInfo.getMainOrderInfo().setSelectedQuantity(mainProjectInfo.getMinPurchaseQuantity());
            orderInfo.setAddress(addressInfo);
            GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
            return;
        }

        // The host activity must be a BaseActivity for this cast to succeed.
        hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, mainProjectInfo.getProjectId(), title, list, new
                HgAlertDialogUtils.OnHgSelectListener() {

                    @Override
                    public void onConfirmSelection(List<ChildOrderInfo> projectList) {
                        // An order is built only when the selection still contains a main project;
                        // otherwise confirming does nothing here.
                        if (HgAlertDialogUtils.getMainProject(projectList) != null) {
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setChildOrderList(projectList);
                            orderInfo.setAddress(addressInfo);
                            GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
                        }

                    }

                    @Override
                    public void onSwitchMainProject(ProjectInfo projectInfo) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
