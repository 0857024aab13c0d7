/*
 * Shows the recharge page: a top view with the balance and links to balance records, recharge
 * notes and card recharge, above a list of recharge options. The list is fetched again on every
 * resume. newInstance stores an optional activeId, and onViewCreated reads it back. When a
 * response contains an option whose id equals activeId, onLoadData opens online recharge for it
 * and finishes the activity. The balance first shows the cached account value, and a response with
 * a "cash" field replaces it.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.RechargeAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 充值页面
 */
public class RechargeListFragment extends BaseRecyclerListFragment<RechargeInfo> {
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

    View topView;
    TextView rtv_money_tv; // 余额
    /**
     * Rows of the latest response; the click handler indexes into this list by adapter position,
     * so it must match what the adapter shows.
     */
    List<RechargeInfo> resultList = new ArrayList<>();
    /**
     * Stays empty unless the argument is given, and an empty value turns off the automatic jump in
     * onLoadData.
     */
    String activeId = "";

    public static RechargeListFragment newInstance(String activeId) {
        RechargeListFragment rechargeListFragment = new RechargeListFragment();
        Bundle bundle = new Bundle();
        // Stored under "activeId", the same key onViewCreated checks and reads.
        bundle.putString("activeId", activeId);
        rechargeListFragment.setArguments(bundle);
        return rechargeListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without the argument the field keeps its empty default.
        if (getArguments() != null && getArguments().containsKey("activeId")) {
            activeId = getArguments().getString("activeId");
        }
        super.onViewCreated(view, savedInstanceState);
        // Must run before setTopView, since topView is still null until it is inflated here; it
        // also sets rtv_money_tv, which onLoadData writes to.
        intTopView();
        setTopView(topView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes both the balance and the options after the user
        // returns from a recharge screen.
        update(UrlConfig.URL_RECHARGE_LIST, null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // This page adds no request parameters of its own.
        return new TreeMap<>();
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter is built over the current resultList reference.
        return new RechargeAdapter(resultList);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ri_main_cl child of a row react, and the position selects the
                // option from resultList.
                if (view.getId() == R.id.ri_main_cl) {
                    // 线上充值
                    RechargeInfo rechargeInfo = resultList.get(position);
                    // The tap is logged with the option's id before navigating.
                    collectPointV6("C_Balance_page_Activity", rechargeInfo.getrId());
                    GoUtils.GoOnlineRecharge2Activity(activity, rechargeInfo.getrId(), activeId);
                }
            }
        };
    }

    public void intTopView() {
        // Inflated without a parent, so it is not attached here and the base class receives it
        // through setTopView.
        topView = LayoutInflater.from(activity).inflate(R.layout.recharge_top_view, null);
        TextView tv_name = (TextView) getView(R.id.tv_common_name, topView);
        tv_name.setText("在线充值");
        getView(R.id.tv_common_back, topView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_OK with an empty intent to the caller before closing.
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        rtv_money_tv = (TextView) getView(R.id.rtv_money_tv, topView);
        // Cached balance, formatted for display until a response brings a fresh "cash" value.
        rtv_money_tv.setText(ConvertUtil.float2money(AccountInfo.getInstance().getBalance()));
        getView(R.id.rtv_yejl_tv, topView).setOnClickListener(v -> {
            //查看余额记录
            GoUtils.GoMyAccountActivity(activity);
        });
        getView(R.id.rtv_czsm_tv, topView).setOnClickListener(v -> {
            //充值说明
            GoUtils.GoPublicWebDesActivity(activity, "2", "余额说明");
        });
        getView(R.id.rtv_ysk_iv, topView).setOnClickListener(v -> {
            //充值卡充值
            GoUtils.GoRechargeCardActivity(activity);
        });
    }

    @Override
    public void onLoadData(JSONObject result, boolean reload) {
        //余额
        if (result.containsKey("cash")) {
            // If the key is absent, the balance shown earlier stays.
            String cash = BaseModel.json2String(result, "cash");
            rtv_money_tv.setText(ConvertUtil.float2money(cash));
        }
        resultList.clear();
        // The list is replaced by the parsed "list" array, and reloadData then receives it with
        // the reload flag.
        resultList = RechargeInfo.fillList(result.getJSONArray("list"));
        reloadData(reload, resultList);
        //直接跳转在线充值界面
        if (!TextUtils.isEmpty(activeId)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getrId().equals(activeId)) {
                    GoUtils.GoOnlineRecharge2Activity(activity, resultList.get(i).getrId(), activeId);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onError(int waitingType, String error) {
        // The base error handling runs first, then the message is shown to the user.
        super.onError(waitingType, error);
        showToast(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
