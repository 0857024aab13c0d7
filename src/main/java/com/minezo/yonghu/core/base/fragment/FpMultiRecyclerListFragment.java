/*
 * Abstract list fragment that inflates a shared layout with top, list and bottom containers and
 * plugs a subclass-supplied multi-type adapter, optional header and footer, layout manager and
 * item touch listener into the RecyclerView. Setup runs in onActivityCreated and ends by creating
 * the BaseRecyclerListPresenterCompl, so loading calls made earlier do nothing. update and
 * loadMore merge caller arguments over the map from getMap and pass a refresh flag to the
 * presenter. reloadData then replaces or appends rows in both mList and the adapter. Paging uses a
 * "start" argument that is 1 on refresh and the adapter's row count plus one on load-more.
 */
package com.minezo.yonghu.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.interfaces.IBaseMultiRecyclerListCallBack;
import com.minezo.yonghu.core.base.presenter.BaseRecyclerListPresenterCompl;
import com.minezo.yonghu.core.base.view.IBaseRecyclerListView;
import com.minezo.yonghu.interfaces.OnItemSelectListener;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
public abstract class FpMultiRecyclerListFragment<T extends MultiItemEntity> extends BaseMVPPayFragment implements IBaseMultiRecyclerListCallBack, IBaseRecyclerListView {
    RecyclerView commonRecyclerview;
    LinearLayout baseRefreshBottomviewLl;
    LinearLayout baseRecyclerListLl;
    LinearLayout baseRefreshTopviewLl;

    View view;
    /**
     * Set from getAdapter in initViews; stays null until then, and stays null if the subclass
     * returns null.
     */
    private MyBaseMultilRecyclerAdapter<T> mAdapter;
    /**
     * Mirrors the rows passed to reloadData; on refresh it becomes the caller's list object
     * itself, so later appends write into that list.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * Created only at the end of initViews, so update and loadMore are silent no-ops until setup
     * has finished with a non-null adapter.
     */
    private BaseRecyclerListPresenterCompl compl;


