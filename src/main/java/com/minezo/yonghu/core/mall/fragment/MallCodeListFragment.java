/*
 * Lists the product codes of one order, named by the order number passed to newInstance. getMap
 * sends "getProductCodeList" with that number, and onLoadData feeds the "list" array into
 * MallCodeListAdapter. The list loads on creation and supports both pull-to-refresh and load-more,
 * and a fixed footer layout sits under the rows.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mall.adapter.MallCodeListAdapter;
import com.minezo.yonghu.model.DataInfo;

import java.util.TreeMap;

public class MallCodeListFragment extends BaseRecyclerListFragment<DataInfo> {
    MallCodeListAdapter adapter;
    String orderNo;

    /**
     * The fragment must be built through this method, since onActivityCreated reads "orderNo" from
     * the arguments and getArguments would otherwise be null.
     */
    public static MallCodeListFragment newInstance(String orderNo) {
        MallCodeListFragment fragment = new MallCodeListFragment();
        Bundle b = new Bundle();
        b.putString("orderNo", orderNo);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // orderNo is set before super and update, so getMap sees it on any call from then on.
        orderNo = getArguments().getString("orderNo");
        super.onActivityCreated(savedInstanceState);
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "getProductCodeList");
        map.put("order_no", orderNo);
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter<DataInfo> getAdapter() {
        if (null == adapter) {
            adapter = new MallCodeListAdapter(null);
        }
        return adapter;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        // Inflates a new footer view on each call.
        return getLayoutInflater().inflate(R.layout.footer_mall_code, null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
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
                updateCommon();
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
    public void onLoadData(JSONObject jsonObject, boolean isFesh) {
        // Each response is parsed with the mall-code parser; reloadData receives the refresh flag
        // to handle the list.
        reloadData(isFesh, DataInfo.fillMallCodeList(jsonObject.getJSONArray("list")));
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }
}
