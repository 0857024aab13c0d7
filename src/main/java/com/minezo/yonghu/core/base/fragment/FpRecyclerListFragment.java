/*
 * Abstract single-type list fragment that inflates the shared top, list and bottom layout and
 * wires a subclass-supplied adapter, optional header and footer, layout manager and item touch
 * listener into the RecyclerView once the view exists. Setup ends by creating the
 * BaseRecyclerListPresenterCompl, and update and loadMore send merged request maps through it with
 * a refresh flag. reloadData replaces or appends rows in mList and the adapter, enables load-more
 * only when a batch holds at least 20 items, and shows the empty view when mList is empty.
 */
package com.minezo.yonghu.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.interfaces.IBaseRecyclerListCallBack2;
import com.minezo.yonghu.core.base.presenter.BaseRecyclerListPresenterCompl;
import com.minezo.yonghu.core.base.view.IBaseRecyclerListView;
import com.minezo.yonghu.interfaces.OnItemSelectListener;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 功能描述：规范 下拉加载，上拉刷新  上 中  下 结构
 */
@SuppressWarnings("unchecked")
public abstract class FpRecyclerListFragment<T> extends BaseMVPFragment implements IBaseRecyclerListCallBack2, IBaseRecyclerListView {
    RecyclerView commonRecyclerview;
    LinearLayout baseRefreshBottomviewLl;
    LinearLayout baseRecyclerListLl;
    LinearLayout baseRefreshTopviewLl;

    private View view;
    /**
     * Set from getAdapter in initViews; stays null if the subclass returns null.
     */
    private MyBaseRecyclerAdapter<T> mAdapter;
    /**
     * On refresh this becomes the caller's list object itself, so later appends write into that
     * list.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * Created only after the adapter is installed; before that, update and loadMore do nothing.
     */
    private BaseRecyclerListPresenterCompl compl;


    protected OnItemSelectListener itemSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fp_recycler_view, container, false);

        __bindViews(view);

        return view;
    }

    private void __bindViews(View view) {
        commonRecyclerview = (RecyclerView) view.findViewById(R.id.common_recyclerview);

        baseRefreshBottomviewLl = (LinearLayout) view.findViewById(R.id.base_refresh_bottomview_ll);
        baseRecyclerListLl = (LinearLayout) view.findViewById(R.id.base_recycler_list_ll);


        baseRefreshTopviewLl = (LinearLayout) view.findViewById(R.id.base_refresh_topview_ll);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs right after onCreateView returns, so the bound container fields are
        // ready for initViews.
        initViews();


    }


    private void initViews() {

        View headerView = getHeaderView();
        View footerView = getFooterView();
        mAdapter = getAdapter();

        // With no adapter, setup stops here and compl is never created, so no data can be loaded.
        if (mAdapter == null)
        {
            LogUtils.e(" mAdapter 为空");
            return;
        }


        if (headerView != null) {
            // Existing headers are cleared first so the adapter holds only this header.
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(headerView, 0);
        }

        if (footerView != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footerView);

        }


        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Falls back to a vertical LinearLayoutManager when the subclass supplies none.
        if (layoutManager == null)
        {
            layoutManager = new LinearLayoutManager(activity);
        }

        commonRecyclerview.setLayoutManager(layoutManager);

        commonRecyclerview.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        RecyclerView.OnItemTouchListener onItemTouchListener = onItemClick();
        if (onItemTouchListener != null)
            commonRecyclerview.addOnItemTouchListener(onItemTouchListener);

        // The presenter is created last, once the adapter and RecyclerView are connected.
        compl = new BaseRecyclerListPresenterCompl(this);

        // 决定是否包含下拉上拉的 view
        baseRefreshBottomviewLl.setVisibility(View.GONE);


    }


    /**
     * A null view returns null and leaves the bottom container hidden, as initViews set it.
     */
    public LinearLayout setBottomView(View view) {
        if (view != null) {
            baseRefreshBottomviewLl.removeAllViews();

            baseRefreshBottomviewLl.addView(view);
            baseRefreshBottomviewLl.setVisibility(View.VISIBLE);
            return baseRefreshBottomviewLl;
        }

        return null;
    }

    /**
     * A null view returns null and leaves the top container as it is.
     */
    public LinearLayout setTopView(View view) {
        if (view == null) {
            return null;
        }

        baseRefreshTopviewLl.removeAllViews();
        baseRefreshTopviewLl.addView(view);
        baseRefreshTopviewLl.setVisibility(View.VISIBLE);
        return baseRefreshTopviewLl;
    }


    public RecyclerView getCommonRecyclerview() {
        return commonRecyclerview;
    }

    public LinearLayout getCommonBgView() {
        return baseRecyclerListLl;
    }

    public LinearLayout getCommonTopView() {
        return baseRefreshTopviewLl;
    }


    /**
     * Counts the adapter's data, which loadMoreCommon turns into the next start value.
     */
    public int getDataSize() {
        if (mAdapter == null) return 0;
        return mAdapter.getData().size();
    }

    protected List<T> getData() {
        return mList;
    }

    public void update(TreeMap<String, String> args) {

        TreeMap<String, String> map = getMap();

        if (args != null)
            map.putAll(args);

        if (compl != null)
            compl.loadData(map, true);

    }

    public void update(String url, TreeMap<String, String> args) {
        TreeMap<String, String> map = getMap();
        if (args != null)
            map.putAll(args);
        if (compl != null)
            compl.loadData(url, map, true);

    }


    public void loadMore(TreeMap<String, String> args) {

        TreeMap<String, String> map = getMap();
        // args must not be null here, because putAll is called on it unchecked.
        map.putAll(args);
        if (compl != null)
            compl.loadData(map, false);

    }


    // 公共的直接加载数据的方法

    public void updateCommon() {
        TreeMap<String, String> map = new TreeMap<>();

        map.put("start", "1");
        update(map);
    }

    public void loadMoreCommon() {
        TreeMap<String, String> map = new TreeMap<>();
        // With 40 rows loaded, start is sent as "41".
        int index = getDataSize() + 1;
        map.put("start", "" + index);
        loadMore(map);
    }


    /**
     * On refresh the adapter is cleared with setNewData(null) and refilled with list, and mList
     * becomes that list. Otherwise the rows are appended to both mList and the adapter. list must
     * not be null on either path, because its size is read below.
     */
    protected void reloadData(boolean isRefresh, List<T> list) {

        if (isRefresh) {
            mList = new ArrayList<>();
            mList = list;

            // 布局刷新
            mAdapter.setNewData(null);
            mAdapter.addData(list);

        } else {

            mList.addAll(list);
            mAdapter.addData(list);
        }

        // Load-more depends on this batch alone: a batch of 20 enables it, and a batch of 12
        // disables it whatever the total.
        mAdapter.setEnableLoadMore(list.size() >= 20);
        // mList is checked after the merge, so an empty load-more batch that follows earlier rows
        // does not bring up the empty view.
        if (mList.size() == 0)
            setEmptyView(mAdapter);

    }


    protected void removeHeader() {
        // Headers are removed only when at least one exists.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.removeAllHeaderView();
        }
    }

    @Override
    public void onShowProgress(boolean show) {

        if (show) {
            showProgress();
        } else {
            hideProgress();
        }
    }


    public void setOnItemSelectListener(OnItemSelectListener<T> callback) {
        this.itemSelectListener = callback;
    }


    @Override
    public void onEndRefresh() {

    }

}