    protected OnItemSelectListener itemSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fp_recycler_view, container, false);
        // The container fields must be bound here, because initViews reads them later in
        // onActivityCreated.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views bound in onCreateView are available by this callback, which initViews depends on.
        initViews();


    }


    private void initViews() {

        View headerView = getHeaderView();
        View footerView = getFooterView();
        mAdapter = getAdapter();

        // Without an adapter the remaining setup is skipped, including creating compl, so no data
        // can be loaded.
        if (mAdapter == null)
        {
            LogUtils.e(" mAdapter 为空");
            return;
        }


        if (headerView != null) {
            mAdapter.addHeaderView(headerView,0);
        }

        if (footerView != null) {
            // Existing footers are cleared first so the adapter ends up with exactly this one
            // footer.
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footerView);

        }


        enableLoading(mAdapter);

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // A subclass returns null here to get the default vertical LinearLayoutManager.
        if (layoutManager == null)
        {
            layoutManager = new LinearLayoutManager(activity);
        }

        commonRecyclerview.setLayoutManager(layoutManager);

        commonRecyclerview.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        // The adapter's built-in load-more is switched off; further pages arrive only through
        // loadMore or loadMoreCommon.
        mAdapter.setEnableLoadMore(false);
        RecyclerView.OnItemTouchListener onItemTouchListener = onItemClick();
        if (onItemTouchListener != null)
            commonRecyclerview.addOnItemTouchListener(onItemTouchListener);

        compl = new BaseRecyclerListPresenterCompl(this);

        // 决定是否包含下拉上拉的 view
        baseRefreshBottomviewLl.setVisibility(View.GONE);


    }


    /**
     * Replaces the bottom container's content with the given view and shows it; a null view
     * changes nothing and returns null, so the container stays hidden as initViews left it.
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
     * A null view clears and hides the top container; any other view replaces its content and
     * makes it visible.
     */
    public LinearLayout setTopView(View view) {
        if (view == null) {
            baseRefreshTopviewLl.removeAllViews();
            baseRefreshTopviewLl.setVisibility(View.GONE);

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
     * Counts the adapter's data rather than mList, and loadMoreCommon uses this count as the
     * paging offset.
     */
    public int getDataSize() {
        if (mAdapter == null) return 0;
        return mAdapter.getData().size();
    }

    protected List<T> getData() {
        return mList;
    }

    /**
     * Caller arguments are put after getMap's entries, so a duplicate key takes the caller's
     * value; true marks this as a refresh.
     */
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


    /**
     * Unlike update, args must not be null, because putAll is called on it without a check; false
     * marks an append.
     */
    public void loadMore(TreeMap<String, String> args) {

        TreeMap<String, String> map = getMap();
        map.putAll(args);
        if (compl != null)
            compl.loadData(map, false);

    }


    // 公共的直接加载数据的方法

    public void updateCommon() {
        TreeMap<String, String> map = new TreeMap<>();

        // A start of "1" asks for the first page.
        map.put("start", "1");
        update(map);
    }

    public void updateCommon(String url) {
        TreeMap<String, String> map = new TreeMap<>();

        map.put("start", "" + 1);
        update(url, map);
    }

    public void loadMoreCommon() {
        TreeMap<String, String> map = new TreeMap<>();
        // With 20 rows already loaded, start becomes "21", the position of the next row.
        int index = getDataSize() + 1;
        map.put("start", "" + index);
        loadMore(map);
    }


    /**
     * On refresh the adapter is emptied and refilled with list. If showEmptyView is set and
     * ListUtils reports the list empty, the empty view is shown; otherwise disableLoading runs.
     * When not refreshing, list is appended to both mList and the adapter, so it must not be null.
     */
    protected void reloadData(boolean isRefresh, List<T> list, boolean showEmptyView, int defaultPageSize) {

        if (isRefresh) {
            mList = new ArrayList<>();
            mList = list;

            // 布局刷新
            mAdapter.setNewData(null);
            mAdapter.addData(list);

            if (showEmptyView && ListUtils.isEmpty(list)) {
                setEmptyView(mAdapter);
            } else {
                disableLoading(mAdapter);
            }

        } else {

            mList.addAll(list);
            mAdapter.addData(list);
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Convenience form that always asks for the empty view when a refresh brings no rows.
     */
    protected void reloadData(boolean isRefresh, List<T> list) {
        reloadData(isRefresh, list, true, 20);
    }

    protected void onEmptyView(CharSequence message) {
        onEmptyView(message, null);
    }

    protected void onEmptyView(@DrawableRes int drawable) {
        onEmptyView(drawable, null, null);
    }

    protected void onEmptyView(@DrawableRes int drawable, CharSequence message) {
        onEmptyView(drawable, message, null);
    }


    protected void onEmptyView(@DrawableRes int drawable, View.OnClickListener listener) {
        onEmptyView(drawable, null, listener);
    }

    protected void onEmptyView(CharSequence message, View.OnClickListener listener) {
        // 0 is passed as the drawable when only a message is given.
        onEmptyView(0, message, listener);
    }

    protected void onEmptyView(@DrawableRes int drawable, CharSequence message, View.OnClickListener listener) {
        setEmptyView(mAdapter, message, drawable, listener);

    }

    protected void onEmptyView(@DrawableRes int drawable, CharSequence message, boolean showRetry, String retryText, View.OnClickListener listener) {
        setEmptyView(mAdapter, message, drawable, showRetry, retryText, listener);
    }


    @Override
    public void onError(int code, String errorReason) {
        super.onError(code, errorReason);

        // Only code 400 gets the retry empty view; every other code is handled by super.onError
        // alone.
        if (code == 400) {
            setEmptyView(mAdapter, "网络好像不给力哦", R.drawable.common_network_error, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry repeats the first-page request with default arguments.
                    updateCommon();
                }
            });
        }
    }


    protected void removeHeader() {
        // Headers are removed only when at least one is present.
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


    /**
     * Stored in the protected field so subclasses can report item selections to it.
     */
    public void setOnItemSelectListener(OnItemSelectListener<T> callback) {
        this.itemSelectListener = callback;
    }


}
