/*
 * Shows the service projects of one home-page category as a recycler list, with a header of sort
 * tabs and recommended search words and a footer image. On view creation it reads the category,
 * address, index and from values from the arguments, shows any cached list and search words at
 * once, then requests fresh data. onLoadData replaces the list, highlights the default tab,
 * refreshes the search words and writes both arrays back to the cache. Sorting is done locally on
 * projectList with bubble sorts, and curType records which tab and direction is active. Tapping
 * buy asks the project presenter, whose callback opens the masseur list directly for a single
 * project or first shows a selection dialog.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPageProjectSearchAdapter;
import com.minezo.yonghu.core.Home.interfaces.onRefreshServiceListListener;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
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
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 描述：首页->服务项目
 */
public class ServiceProjectListFragment extends BaseRecyclerListFragment<ProjectInfo> implements
        ISearchView, IHgProjectView {
    /**
     * Category whose id is sent as category_id; onViewCreated replaces this instance with the one
     * from the arguments.
     */
    public HomeDataInfo dataInfo = new HomeDataInfo();
    HomePageProjectAdapter projectAdapter;
    FirstPageProjectSearchAdapter firstPageSearchAdapter;
    SearchPresenterCompl searchPresenterCompl;
    /**
     * Parent callback, used on pull-to-refresh when index is 0 and by the retry button after a 400
     * error; when it is null those actions do nothing.
     */
    onRefreshServiceListListener listener;
    HgProjectPresenterCompl presenterCompl;
    RecyclerView hfs_recycler_rv;
    LinearLayout hfps_main_ll, hfps_order_ll;
    TextView hfps_zn_tv, hfps_sx_tv, hfps_jg_tv, hfps_xl_tv;
    ImageView ffpf_main_iv;
    private AddressInfo addressInfo;
    /**
     * Sort modes: 0 ascending priority; 1 and 2 newest and oldest creation time first; 3 and 4
     * highest and lowest sort price first; 5 and 6 highest and lowest sales first.
     */
    private final int TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4, TYPE_5 = 5, TYPE_6 = 6;
    /**
     * index 0 hands refreshing to the parent listener, any other value reloads here; from picks
     * analytics values, "1" or "14" for detail views, and enables the C_Project_List_Apply events
     * only when it is 1.
     */
    private int index = 0, from = 0;
    /**
     * The active sort mode; a tab listener compares against it so that a second tap on the same
     * tab flips its direction.
     */
    int curType = 0;
    ArrayList<HomeDataInfo> searchList = new ArrayList<>();
    /**
     * The list the sort tabs reorder in place; only onLoadData assigns it, so the cached list
     * shown by updateDate is not copied here.
     */
    List<ProjectInfo> projectList = new ArrayList<>();

    /**
     * The Bundle keys written here must match the ones onViewCreated reads back.
     */
    public static ServiceProjectListFragment newInstance(HomeDataInfo dataInfo, AddressInfo addressInfo, int index, int from) {
        ServiceProjectListFragment servicesFragment = new ServiceProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeDataInfo", dataInfo);
        bundle.putParcelable("AddressInfo", addressInfo);
        bundle.putInt("index", index);
        bundle.putInt("from", from);
        servicesFragment.setArguments(bundle);
        return servicesFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are read before updateDate runs, because getMap needs dataInfo and
        // addressInfo to build the cache keys and request parameters.
        dataInfo = getArguments().getParcelable("HomeDataInfo");
        addressInfo = getArguments().getParcelable("AddressInfo");
        index = getArguments().getInt("index", 0);
        from = getArguments().getInt("from", 0);
        super.onViewCreated(view, savedInstanceState);
        // updateDate uses projectAdapter, firstPageSearchAdapter and hfps_main_ll, which only
        // getAdapter and getHeaderView create, so those must have run before this call.
        updateDate();
        setGoTopView(0);
        getView(R.id.abr_go_main_ll, getView()).setVisibility(View.VISIBLE);
    }

    public void updateDate() {
        // The cache key combines the URL plus "list" with the request map, so each category, city
        // and location has its own entry; setCache builds the same key when saving.
        String result = CacheUtils.loadCache(CacheUtils.getRandomKey(UrlConfig.URL_FS_PROJECT + "list", getMap()));
        if (!TextUtils.isEmpty(result)) {
            ArrayList<ProjectInfo> list = ProjectInfo.fillList(JSON.parseArray(result));
            if (!ListUtils.isEmpty(list)) {
                // Cached items are shown straight away while the network request is pending;
                // projectList is left untouched.
                projectAdapter.setNewData(list);
                projectAdapter.notifyDataSetChanged();
            }
        }

        // Search words use a separate key with "search" appended to the same URL.
        String search = CacheUtils.loadCache(CacheUtils.getRandomKey(UrlConfig.URL_FS_PROJECT + "search", getMap()));
        if (!TextUtils.isEmpty(search)) {
            searchList = new ArrayList<>();
            searchList = HomeDataInfo.fillList(JSON.parseArray(search));
            if (!ListUtils.isEmpty(searchList))
                setSearchList();
        }

        // Requests fresh data; the result arrives in onLoadData, and failures arrive in onError.
        update(URL_FS_PROJECT, null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // A TreeMap orders keys alphabetically, so the same parameters always iterate in the same
        // order.
        TreeMap<String, String> map = new TreeMap<>();
        // The device location is the default and is overwritten by the address coordinates when
        // the address is usable.
        map.put("l_lat", "" + AccountInfo.getInstance().getLat());
        map.put("l_lng", "" + AccountInfo.getInstance().getLng());
        if (CommonUtils.isAvailableCityAddress(addressInfo)) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", "" + addressInfo.getLat());
            map.put("l_lng", "" + addressInfo.getLng());
        } else {
            // Without a usable address, the request falls back to a fixed city_id "2" with the
            // name 北京 and keeps the device coordinates.
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        // dataInfo must be non-null here, since its id is always sent.
        map.put("category_id", dataInfo.getId());
        return map;
    }

    @Override
    public HomePageProjectAdapter getAdapter() {
        if (projectAdapter == null) {
            // The adapter is created lazily and reused, so every caller gets the same instance.
            projectAdapter = new HomePageProjectAdapter(null, 1, 0.00f);
        }
        return projectAdapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        // A single child-click listener serves both the buy button and the whole item card, split
        // by view id.
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //防止过快点击
                if (checkDoubleClick()) return;
                ProjectInfo info = (ProjectInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ihp6p_buy_tv://下单
                        collectPointV6("C_Master_list_project_item", info.getProjectId(), "order");
                        // The analytics event above is recorded before the login check, so taps by
                        // logged-out users are still counted.
                        if (!AccountInfo.getInstance().isLogin(activity)) {
                            showLogin(0);
                            return;
                        }
                        // The presenter is created on first use; its answer comes back through
                        // onGetHgProjectList.
                        if (presenterCompl == null)
                            presenterCompl = new HgProjectPresenterCompl(ServiceProjectListFragment.this);
                        presenterCompl.getHgProjectList(info, "");
                        break;
                    case R.id.ihp6p_main_cl://主布局
                        collectPointV6("C_Master_list_project_item", info.getProjectId(), "detail");
                        collectPointV6("V_Project_detail", from == 0 ? "1" : "14", info.getProjectId());
                        GoUtils.GoProjectDetailActivity(activity, info);
                        break;

                }

            }
        };
    }

    @Override
    public View getHeaderView() {
        // The header is inflated without a parent; the list base class places it.
        View view = LayoutInflater.from(activity).inflate(R.layout.header_firstpage_search, null);
        hfs_recycler_rv = getView(R.id.hfps_recycler_rv, view);
        hfps_main_ll = getView(R.id.hfps_main_ll, view);
        hfps_order_ll = getView(R.id.hfps_order_ll, view);
        hfps_zn_tv = getView(R.id.hfps_zn_tv, view);
        hfps_sx_tv = getView(R.id.hfps_sx_tv, view);
        hfps_jg_tv = getView(R.id.hfps_jg_tv, view);
        hfps_xl_tv = getView(R.id.hfps_xl_tv, view);

        // The default tab sets curType to 0, sorts by ascending priority and uses resetBtns to
        // highlight itself and clear the arrows.
        hfps_zn_tv.setOnClickListener(v -> {
            curType = TYPE_0;
            orderProjectList(curType);
            resetBtns();

            collectPointV6("C_Master_list_project_filter", "sort", "0");
        });

        // Time tab: coming from another tab, or from TYPE_2, it sets TYPE_1 with a down arrow
        // (newest first); a tap while in TYPE_1 switches to TYPE_2 with an up arrow (oldest
        // first). For example, three taps go 1, 2, 1.
        hfps_sx_tv.setOnClickListener(v -> {
            if (curType == TYPE_1) {
                curType = TYPE_2;
                hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_up, 0);
            } else {
                curType = TYPE_1;
                hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_down, 0);
            }
            orderProjectList(curType);

            // The other direction tabs get neutral arrows, and only this tab's text turns green.
            hfps_jg_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
            hfps_xl_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);

            hfps_sx_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
            hfps_zn_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_jg_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            hfps_xl_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));

            collectPointV6("C_Master_list_project_filter", "sort", "1");
        });

        // Price tab: it alternates between TYPE_3 (highest price first, down arrow) and TYPE_4
        // (lowest first, up arrow) in the same way as the time tab.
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

            collectPointV6("C_Master_list_project_filter", "sort", "2");
        });

        // Sales tab: it alternates between TYPE_5 (most sales first, down arrow) and TYPE_6
        // (fewest first, up arrow).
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

            collectPointV6("C_Master_list_project_filter", "sort", "3");
        });
        //推荐搜索
        hfs_recycler_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        if (firstPageSearchAdapter == null) {
            firstPageSearchAdapter = new FirstPageProjectSearchAdapter(null);
        }
        hfs_recycler_rv.setAdapter(firstPageSearchAdapter);
        // position indexes searchList directly; this works because setSearchList gives the adapter
        // that same list, which keeps the two aligned.
        hfs_recycler_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //防止过快点击
                if (checkDoubleClick()) return;
                if (searchPresenterCompl == null)
                    searchPresenterCompl = new SearchPresenterCompl(ServiceProjectListFragment.this);
                HomeDataInfo info = searchList.get(position);
                // These fields are set on the shared searchList item before saving; the presenter
                // answers in onSaveWords, which opens the search page.
                info.setSearchType("5");
                info.setSkip(HomeDataInfo.SKIP_0_SEARCH);
                info.setSysobjKey("");
                searchPresenterCompl.saveWords(info);

                collectPointV6("C_Master_list_project_filter", "recommend", searchList.get(position).getId());
            }
        });
        return view;
    }

    /**
     * Puts the tab row back to the default state: the first tab is green, the others grey, and all
     * arrows are neutral.
     */
    private void resetBtns() {
        hfps_zn_tv.setTextColor(CommonUtils.getColor(R.color.color_green));
        hfps_sx_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        hfps_jg_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        hfps_xl_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));

        hfps_sx_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
        hfps_jg_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
        hfps_xl_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.fp6_px_normal, 0);
    }

    /**
     * Sorts projectList in place with a bubble sort and hands it to the adapter. A swap happens
     * only on a strict comparison, so items with equal keys keep their order. For example,
     * priorities [3,1,2] become [1,3,2], then [1,2,3] in the first pass. With zero or one item the
     * outer loop never runs. A type outside 0 to 6 changes nothing and does not update the
     * adapter.
     */
    private void orderProjectList(int type) {
        ProjectInfo temp;
        switch (type) {
            //综合：优先级
            case TYPE_0:
                //冒泡法，折叠循环
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        //相邻元素两两对比
                        if (projectList.get(j).getPriority() > projectList.get(j + 1).getPriority()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                // The adapter receives the same list object that was just reordered.
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_1://时间
                // The swap on "less than" moves larger creation times forward, so the newest come
                // first.
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        //相邻元素两两对比
                        if (projectList.get(j).getCreateTime() < projectList.get(j + 1).getCreateTime()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_2:
                // The swap on "greater than" gives ascending creation time, so the oldest come
                // first.
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        //相邻元素两两对比
                        if (projectList.get(j).getCreateTime() > projectList.get(j + 1).getCreateTime()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_3://价格
                // Descending sort price, so the highest comes first.
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        //相邻元素两两对比
                        if (projectList.get(j).getSortPrice() < projectList.get(j + 1).getSortPrice()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_4:
                // Ascending sort price, so the lowest comes first.
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        //相邻元素两两对比
                        if (projectList.get(j).getSortPrice() > projectList.get(j + 1).getSortPrice()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_5://销量
                // Descending sales, so the most sold comes first.
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        //相邻元素两两对比
                        if (projectList.get(j).getSortSales() < projectList.get(j + 1).getSortSales()) {
                            temp = projectList.get(j);
                            projectList.set(j, projectList.get(j + 1));
                            projectList.set(j + 1, temp);
                        }
                    }
                }
                projectAdapter.setNewData(projectList);
                break;
            case TYPE_6:
                // Ascending sales, so the least sold comes first.
                for (int i = 0; i < projectList.size() - 1; i++) {
                    for (int j = 0; j < projectList.size() - i - 1; j++) {
                        //相邻元素两两对比
                        if (projectList.get(j).getSortSales() > projectList.get(j + 1).getSortSales()) {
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
        // The footer image is shown only while the project list has items, as onLoadData controls.
        View view = LayoutInflater.from(activity).inflate(R.layout.footer_firstpage_first, null);
        ffpf_main_iv = getView(R.id.ffpf_main_iv, view);
        return view;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // For index 0 the parent listener decides how to reload; any other index reloads itself
        // through updateDate, which shows the cache first and then requests fresh data.
        return () -> {
            if (index == 0) {
                if (listener != null)
                    listener.onRefreshServiceList();
            } else {
                updateDate();
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject dataJson, boolean isRefresh) {
        // The empty-state text is set before the data is applied, so an empty result shows it.
        setEmptyView(getAdapter(), "暂无数据");
        JSONArray array;
        // Projects are handled only when the response has a "list" key. A non-empty array shows
        // the sort bar and footer and highlights the default tab, but the items stay in server
        // order; an empty one hides both and clears projectList.
        if (dataJson.containsKey("list")) {
            //项目
            array = dataJson.getJSONArray("list");
            if (array != null && !array.isEmpty()) {
                hfps_order_ll.setVisibility(View.VISIBLE);
                ffpf_main_iv.setVisibility(View.VISIBLE);
                projectList = ProjectInfo.fillList(array);
                curType = TYPE_0;
                resetBtns();
            } else {
                hfps_order_ll.setVisibility(View.GONE);
                ffpf_main_iv.setVisibility(View.GONE);
                projectList = new ArrayList<>();
            }
            reloadData(isRefresh, projectList);
        }
        searchList = new ArrayList<>();
        // Search words are read even when the key is absent; setSearchList swaps in an empty list
        // when the result is empty, so the adapter always receives a list.
        searchList = HomeDataInfo.fillList(dataJson.getJSONArray("search"));
        setSearchList();
        //缓存
        //项目
        if (dataJson.containsKey("list")) {
            array = dataJson.getJSONArray("list");
            if (array != null && !array.isEmpty()) {
                setCache(array, "list");
            }
        }
        //搜索
        if (dataJson.containsKey("search")) {
            array = dataJson.getJSONArray("search");
            if (array != null && !array.isEmpty()) {
                setCache(array, "search");
            }
        }
    }

    /**
     * Hides the recommended-words block when there are none and keeps searchList non-null for the
     * click handler.
     */
    private void setSearchList() {
        if (!ListUtils.isEmpty(searchList)) {
            hfps_main_ll.setVisibility(View.VISIBLE);
        } else {
            searchList = new ArrayList<>();
            hfps_main_ll.setVisibility(View.GONE);
        }
        firstPageSearchAdapter.setNewData(searchList);
    }

    private void setCache(JSONArray array, String type) {
        //设置缓存
        String key = CacheUtils.getRandomKey(UrlConfig.URL_FS_PROJECT + type, getMap());
        String value = array.toJSONString();
        LogUtils.d("存进去长度 " + value.length());
        CacheUtils.saveCache(key, value);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        showToast(errorMsg);
        // A 400 error shows a retry view; the retry button goes only to the parent listener, not
        // to updateDate.
        if (errorCode == 400) {
            setEmptyView(getAdapter(), "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onRefreshServiceList();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onSaveWords(HomeDataInfo info, String id) {
        info.setStatisticsId(id);
        GoUtils.GoSearchDetailActivity(activity, info);
    }

    @Override
    public void onGetSearchKeyWords(List<HomeDataInfo> searchList, List<HomeDataInfo> keyList, List<ProjectInfo> recommendProjectList) {

    }

    /**
     * The parent registers here to take over refreshing for index 0 and to handle error retries.
     */
    public void setOnRefreshListener(onRefreshServiceListListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the open selection dialog, so a repeated presenter callback closes it before acting
     * again.
     */
    DialogLayer hgLayer;

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> dataList, String type, ProjectInfo info, boolean isHg, int upgradeQuantity) {
        if (hgLayer != null && hgLayer.isShown())
            hgLayer.dismiss();
        if (!isHg) {
            //单项目
            if (from == 1) {
                collectPointV6("C_Project_List_Apply", info.getProjectId(), "1");
            }
            OrderInfo orderInfo = new OrderInfo();
            //设置购买个数
            info.setMinPurchaseQuantity(upgradeQuantity);
            orderInfo.setOrderProject(info);
            orderInfo.getMainOrderInfo().setSelectedQuantity(info.getMinPurchaseQuantity());
            orderInfo.setAddress(addressInfo);
            GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
        } else {
            //HG 显示弹框
            hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, info.getProjectId(), type, dataList, new HgAlertDialogUtils.OnHgSelectListener() {
                @Override
                public void onConfirmSelection(List<ChildOrderInfo> childOrderInfoList) {
                    //从childOrderInfoList中找出被选中的主项目
                    ProjectInfo mainProject = HgAlertDialogUtils.getMainProject(childOrderInfoList);
                    // If no main project is selected, confirming does nothing. When from is 1, the
                    // event records "1" if the main project is the tapped one and "2" if the user
                    // switched.
                    if (mainProject != null) {
                        if (from == 1) {
                            if (mainProject.getProjectId().equals(info.getProjectId())) {
                                collectPointV6("C_Project_List_Apply", info.getProjectId(), "1");
                            } else {
                                collectPointV6("C_Project_List_Apply", info.getProjectId(), "2");
                            }
                        }
                        //下单购买
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setChildOrderList(childOrderInfoList);
                        orderInfo.setAddress(addressInfo);
                        GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
                    }
                }

                @Override
                public void onSwitchMainProject(ProjectInfo newProject) {

                }
            });
        }
    }
}
