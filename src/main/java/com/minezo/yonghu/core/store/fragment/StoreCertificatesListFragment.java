/*
 * Shows a store's certificates from the StoreInfo passed in through newInstance, without making a
 * request of its own. newInstance stores the StoreInfo in the arguments under the "StoreInfo" key,
 * onCreate reads it back, and onActivityCreated hands the store's certificate list straight to
 * reloadData, so onCreate has to run first. The request map, the load callback and the refresh and
 * load-more listeners are all empty or null, and a fixed footer view is added below the list.
 */
package com.minezo.yonghu.core.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.masseur.adapter.CertificateAdapter;
import com.minezo.yonghu.model.CertificateInfo;
import com.minezo.yonghu.model.StoreInfo;

import java.util.TreeMap;

public class StoreCertificatesListFragment extends BaseRecyclerListFragment<CertificateInfo> {

    /**
     * The key written here must match the one onCreate reads, because this argument is the
     * fragment's only source of data.
     */
    public static StoreCertificatesListFragment newInstance(StoreInfo storeInfo) {
        StoreCertificatesListFragment storeCertificatesListFragment = new StoreCertificatesListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("StoreInfo", storeInfo);
        storeCertificatesListFragment.setArguments(bundle);
        return storeCertificatesListFragment;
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
        // Fills the list from the StoreInfo already in memory. storeInfo must be non-null here,
        // which holds when the fragment is built via newInstance with a store.
        reloadData(true, storeInfo.getCertificateList(), true, 20);
    }

    CertificateAdapter adapter;

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Created once and then reused, so every call returns the same adapter instance.
        if (adapter == null) {
            adapter = new CertificateAdapter(null, true);
        }
        return adapter;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return LayoutInflater.from(activity).inflate(R.layout.view_store_certificates, null);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject result, boolean isRefresh) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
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
}
