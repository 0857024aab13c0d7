/*
 * Shows the withdrawal record list, loaded from URL_WALLET_WD_LIST 20 entries per page, using the
 * same adapter as the wallet bills but with mode 1. The first page loads as soon as the view
 * exists, and refresh and load-more use the same URL. A header is added only while rows exist;
 * when empty, the header is removed and an image empty view with a retry tap is shown.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.WalletListAdapter;
import com.minezo.yonghu.model.WalletBillInfo;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.List;
import java.util.TreeMap;

public class WalletWdListFragment extends BaseRecyclerListFragment<WalletBillInfo> {
    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Mode 1 here versus 0 in WalletListFragment selects how WalletListAdapter shows each
        // bill.
        return new WalletListAdapter(null, 1);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Starts the first-page request right after the view is set up, without waiting for a
        // refresh gesture.
        updateCommon(UrlConfig.URL_WALLET_WD_LIST);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("start", "1");
        map.put("total", "20");
        return map;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> updateCommon(UrlConfig.URL_WALLET_WD_LIST);
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon(UrlConfig.URL_WALLET_WD_LIST);
    }

    @Override
    public void onLoadData(JSONObject response, boolean isRefresh) {
        List<WalletBillInfo> list = WalletBillInfo.fillList(response.getJSONArray("list"));
        reloadData(isRefresh, list);
        if (getDataSize() == 0) {
            // Tapping the empty view calls update(null) to request the list again.
            onEmptyView(R.drawable.wd_empty, "暂无数据", v -> {
                update(null);
            });
            // The header is removed so an empty screen shows only the empty view.
            getCommonTopView().removeAllViews();
        } else {
            // The child-count check inflates the header once, so repeated loads do not stack
            // copies of it.
            if (getCommonTopView().getChildCount() == 0) {
                setTopView(LayoutInflater.from(activity).inflate(R.layout.header_wd, null));
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // After the base handling, the error message is also shown as a toast.
        showToast(msg);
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
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


}
