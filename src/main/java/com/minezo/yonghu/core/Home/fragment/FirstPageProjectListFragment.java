/*
 * Shows one home-page category as a list of projects for the chosen address, with a header of
 * search-word chips and four sort tabs above it and a fixed footer image below. newInstance stores
 * the category and address as arguments, and onViewCreated restores them and starts the load.
 * getMap builds the request parameters, and onLoadData fills both the project list and the search
 * chips from the response. The sort tabs reorder projectList in place and push it to the shared
 * adapter, with curType holding the active order. Tapping a chip saves it through the search
 * presenter before search results open. Tapping buy goes through the project presenter, whose
 * reply either starts an order directly or first shows a selection dialog.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPageSearchAdapter;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.fragment.FpRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.core.search.presenter.SearchPresenterCompl;
import com.minezo.yonghu.core.search.view.ISearchView;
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
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.dialog.DialogLayer;

public class FirstPageProjectListFragment extends FpRecyclerListFragment<ProjectInfo> implements ISearchView, IHgProjectView {
    /**
     * Replaced in onViewCreated by the category passed to newInstance; getMap sends its id as the
     * id parameter.
     */
    public HomeDataInfo dataInfo = new HomeDataInfo();
    /**
     * Address passed to newInstance; it feeds the request location in getMap and is copied into
     * every order this fragment starts.
     */
    private AddressInfo addressInfo;
    RecyclerView hfs_recycler_rv;
    FirstPageSearchAdapter firstPageSearchAdapter;
    LinearLayout hfps_main_ll, hfps_order_ll;
    ImageView ffpf_main_iv;
    TextView hfps_zn_tv, hfps_sx_tv, hfps_jg_tv, hfps_xl_tv;

    /**
     * Both objects travel as Parcelables in the arguments Bundle, so the system can recreate the
     * fragment with the same data instead of relying on fields set here.
     */
    public static FirstPageProjectListFragment newInstance(HomeDataInfo dataInfo, AddressInfo addressInfo) {
        FirstPageProjectListFragment fragment = new FirstPageProjectListFragment();
        Bundle args = new Bundle();
        args.putParcelable("HomeDataInfo", dataInfo);
        args.putParcelable("AddressInfo", addressInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are read before super.onViewCreated and updateDate, so getMap, which uses
        // both fields, sees the passed values rather than the initial empty HomeDataInfo.
        dataInfo = getArguments().getParcelable("HomeDataInfo");
        addressInfo = getArguments().getParcelable("AddressInfo");
        super.onViewCreated(view, savedInstanceState);
        updateDate();
    }

    public void updateDate() {
        // Starts a fresh load of URL_FP_PROJECT through the base list fragment; it runs once when
        // the view is created and is public for callers that need a refresh.
        update(URL_FP_PROJECT, null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // The TreeMap keeps keys sorted. The account coordinates go in first. When the address
        // passes isAvailableCityAddress, its id, city and coordinates are added and overwrite
        // them, so l_lat becomes the address latitude instead of the account one. Otherwise the
        // account coordinates stay and a fixed default city id and name are sent.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("l_lat", AccountInfo.getInstance().getLat() + "");
        map.put("l_lng", AccountInfo.getInstance().getLng() + "");
        if (CommonUtils.isAvailableCityAddress(addressInfo)) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", addressInfo.getLat() + "");
            map.put("l_lng", addressInfo.getLng() + "");
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        map.put("id", dataInfo.getId());
        return map;
    }

    HomePageProjectAdapter projectAdapter;

    @Override
    public HomePageProjectAdapter getAdapter() {
        // Created once and reused, so onLoadData, setEmptyView and orderProjectList all work on
        // the same adapter. orderProjectList reads projectAdapter directly, so this method must
        // have run before it.
        if (projectAdapter == null) projectAdapter = new HomePageProjectAdapter(null, 1, 0);
        return projectAdapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        // Handles clicks on child views of a project row. checkDoubleClick and then
        // isFastDoubleClick must both pass. The buy button needs a logged-in account; otherwise
        // showLogin is called and nothing is requested. The card body records a V_Project_detail
        // event with the project id and opens the project detail.
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkDoubleClick()) return;
                ProjectInfo projectInfo = (ProjectInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ihp6p_buy_tv:
                        if (CommonUtils.isFastDoubleClick()) return;
                        if (!AccountInfo.getInstance().isLogin(activity)) {
                            showLogin(0);
                            return;
                        }
                        // The presenter is created on the first buy tap and reused; its answer
                        // arrives in onGetHgProjectList.
                        if (presenterCompl == null)
                            presenterCompl = new HgProjectPresenterCompl(FirstPageProjectListFragment.this);
                        presenterCompl.getHgProjectList(projectInfo, "");
                        break;
                    case R.id.ihp6p_main_cl:
                        if (CommonUtils.isFastDoubleClick()) return;
                        collectPointV6("V_Project_detail", "1", projectInfo.getProjectId());
                        GoUtils.GoProjectDetailActivity(activity, projectInfo);
                        break;
                }
            }

        };
    }

    HgProjectPresenterCompl presenterCompl;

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
        // The header is inflated without a parent, and every header field is looked up inside it.
        // onLoadData and resetBtns use these fields, so this method must have run before data
        // arrives.
        View view = LayoutInflater.from(activity).inflate(R.layout.header_firstpage_search, null);
        hfs_recycler_rv = getView(R.id.hfps_recycler_rv, view);
        hfps_main_ll = getView(R.id.hfps_main_ll, view);
        hfps_order_ll = getView(R.id.hfps_order_ll, view);
        hfps_zn_tv = getView(R.id.hfps_zn_tv, view);
        hfps_sx_tv = getView(R.id.hfps_sx_tv, view);
        hfps_jg_tv = getView(R.id.hfps_jg_tv, view);
        hfps_xl_tv = getView(R.id.hfps_xl_tv, view);
        // The combined tab sets TYPE_0, sorts by priority and restores the default highlight
        // through resetBtns.
        hfps_zn_tv.setOnClickListener(v -> {
            curType = TYPE_0;
            orderProjectList(curType);
            resetBtns();
        });
        // The time tab toggles between TYPE_1 and TYPE_2. From any other order the first tap gives
        // TYPE_1 with the down arrow, the next tap gives TYPE_2 with the up arrow, and a third tap
        // returns to TYPE_1. The other arrow tabs go back to the neutral icon, and only this tab
        // turns green.
        hfps_sx_tv.setOnClickListener(v -> {
            if (curType == TYPE_1) {
                curType = TYPE_2;
                hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_up, 0);
            } else {
                curType = TYPE_1;
                hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_down, 0);
            }
            orderProjectList(curType);
            hfps_jg_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_xl_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_sx_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
            hfps_zn_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_jg_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_xl_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        });
        // Same toggle for price: the first tap gives TYPE_3, highest price first, and the next
        // gives TYPE_4, lowest price first.
        hfps_jg_tv.setOnClickListener(v -> {
            if (curType == TYPE_3) {
                curType = TYPE_4;
                hfps_jg_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_up, 0);
            } else {
                curType = TYPE_3;
                hfps_jg_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_down, 0);
            }
            orderProjectList(curType);
            hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_xl_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_jg_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
            hfps_zn_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_sx_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_xl_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        });
        // Same toggle for sales: the first tap gives TYPE_5, highest sales first, and the next
        // gives TYPE_6, lowest sales first.
        hfps_xl_tv.setOnClickListener(v -> {
            if (curType == TYPE_5) {
                curType = TYPE_6;
                hfps_xl_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_up, 0);
            } else {
                curType = TYPE_5;
                hfps_xl_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_down, 0);
            }
            orderProjectList(curType);
            hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_jg_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_xl_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
            hfps_zn_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_sx_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_jg_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));

        });
        // Search chips are laid out four per row.
        hfs_recycler_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        if (firstPageSearchAdapter == null)
            firstPageSearchAdapter = new FirstPageSearchAdapter(null);
        hfs_recycler_rv.setAdapter(firstPageSearchAdapter);
        // The position indexes searchList, the same list onLoadData hands to
        // firstPageSearchAdapter, so the two stay aligned. The chosen HomeDataInfo is changed in
        // place to search type 5, the search skip and an empty sysobj key before saveWords.
        // onSaveWords then opens the results.
        hfs_recycler_rv.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkDoubleClick()) return;
                if (searchPresenterCompl == null)
                    searchPresenterCompl = new SearchPresenterCompl(FirstPageProjectListFragment.this);
                HomeDataInfo info = searchList.get(position);
                info.setSearchType("5");
                info.setSkip(HomeDataInfo.SKIP_0_SEARCH);
                info.setSysobjKey("");
                searchPresenterCompl.saveWords(info);
            }
        });
        return view;
    }

    /**
     * Restores the default look: the combined tab green, the others grey with neutral arrows.
     * Nothing changes while the fragment is not added.
     */
    private void resetBtns() {
        if (isAdded()) {
            hfps_zn_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
            hfps_sx_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_jg_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_xl_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_jg_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_xl_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
        }
    }

    /**
     * Sorts projectList in place with a bubble sort on the key chosen by curType, then hands the
     * same list to the adapter. Comparisons are strict, so equal keys never swap and keep the
     * order left by the previous sort. With fewer than two items the loops do not run. Example for
     * TYPE_4 with prices 30, 10, 20: the first pass swaps 30 with 10, then 30 with 20, giving 10,
     * 20, 30, and the second pass finds nothing to swap. An unknown type changes nothing.
     */
    private void orderProjectList(int curType) {
        ProjectInfo temp;
        switch (curType) {
            case TYPE_4://价格从小到大
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        int sortPrice = projectList.get(j).getSortPrice();
                        if (sortPrice > projectList.get(j + 1).getSortPrice()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_3://价格从大到小
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        int sortPrice = projectList.get(j).getSortPrice();
                        if (sortPrice < projectList.get(j + 1).getSortPrice()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_5://销量从大到小
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        int sortSales = projectList.get(j).getSortSales();
                        if (sortSales < projectList.get(j + 1).getSortSales()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_6://销量从小到大
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        int sortSales = projectList.get(j).getSortSales();
                        if (sortSales > projectList.get(j + 1).getSortSales()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            // Larger createTime values move to the front.
            case TYPE_1://时间从晚到早
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        int createTime = projectList.get(j).getCreateTime();
                        if (createTime < projectList.get(j + 1).getCreateTime()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_2://时间从早到晚
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        int createTime = projectList.get(j).getCreateTime();
                        if (createTime > projectList.get(j + 1).getCreateTime()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            // Ascending priority, so a lower priority value is shown first.
            case TYPE_0://综合排序
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        int priority = projectList.get(j).getPriority();
                        if (priority > projectList.get(j + 1).getPriority()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
        }
    }

    @Override
    public View getFooterView() {
        // onLoadData shows or hides this image together with the sort bar, so the footer must
        // exist before data arrives.
        View view = LayoutInflater.from(activity).inflate(R.layout.footer_firstpage_first, null);
        ffpf_main_iv = getView(R.id.ffpf_main_iv, view);
        ffpf_main_iv.setImageResource(R.drawable.fp6_baozhang_first);
        return view;
    }

    public void loadListData(boolean pull, JSONArray array) {

    }

    @Override
    public void onEndRefresh() {

    }

    SearchPresenterCompl searchPresenterCompl;
    /**
     * Chips shown in the header grid; the chip click handler indexes into this list by position.
     */
    ArrayList<HomeDataInfo> searchList = new ArrayList<>();
    /**
     * Projects from the last response; orderProjectList reorders this same list and gives it to
     * projectAdapter.
     */
    List<ProjectInfo> projectList = new ArrayList<>();

    /**
     * Only a response with a list key touches the projects. A non-empty list shows the sort bar
     * and footer, replaces projectList, and resets to TYPE_0 with default tab colours without
     * re-sorting, so items stay in response order. An empty or null list hides both and clears
     * projectList. Without the key, the previous projects and views stay as they were.
     */
    @Override
    public void onLoadData(JSONObject jsObj, boolean pull) {
        if (jsObj.containsKey("list")) {
            JSONArray jsArray = jsObj.getJSONArray("list");
            if (jsArray != null && jsArray.size() > 0) {
                hfps_order_ll.setVisibility(View.VISIBLE);
                ffpf_main_iv.setVisibility(View.VISIBLE);
                projectList = ProjectInfo.fillList(jsArray);
                curType = TYPE_0;
                resetBtns();
            } else {
                hfps_order_ll.setVisibility(View.GONE);
                ffpf_main_iv.setVisibility(View.GONE);
                projectList = new ArrayList<>();
            }
            reloadData(pull, projectList);

        }
        // Search chips are rebuilt on every response. When the parsed list is empty, a new empty
        // list is used and the chip row is hidden, so the adapter and the click handler share one
        // list object.
        searchList = new ArrayList<>();
        searchList = HomeDataInfo.fillList(jsObj.getJSONArray("search"));
        if (!ListUtils.isEmpty(searchList)) {
            hfps_main_ll.setVisibility(View.VISIBLE);
        } else {
            searchList = new ArrayList<>();
            hfps_main_ll.setVisibility(View.GONE);
        }
        firstPageSearchAdapter.setNewData(searchList);
        // Goes through getAdapter so the adapter exists even when no list key was present.
        setEmptyView(getAdapter());
    }

    @Override
    public void onGetSearchKeyWords(List<HomeDataInfo> list, List<HomeDataInfo> list2, List<ProjectInfo> projectList) {

    }

    @Override
    public void onSaveWords(HomeDataInfo dataInfo, String id) {
        dataInfo.setStatisticsId(id);
        GoUtils.GoSearchDetailActivity(activity, dataInfo);
    }

    /**
     * Selection dialog from the last buy tap, kept so it can be dismissed before another one is
     * shown.
     */
    DialogLayer hgLayer;

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> list, String msg, ProjectInfo projectInfo, boolean useHg, int curNum) {
        if (hgLayer != null && hgLayer.isShown()) hgLayer.dismiss();
        if (!useHg) {
            OrderInfo orderInfo = new OrderInfo();
            projectInfo.setMinPurchaseQuantity(curNum);
            orderInfo.setOrderProject(projectInfo);
            orderInfo.getMainOrderInfo().setSelectedQuantity(projectInfo.getMinPurchaseQuantity());//默认选取最小购买量
            orderInfo.setAddress(addressInfo);
            GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
            return;
        }
        // Otherwise a dialog offers the returned projects. On confirmation the order is built from
        // all selected children, but nothing happens unless the first selection carries a project.
        // Switching the main project is ignored here.
        hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, projectInfo.getProjectId(), msg, list, new HgAlertDialogUtils.OnHgSelectListener() {
            @Override
            public void onConfirmSelection(List<ChildOrderInfo> selectList) {
                ProjectInfo projectInfo = getMainProject(selectList);
                if (projectInfo != null) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setChildOrderList(selectList);
                    orderInfo.setAddress(addressInfo);
                    GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
                }
            }

            @Override
            public void onSwitchMainProject(ProjectInfo mainProject) {
            }
        });
    }

    /**
     * Treats the first selected child's project as the main one. A null or empty list, or a null
     * first element, gives null.
     */
    private ProjectInfo getMainProject(List<ChildOrderInfo> selectList) {
        if (selectList != null && !selectList.isEmpty()) {
            if (selectList.get(0) == null) return null;
            return selectList.get(0).getProject();
        } else return null;
    }

    @Override
    public void onError(int errorType, String msg) {
        super.onError(errorType, msg);
        showToast(msg);
    }

    /**
     * Sort codes used by curType and orderProjectList; each arrow tab owns a pair, and its first
     * tap always selects the lower code.
     */
    private final int TYPE_0 = 0;//综合排序
    private final int TYPE_1 = 1;//时间从晚到早
    private final int TYPE_2 = 2;//时间从早到晚
    private final int TYPE_3 = 3;//价格从大到小
    private final int TYPE_4 = 4;//价格从小到大
    private final int TYPE_5 = 5;//销量从大到小
    private final int TYPE_6 = 6;//销量从小到大
    /**
     * Active order, shared by the tab listeners, which compare against it to decide each toggle,
     * and by onLoadData, which resets it to TYPE_0.
     */
    int curType = TYPE_0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


}
