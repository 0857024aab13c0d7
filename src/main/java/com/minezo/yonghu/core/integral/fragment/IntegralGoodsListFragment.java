/*
 * Shows integral-mall goods in a two-column grid loaded page by page through
 * BaseRecyclerListFragment. getMap builds the base request (skuList in module Mall, the city of
 * the current user's first-page address, start 1, 20 per page). update(null) in onActivityCreated
 * starts the first load; pull-to-refresh asks for start 1 again; load-more is left to
 * loadMoreCommon. onLoadData hands the parsed list to reloadData and, when the response has
 * "credit", stores it in AccountInfo and shows it in the header. The header TextView is captured
 * in getHeaderView and read in onLoadData, so the header must exist before a response that carries
 * credit arrives.
 */
package com.minezo.yonghu.core.integral.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.integral.adapter.IntegralGoodsListAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.TreeMap;

public class IntegralGoodsListFragment extends BaseRecyclerListFragment<GoodsInfo> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load runs only after super.onActivityCreated has set up the list.
        update(null);//获取数据

        // Uses the white color resource as the list background.
        getCommonBgView().setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    @Override
    public View getHeaderView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.integral_header_goodslist, null);

        // Kept in a field so onLoadData can write the credit value later.
        integral_header_number_tv = (TextView) getView(R.id.integral_header_number_tv, headerView);


        return headerView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two spans per row, which the adapter's alternating margins are laid out for.
        return new GridLayoutManager(activity, 2);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Starts with no data; rows arrive through reloadData.
        return new IntegralGoodsListAdapter(null);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfo p = (GoodsInfo) adapter.getItem(position);

                // Records a "C_Mall_Goods" point with the goods id before opening its detail page.
                collectPoint("C_Mall_Goods", p.getId());//记录跳转

                GoUtils.GoIntegralGoodsDetailActivity(activity, p);
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                TreeMap<String, String> params = new TreeMap<>();
                // Only start is given, which asks for the first page again.
                params.put("start", "1");
                update(params);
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
    public TreeMap<String, String> getMap() {
        // addressInfo is dereferenced without a check, so an address must be stored for this uid.
        AddressInfo addressInfo = AddressDb.getFirstpageAddress(AccountInfo.getInstance().getUid(activity));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "skuList");
        map.put("module", "Mall");
        map.put("city_id", addressInfo.getCityId());
        map.put("start", "1");
        // Page size of 20 items per request.
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public void onLoadData(JSONObject response, boolean reload) {
        // reload is passed straight to reloadData together with the goods parsed from "list".
        reloadData(reload, GoodsInfo.getIntegralGoodsList(response.getJSONArray("list")));

        // "credit" is optional; without it the stored count and the header keep their old value.
        if (response.containsKey("credit")) {
            String num = BaseModel.json2String(response, "credit");
            AccountInfo.getInstance().setIntegralNum(num);
            integral_header_number_tv.setText(num);
        }

    }

    @Override
    public void onError(int error, String msg) {
        // Base error handling runs first, then the server message is shown as a toast.
        super.onError(error, msg);
        showToast(msg);

    }

    TextView integral_header_number_tv;
}
