/*
 * Lists service stores near a chosen address, with a filter bar above the list for category, sort
 * order and distance. onViewCreated inflates the filter bar, installs it as the top view and calls
 * updateAll. updateAll asks ServicePresenterCompl for the filter options of type "11" and then
 * reloads the store list. The presenter answers through onServiceCategory, which rebuilds the
 * filter bar. A tapped filter writes its id into one of three string fields that getMap sends with
 * the next list request, and setAddress lets the host swap the address and reload both.
 */
package com.minezo.yonghu.core.store.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceStoreAdapter;
import com.minezo.yonghu.core.Home.presenter.ServicePresenterCompl;
import com.minezo.yonghu.core.Home.view.IServiceView;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.ServiceTopSelectionView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StoreListFragment extends BaseRecyclerListFragment implements IServiceView {


    /**
     * Null when no address argument was given, in which case getMap falls back to a fixed city id
     * and name.
     */
    AddressInfo addressInfo;

    public static StoreListFragment newInstance(AddressInfo addressInfo) {
        StoreListFragment masseurListFragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("AddressInfo", addressInfo);
        masseurListFragment.setArguments(bundle);
        return masseurListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The address is read only if the key was put, so an instance made without newInstance
        // keeps addressInfo null.
        if (getArguments().containsKey("AddressInfo"))
            addressInfo = getArguments().getParcelable("AddressInfo");
    }

    ServiceTopSelectionView stsView;
    View topView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topView = LayoutInflater.from(activity).inflate(R.layout.view_service_top, null);
        // Looked up inside topView rather than in the fragment's own layout, because the filter
        // bar is inflated separately.
        stsView = getView(R.id.vst_selection_stsv, topView);
        setTopView(topView);
        updateAll();
    }

    public void setAddress(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        updateAll();
    }

    private void updateAll() {
        // The presenter is created lazily, so updateAll works whether it is first reached from
        // onViewCreated or from setAddress.
        if (servicePresenterCompl == null) {
            servicePresenterCompl = new ServicePresenterCompl(this);
        }
        servicePresenterCompl.getSelectionList(SERVICE_TYPE_11);
        updateCommon();
    }


    /**
     * Current filter choices, empty until the user picks one. onClickSelection fills them, and
     * both getMap and onServiceCategory read them.
     */
    private String distance = "";
    private String sort = "";
    private String minezoCategoryId = "";

    /**
     * Service type shared by the filter-option request and the list request's "type" parameter.
     */
    public static String SERVICE_TYPE_11 = "11";

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "serviceList");
        map.put("type", SERVICE_TYPE_11);
        map.put("sort", sort);
        map.put("minezo_category_id", minezoCategoryId);
        map.put("distance", distance);
        map.put("total", "20");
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
        map.put("start", "1");
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (serviceStoreAdapter == null) {
            serviceStoreAdapter = new ServiceStoreAdapter(null);

        }
        return serviceStoreAdapter;
    }

    ServiceStoreAdapter serviceStoreAdapter;


    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item's main container open the store. The row at that position
                // is cast to StoreInfo and passed to the store screen.
                if (view.getId() == R.id.ssi_main_ll) {
                    StoreInfo item = (StoreInfo) adapter.getItem(position);
                    GoUtils.GoStoreActivity(activity, item);
                }
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            servicePresenterCompl.getSelectionList(SERVICE_TYPE_11);
            updateAll();
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon();
    }

    @Override
    public void onLoadData(JSONObject result, boolean isRefresh) {
        // Hides the progress that a filter tap shows, parses the reply's "list" array into
        // StoreInfo rows for reloadData, and then sets the empty-state image and text.
        hideProgress();
        List<StoreInfo> servicePersonInfos = StoreInfo.fillList(result.getJSONArray("list"));
        reloadData(isRefresh, servicePersonInfos);
        onEmptyView(R.drawable.sdf_empty, "暂无数据～");
    }

    ServicePresenterCompl servicePresenterCompl;

    @Override
    public void onError(int code, String message) {
        // Only code 400 gets the network-error empty view. Its retry button re-requests the filter
        // options and the list, and leaves the address and filter fields as they are.
        if (code == 400) {
            setEmptyView(serviceStoreAdapter, "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    servicePresenterCompl.getSelectionList(SERVICE_TYPE_11);
                    updateCommon();
                }
            });
        }
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    List<DataInfo> cateList = new ArrayList<>();

    @Override
    public View getHeaderView() {
        return null;
    }


    @Override
    public View getFooterView() {
        return null;
    }


    @Override
    public void onServiceCategory(List<DataInfo> listCategory, List<DataInfo> listArea, List<DataInfo> listType, List<DataInfo> listDistance, List<DataInfo> listSort, String open, List<HomeDataInfo> lists, int flag) {
        cateList.clear();
        cateList = listCategory;
        hideProgress();
        List<List<DataInfo>> selectionList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A stored filter id re-marks the matching option after the options are reloaded, so a
        // choice survives a refresh. For example, with sort "2" the sort option whose id is "2" is
        // selected and every other sort option is cleared. When a field is empty, its options keep
        // whatever selection state they arrived with.
        if (!TextUtils.isEmpty(minezoCategoryId))
            for (int j = 0; j < cateList.size(); j++) {
                cateList.get(j).setSelect(cateList.get(j).getId().equals(minezoCategoryId));
            }
        if (!TextUtils.isEmpty(sort))
            for (int j = 0; j < listSort.size(); j++) {
                listSort.get(j).setSelect(listSort.get(j).getId().equals(sort));
            }
        if (!TextUtils.isEmpty(distance))
            for (int j = 0; j < listDistance.size(); j++) {
                listDistance.get(j).setSelect(listDistance.get(j).getId().equals(distance));
            }
        // The order of these three lists and their titles fixes parentPos in onClickSelection: 0
        // is category, 1 is sort and 2 is distance.
        selectionList.add(cateList);
        selectionList.add(listSort);
        selectionList.add(listDistance);
        titles.add("主营类目");
        // The sort column is titled after its first option, or gets a fixed label when the sort
        // list is empty.
        titles.add(ListUtils.isEmpty(listSort) ? "排序" : listSort.get(0).getTitle());
        titles.add("距离");
        stsView.setSelectyions(selectionList, titles, getCommonTopView(), new ServiceTopSelectionView.clickSelectionListener() {
            @Override
            public void onClickSelection(int parentPos, int childPos) {
                if (parentPos == 0) {
                    minezoCategoryId = selectionList.get(parentPos).get(childPos).getId();
                } else if (parentPos == 1) {
                    sort = selectionList.get(parentPos).get(childPos).getId();
                } else if (parentPos == 2) {
                    distance = selectionList.get(parentPos).get(childPos).getId();
                }
                // Each pick sends a fresh list request with the updated field, and the filter
                // options are not requested again.
                showProgress();
                updateCommon();
            }
        });

    }
}
