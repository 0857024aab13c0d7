/*
 * Drives the paged list of points records. getMap supplies the base request (module UserAccount,
 * method credit, start 1, total 20), and update(null) loads it once the activity exists.
 * onLoadData receives each response, writes the balance into the header and passes the records to
 * reloadData. Pull-to-refresh sends a map that only resets start to 1, and load-more defers to the
 * base class's loadMoreCommon. getHeaderView builds the header, which holds the balance text and
 * three shortcut rows handled in onClick.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.MyIntegralAdapter;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.IntegralInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyIntegralListFragment extends BaseRecyclerListFragment<IntegralInfo> implements View.OnClickListener {

    /**
     * Balance label inside the header. getHeaderView assigns it, and it must be set before
     * onLoadData writes to it.
     */
    TextView integralMyNumberTv;
    /**
     * Holds only the records from the latest response; each load replaces it.
     */
    List<IntegralInfo> list = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here with no extra parameters passed to update.
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "UserAccount");
        map.put("method", "credit");
        // start and total are sent as strings because the map is String to String; refresh
        // overrides only start.
        map.put("start", "1");
        map.put("total", "20");
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter starts without a list; records arrive later through reloadData.
        return new MyIntegralAdapter(null);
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
    public View getHeaderView() {
        View v = LayoutInflater.from(activity).inflate(R.layout.integral_my_header, null);
        integralMyNumberTv = (TextView) getView(R.id.integral_my_number_tv, v);
        // The fragment itself is the click listener for all three shortcut rows, and onClick tells
        // them apart by view id.
        getView(R.id.integral_my_zhuan_ll, v).setOnClickListener(this);
        getView(R.id.integral_my_mall_ll, v).setOnClickListener(this);
        getView(R.id.integral_my_order_ll, v).setOnClickListener(this);
        return v;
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
                TreeMap<String, String> map = new TreeMap<>();
                // Only start is set, which puts paging back at 1; every other parameter is left to
                // update.
                map.put("start", "1");
                update(map);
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
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        // credit is read with "0" as the fallback value.
        String credit=BaseModel.json2String(jsonObject, "credit", "0");
        // A missing list key gives a null array, which getIntegralGoodsList turns into an empty
        // list rather than null.
        list = IntegralInfo.getIntegralGoodsList(jsonObject.getJSONArray("list"));
        integralMyNumberTv.setText(credit);
        // isRefresh comes from the base class and is handed back to it unchanged.
        reloadData(isRefresh, list);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // After the base class handles the error, the server message is also shown as a toast.
        showToast(errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_my_zhuan_ll://赚宜生豆
                GoUtils.GoPublicWebDesActivity(activity, "7","");
                break;
            case R.id.integral_my_mall_ll://宜生豆商城
                // collectPoint is called before navigating to the mall, and false is passed to the
                // goods list screen.
                collectPoint("V_Mall", "3");
                GoUtils.GoIntegralGoodsListActivity(activity, false);
                break;
            case R.id.integral_my_order_ll://宜生豆订单
                GoUtils.GoIntegralOrderListActivity(activity);
                break;
        }

    }


}
