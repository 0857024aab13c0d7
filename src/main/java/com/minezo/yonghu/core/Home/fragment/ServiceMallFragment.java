/*
 * Shows a mall list as a two-column staggered grid under a header that holds a banner carousel and
 * a horizontal row of category tabs. On start it first shows any cached list response stored under
 * an address-based key, then asks ServicePresenterCompl for categories and banners.
 * onServiceCategory picks the selected category and calls update(null), and getMap puts that
 * category id into the list request. Each list response reaches onLoadData, which shows it and
 * rewrites the cache off the main thread. Tab taps, pull-to-refresh, the retry button and the
 * event_update_service event all lead back into the same category or list reload paths.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.MallBannerImageAdapter;
import com.minezo.yonghu.core.Home.adapter.ServiceMallAdapter;
import com.minezo.yonghu.core.Home.interfaces.onRefreshServiceListListener;
import com.minezo.yonghu.core.Home.presenter.ServicePresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceView;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.adapter.CustomerTagAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

//商城
public class ServiceMallFragment extends BaseRecyclerListFragment<FirstPageMixInfo> implements IServiceView {
    ServiceMallAdapter adapter;
    ServicePresenterCompl compl;
    /**
     * Optional outside callback, called after each pull-to-refresh in addition to this fragment's
     * own reload; when it is null nothing extra happens.
     */
    onRefreshServiceListListener onRefreshServiceListListener;


    public void setOnRefreshServiceListListener(onRefreshServiceListListener onRefreshServiceListListener) {
        this.onRefreshServiceListListener = onRefreshServiceListListener;
    }

    /**
     * Keeps pointType in the fragment arguments so onCreate can read it back when the system
     * recreates the fragment; a bundle without the key leaves the default "3".
     */
    public static ServiceMallFragment newInstance(String pointType) {
        ServiceMallFragment fragment = new ServiceMallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pointType", pointType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("pointType")) {
            pointType = getArguments().getString("pointType");
        }
    }

    View header;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cache key must be built exactly as in onLoadData. It holds only the address id and
        // type, so it stores the latest list response, whatever category it came from.
        String url = "module=Project&method=serviceList&address_id=" + AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity)).getId() + "&type=2";
        String cache = MyDb.select(url);
        if (!TextUtils.isEmpty(url)) {
            // A null cache parses to null, so a first launch shows nothing here until the network
            // answers.
            JSONObject object = JSON.parseObject(cache);
            if (object != null) {
                List<FirstPageMixInfo> list = FirstPageMixInfo.fillList(object.getJSONArray("list"));
                adapter.setHeaderAndEmpty(true);
                reloadData(true, list);
            }
        }
        // The presenter is created only here, so updateDate and every refresh or retry path depend
        // on onActivityCreated having run first; "2" matches the type=2 used in the list request
        // and cache key.
        compl = new ServicePresenterCompl(this);
        compl.getSelectionList("2");
        setGoTopView(0);
    }

    private View initTopView() {
        header = LayoutInflater.from(activity).inflate(R.layout.header_service_mall, null);
        this.banner = (Banner) getView(R.id.hsm_banner_b, header);
        tabRv = (RecyclerView) getView(R.id.hsm_recycler_rv, header);
        tabRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The tag adapter is created once per fragment and reused when the header is rebuilt;
        // pointType "3" gives it 10, any other value 11.
        if (customerTagAdapter == null) {
            if (pointType.equals("3"))
                customerTagAdapter = new CustomerTagAdapter(null, 10);
            else
                customerTagAdapter = new CustomerTagAdapter(null, 11);
        }
        tabRv.setAdapter(customerTagAdapter);
        //更新recyclerView的显示
        customerTagAdapter.notifyDataSetChanged();
        tabRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped tab as selected and remembers its id, so the next getMap
                // call asks for that category; update(null) then takes over.
                for (int i = 0; i < cateList.size(); i++) {
                    if (i == position) {
                        cateList.get(i).setSelect(true);
                        categoryId = cateList.get(i).getId();
                    } else {
                        cateList.get(i).setSelect(false);
                    }
                }
                customerTagAdapter.notifyDataSetChanged();
                update(null);
            }
        });

        MallBannerImageAdapter mallAdapter = new MallBannerImageAdapter(bannerList);
        // Binds the banner to this fragment's lifecycle, then sets indicator sizes in dp converted
        // to pixels: 4 wide when idle, 14 when selected, 4 high with radius 2.
        banner.addBannerLifecycleObserver(this)
                .addBannerLifecycleObserver(this)
                .setAdapter(mallAdapter)
                .setIndicator(new RectangleIndicator(activity))
                .setIndicatorSelectedColorRes(R.color.color_banner_select) //设置指示器颜色
                .setIndicatorNormalColorRes(R.color.color_banner_normal) //设置指示器颜色
                .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))//未选中宽度
                .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))//选中宽度
                .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
        mallAdapter.notifyDataSetChanged();

        // The banner spans the screen minus 20 dp and keeps a fixed height-to-width ratio; for a
        // 1000 px width the height is 267.6, truncated to 267.
        int width = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.2676056338028169);
        banner.setLayoutParams(layoutParams);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Reads from the field rather than the adapter, which matches what is shown
                // because onServiceCategory stores the same list it passes to setDatas.
                if (!ListUtils.isEmpty(bannerList)) {
                    HomeDataInfo info = bannerList.get(position);
                    info.dealWithDispatch(activity);
                }
            }
        });
        return header;
    }

    RecyclerView tabRv;
    Banner banner;
    CustomerTagAdapter customerTagAdapter;
    /**
     * Both lists are replaced wholesale by onServiceCategory; cateList is what the tab click
     * handler walks.
     */
    private List<DataInfo> cateList = new ArrayList<>();
    private List<HomeDataInfo> bannerList = new ArrayList<>();

    /**
     * Empty until the first category reply, which keeps it if the new categories still offer it
     * and otherwise takes the first category's id; sent as category_id in every list request.
     */
    String categoryId = "";
    String pointType = "3";
    int scrollY = 0;

    /**
     * Any post with this tag that reaches this subscriber reruns the category request, as
     * pull-to-refresh does, but without calling the outside listener.
     */
    @Subscriber(tag = "event_update_service")
    private void updateAll(String s) {
        updateDate();
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Without a saved first-page address the request falls back to city id "2", named Beijing,
        // and sends no address id or coordinates.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "serviceList");
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (addressInfo != null) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", addressInfo.getLat() + "");
            map.put("l_lng", addressInfo.getLng() + "");
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        map.put("type", "2");
        map.put("category_id", categoryId);//分类id
        // The request always asks for the first page of 20 items; onLoadMore hands further pages
        // to loadMoreCommon.
        map.put("start", "1");
        map.put("total", "20");

        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Created lazily and then reused, so the base class and this fragment's direct uses of the
        // adapter field share one instance.
        if (adapter == null)
            adapter = new ServiceMallAdapter(null);
        return adapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap records three tracking points from pointType, the current categoryId
                // and the item id, then opens the product detail screen for that id.
                FirstPageMixInfo info = (FirstPageMixInfo) adapter.getItem(position);
                collectPoint("V_Goods_detail", info.getId(), pointType);
                collectPoint("C_Service_Item_5.0", "4", categoryId, info.getId());
                collectPoint("C_Mall_Goods", info.getId(), categoryId);//记录用户点击商品
                GoUtils.GoMallProductDetailActivity(activity, info.getId());

            }
        };
    }


    @Override
    public View getHeaderView() {

        // Each call inflates a new header and rebinds banner and tabRv to it, so those fields
        // point at the header built most recently.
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
                // Refetches categories and banners first, then tells the outside listener if one
                // is set.
                updateDate();
                if (onRefreshServiceListListener != null) {
                    onRefreshServiceListListener.onRefreshServiceList();
                }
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
        // Two vertical columns, so items of uneven height stack independently in each column.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onLoadData(final JSONObject job, boolean clear) {
        List<FirstPageMixInfo> list = FirstPageMixInfo.fillList(job.getJSONArray("list"));
        adapter.setHeaderAndEmpty(true);
        reloadData(clear, list);

        // Any failure while starting the cache write is swallowed; the list already shown is not
        // affected.
        try {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Key built the same way as in onActivityCreated so the next launch finds this
                    // response.
                    String url = "module=Project&method=serviceList&address_id=" + AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity)).getId() + "&type=2";
                    MyDb.insert(url, job.toJSONString());
                    return null;
                }
            };
            task.execute();
        } catch (Exception e) {

        }
        onEmptyView(R.drawable.sdf_empty, "暂无数据～");
    }

    @Override
    public void onEndRefresh() {
        super.onEndRefresh();

    }

    private void updateDate() {
        compl.getSelectionList("2");
    }

    @Override
    public void onError(int code, String msg) {
        // Only code 400 gets the network error view, whose tap reruns the category request; other
        // codes leave the screen unchanged.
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
    public void onServiceCategory(List<DataInfo> category, List<DataInfo> round, List<DataInfo> hot, List<DataInfo> active, List<DataInfo> market, String activeIds, final List<HomeDataInfo> bannerList, int cartNumber) {
        // The old lists are emptied, then the fields take the presenter's lists as given, so the
        // tab handler and banner click read exactly what the tabs and banner display.
        cateList.clear();
        this.bannerList.clear();
        cateList = category;
        this.bannerList = bannerList;
        boolean is = false;
        // Keeps the previous selection if its id is still among the new categories, otherwise
        // selects the first. Example: on the first reply categoryId is "", nothing matches, so
        // category 0 is selected and its id is used.
        for (int i = 0; i < category.size(); i++) {
            if (category.get(i).getId().equals(categoryId)) {
                category.get(i).setSelect(true);
                is = true;
            } else {
                category.get(i).setSelect(false);
            }
        }
        if (!is) {
            if (!ListUtils.isEmpty(category)) {
                categoryId = category.get(0).getId();
                category.get(0).setSelect(true);
            }
        }
        //设置商城banner
        setMallBanner(bannerList);
        setTabRecyclerView(category);
        // With no categories there is nothing to load, so loading and load-more are switched off
        // and the refresh spinner is finished here.
        if (!ListUtils.isEmpty(category)) {
            update(null);
        } else {
            disableLoading(getAdapter());
            getAdapter().setHeaderAndEmpty(true);
            getBaseRecyclerListSwip().setEnableLoadMore(false);
            getBaseRecyclerListSwip().finishRefresh();
        }

    }

    private void setMallBanner(List<HomeDataInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            banner.setVisibility(View.VISIBLE);
            banner.setDatas(list);
            // Auto-scrolls every 3000 ms; an empty list hides the banner instead.
            banner.isAutoLoop(true);
            banner.setLoopTime(3000);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void setTabRecyclerView(List<DataInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            tabRv.setVisibility(View.VISIBLE);
            // The new list replaces the adapter's data; it is the same instance now held by
            // cateList, so the selection flags set above show in the tabs.
            customerTagAdapter.setNewData(list);
            customerTagAdapter.notifyDataSetChanged();
        } else {
            tabRv.setVisibility(View.GONE);
        }
    }
}
