/*
 * Runs a mall home screen with a fixed top bar (credit count, cart badge, search), a header
 * holding a banner and horizontal category tabs, and a two-column product grid. onViewCreated asks
 * ServicePresenterCompl for the type "2" selection list. Its callback onServiceCategory fills the
 * banner and tabs, picks a category, shows any cached first page and then asks for a fresh product
 * list. onLoadData draws each response and saves it in CacheUtils under a key built from getMap.
 * categoryId is the state shared by tab taps, the request parameters and that cache key, while
 * onResume reloads the cart count and credit text through MallCarNumPresenterCompl.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.MallBannerImageAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceMallAdapter;
import com.minezo.yonghu.core.Home.presenter.ServicePresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceView;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mall.presenter.MallCarNumPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCarNumView;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The list base class drives paging, refresh and the header and footer views, while the two view
 * interfaces receive the category/banner callback and the cart-count callback.
 */
public class HomeMallFragment extends BaseRecyclerListFragment<FirstPageMixInfo> implements IServiceView, IMallCarNumView {
    Banner banner;
    ServiceMallAdapter adapter;
    RecyclerView tabRv;
    CustomTagAdapter customTagAdapter;
    /**
     * The whole list is swapped for the one passed to onServiceCategory, so the tab click handler
     * always works on the list the tabs are showing.
     */
    private List<DataInfo> cateList = new ArrayList<>();
    /**
     * The banner adapter is built around the first list object, and later data reaches the banner
     * through setDatas in setMallBanner, while banner clicks read this field.
     */
    private List<HomeDataInfo> bannerList = new ArrayList<>();
    ServicePresenterCompl servicePresenterCompl;
    TextView thm_dou_tv, thm_cart_tv;
    TextView thm_search_tv;
    LinearLayout thm_dou_ll;
    /**
     * Stays empty until the first category response, and is sent as category_id and folded into
     * the cache key.
     */
    String categoryId = "";
    /**
     * Keeps -1 unless the arguments carry "subTabIndex", and here it is only logged.
     */
    int subTab = -1;

    Badge qBadgeView;

    MallCarNumPresenterCompl mallCarNumPresenterCompl;

