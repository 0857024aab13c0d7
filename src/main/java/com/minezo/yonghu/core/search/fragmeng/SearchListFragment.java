/*
 * Shows one page of search results as either stores or service projects, chosen by the type
 * argument ("11" selects stores). The search term, statistics id and the account's first-page
 * address become the request parameters. A store refresh goes through the base class's
 * updateCommon. A project refresh goes through ServiceProjectPresenterCompl and comes back in
 * onGetServiceProject. Both paths end in reloadData with a page size of 10 and the same empty
 * view. The buy button needs a login, asks HgProjectPresenterCompl for related projects, and then
 * onGetHgProjectList either opens masseur selection directly or shows a selection dialog first.
 */
package com.minezo.yonghu.core.search.fragmeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceStoreAdapter;
import com.minezo.yonghu.core.Home.presenter.ServiceProjectPresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceProjectView;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.search.presenter.SearchClickPresenterCompl;
import com.minezo.yonghu.core.store.adapter.HomePageProjectAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import per.goweii.anylayer.dialog.DialogLayer;

public class SearchListFragment extends BaseRecyclerListFragment implements IHgProjectView, IServiceProjectView {
    String listType = "0";// 11:门店搜索，其余为服务项目
    /**
     * Search context from the arguments: its title, search type and statistics id feed the request
     * map, click statistics and every OrderInfo built here.
     */
    HomeDataInfo homeDataInfo;
    ServiceStoreAdapter storeAdapter;
    HomePageProjectAdapter projectAdapter;
    SearchClickPresenterCompl compl;
    HgProjectPresenterCompl presenterCompl;
    /**
     * Selection dialog from the last blank-style result, kept so that a new result can dismiss it
     * before another is shown.
     */
    DialogLayer hgLayer;
    /**
     * Starts empty and is reassigned only in onActivityResult, where its size and uids are
     * compared with the list returned by the preview screen.
     */
    List<MasseurInfo> masseurList = new ArrayList<>();

