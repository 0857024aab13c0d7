/*
 * Shows a refreshable, single-request list of activity banners for the user's city. The base list
 * fragment builds its request from getMap and hands the reply to onLoadData or onError. Both
 * onStart and the refresh listener call update(null), so the list reloads every time the fragment
 * starts. getMap turns the progress indicator on, and onLoadData or onError turns it off. Tapping
 * an item opens its sysobj key either through the in-app router or in a web page, with share data
 * attached only when the item allows sharing.
 */
package com.minezo.yonghu.core.project.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment2;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.project.adapter.ActivityListAdapter;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ActivityListFragment extends BaseRecyclerListFragment2<NoticeInfo> {

    @Override
    public void onStart() {
        super.onStart();
        // Reloads whenever the fragment becomes visible again, not only on first creation.
        update(null);
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // 图片宽度为屏幕宽度减去两侧间距，高宽比 1:2.6
        int width = screenMetrics.widthPixels - ConvertUtil.dip2px(activity, 10f);
        // Example: a 1080 px screen where 10 dp converts to 30 px gives width 1050 and height 1050
        // / 2.6 = 403.8, truncated to 403.
        int height = (int) (width / 2.6f);
        LogUtils.e(" screenMetrics.widthPixels " + screenMetrics.widthPixels);
        LogUtils.e(" imageWidth " + width);
        LogUtils.e(" imageHeight " + height);
        return new ActivityListAdapter(null,width,height);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // The progress indicator starts here, when the request is built, and is cleared by
        // onLoadData or onError.
        onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "User");
        map.put("method", "getActivityList");
        AddressInfo info = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        // Falls back to city id "2" when no address is stored for the current uid.
        String cityId = "2";
        if (info != null) cityId = info.getCityId();
        // No page parameter is sent, which matches the absence of a load-more listener below.
        map.put("city_id", cityId);
        return map;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // This fragment supplies no layout manager, footer view or header view of its own.
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                update(null);
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // No load-more listener, so the list only ever holds the one page returned by the request.
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeInfo entity = (NoticeInfo) adapter.getItem(position);
                // Share data is built only for items flagged to show sharing; otherwise the web
                // page gets null.
                ShareInfo shareInfo = entity.isShowShare() ? new ShareInfo(entity) : null;
                // Keys that the router accepts are redirected inside the app; any other key is
                // opened as a web page titled with the item's title.
                if (WebRedirectUtils.checkRouterUrl(entity.getSysobjKey())) {
                    WebRedirectUtils.DoRedirect(activity, null, entity.getSysobjKey());
                } else {
                    GoUtils.goActiveWebVewActivity(activity, entity.getSysobjKey(), entity.getTitle(), "", shareInfo);
                }
            }
        };
    }

    @Override
    public void onLoadData(JSONObject json, boolean update) {
        onShowProgress(false);
        JSONArray array = json.getJSONArray("list");
        if (array != null && array.size() > 0) {
            List<NoticeInfo> list = NoticeInfo.fillActivityList(array);
            // Passing true replaces the current items; an empty or missing array clears old items
            // before showing the empty-list drawable.
            reloadData(true, list);
        } else {
            reloadData(true, new ArrayList<NoticeInfo>());
            onEmptyView(R.drawable.common_list_empty);
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        onShowProgress(false);
        showToast(msg);
    }
}
