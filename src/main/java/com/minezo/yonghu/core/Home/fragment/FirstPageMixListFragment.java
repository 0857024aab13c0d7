/*
 * Shows a two-column staggered list of mixed items for one home-page category: O2O projects,
 * stores and mall goods. Results are fetched with the request map from getMap and cached per
 * address and category. On activity creation it reads its arguments, loads any cached list for the
 * user's first-page address, and then calls update(null). Refreshed results go to reloadData and
 * are also written to the cache in the background. loadMore requests the page that starts after
 * the items already held. Item clicks record tracking points and open a detail screen chosen by
 * the item's type.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPageMixAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.FpMultiRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.ExStaggeredGridLayoutManager;

import java.util.List;
import java.util.TreeMap;

public class FirstPageMixListFragment extends FpMultiRecyclerListFragment<FirstPageMixInfo> {

  /**
   * Comes from the arguments and decides the city and location parameters in getMap; the cache key
   * instead uses the address stored in AddressDb.
   */
  private AddressInfo addressInfo;
  /**
   * Starts as an empty HomeDataInfo and is replaced from the arguments in onActivityCreated; its
   * id is the category id used in requests and cache keys.
   */
  public HomeDataInfo dataInfo = new HomeDataInfo();
  FirstPageMixAdapter firstPageMixAdapter;

  /**
   * Both objects travel in the arguments Bundle as Parcelables, so they are still available when
   * Android recreates the fragment.
   */
  public static FirstPageMixListFragment newInstance(HomeDataInfo dataInfo, AddressInfo addressInfo) {
    FirstPageMixListFragment firstPageMixListFragment = new FirstPageMixListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("HomeDataInfo", dataInfo);
    bundle.putParcelable("AddressInfo", addressInfo);
    firstPageMixListFragment.setArguments(bundle);
    return firstPageMixListFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Arguments are read before super.onActivityCreated, so dataInfo and addressInfo are already
    // set while the base class runs.
    dataInfo = getArguments().getParcelable("HomeDataInfo");
    addressInfo = getArguments().getParcelable("AddressInfo");
    super.onActivityCreated(savedInstanceState);
    // Cached rows are loaded before update(null), so a stored list can show before fresh data
    // arrives.
    loadCache(AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity)));
    update(null);
  }

  public void loadCache(AddressInfo ai) {
    // Returns without loading when there is no address id or no category id, since the cache key
    // would then identify no specific list.
    if (ai == null || TextUtils.isEmpty(ai.getId()) || TextUtils.isEmpty(dataInfo.getId())) return;
    String json = MyDb.select(getFirstPageCacheListKey(ai));
    // Cached JSON is passed as a refresh, so it is treated as the first page rather than appended.
    if (json != null)
      loadListData(true, JSONObject.parseArray(json));
  }

  /**
   * Example: with no usable address, the map carries city_id 2 and the account's lat/lng. With a
   * usable address, its id, city and coordinates are used instead. start is always 1 and total is
   * always 20.
   */
  @Override
  public TreeMap<String, String> getMap() {
    TreeMap<String, String> map = new TreeMap<>();
    map.put("module", "Project");
    map.put("method", "categoryNav");
    map.put("l_lat", "" + AccountInfo.getInstance().getLat());
    map.put("l_lng", "" + AccountInfo.getInstance().getLng());

    if (CommonUtils.isAvailableCityAddress(addressInfo)) {
      map.put("address_id", addressInfo.getId());
      map.put("city_id", addressInfo.getCityId());
      map.put("city_name", addressInfo.getCityName());
      // These entries overwrite the account coordinates put above, because a TreeMap keeps one
      // value per key.
      map.put("l_lat", "" + addressInfo.getLat());
      map.put("l_lng", "" + addressInfo.getLng());
    } else {
      // default city when no usable address is set
      map.put("city_id", "2");
      map.put("city_name", "北京");
    }
    map.put("id", dataInfo.getId());
    // Always the first page here; loadMore sends its own start value.
    map.put("start", "" + 1);
    map.put("total", "20");
    return map;
  }


  @Override
  public MyBaseMultilRecyclerAdapter<FirstPageMixInfo> getAdapter() {
    // Created lazily once, so repeated calls return the same adapter instance.
    if (firstPageMixAdapter == null) {
      firstPageMixAdapter = new FirstPageMixAdapter(null);
    }
    return firstPageMixAdapter;
  }

  @Override
  public RecyclerView.OnItemTouchListener onItemClick() {
    return new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        FirstPageMixInfo firstPageMixInfo = (FirstPageMixInfo) adapter.getItem(position);
        // This first point is recorded for every click, with the item id, category id and position
        // as strings, before branching on type.
        collectPoint("C_Home_page", "5", firstPageMixInfo.getId(), dataInfo.getId(), position + "");
        // Any type other than these three records only the point above and opens nothing.
        if (firstPageMixInfo.getDataType() == FirstPageMixInfo.TYPE_O2O_PROJECT) {
          ProjectInfo projectInfo = new ProjectInfo();
          projectInfo.setProjectId(firstPageMixInfo.getId());
          collectPoint("C_Home_page_Item", "1", projectInfo.getProjectId());
          collectPoint("V_Project_detail", "3", projectInfo.getProjectId(), dataInfo.getId());
          GoUtils.GoProjectDetailActivity(activity, projectInfo);
        } else if (firstPageMixInfo.getDataType() == FirstPageMixInfo.TYPE_STORE) {
          collectPoint("C_Home_page_Item", "4", firstPageMixInfo.getId());
          // A store item opens the store project detail, using the item id as the project id and
          // attaching a StoreInfo built from the item's store id and name.
          StoreInfo storeInfo = new StoreInfo(firstPageMixInfo.getStoreId(), firstPageMixInfo.getStoreName());
          ProjectInfo projectInfo = new ProjectInfo();
          projectInfo.setProjectId(firstPageMixInfo.getId());
          projectInfo.setStoreInfo(storeInfo);
          GoUtils.GoStoreProjectDetailActivity(activity, projectInfo);
        } else if (firstPageMixInfo.getDataType() == FirstPageMixInfo.TYPE_MALL) {
          collectPoint("C_Home_page_Item", "3", firstPageMixInfo.getId());
          collectPoint("V_Goods_detail", firstPageMixInfo.getId(), "20");
          GoUtils.GoMallProductDetailActivity(activity, firstPageMixInfo.getId());
        }
      }
    };
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    // Two vertical columns.
    ExStaggeredGridLayoutManager staggeredGridLayoutManager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    return staggeredGridLayoutManager;
  }

  @Override
  public View getHeaderView() {
    return null;
  }

  @Override
  public View getFooterView() {
    return LayoutInflater.from(activity).inflate(R.layout.fp_bottom_view, null);
  }

  @Override
  public OnYsRefreshListener onRefresh() {
    return null;
  }

  @Override
  public void onEndRefresh() {
  }

  @Override
  public OnYsLoadMoreListener onLoadMore() {
    return null;
  }

  public void loadMore() {
    TreeMap<String, String> map = new TreeMap<>();
    // Example: with 20 items held, start becomes "21"; the map passed to loadMore carries only
    // start.
    map.put("start", "" + (getDataSize() + 1));
    loadMore(map);
  }

  @Override
  public void onLoadData(JSONObject response, boolean isRefresh) {
    // A response with no "list", or with an empty one, is ignored, so the rows already shown stay
    // as they are.
    if (!response.containsKey("list")) return;
    JSONArray jsonArray = response.getJSONArray("list");
    if (jsonArray.size() <= 0) return;
    loadListData(isRefresh, jsonArray);
    // Only refreshes are cached, so the cache holds the first page and not appended pages.
    if (isRefresh) {
      try {
        // cache the first page for the current address in the background
        new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... voids) {
            // The address is read from AddressDb again, as loadCache does, so the write and the
            // later read build the same key.
            AddressInfo ai = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            MyDb.insert(getFirstPageCacheListKey(ai), jsonArray.toJSONString());
            return null;
          }
        }.execute();
      } catch (Exception e) {
      }
    }
  }

  public void loadListData(boolean isRefresh, JSONArray jsonArray) {
    List<FirstPageMixInfo> dataList = FirstPageMixInfo.fillList(jsonArray);
    reloadData(isRefresh, dataList);
  }

  private String getFirstPageCacheListKey(AddressInfo ai) {
    String addressId = "";
    if (ai != null) addressId = ai.getId();
    // Example: address id "12" and category id "5" give
    // module=Project&method=categoryNav&address_id=12&id=5; a null address leaves address_id
    // empty.
    String key = "module=Project&method=categoryNav&address_id=" + addressId + "&id=" + dataInfo.getId();
    return key;
  }

  @Override
  public void onError(int status, String message) {
    super.onError(status, message);
    // The message is shown as a toast after the base class has handled the error.
    showToast(message);
  }
}
