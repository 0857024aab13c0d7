/*
 * Builds the list screen in onCreate: it removes the coloured title bar, shows the white one,
 * inflates the refresh list into the container and calls initViews. initViews asks the subclass
 * for refresh and load-more listeners, layout manager, header, footer, adapter and item touch
 * listener, and a null answer turns that feature off. update and loadMore merge getMap with the
 * caller's params and pass them to BaseRecyclerListPresenterCompl with a refresh flag. Results
 * return through reloadData, and onEndRefresh stops both indicators.
 */
package com.minezo.yonghu.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.interfaces.IBaseRecyclerListCallBack;
import com.minezo.yonghu.core.base.presenter.BaseRecyclerListPresenterCompl;
import com.minezo.yonghu.core.base.view.IBaseRecyclerListView;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Activity twin of core.base.fragment.BaseRecyclerListFragment: the white title bar over the same
 * refresh list, paged by a 1-based "start" offset. Subclasses supply adapter, listeners and request
 * params; the adapter is asked for in onCreate, so their fields must be set before super.onCreate.
 */
public abstract class BaseRecyclerListActivity<T> extends BaseMVPActivity
        implements IBaseRecyclerListCallBack, IBaseRecyclerListView {

    /**
     * Stays null when getAdapter returns null. initViews then returns before creating compl, so
     * update and loadMore do nothing.
     */
    protected MyBaseRecyclerAdapter<T> mAdapter;
    private BaseRecyclerListPresenterCompl compl;
    /**
     * Mirrors the rows: a refresh replaces it with a copy of the page, and a load-more appends to
     * it.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * When null, load-more stays off for good, and reloadData never switches it back on.
     */
    private BaseQuickAdapter.RequestLoadMoreListener moreListener;

    RecyclerView commonRecyclerview;
    SmartRefreshLayout baseRecyclerListSwip;
    LinearLayout baseRefreshBottomviewLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        LinearLayout main = findViewById(R.id.ommon_container_main_ll);
        View colouredTitle = findViewById(R.id.common_titlebar_main_rl);
        if (colouredTitle != null && main != null) {
            main.removeView(colouredTitle);
        }
        findViewById(R.id.common_titlebar_white_main_ll).setVisibility(View.VISIBLE);
        ViewGroup container = findViewById(R.id.common_container_ll);
        // Inflated against the container for its layout params, then added by hand.
        View list = mInflater.inflate(R.layout.activity_base_refreshview2, container, false);
        container.addView(list);
        commonRecyclerview = list.findViewById(R.id.common_recyclerview);
        baseRecyclerListSwip = list.findViewById(R.id.base_recycler_list_srl);
        baseRefreshBottomviewLl = list.findViewById(R.id.base_refresh_bottomview_ll);
        initViews();
    }

    protected void initViews() {
        final SwipeRefreshLayout.OnRefreshListener refreshListener = onRefresh();
        // SmartRefreshLayout's own listener is adapted to the SwipeRefreshLayout listener that the
        // subclass returns.
        baseRecyclerListSwip.setEnableRefresh(refreshListener != null);
        if (refreshListener != null) {
            baseRecyclerListSwip.setOnRefreshListener(refreshLayout -> refreshListener.onRefresh());
        }

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Without a subclass layout manager, the list uses a vertical LinearLayoutManager.
        commonRecyclerview.setLayoutManager(layoutManager == null ? new LinearLayoutManager(activity) : layoutManager);

        View headerView = getHeaderView();
        View footerView = getFooterView();
        // The header and footer are requested before the adapter but attached only if an adapter
        // exists.
        mAdapter = getAdapter();
        if (mAdapter == null) {
            return;
        }
        if (headerView != null) {
            mAdapter.addHeaderView(headerView, 0);
        }
        if (footerView != null) {
            // Earlier footers are removed, so the list ends with exactly this one.
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footerView);
        }
        commonRecyclerview.setAdapter(mAdapter);
        // Paging goes through the refresh layout's load-more, not the adapter's own.
        mAdapter.setEnableLoadMore(false);

        RecyclerView.OnItemTouchListener itemTouchListener = onItemClick();
        if (itemTouchListener != null) {
            commonRecyclerview.addOnItemTouchListener(itemTouchListener);
        }

        moreListener = onLoadMore();
        baseRecyclerListSwip.setEnableLoadMore(moreListener != null);
        if (moreListener != null) {
            baseRecyclerListSwip.setOnLoadMoreListener(refreshLayout -> moreListener.onLoadMoreRequested());
        }
        compl = new BaseRecyclerListPresenterCompl(this);
        // The bottom bar stays hidden until setBottomView fills it.
        baseRefreshBottomviewLl.setVisibility(View.GONE);
    }

    public LinearLayout setBottomView(View view) {
        // A null view leaves the bar as it was and returns null.
        if (view == null) {
            return null;
        }
        baseRefreshBottomviewLl.removeAllViews();
        baseRefreshBottomviewLl.addView(view);
        baseRefreshBottomviewLl.setVisibility(View.VISIBLE);
        return baseRefreshBottomviewLl;
    }

    public int getDataSize() {
        // Counts only adapter data rows; headers, footers and the empty view are not included.
        return mAdapter == null ? 0 : mAdapter.getData().size();
    }

    /**
     * Params from getMap() first, then the caller's on top.
     */
    public void update(TreeMap<String, String> params) {
        showProgress(false);
        // Caller params override getMap: if getMap holds start=1 and params hold start=21, the
        // request goes out with start=21.
        TreeMap<String, String> map = getMap();
        if (params != null) {
            map.putAll(params);
        }
        if (compl != null) compl.loadData(map, true);
    }

    public void loadMore(TreeMap<String, String> params) {
        TreeMap<String, String> map = getMap();
        if (params != null) {
            map.putAll(params);
        }
        // Load-more requests show no progress indicator, unlike update.
        if (compl != null) compl.loadData(map, false);
    }

    /**
     * A refresh replaces the rows and a load-more appends them; load-more stays on only while a
     * page comes back full.
     */
    protected void reloadData(boolean isRefresh, List<T> list, boolean enableNoData, int pageSize) {
        // A null page counts as empty: a refresh clears the rows and the list turns load-more off,
        // since 0 < pageSize.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isRefresh) {
            mList = new ArrayList<>(list);
            // Needs a non-null adapter. The adapter is emptied, then filled with the copy, so it
            // and mList hold the same rows.
            mAdapter.setNewData(null);
            mAdapter.addData(mList);
            if (enableNoData && ListUtils.isEmpty(mList)) {
                // The empty view appears only after a refresh, and it uses the layout's default
                // text.
                onEmptyView("");
            }
        } else {
            mList.addAll(list);
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
        mAdapter.notifyDataSetChanged();
        if (moreListener != null) {
            // With pageSize 20, a full page of 20 keeps load-more on and a page of 13 turns it
            // off. A later refresh that returns 20 turns it back on.
            baseRecyclerListSwip.setEnableLoadMore(list.size() >= pageSize);
        }
    }

    protected void reloadData(boolean isRefresh, List<T> list) {
        // Defaults: an empty view on empty refreshes and a page size of 20.
        reloadData(isRefresh, list, true, 20);
    }

    protected void onEmptyView(CharSequence title) {
        onEmptyView(0, title);
    }

    /**
     * Shows the common empty layout in the list; image 0 or an empty title keep the layout's own.
     */
    protected void onEmptyView(int img, CharSequence title) {
        if (mAdapter == null) {
            return;
        }
        // A fresh view is inflated on each call, with no parent.
        View emptyView = mInflater.inflate(R.layout.common_list_empty_img, null);
        if (img != 0) {
            ((ImageView) emptyView.findViewById(R.id.list_empty_iv)).setImageResource(img);
        }
        if (!TextUtils.isEmpty(title)) {
            ((TextView) emptyView.findViewById(R.id.list_empty_tv)).setText(title);
        }
        emptyView.findViewById(R.id.list_empty_reload_tv).setVisibility(View.GONE);
        // Keeps the header and footer visible next to the empty view.
        mAdapter.setHeaderFooterEmpty(true, true);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onEndRefresh() {
        // Both indicators are finished, because this one callback ends either kind of request.
        baseRecyclerListSwip.finishRefresh();
        baseRecyclerListSwip.finishLoadMore();
    }
}
