/*
 * Lists masseur entries with a header image and a footer, loaded from the
 * "Regulater"/"advertisingList" request. onCreateView reads a "type" argument, and getMap sends it
 * along with a city id taken from the user's first-page address. onActivityCreated styles the list
 * and starts the first load. Each response fills the rows and loads its "img" URL into the header
 * image. Tapping a row wraps the masseur in a new order and opens its detail screen.
 */
package com.minezo.yonghu.core.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.project.adapter.TeYueAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 技师列表
 */
@Deprecated
public class TeYueListFragment extends BaseRecyclerListFragment<MasseurInfo> implements IBaseView {

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public View getHeaderView() {
        // Keeps the header image view for onLoadData, so this must run before the first response
        // arrives.
        View view = LayoutInflater.from(activity).inflate(R.layout.header_teyue, null);
        teyue_header_iv = (ImageView) getView(R.id.teyue_header_iv, view);
        return view;
    }

    @Override
    public View getFooterView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.footer_teyue, null);
        return view;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * Defaults to "1" and is sent as the "type" request parameter.
     */
    String type = "1";

    ImageView teyue_header_iv;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be created with arguments, or getArguments() here is null; a missing
        // key falls back to "1".
        type = getArguments().getString("type", "1");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getCommonRecyclerview().setBackgroundResource(R.drawable.selector_teyue_list_blank);
        getAdapter().openLoadAnimation(2);
        // Starts the first load; the request parameters come from getMap.
        update(null);
    }


    @Override
    public void onError(int type, String error) {
        super.onError(type, error);
        showToast(error);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Starts with no data; rows arrive through reloadData.
        return new TeYueAdapter(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Regulater");
        map.put("method", "advertisingList");
        map.put("type", type);
        // City is taken from the current user's first-page address, with "2" sent when none is
        // stored.
        AddressInfo addressinfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        map.put("city_id", addressinfo != null ? addressinfo.getCityId() : "2");
        return map;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter and placed as the masseur of a child
                // order inside a fresh OrderInfo.
                MasseurInfo info = (MasseurInfo) adapter.getItem(position);
                OrderInfo orderInfo = new OrderInfo();
                ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                childOrderInfo.setMasseur(info);
                orderInfo.setChildOrderInfo(childOrderInfo);
                GoUtils.GoMasseurDetailActivity(activity, orderInfo);
            }
        };
    }

    @Override
    public void onLoadData(JSONObject result, boolean reload) {
        // Rows come from the "list" array and the header picture from the "img" field of the same
        // response.
        ArrayList<MasseurInfo> list = MasseurInfo.fillList(result.getJSONArray("list"));
        String img = BaseModel.json2String(result, "img");
        // Loads into the view saved by getHeaderView.
        Glide.with(activity).load(img).into(teyue_header_iv);
        reloadData(reload, list);
    }
}
