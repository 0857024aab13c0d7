/*
 * Lists shops for a city as a paged list under a top bar and a banner carousel. onActivityCreated
 * asks for a first page and starts the city presenter. When the cities arrive, onLoadList selects
 * the first one and reloads page 1 for it. Every response passes through onLoadData, which
 * refreshes the banners on first-page loads and then fills or extends the list. Requests use a
 * 1-based start index. The current city in curCityInfo is shared by the city picker, the search
 * entry and the reload requests.
 */
package com.minezo.yonghu.core.daodian.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.daodian.adapter.DianListAdapter;
import com.minezo.yonghu.core.daodian.presenter.DianCityListPresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianCityListView;
import com.minezo.yonghu.core.project.adapter.BannerPagerAdapter;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Deprecated
public class DianListFragment extends BaseRecyclerListFragment2<ShopInfo> implements IDianCityListView {
    /**
     * The banner views are assigned only in getHeaderView and stay null until then. onLoadData,
     * setBanner and initBanner use them.
     */
    AutoScrollViewPager asvp;
    RelativeLayout bannerRl;
    LinearLayout dotLl;
    private BannerPagerAdapter bannerAdapter;
    private List<NoticeInfo> bannerList = new ArrayList<>();
    private List<CityInfo> cityList = new ArrayList<>();
    /**
     * Starts as a blank CityInfo and is replaced by onLoadList or by the city picker. Search uses
     * whatever value it holds at that moment.
     */
    private CityInfo curCityInfo = new CityInfo();
    DianCityListPresenterCompl presenterCompl;
    TextView address;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for a first page before the city list has loaded. onLoadList later reloads for the
        // first city it receives.
        update(null);
        setBackGroundColor(R.color.c9_f5f5f5);
        presenterCompl = new DianCityListPresenterCompl(this);
        presenterCompl.loadData();
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Turns the progress indicator on. onLoadData and onError turn it off again.
        onShowProgress(true);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "Shop");
        treeMap.put("method", "getStoreList");
        // The list is paged ten shops at a time, and start is a 1-based item index.
        treeMap.put("start", "1");
        treeMap.put("total", "10");
        AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        // With no saved address the request falls back to city id "2". Otherwise it uses the saved
        // address's city.
        treeMap.put("city_id", (addressInfo == null ? "2" : addressInfo.getCityId()));
        return treeMap;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new DianListAdapter(null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopInfo shopInfo = (ShopInfo) adapter.getItem(position);
                GoUtils.GoDianActivity(activity, shopInfo.getShopId());
            }
        };
    }

    @Override
    public View getHeaderView() {
        // The top bar is handed to setTopView instead of being returned. Only the banner layout is
        // returned as the list header.
        View topView = LayoutInflater.from(activity).inflate(R.layout.view_dian_list_top, null);
        address = (TextView) getView(R.id.dian_address_tv, topView);
        // The label starts from the saved address's city. Picking a city from the dialog
        // overwrites it.
        address.setText(AddressInfo.getAddressCity(AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity))));
        getView(R.id.masseur_search_ll, topView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoUtils.GoDianSearchActivity(activity, curCityInfo);
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are built from cityList when the label is clicked, so the dialog index
                // "which" matches the same position in cityList.
                String[] array = new String[cityList.size()];
                for (int i = 0;i < cityList.size();i++){
                    array[i] = cityList.get(i).getCityName();
                }
                AlertDialogUtils.showListDialog(activity, "请选择城市", array, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked city becomes the current city for search and for the label.
                        // The list then reloads from the first item for that city id.
                        curCityInfo = cityList.get(which);
                        address.setText(curCityInfo.getCityName());
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("start", "1");
                        map.put("city_id",curCityInfo.getCityId());
                        update(map);
                    }
                });
            }
        });
        setTopView(topView);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.view_dian_list_header, null);
        asvp = (AutoScrollViewPager) getView(R.id.dian_banner_asvp, headerView);
        bannerRl = (RelativeLayout) getView(R.id.dian_banner_rl, headerView);
        dotLl = (LinearLayout) getView(R.id.dian_banner_dot_ll, headerView);
        return headerView;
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
                // A pull-to-refresh request sets only start to 1 in its own map.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("start", "1");
                update(map);
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                TreeMap<String, String> map = new TreeMap<>();
                // The next start follows the number of items already loaded. For example, with 20
                // shops shown the request asks for start "21".
                map.put("start", (getDataSize() + 1) + "");
                loadMore(map);
            }
        };
    }

    @Override
    public void onLoadData(com.alibaba.fastjson.JSONObject data, boolean isRefresh) {
        onShowProgress(false);
        JSONArray array = data.getJSONArray("list");
        // Banners are only refreshed from first-page responses that contain them.
        if (isRefresh && data.containsKey("banner")) {
            // The banner container is shown only when the parsed list is not empty, and setBanner
            // then rebuilds the carousel.
            bannerList = NoticeInfo.fillBannerList(data.getJSONArray("banner"));
            if (!ListUtils.isEmpty(bannerList)) {
                bannerRl.setVisibility(View.VISIBLE);
                setBanner();
            } else {
                bannerRl.setVisibility(View.GONE);
            }
        }
        ArrayList<ShopInfo> shopList = ShopInfo.fillList(array);
        // A load-more response is appended; any other response replaces the list.
        reloadData(isRefresh,shopList);
        // The empty-view message appears whenever a response holds no shops, including a load-more
        // page that returns nothing.
        if(ListUtils.isEmpty(shopList)){
            onEmptyView("暂无数据");
        }
    }

    /**
     * Creates one indicator dot per banner with the first one marked as selected. It then attaches
     * the page listener and rebuilds the pager adapter through initBanner before auto-scroll
     * starts.
     */
    public void setBanner() {
        dotLl.removeAllViews();
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView dot = new ImageView(activity);
            dot.setPadding(ConvertUtil.dip2px(activity, 2), 0, ConvertUtil.dip2px(activity, 2), 0);
            dot.setImageResource(i == 0 ? R.drawable.home_banner_dot_selected : R.drawable.home_banner_dot_normal);
            dotLl.addView(dot);
        }
        asvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (dotLl == null || ListUtils.isEmpty(bannerList))
                    return;
                // A single banner leaves the dots as they are. Otherwise the page position is
                // reduced modulo the banner count because the looping adapter's positions run past
                // that count. For example, position 7 with 3 banners marks dot 1.
                if (bannerList.size() > 1) {
                    int cur = position % bannerList.size();
                    for (int i = 0; i < bannerList.size(); i++) {
                        ImageView iv = (ImageView) dotLl.getChildAt(i);
                        iv.setImageResource(cur == i ? R.drawable.home_banner_dot_selected : R.drawable.home_banner_dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initBanner();
        bannerAdapter.setList(bannerList);
        bannerAdapter.notifyDataSetChanged();
        asvp.startAutoScroll();
    }

    private void initBanner() {
        // Makes a new looping adapter on every call. Setting the off-screen limit to the banner
        // count keeps all banner pages alive.
        bannerAdapter = new BannerPagerAdapter(activity, bannerList);
        bannerAdapter.setInfiniteLoop(true);
        asvp.setOffscreenPageLimit(bannerList.size());
        asvp.setAdapter(bannerAdapter);
        asvp.setInterval(5000);
        // banner height follows the screen width at a 1.875 width/height ratio
        int height = (int) (screenMetrics.widthPixels / 1.875F);
        int width = screenMetrics.widthPixels;
        ViewGroup.LayoutParams params = asvp.getLayoutParams();
        params.height = height;
        params.width = width;
        asvp.setLayoutParams(params);
    }

    @Override
    public void onError(int errorCode, String detail) {
        // A failed request clears the progress indicator and shows the error detail as a toast.
        onShowProgress(false);
        showToast(detail);
    }

    @Override
    public void onLoadList(List<CityInfo> data) {
        // The list of cities is stored for the picker. The first city becomes current only if the
        // list is non-empty, otherwise curCityInfo is left as it was. Page 1 is then requested for
        // that city's id.
        cityList = data;
        if(!ListUtils.isEmpty(data)){
            curCityInfo = data.get(0);
        }
        TreeMap<String, String> map = new TreeMap<>();
        map.put("start", "1");
        map.put("city_id",curCityInfo.getCityId());
        update(map);
    }
}
