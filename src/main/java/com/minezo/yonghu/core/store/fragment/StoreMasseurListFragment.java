/*
 * Lists the masseurs of one store, identified by the StoreInfo passed through newInstance.
 * onCreate reads the StoreInfo back from the arguments, and both onActivityCreated and
 * pull-to-refresh call updateCommon. getMap supplies the request parameters, including the store's
 * id. onLoadData turns the reply's "list" array into MasseurInfo rows for reloadData, and
 * load-more and item clicks are not set up.
 */
package com.minezo.yonghu.core.store.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.store.adapter.StoreMasseurAdapter;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.StoreInfo;

import java.util.List;
import java.util.TreeMap;

public class StoreMasseurListFragment extends BaseRecyclerListFragment<MasseurInfo> {


    /**
     * The "StoreInfo" key must match the one onCreate reads.
     */
    public static StoreMasseurListFragment newInstance(StoreInfo storeInfo) {
        StoreMasseurListFragment storeMasseurListFragment = new StoreMasseurListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("StoreInfo", storeInfo);
        storeMasseurListFragment.setArguments(bundle);
        return storeMasseurListFragment;
    }

    StoreInfo storeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storeInfo = getArguments().getParcelable("StoreInfo");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateCommon();
    }

    @Override
    public TreeMap<String, String> getMap() {
        // storeInfo must be set before the first request, because its store id becomes the
        // department_id parameter. This holds when the fragment comes from newInstance with a
        // non-null store.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "regulaterList");
        map.put("department_id", storeInfo.getStoreId());
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // A new adapter is built on each call, and nothing here keeps a reference to it.
        return new StoreMasseurAdapter(null, false);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-runs the same request with the same parameters.
                updateCommon();
            }
        };
    }


    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }



    @Override
    public void onLoadData(JSONObject result, boolean isRefresh) {
        List<MasseurInfo> list = MasseurInfo.fillList(result.getJSONArray("list"));
        reloadData(isRefresh, list);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }
}