    /**
     * The tag is stored under "subTabIndex", the key that onViewCreated reads back.
     */
    public static HomeMallFragment newInstance(int tag) {
        HomeMallFragment fragment = new HomeMallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subTabIndex", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseRecyclerListSwip().setBackgroundColor(CommonUtils.getColor(R.color.color_f5f5f5));
        // The bar is inflated without a parent and handed to the base class, so its views must be
        // looked up inside duTopView rather than the fragment root.
        View duTopView = LayoutInflater.from(activity).inflate(R.layout.top_home_mall, null);
        setRefreshTopView(duTopView);
        thm_dou_ll = getView(R.id.thm_dou_ll, duTopView);
        thm_dou_tv = getView(R.id.thm_dou_tv, duTopView);
        thm_cart_tv = getView(R.id.thm_cart_tv, duTopView);
        thm_search_tv = getView(R.id.thm_search_tv, duTopView);
        thm_dou_ll.setOnClickListener(v -> {
            GoUtils.GoMallCreditActivity(activity);
        });
        thm_cart_tv.setOnClickListener(v -> {
            // The event is logged before the login check, so taps by logged-out users are counted
            // too.
            collectPointV6("C_Mall", "bag");
            if (isLogin(0)) {
                GoUtils.GoMallCarListActivity(activity);
            }
        });
        thm_search_tv.setOnClickListener(v -> {
            collectPointV6("C_Mall", "search");
            if (isLogin(0)) {
                GoUtils.GoMallSearchActivity(activity);
            }
        });
        ConstraintLayout thm_main_cl = getView(R.id.thm_main_cl, duTopView);
        // Top padding equal to the status bar height keeps the bar's content below the status bar.
        thm_main_cl.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, ConvertUtil.dp2px(5));
        setGoTopView(0);
        ((LinearLayout) getView(R.id.abr_go_main_ll, getView())).setVisibility(View.VISIBLE);
        if (servicePresenterCompl == null) {
            servicePresenterCompl = new ServicePresenterCompl(this);
        }
        // Only categories and banners are asked for here, and the product list is requested later
        // from onServiceCategory once a category is known.
        servicePresenterCompl.getSelectionList("2");
        if (getArguments().containsKey("subTabIndex")) {
            subTab = getArguments().getInt("subTabIndex", -1);
        }
        LogUtils.e("HomeMallFragment subTabIndex " + subTab);
        isAdded();
    }

    /**
     * Builds the header each time getHeaderView is called, but reuses the tag adapter, so tab data
     * already set survives a rebuild.
     */
    private View initTopView() {
        View mTopView = LayoutInflater.from(activity).inflate(R.layout.header_service_mall, null);
        banner = getView(R.id.hsm_banner_b, mTopView);
        tabRv = getView(R.id.hsm_recycler_rv, mTopView);
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        tabRv.setLayoutManager(recyclerLayoutManager);
        if (customTagAdapter == null) {
            // Created with no items, it is filled by setTabRecyclerView when categories arrive.
            customTagAdapter = new CustomTagAdapter(null, 10);
        }
        tabRv.setAdapter(customTagAdapter);
        customTagAdapter.notifyDataSetChanged();
        tabRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                collectPointV6("C_Mall", "class");
                // Marks only the tapped index as selected and copies its id. For example, tapping
                // position 2 of five tabs sets categoryId to that tab's id, and updateDate then
                // reloads the grid with the new category_id.
                for (int i = 0; i < cateList.size(); i++) {
                    cateList.get(i).setSelect(i == position);
                    if (i == position) {
                        categoryId = cateList.get(i).getId();
                    }
                }
                customTagAdapter.notifyDataSetChanged();
                updateDate();
            }
        });

        MallBannerImageAdapter bannerImageAdapter = new MallBannerImageAdapter(bannerList);
        banner.addBannerLifecycleObserver(this).addBannerLifecycleObserver(this)
                .setAdapter(bannerImageAdapter)
                .setIndicator(new RectangleIndicator(activity))
                .setIndicatorSelectedColorRes(R.color.color_banner_select)
                .setIndicatorNormalColorRes(R.color.color_banner_normal)
                .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))
                .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))
                .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
        bannerImageAdapter.notifyDataSetChanged();
        // Height follows width by the fixed ratio and is truncated to int, so a 1000 px wide
        // banner gets 267 px of height.
        int bannerWidth = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);
        //ratio高/宽
        double ratio = 0.2676056338028169;
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        bannerParams.width = bannerWidth;
        bannerParams.height = (int) (bannerWidth * ratio);
        banner.setLayoutParams(bannerParams);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Guards against a click arriving while no banner data is held.
                if (!ListUtils.isEmpty(bannerList)) {
                    bannerList.get(position).dealWithDispatch(activity, 4);
                }
            }
        });
        return mTopView;
    }

    @Override
    public void onResume() {
        super.onResume();
        disableLoading(getAdapter());
        if (mallCarNumPresenterCompl == null) {
            mallCarNumPresenterCompl = new MallCarNumPresenterCompl(this);
        }
        // Runs on every resume, so the badge and credit text pick up changes made on other
        // screens.
        mallCarNumPresenterCompl.getMallCarNum();
    }

    @Override
    public TreeMap<String, String> getMap() {
        // TreeMap keeps keys sorted, so equal parameters always iterate in the same order; the
        // same map shape is passed to getRandomKey both when saving and when loading the cache.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "serviceList");
        map.put("type", "2");
        map.put("category_id", categoryId);
        // Uses the stored home-page address of the current account, and turns the coordinates into
        // strings by appending to "".
        AddressInfo mainAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (mainAddressInfo != null) {
            map.put("address_id", mainAddressInfo.getId());
            map.put("city_id", mainAddressInfo.getCityId());
            map.put("city_name", mainAddressInfo.getCityName());
            map.put("l_lat", mainAddressInfo.getLat() + "");
            map.put("l_lng", mainAddressInfo.getLng() + "");
        } else {
            // With no stored address, a fixed city id and name are sent instead.
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (adapter == null) {
            // setData calls getAdapter() before using the adapter field directly, which ensures
            // the field is set by then.
            adapter = new ServiceMallAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs a view event with the item id, then opens that product's detail screen.
                FirstPageMixInfo item = (FirstPageMixInfo) adapter.getItem(position);
                collectPointV6("V_Goods_detail", item.getId(), "1");
                GoUtils.GoMallProductDetailActivity(activity, item.getId());
            }
        };
    }

    @Override
    public View getHeaderView() {
        return initTopView();
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for categories again rather than the list, so banners and tabs
                // update too, and the list reload follows from onServiceCategory.
                if (servicePresenterCompl == null) {
                    servicePresenterCompl = new ServicePresenterCompl(HomeMallFragment.this);
                }
                servicePresenterCompl.getSelectionList("2");
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCommon();
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns, with items of uneven height packed staggered.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onLoadData(JSONObject response, boolean firstPage) {
        setData(response, firstPage);
        // The saved response is what onServiceCategory shows right away on the next load with the
        // same parameters.
        CacheUtils.saveCache(CacheUtils.getRandomKey(getMap()), response.toJSONString());
    }

    private void setData(JSONObject response, boolean firstPage) {
        disableLoading(getAdapter());
        // Products come from the response's "list" array, and firstPage tells the base class
        // whether this is the first page or a further one.
        ArrayList<FirstPageMixInfo> list = FirstPageMixInfo.fillList(response.getJSONArray("list"));
        adapter.setHeaderAndEmpty(true);
        reloadData(firstPage, list);
        onEmptyView(R.drawable.sdf_empty);
    }

    @Override
    public void onEndRefresh() {
        super.onEndRefresh();
    }

    public void updateDate() {
        update(null);
    }

    @Override
    public void onError(int code, String msg) {
        // Only code 400 gets a retry view, and tapping it runs updateDate.
        if (code == 400) {
            setEmptyView(getAdapter(), "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDate();
                }
            });
        }
    }

    @Override
    public void onServiceCategory(List<DataInfo> categoryList, List<DataInfo> cateList2, List<DataInfo> cateList3,
                                  List<DataInfo> cateList4, List<DataInfo> cateList5,
                                  String pid, List<HomeDataInfo> list, int subCategoryStatus) {
        this.cateList.clear();
        this.bannerList.clear();
        this.cateList = categoryList;
        this.bannerList = list;
        // Keeps the previous category selected if it is still in the new list, and clears
        // selection on all others.
        boolean hasSelect = false;
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getId().equals(categoryId)) {
                categoryList.get(i).setSelect(true);
                hasSelect = true;
            } else {
                categoryList.get(i).setSelect(false);
            }

        }
        // If the old id is gone, for example "7" no longer listed, or on the first load with an
        // empty id, the first category becomes current.
        if (!hasSelect && !ListUtils.isEmpty(categoryList)) {
            categoryId = categoryList.get(0).getId();
            categoryList.get(0).setSelect(true);
        }
        setMallBanner(list);
        setTabRecyclerView(categoryList);
        // With categories, a cached first page is drawn at once and then replaced by the network
        // result. Without any, loading stops, load-more is turned off and the refresh spinner
        // ends.
        if (!ListUtils.isEmpty(categoryList)) {
            String key = CacheUtils.getRandomKey(getMap());
            String data = CacheUtils.loadCache(key);
            if (!TextUtils.isEmpty(data)) {
                setData(JSONObject.parseObject(data), true);
            }
            updateDate();
        } else {
            disableLoading(getAdapter());
            getAdapter().setHeaderAndEmpty(true);
            getBaseRecyclerListSwip().setEnableLoadMore(false);
            getBaseRecyclerListSwip().finishRefresh();
        }
    }

    private void setCartNum(int cartNum) {
        // The old badge is hidden before a new one may be bound, so a count of 0 leaves the cart
        // with no badge.
        if (qBadgeView != null) {
            qBadgeView.hide(false);
        }
        if (cartNum != 0) {
            qBadgeView = new QBadgeView(activity).setBadgeNumber(cartNum)
                    .setBadgeBackground(CommonUtils.getDrawable(R.drawable.shape_f5222d_b1_r8))
                    .setBadgeTextColor(CommonUtils.getColor(R.color.color_f5222d))
                    .setBadgeTextSize(8, true)
                    .setBadgePadding(5, true)
                    .setExactMode(false)
                    .bindTarget(thm_cart_tv);
        }
    }

    /**
     * An empty or missing list hides the banner, otherwise it loops through the items every 3000
     * ms.
     */
    private void setMallBanner(List<HomeDataInfo> bannerList) {
        if (!ListUtils.isEmpty(bannerList)) {
            banner.setVisibility(View.VISIBLE);
            banner.setDatas(bannerList);
            banner.isAutoLoop(true);
            banner.setLoopTime(3000);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCarNum(int carNum, String douCount) {
        setCartNum(carNum);
        // The credit count is shown as the string received, with no formatting.
        thm_dou_tv.setText(douCount);
    }

    private void setTabRecyclerView(List<DataInfo> list) {
        // An empty list hides the tab row, otherwise setNewData replaces the tab items.
        if (!ListUtils.isEmpty(list)) {
            tabRv.setVisibility(View.VISIBLE);
            customTagAdapter.setNewData(list);
            customTagAdapter.notifyDataSetChanged();
        } else {
            tabRv.setVisibility(View.GONE);
        }
    }

}
