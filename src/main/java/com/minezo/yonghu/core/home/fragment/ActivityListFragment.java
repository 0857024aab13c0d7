/*
 * Shows the list of activities for the selected city on top of BaseRecyclerListFragment, which
 * drives the request through the hooks overridden here. getMap supplies the request parameters and
 * switches the progress indicator on, onLoadData or onError switch it off again, and onStart and
 * pull-to-refresh both call update(null) to reload. Tapping an item opens it either through an
 * in-app route or in a web page.
 */
package com.minezo.yonghu.core.home.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.home.adapter.ActivityListAdapter;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;

import java.util.List;
import java.util.TreeMap;

public class ActivityListFragment extends BaseRecyclerListFragment<NoticeInfo> {

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so returning to it refetches the list.
        update(null);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // Images span the screen minus 10dp and keep a 260:100 ratio; for example, 1080px wide at
        // density 3 gives 1080 - 30 = 1050px wide and 1050 / 2.6 = 403px high after truncation.
        int mWidth = screenMetrics.widthPixels - ConvertUtil.dip2px(activity, 10);
        int mHeight = (int) (mWidth / (260f / 100f));
        LogUtils.e(" screenMetrics.widthPixels " + screenMetrics.widthPixels);
        LogUtils.e(" imageWidth " + mWidth);
        LogUtils.e(" imageHeight " + mHeight);
        return new ActivityListAdapter(null, mWidth, mHeight);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Showing progress here ties the spinner to each request build; onLoadData and onError
        // hide it.
        onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "User");
        map.put("method", "getActivityList");
        CityInfo info = AccountInfo.getInstance().getSelCity();
        // Falls back to city id "2" when no city has been selected.
        map.put("city_id", info != null ? info.getCityId() : "2");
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
    public SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                update(null);
            }
        };
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeInfo item = (NoticeInfo) adapter.getItem(position);
                ShareInfo shareInfo = null;
                // Share data is built only for items flagged as shareable; otherwise the web page
                // gets null.
                if (item.isShowShare()){
                    shareInfo = new ShareInfo(item);
                }
                pointCollect("kr_home_activity_ID_click",item.getId());
                // Keys that WebRedirectUtils recognises as routes are handled in-app; anything
                // else is opened as a web page with the item title.
                if (WebRedirectUtils.checkRouterUrl(item.getSysobjKey())){
                    WebRedirectUtils.DoRedirect(activity,null, item.getSysobjKey());
                }else {
                    GoUtils.goActiveWebVewActivity(activity,  item.getSysobjKey(), item.getTitle(), "", shareInfo);
                }
            }
        };
    }


    @Override
    public BaseQuickAdapter.RequestLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


    @Override
    public void onLoadData(JSONObject job, boolean isUpdate) {
        onShowProgress(false);
        JSONArray jsonArray = job.getJSONArray("list");
        // A missing or empty "list" array leads to the empty view with "暂无活动", and reloadData is
        // not called in that case.
        if (jsonArray != null && jsonArray.size() > 0) {
            List<NoticeInfo> list = NoticeInfo.fillActivityList(jsonArray);
            reloadData(true, list);
        } else {
            onEmptyView("暂无活动");
        }
    }

    @Override
    public void onError(int requestCode, String message) {
        onShowProgress(false);
        showToast(message);
    }
}
