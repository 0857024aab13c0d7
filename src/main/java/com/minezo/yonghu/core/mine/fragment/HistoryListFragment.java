/*
 * Lists the user's history projects, fetched through the "User"/"historyList" call 20 at a time
 * with address parameters, with pull-to-refresh and load more. Tapping an item's body opens the
 * project detail. Tapping its buy button asks for login first, then has HgProjectPresenterCompl
 * fetch related projects for it. The presenter answers through onGetHgProjectList, which either
 * opens the masseur list straight away or shows a selection dialog whose confirmed choice opens
 * it.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.dialog.DialogLayer;

/*
 * 历史记录列表
 * */
public class HistoryListFragment extends BaseRecyclerListFragment<ProjectInfo> implements IHgProjectView {

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // A new adapter is created on every call, with no caching.
        return new HomePageProjectAdapter(null,0,0.0f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load passes no overrides, so it uses the full getMap parameters.
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "User");
        map.put("method", "historyList");
        // Asks for the first page of 20 items, and later pages go through loadMoreCommon.
        map.put("start", "1");
        map.put("total", String.valueOf(20));
        map.put("type", "1");
        // Address parameters are added last, so any key they share with the entries above replaces
        // them.
        map.putAll(AddressDb.getAddressMap(activity));
        return map;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            // Refresh passes only start = 1, going back to the first page.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("start", "1");
            update(map);
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon();
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkDoubleClick()) return;
                ProjectInfo info = (ProjectInfo) adapter.getItem(position);
                // Only the item body and the buy button react, and taps on other child views are
                // ignored.
                if (view.getId() == R.id.ihp6p_main_cl) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderProject(info);
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                    // Records the detail visit with source "7" before navigating.
                    collectPointV6("V_Project_detail", "7", info.getProjectId());
                    GoUtils.GoProjectDetailActivity(activity, orderInfo,0);
                } else if (view.getId() == R.id.ihp6p_buy_tv) {
                    if (!AccountInfo.getInstance().isLogin(activity)) {
                        // A logged-out user gets the login prompt, and no request is made.
                        showLogin(0);
                    } else {
                        // The presenter is created on the first buy tap and reused after that.
                        if(hgProjectPresenterCompl==null){
                            hgProjectPresenterCompl=new HgProjectPresenterCompl(HistoryListFragment.this);
                        }
                        hgProjectPresenterCompl.getHgProjectList(info,"");
                    }
                }
            }
        };
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        ArrayList<ProjectInfo> list = ProjectInfo.fillList(jsonObject.getJSONArray("list"));
        reloadData(isRefresh, list);

        // When the list is empty after loading, an empty view appears, and tapping it reloads from
        // the start.
        if (getDataSize() == 0) {
            onEmptyView(R.drawable.sdf_empty, v -> update(null));
        }
    }

    @Override
    public void onError(int requestCode, String result) {
        super.onError(requestCode, result);
        showToast(result);
    }



    /**
     * Holds the last selection dialog so it can be dismissed when a new presenter answer arrives.
     */
    DialogLayer hgLayer;
    HgProjectPresenterCompl hgProjectPresenterCompl;
    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> list, String serviceUid, ProjectInfo mainProject, boolean isAlert,int selectedNum) {
        if(hgLayer!=null){
            if(hgLayer.isShown()){
                hgLayer.dismiss();
            }
        }
        // Read once and captured by the dialog callback, so a confirmed selection uses the address
        // as it was when the answer came back.
        AddressInfo addressInfo=AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // With no dialog needed, selectedNum is written to the main project's minimum purchase
        // quantity and then copied as the selected quantity. Example: selectedNum 2 sets both to
        // 2.
        if(!isAlert){
            OrderInfo orderInfo=new OrderInfo();
            mainProject.setMinPurchaseQuantity(selectedNum);
            orderInfo.setOrderProject(mainProject);
            orderInfo.getMainOrderInfo().setSelectedQuantity(mainProject.getMinPurchaseQuantity());
            if(addressInfo!=null){
                // Only a complete address goes onto the order, and otherwise the address is chosen
                // later.
                if(addressInfo.isFullAddress()){
                    orderInfo.setAddress(addressInfo);
                }
            }
            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
            GoUtils.GoProjectMasseurListActivity(activity,orderInfo);
        }else{
            // Casts the host to BaseActivity, so this fragment must live in one.
            hgLayer= HgAlertDialogUtils.showHgView((BaseActivity)activity,mainProject.getProjectId(),serviceUid,
                    list, new HgAlertDialogUtils.OnHgSelectListener() {
                        @Override
                        public void onSwitchMainProject(ProjectInfo newMainProject) {

                        }

                        @Override
                        public void onConfirmSelection(List<ChildOrderInfo> selectList) {
                            ProjectInfo mainProject=HgAlertDialogUtils.getMainProject(selectList);
                            // If the selection yields no main project, nothing opens.
                            if(mainProject!=null){
                                OrderInfo orderInfo=new OrderInfo();
                                orderInfo.setChildOrderList(selectList);
                                // As on the direct path above, only a complete address is attached.
                                if(addressInfo!=null && addressInfo.isFullAddress()){
                                    orderInfo.setAddress(addressInfo);
                                }
                                GoUtils.GoProjectMasseurListActivity(activity,orderInfo);
                            }
                        }
                    });

        }

    }
}
