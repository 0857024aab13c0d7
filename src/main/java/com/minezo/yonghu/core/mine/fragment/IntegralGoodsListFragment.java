/*
 * Shows the points mall as a paged two-column grid, with a header showing the logged-in user's
 * points balance. The base list fragment drives loading: `getMap` supplies the request parameters,
 * and load-more and refresh send only a new `start` offset. Results come back through `onLoadData`
 * into `reloadData`. The header reads the cached balance from `AccountInfo`. If that balance is
 * "0", the header asks the points presenter to fetch it, and `OnGetIntegralList` writes the result
 * to both the header and the cache.
 */
package com.minezo.yonghu.core.mine.fragment;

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
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.IntegralGoodsListAdapter;
import com.minezo.yonghu.core.mine.presenter.GetIntegralListPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetIntegralListView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.model.IntegralInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 积分商品列表页
 */
public class IntegralGoodsListFragment extends BaseRecyclerListFragment2<IntegralGoodsInfo> implements IGetIntegralListView{
    /**
     * Cached balance text; "0" is the value that triggers a fresh fetch in `getHeaderView`.
     */
    String number = "0";

    GetIntegralListPresenterCompl compl;
    /**
     * Assigned only in `getHeaderView` when the user is logged in, so it stays null for logged-out
     * users.
     */
    TextView integral_header_number_tv;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load with no override map, so the defaults from `getMap` apply.
        update(null);
        getCommonBgView().setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "skuList");
        map.put("start", "1");
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new IntegralGoodsListAdapter(null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, which matches the odd/even margin scheme in `IntegralGoodsListAdapter`.
        return new GridLayoutManager(activity, 2);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs an analytics point before opening the selected goods' detail page.
                CommonUtils.collectPoint(activity, "yn_goods_list_goTo_goodsDetail");
                IntegralGoodsInfo info = ((IntegralGoodsInfo) adapter.getItem(position));
                GoUtils.GoIntegralGoodsDetailActivity(activity, info);
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CommonUtils.collectPoint(activity, "yn_goods_list_move_down");
                TreeMap map = new TreeMap();
                // The offset is 1-based and follows what is already loaded: with 20 items shown,
                // the next request asks for start 21.
                map.put("start", "" + (getDataSize() + 1));
                loadMore(map);
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                TreeMap<String, String> map = new TreeMap<>();
                // Refresh resets the offset to the first page.
                map.put("start", "1");
                update(map);
            }
        };
    }

    @Override
    public View getHeaderView() {
        View view_header = LayoutInflater.from(activity).inflate(R.layout.integral_header_goodslist, null);
        // Logged-out users get the bare header with no balance filled in and no fetch.
        if(AccountInfo.getInstance().isLogin(activity)){
            integral_header_number_tv = (TextView) getView(R.id.integral_header_number_tv,view_header);
            number = AccountInfo.getInstance().getIntegralNum();
            integral_header_number_tv.setText(number);
            // A cached "0" is treated as not yet known, so the real balance is requested; any
            // other cached value is shown as is.
            if("0".equals(number)){
                compl = new GetIntegralListPresenterCompl(this);
                compl.getIntegralInfo();
            }
        }

        return view_header;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject response, boolean isFresh) {
        // Parses the response's `list` array; `isFresh` tells `reloadData` whether to replace the
        // items or append them.
        List<IntegralGoodsInfo> list = IntegralGoodsInfo.getIntegralGoodsList(response.getJSONArray("list"));
        reloadData(isFresh, list);
    }


    @Override
    public void onError(int type, String errorTxt) {
        showToast(errorTxt);
    }

    /**
     * 返回请求数据，更新积分显示
     */
    @Override
    public void OnGetIntegralList(List<IntegralInfo> list,String integralNum) {

        // Relies on the header TextView set in `getHeaderView`; this is reached only via the
        // presenter created there for logged-in users.
        integral_header_number_tv.setText(integralNum);
        // Caches the new balance, so a later header build shows it without fetching again.
        AccountInfo.getInstance().setIntegralNum(integralNum);
    }
}
