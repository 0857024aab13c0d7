/*
 * Abstract list screen for multi-type items, with a RecyclerView inside a SmartRefreshLayout.
 * onCreateView inflates the layout and binds its views. onViewCreated then collects the refresh
 * and load-more listeners, header, footer, adapter, layout manager and item touch listener from
 * hooks, wires them up and shows a loading placeholder. update and loadMore merge extra parameters
 * into getMap and pass them to BaseRecyclerListPresenterCompl. reloadData takes a loaded page,
 * replaces or appends the adapter data, and enables load-more only after a full page. Helpers for
 * errors, progress, empty views and a go-to-top button build on the same views.
 */
package com.minezo.yonghu.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.interfaces.IBaseMultiRecyclerListCallBack;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.presenter.BaseRecyclerListPresenterCompl;
import com.minezo.yonghu.core.base.view.IBaseRecyclerListView;
import com.minezo.yonghu.interfaces.OnItemSelectListener;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 多type baserecyclerview 页面封装
 */
public abstract class BaseMultiRecyclerListFragment<T extends MultiItemEntity> extends BaseMVPPayFragment implements IBaseMultiRecyclerListCallBack, IBaseRecyclerListView {


    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_base_order_refreshview, container, false);
        __bindViews(view);
        return view;
    }
    RelativeLayout abrMainRl;
    RecyclerView commonRecyclerview;
    SmartRefreshLayout baseRecyclerListSwip;
    LinearLayout baseRefreshBottomviewLl;
    androidx.core.widget.NestedScrollView baseScrollNsv; // bound only by the stale ButterKnife binding
    LinearLayout baseRecyclerListLl;
    LinearLayout baseRefreshTopviewLl;


    /**
     * Each field is looked up by id in the inflated layout; if an id is missing, that field stays
     * null.
     */
    private void __bindViews(View rootView) {
        abrMainRl = (RelativeLayout) rootView.findViewById(R.id.abr_main_rl);
        commonRecyclerview = (RecyclerView) rootView.findViewById(R.id.common_recyclerview);
        baseRecyclerListSwip = (SmartRefreshLayout) rootView.findViewById(R.id.base_recycler_list_srl);
        baseRefreshBottomviewLl = (LinearLayout) rootView.findViewById(R.id.base_refresh_bottomview_ll);
        baseRecyclerListLl = (LinearLayout) rootView.findViewById(R.id.base_recycler_list_ll);
        baseRefreshTopviewLl = (LinearLayout) rootView.findViewById(R.id.base_refresh_topview_ll);
    }

    private MyBaseMultilRecyclerAdapter<T> mAdapter;


    private List<T> mList = new ArrayList<>();
    private BaseRecyclerListPresenterCompl compl;

    private RecyclerView.OnScrollListener goTopScrollListener;
    private Runnable updateGoTop;


    /**
     * Detaches the scroll listener and any pending go-to-top check posted by setGoTopView, so they
     * do not outlive the destroyed views; nulling the fields lets a later setGoTopView start
     * clean.
     */
    @Override
    public void onDestroyView() {
        if (commonRecyclerview != null) {
            if (goTopScrollListener != null) {
                commonRecyclerview.removeOnScrollListener(goTopScrollListener);
            }
            if (updateGoTop != null) {
                commonRecyclerview.removeCallbacks(updateGoTop);
            }
        }
        goTopScrollListener = null;
        updateGoTop = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // A null listener from the hook turns pull-to-refresh off entirely.
        OnYsRefreshListener refreshListener = onRefresh();
        if (refreshListener != null) {
            baseRecyclerListSwip.setEnableRefresh(true);
            baseRecyclerListSwip.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreshListener.onRefresh();
                }
            });
        } else {
            baseRecyclerListSwip.setEnableRefresh(false);
        }
        View headerView = getHeaderView();
        View footerView = getFooterView();
        mAdapter = getAdapter();
        // If getAdapter returns null, setup stops here; no layout manager, listeners or presenter
        // are set, and because compl stays null, update and loadMore do nothing.
        if (mAdapter == null) {
            LogUtils.e(" mAdapter 为空");
            return;
        }

        if (headerView != null) {
            mAdapter.addHeaderView(headerView, 0);
        }
        if (footerView != null) {
            // Existing footers are removed first, so the supplied footer ends up as the only one.
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footerView);
        }

        // 默认有加载中
        enableLoading(mAdapter);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            // Without a custom manager the list is a vertical linear list.
            layoutManager = new LinearLayoutManager(activity);
        }
        commonRecyclerview.setLayoutManager(layoutManager);
        commonRecyclerview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The adapter's own load-more is switched off; paging runs only through the refresh
        // layout's load-more.
        mAdapter.setEnableLoadMore(false);

        RecyclerView.OnItemTouchListener onItemTouchListener = onItemClick();
        if (onItemTouchListener != null) {
            commonRecyclerview.addOnItemTouchListener(onItemTouchListener);
        }


        OnYsLoadMoreListener moreListener = onLoadMore();
        if (moreListener != null) {
            baseRecyclerListSwip.setEnableLoadMore(true);
            baseRecyclerListSwip.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    moreListener.onLoadMore();
                }
            });
        } else {
            // 默认关闭
            baseRecyclerListSwip.setEnableLoadMore(false);
        }

        // The presenter is created last, with this fragment as its view, so update calls made
        // before this point are ignored.
        compl = new BaseRecyclerListPresenterCompl(this);

        baseRefreshBottomviewLl.setVisibility(View.GONE);
    }


    public LinearLayout setBottomView(View bottomView) {
        // A null view leaves the container untouched and returns null; otherwise the container's
        // content is replaced and shown. setTopView follows the same rule.
        if (bottomView == null) {
        } else {
            baseRefreshBottomviewLl.removeAllViews();
            baseRefreshBottomviewLl.addView(bottomView);
            baseRefreshBottomviewLl.setVisibility(View.VISIBLE);
            return baseRefreshBottomviewLl;
        }
        return null;
    }

    public LinearLayout setTopView(View topView) {
        if (topView == null) {
        } else {
            baseRefreshTopviewLl.removeAllViews();
            baseRefreshTopviewLl.addView(topView);
            baseRefreshTopviewLl.setVisibility(View.VISIBLE);
            return baseRefreshTopviewLl;
        }
        return null;
    }

    /**
     * 获取最外层容器
     */
    public RelativeLayout getAbrMainRl() {
        return abrMainRl;
    }

    /**
     * 获取最内层recyclerview
     */
    public RecyclerView getCommonRecyclerview() {
        return commonRecyclerview;
    }

    /**
     * 外层bgview
     */
    public LinearLayout getCommonBgView() {
        return baseRecyclerListLl;
    }


    /**
     * 上listview
     */
    public LinearLayout getCommonTopView() {
        return baseRefreshTopviewLl;
    }


    /**
     * 获取刷新容器
     */
    public SmartRefreshLayout getBaseRecyclerListSwip() {
        return baseRecyclerListSwip;
    }


    public void setBackGroundColor(int colorId) {
        baseRecyclerListSwip.setBackgroundColor(CommonUtils.getColor(colorId));
    }


    /**
     * 获取当前adapter里的数据长度
     *
     * @return
     */
    public int getDataSize() {
        // Counts the rows currently held by the adapter; loadMoreCommon uses this count to compute
        // the next start offset.
        if (mAdapter == null) {
            return 0;
        } else {
            return mAdapter.getData().size();
        }
    }

    protected List<T> getData() {
        // After a refresh this is the very list passed to reloadData, not a copy.
        return mList;
    }


    /**
     * 更新列表
     *
     * @param map
     */
    public void update(TreeMap<String, String> map) {
        // Entries in map override keys of the same name from getMap, because putAll replaces them;
        // for example, a base {start=5, type=a} plus {start=1} sends start=1 and type=a.
        TreeMap<String, String> currTreemap = getMap();
        if (map != null) {
            currTreemap.putAll(map);
        }

        if (compl != null) {
            // true marks a refresh, which replaces the data; loadMore passes false to append.
            compl.loadData(currTreemap, true);
        }
    }

    /**
     * 更新列表
     *
     * @param map
     */
    public void update(String url, TreeMap<String, String> map) {
        TreeMap<String, String> currTreemap = getMap();
        if (map != null) {
            currTreemap.putAll(map);
        }
        if (compl != null) {
            compl.loadData(url, currTreemap, true);
        }
    }


    /**
     * 加载更多
     *
     * @param map
     */
    public void loadMore(TreeMap<String, String> map) {
        TreeMap<String, String> currTreemap = getMap();
        // Unlike update, this method has no null check, so map must not be null.
        currTreemap.putAll(map);
        if (compl != null) {
            compl.loadData(currTreemap, false);
        }
    }

    /**
     * 更新一个普通的list(具有start,length 的分页)
     */
    public void updateCommon() {
        TreeMap<String, String> common = new TreeMap<>();
        // Start is a 1-based offset, so "1" requests the first page.
        common.put("start", "1");
        update(common);
    }

    public void updateCommon(String url) {
        TreeMap<String, String> common = new TreeMap<>();
        common.put("start", "1");
        update(url, common);
    }

    /**
     * 更新一个普通的list(具有start,length 的分页
     */
    public void loadMoreCommon() {
        TreeMap<String, String> common = new TreeMap<>();
        // Example: with 20 rows in the adapter, the next request asks for start=21.
        int start = getDataSize() + 1;
        common.put("start", "" + start);
        loadMore(common);
    }

    protected void reloadData(boolean isRefresh, List<T> dataList, boolean isShowNullHelper, int dataSize) {
        List<T> tempList;
        // A refresh clears the adapter and loads dataList; if the list is empty and
        // isShowNullHelper is true, the empty placeholder is shown, otherwise disableLoading
        // removes the spinner.
        if (isRefresh) {// 下拉
            tempList = new ArrayList<>();
            mList = dataList;
            // 清空keep 数据
            mAdapter.setNewData(null);
            mAdapter.addData(dataList);
            boolean isEmpty = ListUtils.isEmpty(dataList);
            if (isShowNullHelper && isEmpty) {
                setEmptyView(mAdapter);
            } else {
                disableLoading(mAdapter);
            }
        } else {// 上拉
            // An append adds the page to both mList and the adapter.
            mList.addAll(dataList);
            mAdapter.addData(dataList);
        }

        mAdapter.notifyDataSetChanged();
        // 是否开启加载更多
        if (baseRecyclerListSwip != null && onLoadMore() != null) {
            // Load-more stays enabled only after a full page; with dataSize 20, a page of 20 keeps
            // it on, while a page of 13 or an empty page turns it off.
            baseRecyclerListSwip.setEnableLoadMore(dataList.size() >= dataSize);// 不足一页时关闭加载更多
        }
    }

    protected void reloadData(boolean isRefresh, List<T> dataList) {
        // Defaults: show the empty placeholder when a refresh returns no rows, and treat 20 as a
        // full page.
        reloadData(isRefresh, dataList, true, 20);
    }

    protected void onEmptyView(CharSequence hint) {
        onEmptyView(hint, null);
    }

    protected void onEmptyView(int IconRes) {
        onEmptyView(IconRes, null, null);
    }

    protected void onEmptyView(int IconRes, CharSequence hint) {
        onEmptyView(IconRes, hint, null);
    }

    protected void onEmptyView(int IconRes, View.OnClickListener listener) {
        onEmptyView(IconRes, null, listener);
    }

    protected void onEmptyView(CharSequence hint, View.OnClickListener listener) {
        onEmptyView(0, hint, listener);
    }

    /**
     * All onEmptyView overloads route here; icon 0 or a null hint keeps the layout's defaults.
     */
    protected void onEmptyView(int IconRes, CharSequence hint, View.OnClickListener listener) {
        setEmptyView(mAdapter, hint, IconRes, listener);
    }

    protected void onEmptyView(int IconRes, CharSequence hint, boolean isHasReload, String btnHint, View.OnClickListener listener) {
        setEmptyView(mAdapter, hint, IconRes, isHasReload, btnHint, listener);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Only code 400 gets the network-error placeholder with a reload button, and tapping it
        // reloads the first page through updateCommon.
        if (code == 400) {
            setEmptyView(mAdapter, "网络好像不给力哦"
                    , R.drawable.common_network_error, true
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateCommon();
                        }
                    });
        }
    }

    /**
     * 删除头
     */
    protected void removeHeader() {
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.removeAllHeaderView();
        }
    }

    @Override
    public void onShowProgress(boolean isShow) {
        if (isShow) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void onShowProgress(boolean isShow, boolean isBlock) {
        if (isShow) {
            showProgress(isBlock);
        } else {
            hideProgress();
        }
    }

    @Override
    public void onEndRefresh() {
        if (baseRecyclerListSwip != null) {
            baseRecyclerListSwip.finishRefresh();
            baseRecyclerListSwip.finishLoadMore();
        }
    }


    protected OnItemSelectListener itemSelectListener;

    /**
     * 设置itemclick 监听
     *
     * @param itemSelectListener
     */
    public void setOnItemSelectListener(OnItemSelectListener<T> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 直接默认去顶部
     */
    public void setGoTopView(int backUpDrawableId) {
        // 返回顶部
        RecyclerView mRecyclerView = getCommonRecyclerview();
        // 设置布局显示
        ImageView goTopView = (ImageView) getView(R.id.abr_go_top_iv, getView());
        // The go-to-top views are looked up in the fragment's root view and their container is
        // made visible.
        View mainView = getView(R.id.abr_go_main_ll, getView());
        mainView.setVisibility(View.VISIBLE);
        // The previous listener and pending check are removed first, so repeated calls do not
        // stack scroll listeners.
        if (goTopScrollListener != null) {
            mRecyclerView.removeOnScrollListener(goTopScrollListener);
        }
        if (updateGoTop != null) {
            mRecyclerView.removeCallbacks(updateGoTop);
        }
        // The button starts hidden and disabled until the first check runs.
        goTopView.setVisibility(View.INVISIBLE);
        goTopView.setEnabled(false);

        updateGoTop = () -> {
            // canScrollVertically(-1) is true when content lies above the viewport, so the button
            // shows only when the list is not at the top.
            boolean canScrollUp = mRecyclerView.canScrollVertically(-1);
            goTopView.setImageAlpha(255);
            goTopView.setVisibility(canScrollUp ? View.VISIBLE : View.INVISIBLE);
            goTopView.setEnabled(canScrollUp);
        };
        mRecyclerView.addOnScrollListener(
                goTopScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Every scroll event repeats the check.
                        updateGoTop.run();
                    }
                });
        goTopView.setOnClickListener(v -> {
            mRecyclerView.stopScroll();
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // An offset of 0 puts the first item exactly at the top edge; other layout managers
            // fall back to scrollToPosition.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
            // Posting repeats the check after the jump has been laid out, so the button hides once
            // the list is at the top.
            mRecyclerView.post(updateGoTop);
        });
        // Initial check, run after the current layout pass.
        mRecyclerView.post(updateGoTop);
    }
}
