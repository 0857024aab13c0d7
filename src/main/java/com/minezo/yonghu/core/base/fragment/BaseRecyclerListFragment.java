/*
 * A base fragment for paged lists. It inflates a layout that holds a pull-to-refresh container, a
 * RecyclerView and three optional view slots, then initViews asks the subclass for its hooks:
 * refresh and load-more listeners, layout manager, header, footer, adapter and item touch
 * listener. Requests go through update and loadMore, which merge caller parameters over getMap()
 * and pass them to the presenter with a refresh flag. Results come back through reloadData, which
 * either replaces or appends the data and then enables load-more only when a full page arrived.
 * initViews must finish before any request, because compl is created only at its end.
 */
package com.minezo.yonghu.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.interfaces.IBaseRecyclerListCallBack2;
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

public abstract class BaseRecyclerListFragment<T> extends BaseMVPPayFragment
    implements IBaseRecyclerListCallBack2, IBaseRecyclerListView {
  /**
   * Created on the last step of initViews. It stays null if the adapter hook returned null, and
   * then every update and loadMore call is skipped without error.
   */
  private BaseRecyclerListPresenterCompl compl;
  private MyBaseRecyclerAdapter<T> mAdapter;
  /**
   * Holds the rows shown so far. A refresh replaces it, and load-more appends to it. After a
   * non-empty refresh it is the caller's own list object, so later appends also change that list.
   */
  private List<T> mList = new ArrayList<>();
  /**
   * Kept in a field because reloadData checks it before turning load-more back on.
   */
  private OnYsLoadMoreListener moreListener;
  protected OnItemSelectListener itemSelectListener;

    /**
     * Records the last url passed to update(url, params), but only when the presenter exists.
     */
    String baseUrl = "";

  LinearLayout baseRefreshBottomviewLl;
  LinearLayout baseScrollBottomviewLl; // bound only by the stale ButterKnife binding
  LinearLayout baseRefreshTopviewLl;
  LinearLayout baseBefreshTopLl;
  RecyclerView commonRecyclerview;
  LinearLayout baseRecyclerListLl;
  SmartRefreshLayout baseRecyclerListSwip;
  View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework attaches the returned view itself.
    view = inflater.inflate(R.layout.activity_base_refreshview2, container, false);
    __bindViews(view);

    return view;
  }

  private void __bindViews(View view) {
    commonRecyclerview = view.findViewById(R.id.common_recyclerview);
    // The field is declared further down, next to its getter.
    baseScrollNsv = view.findViewById(R.id.base_scroll_nsv);
    baseRecyclerListSwip = view.findViewById(R.id.base_recycler_list_srl);
    baseRefreshBottomviewLl = view.findViewById(R.id.base_refresh_bottomview_ll);
    baseRecyclerListLl = view.findViewById(R.id.base_recycler_list_ll);
    baseRefreshTopviewLl = view.findViewById(R.id.base_refresh_topview_ll);
    baseBefreshTopLl = view.findViewById(R.id.base_refresh_top_ll);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the base class, so the views bound in onCreateView are ready to be wired.
    initViews();
  }

  protected void initViews() {
    // A null listener turns pull-to-refresh off completely rather than leaving a gesture that does
    // nothing.
    OnYsRefreshListener refreshListener = onRefresh();
    if (refreshListener != null) {
      baseRecyclerListSwip.setEnableRefresh(true);
      baseRecyclerListSwip.setOnRefreshListener(
          new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
              refreshListener.onRefresh();
            }
          });
    } else {
      baseRecyclerListSwip.setEnableRefresh(false);
    }

    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    // Falls back to a vertical linear list when the subclass supplies no layout manager.
    layoutManager = layoutManager == null ? new LinearLayoutManager(activity) : layoutManager;
    commonRecyclerview.setLayoutManager(layoutManager);

    View headerView = getHeaderView();
    View footerView = getFooterView();

    mAdapter = getAdapter();
    // Returning here skips setting the adapter, load-more, item clicks and presenter creation, and
    // the bottom slot keeps its layout visibility.
    if (mAdapter == null) {
      LogUtils.e(" mAdapter 为空");
      return;
    }

    if (headerView != null) {
      // Index 0 puts this header above any headers the adapter already holds.
      mAdapter.addHeaderView(headerView, 0);
    }

    if (footerView != null) {
      // Clears earlier footers so that repeated initialisation leaves exactly one footer.
      mAdapter.removeAllFooterView();
      mAdapter.addFooterView(footerView);
    }

    enableLoading(mAdapter);

    commonRecyclerview.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();

    // The adapter's own load-more is turned off; paging is driven by the SmartRefreshLayout
    // listener set below.
    mAdapter.setEnableLoadMore(false);

    RecyclerView.OnItemTouchListener itemTouchListener = onItemClick();
    if (itemTouchListener != null) {
      commonRecyclerview.addOnItemTouchListener(itemTouchListener);
    }

    moreListener = onLoadMore();
    if (moreListener != null) {
      baseRecyclerListSwip.setEnableLoadMore(true);
      baseRecyclerListSwip.setOnLoadMoreListener(
          new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
              moreListener.onLoadMore();
            }
          });
    } else {
      baseRecyclerListSwip.setEnableLoadMore(false);
    }

    compl = new BaseRecyclerListPresenterCompl(BaseRecyclerListFragment.this);
    // The bottom slot stays hidden until setBottomView supplies content.
    baseRefreshBottomviewLl.setVisibility(View.GONE);
  }

  /**
   * Replaces whatever the bottom slot held, shows it and returns the container. A null view
   * returns null and leaves the slot unchanged. setTopView and setRefreshTopView follow the same
   * pattern for their own slots.
   */
  public LinearLayout setBottomView(View view) {
    if (view == null) {
      return null;
    }
    baseRefreshBottomviewLl.removeAllViews();
    baseRefreshBottomviewLl.addView(view);
    baseRefreshBottomviewLl.setVisibility(View.VISIBLE);
    return baseRefreshBottomviewLl;
  }

  public LinearLayout setTopView(View view) {
    if (view == null) {
      return null;
    }
    baseRefreshTopviewLl.removeAllViews();
    baseRefreshTopviewLl.addView(view);
    baseRefreshTopviewLl.setVisibility(View.VISIBLE);
    return baseRefreshTopviewLl;
  }

  public LinearLayout setRefreshTopView(View view) {
    if(view == null){
      return null;
    }
    baseBefreshTopLl.removeAllViews();
    baseBefreshTopLl.addView(view);
    baseBefreshTopLl.setVisibility(View.VISIBLE);
    return baseBefreshTopLl;
  }

  public LinearLayout getCommonBottomView() {
    return baseRefreshBottomviewLl;
  }

  public RecyclerView getCommonRecyclerview() {
    return commonRecyclerview;
  }

  NestedScrollView baseScrollNsv;

  public NestedScrollView getBaseScrollNsv() {
    return baseScrollNsv;
  }

  public LinearLayout getCommonBgView() {
    return baseRecyclerListLl;
  }

  public LinearLayout getCommonTopView() {
    return baseRefreshTopviewLl;
  }

  public SmartRefreshLayout getBaseRecyclerListSwip() {
    return baseRecyclerListSwip;
  }

  public void setBackGroundColor(int colorId) {
    baseRecyclerListSwip.setBackgroundColor(CommonUtils.getColor(colorId));
  }

  public int getDataSize() {
    // Counts the adapter's data rather than mList, and returns 0 before the adapter exists.
    // loadMoreCommon uses this count as its paging offset.
    return mAdapter == null ? 0 : mAdapter.getData().size();
  }

  protected List<T> getData() {
    return mList;
  }

  public void update(TreeMap<String, String> params) {
    // Only this overload calls showProgress(false) before loading; the url overload does not.
    showProgress(false);

    TreeMap<String, String> map = getMap();
    if (params != null) {
      // Caller parameters are put after getMap(), so they override any base entry with the same
      // key.
      map.putAll(params);
    }

    // true is the refresh flag; the loadMore methods pass false.
    if (compl != null) compl.loadData(map, true);
  }

  /**
   * 更新数据
   *
   * @param params
   */
  public void update(String url, TreeMap<String, String> params) {
    TreeMap<String, String> map = getMap();
    if (params != null) {
      map.putAll(params);
    }
    if (compl != null) {
        baseUrl = url;
        compl.loadData(url, map, true);
    }
  }

  public void loadMore(TreeMap<String, String> params) {
    TreeMap<String, String> map = getMap();
    // params must be non-null here, because it is merged without the null check that update
    // performs.
    map.putAll(params);
    if(compl != null) compl.loadData(map, false);
  }

  public void loadMore(String url, TreeMap<String, String> params) {
    TreeMap<String, String> map = getMap();
    map.putAll(params);
    if(compl != null) compl.loadData(url, map, false);
  }

  public void updateCommon() {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("start", "1");
    update(params);
  }

  public void updateCommon(String url) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("start", "1");
    update(url, params);
  }

  public void loadMoreCommon() {
    TreeMap<String, String> params = new TreeMap();
    // Offsets are 1-based item positions. For example, with 20 rows shown the request sends start
    // "21".
    params.put("start", "" + (getDataSize() + 1));
    loadMore(params);
  }

  public void loadMoreCommon(String url) {
    TreeMap<String, String> params = new TreeMap();
    params.put("start", "" + (getDataSize() + 1));
    loadMore(url, params);
  }

  /**
   * On refresh, a null or empty list becomes a fresh empty list. The adapter is cleared and
   * refilled, and the empty view is shown only when enableNoData is set and no rows came back. On
   * append, list must be non-null; it is added to mList and the adapter, and the load-more spinner
   * is closed. In both cases load-more stays on only if a full page arrived. For example, with
   * pageSize 20, 20 rows keep it on, while 15 rows turn it off.
   */
  protected void reloadData(boolean isRefresh, List<T> list, boolean enableNoData, int pageSize) {
    if (isRefresh) {
      mList = new ArrayList<>();
      if (!ListUtils.isEmpty(list)) {
        mList = list;
      }
      mAdapter.setNewData(null);
      mAdapter.addData(mList);

      // 根据返回的数据判断要不要显示无数据
      if (enableNoData && ListUtils.isEmpty(mList)) {
        setEmptyView(mAdapter);
      } else {
        disableLoading(mAdapter);
      }
    } else {
      mList.addAll(list);
      mAdapter.addData(list);
      mAdapter.loadMoreComplete();
    }
    mAdapter.notifyDataSetChanged();
    if(baseRecyclerListSwip != null && moreListener != null){
      baseRecyclerListSwip.setEnableLoadMore(list.size() >= pageSize);
    }
  }

  protected void reloadData(boolean isRefresh, List<T> list) {
    // Uses the defaults: the empty view is allowed and the page size is 20.
    reloadData(isRefresh, list, true, 20);
  }

  protected void onEmptyView(CharSequence title) {
    onEmptyView(title, null);
  }

  protected void onEmptyView(int img) {
    onEmptyView(img, null, null);
  }

  protected void onEmptyView(int img, CharSequence title) {
    onEmptyView(img, title, null);
  }

  protected void onEmptyView(int img, View.OnClickListener listener) {
    onEmptyView(img, null, listener);
  }

  protected void onEmptyView(CharSequence title, View.OnClickListener listener) {
    // Passes 0 as the image when only a title is given.
    onEmptyView(0, title, listener);
  }

  protected void onEmptyView(int img, CharSequence title, View.OnClickListener listener) {
    setEmptyView(mAdapter, title, img, listener);
  }

  protected View onEmptyView(
      int img, CharSequence title, boolean showTip, String tip, View.OnClickListener listener) {
    return setEmptyView(mAdapter, title, img, showTip, tip, listener);
  }

  @Override
  public void onError(int errorCode, String errorMsg) {
    super.onError(errorCode, errorMsg);
  }

  protected void removeHeader() {
    // Guards the removal so that a list with no header is left untouched.
    if (mAdapter.getHeaderLayoutCount() > 0) {
      mAdapter.removeAllHeaderView();
    }
  }

  @Override
  public void onShowProgress(boolean isShow) {
    super.onShowProgress(isShow);
    // Maps the presenter's progress callback onto this fragment's show and hide dialogs.
    if (isShow) {
      showProgress();
    } else {
      hideProgress();
    }
  }

  @Override
  public void onEndRefresh() {
    if(baseRecyclerListSwip != null){
      // Finishes both animations, because the callback does not say which gesture started the
      // request.
      baseRecyclerListSwip.finishRefresh();
      baseRecyclerListSwip.finishLoadMore();
    }
  }

  public void setOnItemSelectListener(OnItemSelectListener<T> itemSelectListener) {
    this.itemSelectListener = itemSelectListener;
  }

    public void setGoTopView(int resId) {
        // Looks up the go-top button inside this fragment's root view. It starts fully transparent
        // but visible, so it takes no space change when it fades in.
        ImageView go_top_iv = getView(com.minezo.yonghu.R.id.abr_go_top_iv,getView());
        go_top_iv.setImageAlpha(0);
        go_top_iv.setVisibility(View.VISIBLE);
        // fade the go-top button in while scrolling down
        getBaseScrollNsv().setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY < 0 || scrollY > 2040) {

            } else {
                // Alpha grows by about 9/8 of the scroll offset and is capped at 255. For example,
                // scrollY 200 gives 225, and scrollY 240 gives 270, capped to 255. Offsets above
                // 2040 leave the alpha as it was.
                int distance = scrollY + (scrollY / 8);
                go_top_iv.setImageAlpha(distance > 255 ? 255 : distance);
            }

        });
        go_top_iv.setOnClickListener(v -> {
            getBaseScrollNsv().smoothScrollTo(0, 0);

        });
    }
}
