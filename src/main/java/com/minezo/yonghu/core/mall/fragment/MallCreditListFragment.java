/*
 * Shows the user's credit history as a paged list under a header that shows the credit balance,
 * three totals and three filter tabs. The base list fragment gets the request parameters from
 * getMap and the adapter and header from getAdapter and getHeaderView, then passes each response
 * to onLoadData. The type field is the shared state: a tab click changes it and calls
 * update(null), and the next getMap call sends it. The header fields stay null until getHeaderView
 * has run, and onLoadData writes into them.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mall.adapter.MallCreditListAdapter;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;
import java.util.TreeMap;

public class MallCreditListFragment extends BaseRecyclerListFragment<DataInfo> {


    /**
     * Created lazily by getAdapter, but onLoadData uses the field directly, so getAdapter must
     * have run before the first response arrives.
     */
    MallCreditListAdapter adapter;

    LinearLayout vmclh_label_ll;

    TextView vmclh_credit_tv;

    TextView vmclh_exp_tv;

    LinearLayout vmclh_exp_ll;

    TextView vmclh_use_tv;

    LinearLayout vmclh_use_ll;

    TextView vmclh_month_tv;

    LinearLayout vmclh_month_ll;

    TextView vmclh_all_tv;

    TextView vmclh_get_tv;

    TextView vmclh_lost_tv;
    //类型
    String type = "0";


    public static MallCreditListFragment newInstance() {
        MallCreditListFragment fragment = new MallCreditListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load uses the default type "0", which matches the tab held by vmclh_all_tv.
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("module", "UserAccount");
        treeMap.put("method", "credit");
        treeMap.put("type", type);
        return treeMap;
    }

    @Override
    public MyBaseRecyclerAdapter<DataInfo> getAdapter() {
        // Created once with no items, and later calls return the same instance, so the base and
        // onLoadData work on one adapter.
        if (adapter == null)
            adapter = new MallCreditListAdapter(null);
        return adapter;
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
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.view_mall_credit_list_header, null);

        vmclh_label_ll = getView(R.id.vmclh_label_ll, view);
        vmclh_credit_tv = getView(R.id.vmclh_credit_tv, view);
        vmclh_exp_tv = getView(R.id.vmclh_exp_tv, view);
        vmclh_exp_ll = getView(R.id.vmclh_exp_ll, view);
        vmclh_use_tv = getView(R.id.vmclh_use_tv, view);
        vmclh_use_ll = getView(R.id.vmclh_use_ll, view);
        vmclh_month_tv = getView(R.id.vmclh_month_tv, view);
        vmclh_month_ll = getView(R.id.vmclh_month_ll, view);

        vmclh_all_tv = getView(R.id.vmclh_all_tv, view);
        vmclh_get_tv = getView(R.id.vmclh_get_tv, view);
        vmclh_lost_tv = getView(R.id.vmclh_lost_tv, view);

        // The rule icon opens the public web description screen with the fixed code "7".
        getView(R.id.vmclh_rule_iv,view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoPublicWebDesActivity(activity,"7");
            }
        });

        // Each of the three tabs sets type to "0", "1" or "2". It gives itself white text on the
        // green shape and the other two dark text on the grey shape, then reloads. The handlers
        // differ only in which tab is highlighted, so adding a tab means changing all of them.
        vmclh_all_tv.setOnClickListener(v->{
            type = "0";
            vmclh_all_tv.setTextColor(CommonUtils.getColor(R.color.white));
            vmclh_get_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            vmclh_lost_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            vmclh_all_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
            vmclh_get_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f1f2f2_r15));
            vmclh_lost_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f1f2f2_r15));
            update(null);
        });

        vmclh_get_tv.setOnClickListener(v->{
            type = "1";
            vmclh_all_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            vmclh_get_tv.setTextColor(CommonUtils.getColor(R.color.white));
            vmclh_lost_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            vmclh_all_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f1f2f2_r15));
            vmclh_get_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
            vmclh_lost_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f1f2f2_r15));
            update(null);
        });

        vmclh_lost_tv.setOnClickListener(v->{
            type = "2";
            vmclh_all_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            vmclh_get_tv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            vmclh_lost_tv.setTextColor(CommonUtils.getColor(R.color.white));
            vmclh_all_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f1f2f2_r15));
            vmclh_get_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f1f2f2_r15));
            vmclh_lost_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
            update(null);
        });

        return view;
    }


    @Override
    public View getFooterView() {
        return null;
    }


    @Override
    public OnYsRefreshListener onRefresh() {
        return this::updateCommon;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return this::loadMoreCommon;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefreshing) {
        // The header values are rewritten on every page, including load-more pages, not only on
        // refresh.
        List<DataInfo> list = DataInfo.fillCreditList(jsonObject.getJSONArray("list"));
        // The balance falls back to "0" when the key is missing or holds an empty string, so a
        // response without "credit" shows 0.
        if (jsonObject.containsKey("credit")&&!TextUtils.isEmpty(jsonObject.getString("credit"))) {
            String credit = jsonObject.getString("credit");
            vmclh_credit_tv.setText(credit);
        } else
            vmclh_credit_tv.setText("0");

        String credit_expired = BaseModel.json2String(jsonObject, "credit_expired");
        String add_credit = BaseModel.json2String(jsonObject, "add_credit");
        String subtract_credit = BaseModel.json2String(jsonObject, "subtract_credit");

        // add_credit goes into the month view and subtract_credit into the use view.
        vmclh_exp_tv.setText(credit_expired);
        vmclh_month_tv.setText(add_credit);
        vmclh_use_tv.setText(subtract_credit);

        // Header-and-empty mode is switched on before reloadData passes the page to the adapter. A
        // new empty view is inflated after every load.
        adapter.setHeaderAndEmpty(true);
        reloadData(isRefreshing, list);

        adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.credit_list_empty, null));

    }

    @Override
    public void onError(int code, String error) {
        // The base handles the failure first, then the server's message is shown as a toast.
        super.onError(code, error);
        showToast(error);
    }
}
