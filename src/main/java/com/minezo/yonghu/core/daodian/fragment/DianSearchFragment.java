/*
 * Shows a city's stores in a list built on BaseRecyclerListFragment2: onCreate takes the city from
 * the arguments, getMap supplies the Shop getStoreList request with that city id, and onLoadData
 * turns each reply's list array into ShopInfo rows or an empty view. setMasseurName passes a new
 * name to update, and tapping a row opens the store by its shop id.
 */
package com.minezo.yonghu.core.daodian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.daodian.adapter.DianListAdapter;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Deprecated
public class DianSearchFragment extends BaseRecyclerListFragment2<ShopInfo> {
	/**
	 * Backing list handed to the adapter when getAdapter first builds it.
	 */
	List<ShopInfo> masseurList = new ArrayList<>();

	/**
	 * Starts as a blank instance so getMap has an object to read when the fragment has no
	 * arguments; onCreate replaces it with the CityInfo parcelable.
	 */
	CityInfo cityInfo = new CityInfo();

	/**
	 * Built lazily in getAdapter and then reused, so every call returns the same adapter.
	 */
	DianListAdapter adapter;

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			cityInfo = getArguments().getParcelable("CityInfo");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= super.onCreateView(inflater, container, savedInstanceState);
		initStatusBar(true);
		return  view;
	}

	@Override
	public TreeMap<String, String> getMap() {
		TreeMap<String, String> map = new TreeMap<>();
		map.put("module", "Shop");
		map.put("method", "getStoreList");
		// The name is sent empty here; setMasseurName supplies a value later.
		map.put("name", "");
		map.put("city_id", cityInfo.getCityId());
		return map;
	}

	@Override
	public MyBaseRecyclerAdapter getAdapter() {
        if (adapter==null){
            adapter=new DianListAdapter(masseurList);
        }
		return adapter;
	}

	@Override
	public RecyclerView.OnItemTouchListener onItemClick() {
		return new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter passed to the listener, which shadows the field
                // of the same name.
                ShopInfo item = (ShopInfo) adapter.getItem(position);
                GoUtils.GoDianActivity(activity,item.getShopId());
            }
        };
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

	@Override
	public void onLoadData(JSONObject object, boolean isRefresh) {
		JSONArray jsonArray = object.getJSONArray("list");
		// A missing array and an empty one both end in the empty view.
		if (jsonArray != null && jsonArray.size() > 0) {
			List<ShopInfo> list = ShopInfo.fillList(jsonArray);
			reloadData(true,list);
		} else {
           onEmptyView("暂无数据");
		}
	}
    @Override
    public void onError(int errorCode, String msg) {
        showToast(msg);
    }
    public void setMasseurName(String name) {
		TreeMap<String, String> map = new TreeMap<>();
		map.put("name", name);
		update(map);
	}
}