    /**
     * Both keys are always written, so onCreate finds them unless the arguments were replaced.
     */
    public static SearchListFragment newInstance(HomeDataInfo homeDataInfo, String type) {
        SearchListFragment fragment = new SearchListFragment();
        final Bundle args = new Bundle();
        args.putParcelable("HomeDataInfo", homeDataInfo);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the fields hold their final values before
        // the base class runs. If the "type" key is present but its value is null, getString falls
        // back to "1". The field keeps "0" only when the key is missing.
        if (getArguments().containsKey("HomeDataInfo")) {
            homeDataInfo = getArguments().getParcelable("HomeDataInfo");
        }
        if (getArguments().containsKey("type")) {
            listType = getArguments().getString("type", "1");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableLoading(getAdapter());
        compl = new SearchClickPresenterCompl(this);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "serviceList");
        map.put("type", listType);
        // When the title equals either of the two fixed hint strings, an empty keyword is sent
        // instead of the hint.
        map.put("words", homeDataInfo.getTitle().equals("请输入服务项目/技师/门店等") || homeDataInfo.getTitle().equals("搜项目/技师") ? "" : homeDataInfo.getTitle());
        map.put("words_type", homeDataInfo.getSearchType());
        map.put("search_statistics_id", homeDataInfo.getStatisticsId());
        AddressInfo firstAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // Without a saved first-page address, a fixed city id and name are sent, with no
        // address_id or coordinates.
        if (firstAddressInfo != null) {
            map.put("address_id", firstAddressInfo.getId());
            map.put("city_id", firstAddressInfo.getCityId());
            map.put("city_name", firstAddressInfo.getCityName());
            map.put("l_lat", firstAddressInfo.getLat() + "");
            map.put("l_lng", firstAddressInfo.getLng() + "");
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        // Always asks for the first page of 10 rows; onLoadMore returns null and reloadData is
        // given the same size of 10.
        map.put("start", "1");
        map.put("total", "10");
        return map;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter type follows listType: "11" gives a store adapter, and any other value gives
        // a project adapter built with the arguments 3 and 0. Each call makes a new adapter and
        // overwrites the matching field.
        if (listType.equals("11")) {
            storeAdapter = new ServiceStoreAdapter(null);
            return storeAdapter;
        } else {
            projectAdapter = new HomePageProjectAdapter(null, 3, 0);
            return projectAdapter;
        }
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return getOnItemChildClickListener();
    }

    private OnItemChildClickListener getOnItemChildClickListener() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Repeated taps are dropped before any branch runs, so one tap opens at most one
                // screen.
                if (checkDoubleClick()) return;
                if (view.getId() == R.id.ism_main_cl) {

                } else if (view.getId() == R.id.ism_header_riv) {
                    // Passes the adapter's whole data list and the tapped position, so the preview
                    // screen can show the same items starting at this one.
                    List<MasseurInfo> masseurList = adapter.getData();
                    GoUtils.GoMasseurPreViewActivityForResult(activity, masseurList, position, 2, null);
                } else if (view.getId() == R.id.ihp6p_main_cl) {
                    ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                    // The click is recorded against the search statistics id before the detail
                    // screen opens. The store branch does the same.
                    compl.clickWords(homeDataInfo.getStatisticsId());
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderProject(projectInfo);
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                    orderInfo.setSearchWords(homeDataInfo.getTitle());
                    collectPointV6("V_Project_detail", "11", projectInfo.getProjectId());
                    GoUtils.GoProjectDetailActivity(activity, orderInfo, 0);
                } else if (view.getId() == R.id.ihp6p_buy_tv) {//购买按钮
                    // A guest gets the login prompt and nothing else. The presenter is created
                    // lazily on the first logged-in purchase and reused afterwards.
                    if (!AccountInfo.getInstance().isLogin(activity)) {
                        showLogin(0);
                        return;
                    }
                    ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                    if (presenterCompl == null) {
                        presenterCompl = new HgProjectPresenterCompl(SearchListFragment.this);
                    }
                    // The answer arrives in onGetHgProjectList.
                    presenterCompl.getHgProjectList(projectInfo, "");
                } else if (view.getId() == R.id.ssi_main_ll) {
                    compl.clickWords(homeDataInfo.getStatisticsId());
                    StoreInfo storeInfo = (StoreInfo) adapter.getItem(position);
                    GoUtils.GoStoreActivity(activity, storeInfo);
                }
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            // Stores refresh through the base class's update path. Projects go through the
            // presenter, with the first-page address (possibly null) and the search context.
            if (listType.equals("11"))
                updateCommon();
            else {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                new ServiceProjectPresenterCompl(this).
                        getServiceProject(addressInfo, "", homeDataInfo);
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject result, boolean isRefresh) {
        if (listType.equals("11")) {
            // Both branches read the "list" array, and refresh or append through reloadData with a
            // page size of 10. The empty view is set after each load.
            List<StoreInfo> storeList = StoreInfo.fillList(result.getJSONArray("list"));
            reloadData(isRefresh, storeList, true, 10);
            onEmptyView(R.drawable.sdf_empty, "没有找到相关结果\n试试搜索其他关键词吧～");
        } else {
            List<ProjectInfo> projectInfoList = ProjectInfo.fillList(result.getJSONArray("list"));
            reloadData(isRefresh, projectInfoList, true, 10);
            onEmptyView(R.drawable.sdf_empty, "没有找到相关结果\n试试搜索其他关键词吧～");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result with request code 2012 that carries a "MasseurList" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 2012 && data != null && data.hasExtra("MasseurList")) {
            ArrayList<MasseurInfo> newMasseurList = data.getParcelableArrayListExtra("MasseurList");
            int index = data.getIntExtra("index", 0);
            // The returned list is accepted only when it has the same length as masseurList and
            // every uid in it is already in masseurList. For example, old uids [a,b] and new [b,a]
            // pass, but new [a,c] does not. With equal sizes, getDifferentList clears masseurList
            // and refills it with the unmatched entries, so an empty result means a match.
            if (newMasseurList.size() == masseurList.size() && ListUtils.isEmpty(getDifferentList(newMasseurList, masseurList))) {
                LogUtils.e("是技师列表---------");
                masseurList = newMasseurList;
                reloadData(true, newMasseurList, true, 10);
                // Posted so it runs after the reloaded list has been laid out. The child's Y plus
                // the RecyclerView's Y gives its offset inside the outer scroll view.
                getCommonRecyclerview().post(() -> {
                    View childAt = getCommonRecyclerview().getChildAt(index);
                    float y = getCommonRecyclerview().getY() + childAt.getY();
                    getBaseScrollNsv().smoothScrollTo(0, (int) y);
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the entries of the longer list whose uid is absent from the shorter one, matching by
     * getUid. The shorter list (list2 on a tie) is cleared and reused as the result, so the
     * caller's list is changed in place. Duplicate uids collapse into one key, and entries of the
     * longer list are added in their original order.
     */
    private static List<MasseurInfo> getDifferentList(List<MasseurInfo> list1, List<MasseurInfo> list2) {
        Map<String, Integer> map = new HashMap<>();
        List<MasseurInfo> list;
        //较长列表中不在较短列表里的元素，结果写回较短的列表
        if (list2.size() <= list1.size()) {
            list = list2;
        } else {
            list = list1;
            list1 = list2;
        }
        for (MasseurInfo s : list) {
            map.put(s.getUid(), 0);
        }
        list.clear();
        for (MasseurInfo s : list1) {
            if (map.get(s.getUid()) == null) {
                list.add(s);
            }
        }
        return list;
    }

    public void setStoreListData(List<StoreInfo> storeList) {
        reloadData(true, storeList, true, 10);
        onEmptyView(R.drawable.sdf_empty, "没有找到相关结果\n试试搜索其他关键词吧～");
    }

    public void setProjectListData(List<ProjectInfo> projectInfoList) {
        reloadData(true, projectInfoList, true, 10);
        onEmptyView(R.drawable.sdf_empty, "没有找到相关结果\n试试搜索其他关键词吧～");
    }

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> projectInfoList, String blankStyleShow, ProjectInfo projectInfo, boolean isBlank, int minCount) {
        // Any dialog still open from an earlier purchase tap is closed first.
        if (hgLayer != null && hgLayer.isShown()) {
            hgLayer.dismiss();
        }
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // In the non-blank case, the tapped project is ordered alone. Its minimum purchase
        // quantity is set from minCount, and that value also becomes the selected quantity of the
        // main order.
        if (!isBlank) {
            compl.clickWords(homeDataInfo.getStatisticsId());
            OrderInfo orderInfo = new OrderInfo();
            projectInfo.setMinPurchaseQuantity(minCount);
            orderInfo.setOrderProject(projectInfo);
            orderInfo.getMainOrderInfo().setSelectedQuantity(projectInfo.getMinPurchaseQuantity());
            // The address goes into the order only when it is complete. Otherwise the order leaves
            // this screen without one.
            if (addressInfo != null && addressInfo.isFullAddress()) {
                orderInfo.setAddress(addressInfo);
            }
            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
            orderInfo.setSearchWords(homeDataInfo.getTitle());
            GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
            return;
        } else {
            hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, projectInfo.getProjectId(), blankStyleShow, projectInfoList, new HgAlertDialogUtils.OnHgSelectListener() {
                @Override
                public void onConfirmSelection(List<ChildOrderInfo> selectProjectList) {
                    ProjectInfo childOrderMainInfo = HgAlertDialogUtils.getMainProject(selectProjectList);
                    // Nothing happens on confirm unless HgAlertDialogUtils finds a main project in
                    // the selection.
                    if (childOrderMainInfo != null) {
                        compl.clickWords(homeDataInfo.getStatisticsId());
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setChildOrderList(selectProjectList);
                        if (addressInfo != null && addressInfo.isFullAddress()) {
                            orderInfo.setAddress(addressInfo);
                        }
                        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                        orderInfo.setSearchWords(homeDataInfo.getTitle());
                        GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
                    }
                }

                @Override
                public void onSwitchMainProject(ProjectInfo projectInfo) {

                }
            });
        }
    }

    @Override
    public void onEndRefresh() {
        super.onEndRefresh();
    }

    @Override
    public void onGetServiceProject(ArrayList<ProjectInfo> projectInfoList, ArrayList<HomeDataInfo> hotWordsList, boolean isLoadMore) {
        // Stops both the refresh and load-more indicators before the new project list is shown.
        if (getBaseRecyclerListSwip() != null) {
            getBaseRecyclerListSwip().finishRefresh();
            getBaseRecyclerListSwip().finishLoadMore();
        }
        setProjectListData(projectInfoList);
    }
}
