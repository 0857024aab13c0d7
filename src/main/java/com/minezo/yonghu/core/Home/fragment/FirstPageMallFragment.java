/*
 * Shows a two-column grid of mall products for one home-page category. The request to
 * URL_FP_PROJECT is keyed by the user's saved home address, or a fallback city, plus the category
 * id. On view creation it first renders any JSON cached under that request's key, then asks for
 * fresh data. Each successful load is rendered through setData and written back to the same cache
 * key. The footer image is shown only while the list has items, and tapping an item opens its
 * product detail.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMallAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 服务商城
 */

public class FirstPageMallFragment extends BaseRecyclerListFragment<FirstPageMixInfo> {

    ServiceMallAdapter adapter;
    ImageView ffpf_main_iv;

    /**
     * Default instance, so getMap can call getId even when no HomeDataInfo argument was passed.
     */
    HomeDataInfo dataInfo = new HomeDataInfo();

    public static FirstPageMallFragment newInstance(HomeDataInfo dataInfo) {

        FirstPageMallFragment fragment = new FirstPageMallFragment();
        Bundle args = new Bundle();
        // With a null dataInfo the key is simply absent, and onCreate keeps the default.
        if (dataInfo != null) {
            args.putParcelable("HomeDataInfo", dataInfo);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("HomeDataInfo")) {
                dataInfo = getArguments().getParcelable("HomeDataInfo");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is built from the URL and the same parameter map that the request uses, so
        // cached and live data share one entry.
        String key = CacheUtils.getRandomKey(URL_FP_PROJECT, getMap());
        String cacheJson = CacheUtils.loadCache(key);
        if (!TextUtils.isEmpty(cacheJson)) {
            // Cached data is applied as a refresh so the grid is filled before the network
            // answers.
            setData(JSONObject.parseObject(cacheJson), true);
        }
        // Fresh data is requested whether or not a cache hit was rendered.
        updateDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        disableLoading(getAdapter());
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        LogUtils.i("首页-tab-商城请求开始 分类id= " + dataInfo.getId() + " type= " + dataInfo.getType());
        AddressInfo addressInfo =
                AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (addressInfo != null) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", addressInfo.getLat() + "");
            map.put("l_lng", addressInfo.getLng() + "");
        } else {
            // With no stored address, only a fixed city id and name are sent, and address_id and
            // coordinates are left out.
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        // The category id is sent in both branches.
        map.put("id", dataInfo.getId());
        return map;
    }


    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (adapter == null) {
            // Built empty, with items supplied later by reloadData.
            adapter = new ServiceMallAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FirstPageMixInfo data = (FirstPageMixInfo) adapter.getItem(position);
                // Opens the product detail using the tapped item's id.
                GoUtils.GoMallProductDetailActivity(activity, data.getId());
            }
        };
    }

    @Override
    public View getFooterView() {

        View view = LayoutInflater.from(activity).inflate(R.layout.footer_firstpage_first, null);
        // setData dereferences this field, so the footer must be built before any cached or
        // fetched data is applied.
        ffpf_main_iv = getView(R.id.ffpf_main_iv, view);
        ffpf_main_iv.setImageResource(R.drawable.fp6_baozhang_first);
        return view;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onLoadData(com.alibaba.fastjson.JSONObject object, boolean isRefresh) {
        setData(object, isRefresh);
        // The key is recomputed from getMap, which reads the stored address again at save time.
        CacheUtils.saveCache(CacheUtils.getRandomKey(URL_FP_PROJECT, getMap()),
                object.toJSONString());
    }

    private void setData(com.alibaba.fastjson.JSONObject object, boolean isRefresh) {
        // Items come only from the response's "list" array.
        ArrayList<FirstPageMixInfo> list =
                FirstPageMixInfo.fillList(object.getJSONArray("list"));
        // Hides the guarantee footer image when the response has no items.
        if (!ListUtils.isEmpty(list)) {
            ffpf_main_iv.setVisibility(View.VISIBLE);
        } else {
            ffpf_main_iv.setVisibility(View.GONE);
        }
        reloadData(isRefresh, list);

        onEmptyView(R.drawable.sdf_empty);
    }

    @Override
    public void onEndRefresh() {
        super.onEndRefresh();
    }

    public void updateDate() {
        update(URL_FP_PROJECT, null);
    }

    @Override
    public void onError(int error, String msg) {
        showToast(msg);
        // Only error code 400 swaps in the retry empty view; every other code just shows the
        // toast.
        if (error == 400) {
            setEmptyView(getAdapter(), "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying repeats the same request as the first load.
                    updateDate();
                }
            });
        }
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
