/*
 * Account screen. It shows a title, a back action, a header with the current balance, and a paged
 * list of money records. The first load starts in onActivityCreated. Each response first updates
 * the shared AccountInfo instance, then writes the formatted balance into the header, then hands
 * the "list" records to reloadData. Pull-to-refresh sends a map containing only start, and
 * load-more uses the inherited path.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.AccountAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.MoneyInfo;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;

import java.util.TreeMap;

public class MyAccountListFragment extends BaseRecyclerListFragment<MoneyInfo> {

    /**
     * Balance text in the header, bound in onActivityCreated. onLoadData writes the balance into
     * it.
     */
    TextView account_yue_tv;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        update(null);
        initGoBack(v -> {
            // If this activity is the only one in its task, the main activity is opened first with
            // argument 4. The current activity is finished in either case.
            if (AppUtils.getTaskActivityCount(activity) == 1) {
                GoUtils.GoMainActivity(activity, 4);
            }
            activity.finish();
        });
        setTitle("我的账户");
        getCommonRecyclerview().setBackground(CommonUtils.getDrawable(R.drawable.card_item_bg));
        // The header is inflated with no parent and attached through setTopView; getHeaderView
        // returns null.
        View headView = LayoutInflater.from(activity).inflate(R.layout.mine_account_layout, null);
        account_yue_tv = (TextView) getView(R.id.account_yue_tv, headView);
        setTopView(headView);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "UserAccount");
        map.put("method", "account");
        map.put("start", "1");
        // The page size is 20, turned into a string because the map holds only strings.
        map.put("total", String.valueOf(20));
        return map;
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
    public MyBaseRecyclerAdapter getAdapter() {
        return new AccountAdapter(null);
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
                // The refresh sends a map that sets only start to "1".
                TreeMap<String, String> map = new TreeMap<>();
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
    public void onLoadData(JSONObject obj, final boolean isFresh) {
        // The shared account object is filled first so that the getBalance call on the next line
        // reads the new value.
        AccountInfo.getInstance().fillMoneyThis(obj);
        // The balance is formatted as money before it is shown.
        account_yue_tv.setText(ConvertUtil.float2money(AccountInfo.getInstance().getBalance()));
        reloadData(isFresh, MoneyInfo.fillList(obj.getJSONArray("list")));
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }

}
