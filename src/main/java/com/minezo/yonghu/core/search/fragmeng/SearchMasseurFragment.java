/*
 * Shows masseur (therapist) search results and, when the response has them, a second "nearby" list
 * below them. The search is built from the HomeDataInfo argument and the account's first-page
 * address. Both lists share one child-click handler. The handler blocks unavailable masseurs,
 * opens detail or preview screens, and can ask a ChangeAddressListener to change the address. Data
 * comes either from setMasseurListData or from a refresh against URL_FS_MASSEUR parsed in
 * onLoadData.
 */
package com.minezo.yonghu.core.search.fragmeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMasseurNewAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.search.interfaces.ChangeAddressListener;
import com.minezo.yonghu.core.search.presenter.SearchClickPresenterCompl;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SearchMasseurFragment extends BaseRecyclerListFragment<MasseurInfo> {

    /**
     * Read in onViewCreated rather than onCreate, so it stays null until the view exists.
     */
    HomeDataInfo homeDataInfo;
    SearchClickPresenterCompl compl;
    ServiceMasseurNewAdapter serviceMasseurNewAdapter;

    public static SearchMasseurFragment newInstance(HomeDataInfo homeDataInfo) {
        SearchMasseurFragment fragment = new SearchMasseurFragment();
        final Bundle args = new Bundle();
        args.putParcelable("HomeDataInfo", homeDataInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional; the out-of-range dialog's confirm button does nothing when it is not set.
     */
    private ChangeAddressListener changeAddressListener;

    public void setOnChangeAddressListener(ChangeAddressListener changeAddressListener) {
        this.changeAddressListener = changeAddressListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // Set before super.onViewCreated, so the search context is ready before the base class
        // sets up the list.
        homeDataInfo = getArguments().getParcelable("HomeDataInfo");
        super.onViewCreated(view, savedInstanceState);
        disableLoading(getAdapter());
        compl = new SearchClickPresenterCompl(this);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        // Expects a saved first-page address, because its id, city and coordinates are all sent
        // without a fallback.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        map.put("address_id", addressInfo.getId());
        map.put("city_id", addressInfo.getCityId());
        map.put("city_name", addressInfo.getCityName());
        map.put("l_lat", addressInfo.getLat() + "");
        map.put("l_lng", addressInfo.getLng() + "");
        map.put("words", homeDataInfo.getTitle());
        map.put("words_type", homeDataInfo.getSearchType());
        map.put("search_statistics_id", homeDataInfo.getStatisticsId());
        return map;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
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
    public MyBaseRecyclerAdapter getAdapter() {
        // Created once and reused, so every call returns the same adapter.
        if (serviceMasseurNewAdapter == null) {
            serviceMasseurNewAdapter = new ServiceMasseurNewAdapter(null, 4);
        }
        return serviceMasseurNewAdapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return getOnItemChildClickListener();
    }

    private OnItemChildClickListener getOnItemChildClickListener() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
                if (checkDoubleClick()) return;
                // Taking the item from the adapter passed in makes this listener work for both the
                // main list and the nearby list. If the masseur's state is anything other than 1,
                // only the toast is shown, whichever child view was tapped.
                MasseurInfo masseurInfo = (MasseurInfo) adapter.getItem(position);
                if (masseurInfo != null && masseurInfo.getMasseurState() != 1) {
                    ToastUtils.showShort("该调理师当前暂不可预约");
                    return;
                }
                //预约按钮
                if (view.getId() == R.id.ism_submit_tv) {
                    // The booking button goes straight to masseur detail with the extra flag set
                    // to true. No search click is recorded on this path.
                    OrderInfo srderInfo = new OrderInfo();
                    srderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                    srderInfo.setOrderMasseur(masseurInfo);
                    GoUtils.GoMasseurDetailActivity(activity, srderInfo, true);
                } else if (view.getId() == R.id.ism_main_cl) {
                    // Only a row whose top-right label has a title reacts. Type 1 shows a toast,
                    // type 2 offers an address change, and any other type records the click and
                    // opens detail with the search words. A row without a title does nothing.
                    if (!TextUtils.isEmpty(masseurInfo.getMasseurLabelInfo().getListRightTop().getTitle())) {
                        if (masseurInfo.getMasseurLabelInfo().getListRightTop().getType() == 1) {
                            showToast("该调理师当前暂不可预约");
                        } else if (masseurInfo.getMasseurLabelInfo().getListRightTop().getType() == 2) {
                            showAlertDialog("非常抱歉，目前该调理师不在您的服务范围内，推荐您预约其他调理师或更换您的服务地址~",
                                    "更换地址", "知道了", new OnMyDialogClickListener() {
                                @Override
                                public void doOK(View v) {
                                    if (changeAddressListener != null) {
                                        changeAddressListener.onChangeAddressListener();
                                    }
                                }

                                @Override
                                public void doCancel(View v) {

                                }
                            });
                        } else {
                            compl.clickWords(homeDataInfo.getStatisticsId());
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                            orderInfo.setSearchWords(homeDataInfo.getTitle());
                            orderInfo.setOrderMasseur(masseurInfo);
                            GoUtils.GoMasseurDetailActivityWithoutCreateType(activity, orderInfo);
                        }
                    }
                } else if (view.getId() == R.id.ism_header_riv) {
                    List<MasseurInfo> masseurList = adapter.getData();
                    GoUtils.GoMasseurPreViewActivityForResult(activity, masseurList, position, 1, null);
                } else if (view.getId() == R.id.ism_des_iv) {
                    // Flips the row's expanded flag and redraws only that row.
                    masseurInfo.setExpan(!masseurInfo.isExpan());
                    adapter.notifyItemChanged(position);
                }
            }
        };
    }

    /**
     * The main result list, replaced by setMasseurListData and onLoadData. onActivityResult only
     * checks whether it is empty.
     */
    List<MasseurInfo> masseurList = new ArrayList<>();

    /**
     * Shows the given list as a fresh first page, then adds the nearby section when it has
     * entries.
     */
    public void setMasseurListData(List<MasseurInfo> masseurList, List<MasseurInfo> nearByMasseurList) {
        this.masseurList = masseurList;
        reloadData(true, masseurList, true, 10);
        onEmptyView(R.drawable.sdf_empty, "没有找到相关结果\n试试搜索其他关键词吧～");
        loadNearByMasseur(nearByMasseurList);
    }

    private void loadNearByMasseur(List<MasseurInfo> nearByMasseurList) {
        if (!ListUtils.isEmpty(nearByMasseurList)) {
            // Each non-empty call inflates a new bottom view and sets it, with its own vertical
            // list and adapter. The shared click listener is attached to that list too.
            View nearByView = LayoutInflater.from(activity).inflate(R.layout.view_search_masseur_near, null);
            setBottomView(nearByView);
            RecyclerView nearRv = (RecyclerView) getView(R.id.vsmn_recycler_rv, nearByView);
            nearRv.setLayoutManager(new LinearLayoutManager(activity));
            ServiceMasseurNewAdapter nearAdapter = new ServiceMasseurNewAdapter(nearByMasseurList, 4);
            nearRv.setAdapter(nearAdapter);
            nearAdapter.notifyDataSetChanged();
            nearRv.addOnItemTouchListener(getOnItemChildClickListener());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the list screen, no "MasseurList" extra is needed here; only the returned index
        // is used. That index is read as a child position among the rows currently attached to the
        // RecyclerView.
        if (resultCode == Activity.RESULT_OK && requestCode == 2012 && data != null) {
            int index = data.getIntExtra("index", 0);
            if (!ListUtils.isEmpty(masseurList)) {
                // Posted so the lookup and scroll run after the next layout pass.
                getCommonRecyclerview().post(() -> {
                    View childAt = getCommonRecyclerview().getChildAt(index);
                    float y = getCommonRecyclerview().getY() + childAt.getY();
                    getBaseScrollNsv().smoothScrollTo(0, (int) y);
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            // Refreshes by requesting URL_FS_MASSEUR with the current search and address
            // parameters.
            update(URL_FS_MASSEUR, getMap());
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject result, boolean isRefresh) {
        // The old list object is emptied before masseurList is pointed at the newly parsed "list"
        // array. The "nearby" array feeds the bottom section the same way setMasseurListData does.
        masseurList.clear();
        masseurList = MasseurInfo.fillList(result.getJSONArray("list"));
        ArrayList<MasseurInfo> nearByMasseurList = MasseurInfo.fillList(result.getJSONArray("nearby"));
        reloadData(isRefresh, masseurList, true, 10);
        onEmptyView(R.drawable.sdf_empty, "没有找到相关结果\n试试搜索其他关键词吧～");
        loadNearByMasseur(nearByMasseurList);
    }

}
