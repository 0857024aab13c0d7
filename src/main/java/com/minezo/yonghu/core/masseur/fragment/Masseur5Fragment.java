/*
 * Shows a tabbed list of masseurs for the user's current service address. The address comes from
 * the account's saved address for this uid, or else from a single Baidu location fix. Either way
 * it reaches setAddressView, which updates the address label and asks MasseurListPresenterCompl
 * for the list. The presenter answers through onGetMasseurList, which puts the "-1" and "0" tabs
 * in front of the returned categories; initView then rebuilds the child fragments, the ViewPager
 * and the SlidingTabLayout. Pull-to-refresh, the fragment being shown again, the
 * "event_update_masseur_list" EventBus tag and an address picked in the address list all re-enter
 * this path, and curPosition keeps the selected tab across rebuilds.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.presenter.MasseurListPresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurListView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Masseur5Fragment extends BaseMVPFragment implements IMasseurListView {

    @BindView(R.id.masseur_address_tv)
    TextView masseurAddressTv;


    @BindView(R.id.masseur_refresh_srl)
    SmartRefreshLayout masseurRefreshSrl;
    @BindView(R.id.masseur_tab_tl)
    SlidingTabLayout masseurTabTl;
    /**
     * Not bound by ButterKnife: initView looks it up each time it runs, so it stays null until the
     * first list arrives.
     */
    ViewPager masseurViewpagerVp;


    /**
     * Selected tab index. It outlives rebuilds so the same tab stays selected, and initView resets
     * it to 0 when the new tab set is shorter.
     */
    int curPosition = 0;

    /**
     * Address the current list was requested for. onHiddenChanged and updateList compare its id
     * with the saved address to decide whether to reload.
     */
    AddressInfo addressInfo;

    /**
     * Created lazily by initAddress or setAddressView, whichever needs it first.
     */
    MasseurListPresenterCompl listPresenterCompl;
    LocationUtils locationUtils;

    private ArrayList<CategoryInfo> categoryList = new ArrayList();
    private String[] mTabs;
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Maps a category id to the list shown under that tab. initView overwrites entries by id and
     * never clears the map, so ids from earlier loads can remain.
     */
    private Map<String, ArrayList<MasseurInfo>> masseurMap = new HashMap<>();

    private View view;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_masseur5_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initAddress either starts locating or requests the list at once, while initRefresh only
        // registers the pull-to-refresh listener.
        initAddress();

        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        initStatusBar(true);
    }

    private void initRefresh() {
        masseurRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh re-reads the saved address but keeps the current one (possibly a located
                // or null one) when nothing is saved, then requests the list again.
                AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
                if (addressInfo != null)
                    Masseur5Fragment.this.addressInfo = addressInfo;
                setAddressView(Masseur5Fragment.this.addressInfo);
            }
        });
    }

    private void initAddress() {
        addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        if (addressInfo == null) {
            // Location path: the first callback stops locating, so only one fix is used. A null
            // fix still calls setAddressView(null), which requests the list with no address.
            locationUtils = new LocationUtils();
            locationUtils.setCallBack(new LocationUtilsCallBack() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    locationUtils.stopLocation();
                    if (location == null) {
                        setAddressView(null);
                    } else {
                        addressInfo = new AddressInfo();
                        addressInfo.fillBdLocation(location);
                        setAddressView(addressInfo);
                    }
                }
            });
            locationUtils.startLocation(activity);
        } else {
            // Cache key is the prefix plus uid plus address id, e.g. uid "12" and id "5" give
            // "db_cache_masseur_list125". The cached JSON goes to the presenter before the fresh
            // request below is made.
            String json = MyDb.select("db_cache_masseur_list" + AccountInfo.getInstance().getUid(activity) + addressInfo.getId());
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (listPresenterCompl == null)
                    listPresenterCompl = new MasseurListPresenterCompl(this);
                listPresenterCompl.dealWithJson(jsonObject);
            }
            setAddressView(addressInfo);
        }
    }

    private void setAddressView(AddressInfo addressInfo) {
        // The presenter is asked for the list even when addressInfo is null.
        masseurAddressTv.setText(AddressInfo.getShortAddress(addressInfo));
        if (listPresenterCompl == null)
            listPresenterCompl = new MasseurListPresenterCompl(this);
        listPresenterCompl.getMasseurList(addressInfo);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible: if either the saved or the current address is null, initAddress
        // runs again (possibly locating again). Otherwise the list reloads only when the ids
        // differ, so the same address causes no request.
        if (!hidden) {
            AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
            if (addressInfo == null || this.addressInfo == null)
                initAddress();
            else if (!addressInfo.getId().equals(this.addressInfo.getId())) {
                this.addressInfo = addressInfo;
                setAddressView(addressInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one MasseurListFragment per entry of categoryList, in order. categoryList already
     * starts with "-1" (when present) and "0", so index i matches both mTabs[i] and mFragments[i].
     */
    private void initView(ArrayList<MasseurInfo> list, ArrayList<MasseurInfo> near) {
        mFragments = new ArrayList<>();
        mTabs = new String[categoryList.size()];

        for (int i = 0; i < categoryList.size(); i++) {
            CategoryInfo categoryInfo = categoryList.get(i);
            mTabs[i] = categoryList.get(i).getTitle();
            // The "-1" tab gets the past list only when it is non-empty. onGetMasseurList adds
            // that tab only in that case.
            if (!ListUtils.isEmpty(list) && categoryInfo.getCategoryId().equals("-1")) {
                masseurMap.put(categoryInfo.getCategoryId(), list);
                MasseurListFragment listFragment = MasseurListFragment.newInstance(categoryInfo, list);
                mFragments.add(listFragment);
            } else if (categoryInfo.getCategoryId().equals("0")) {
                masseurMap.put(categoryInfo.getCategoryId(), near);
                MasseurListFragment listFragment = MasseurListFragment.newInstance(categoryInfo, near);
                mFragments.add(listFragment);
            } else {
                // Other categories filter the near list: a masseur is added once for each of
                // masseur type or second type that equals the category id.
                ArrayList<MasseurInfo> newList = new ArrayList<>();
                for (int j = 0; j < near.size(); j++) {
                    MasseurInfo masseurInfo = near.get(j);
                    if (masseurInfo.getMasseurType().equals(categoryInfo.getCategoryId()))
                        newList.add(masseurInfo);
                    if (masseurInfo.getSecondType().equals(categoryInfo.getCategoryId()))
                        newList.add(masseurInfo);
                }

                masseurMap.put(categoryInfo.getCategoryId(), newList);
                MasseurListFragment listFragment = MasseurListFragment.newInstance(categoryInfo, newList);
                mFragments.add(listFragment);
            }
        }
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTabs);
        masseurViewpagerVp = (ViewPager) getView(R.id.masseur_viewpager_vp, view);
        // The offscreen limit equals the tab count, so every page stays alive while the pager is
        // shown.
        masseurViewpagerVp.setOffscreenPageLimit(categoryList.size());
        masseurViewpagerVp.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // More than four tabs use a fixed 25dp width; four or fewer are spaced equally across the
        // bar.
        if (categoryList.size() > 4) {
            masseurTabTl.setTabSpaceEqual(false);
            masseurTabTl.setTabWidth(ConvertUtil.dip2px(activity, 25));
        } else {
            masseurTabTl.setTabSpaceEqual(true);
            masseurTabTl.setTabWidth(ConvertUtil.dip2px(activity, -1));
        }

        // Cleared first so that repeated rebuilds do not stack page listeners.
        masseurViewpagerVp.clearOnPageChangeListeners();
        masseurViewpagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps (below) run the same steps, so tab, page, analytics event
                // and title styling stay in step.
                curPosition = position;
                masseurTabTl.setCurrentTab(position);
                masseurViewpagerVp.setCurrentItem(position);
                dealWithCollectPoint(position);
                setTabSelectBig(curPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        masseurTabTl.setViewPager(masseurViewpagerVp, mTabs);
        masseurTabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                curPosition = position;
                masseurViewpagerVp.setCurrentItem(position);
                masseurTabTl.setCurrentTab(position);
                dealWithCollectPoint(position);
                setTabSelectBig(curPosition);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // E.g. tab 3 was selected and the new load has only 2 tabs: curPosition drops to 0 before
        // it is applied.
        if (curPosition >= mTabs.length)
            curPosition = 0;
        masseurTabTl.setCurrentTab(curPosition, true);
        masseurViewpagerVp.setCurrentItem(curPosition, true);
        setTabSelectBig(curPosition);
    }

    /**
     * Makes the selected title bold at size 16 and every other title normal at size 14.
     */
    private void setTabSelectBig(int position) {
        for (int i = 0; i < masseurTabTl.getTabCount(); i++) {
            if (i == position) {
                masseurTabTl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                masseurTabTl.getTitleView(position).setTextSize(16);
            } else {
                masseurTabTl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                masseurTabTl.getTitleView(i).setTextSize(14);
            }
        }
    }

    public void dealWithCollectPoint(int position) {
        CategoryInfo categoryInfo = categoryList.get(position);
        // Event id is the prefix plus the category id, e.g. "Yn_masseur_list_tab_0" for the "0"
        // tab.
        String eventId = "Yn_masseur_list_tab_" + categoryInfo.getCategoryId();
        CommonUtils.collectPoint(activity, eventId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // locationUtils exists only after the location path ran. Stopping it here ends a pending
        // fix when the fragment stops.
        if (locationUtils != null)
            locationUtils.stopLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10011 is the request code passed in onViewClicked. The picked address is saved to the
        // account, the list reloads, and the home list is told to update through its EventBus tag.
        if (resultCode == Activity.RESULT_OK && requestCode == 10011) {
            addressInfo = data.getParcelableExtra("AddressInfo");
            AccountInfo.getInstance().setAddressInfo(addressInfo);
            setAddressView(addressInfo);
            EventBus.getDefault().post("", "db_cache_home_list");//同时更新首页展示
            CommonUtils.collectPoint(activity, "Yn_masseur_list_change_addr", "优鲜_变更技师直约服务地址");
        }
    }

    @OnClick({R.id.masseur_address_tv, R.id.masseur_search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.masseur_address_tv:
                GoUtils.GoAddressListActivityForResult(activity, 10011);
                break;
            case R.id.masseur_search_ll:
                CommonUtils.collectPoint(activity, "Yn_masseur_click_search_btn", "优鲜_进入搜索功能");
                GoUtils.GoMasseurSearchActivity(activity, addressInfo);
                break;
        }
    }

    @Override
    public void onGetMasseurList(ArrayList<MasseurInfo> result) {
        // Single-list answer: no categories and no past list, so only the "0" tab is built,
        // showing result.
        onGetMasseurList(new ArrayList<CategoryInfo>(), null, result);
    }

    @Override
    public void onGetMasseurList(ArrayList<CategoryInfo> categoryList, ArrayList<MasseurInfo> masseurslist, ArrayList<MasseurInfo> near) {
        // Ends both refresh and load-more indicators before the tabs are rebuilt.
        masseurRefreshSrl.finishRefresh();
        masseurRefreshSrl.finishLoadMore();
        // Both inserts go at index 0, so "-1" ends up ahead of "0". The resulting order is "-1",
        // "0", then the returned categories. The caller's list itself is changed and kept.
        categoryList.add(0, new CategoryInfo("附近技师", "0"));
        if (!ListUtils.isEmpty(masseurslist))
            categoryList.add(0, new CategoryInfo("曾约技师", "-1"));
        this.categoryList = new ArrayList<>();
        this.categoryList = categoryList;
        initView(masseurslist, near);
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.show(activity, msg);
        masseurRefreshSrl.finishRefresh();
        masseurRefreshSrl.finishLoadMore();
    }

    @Subscriber(tag = "event_update_masseur_list")
    private void updateList(String tag) {
        // Same reload rule as onHiddenChanged, triggered by the "event_update_masseur_list" tag.
        AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        if (addressInfo == null || this.addressInfo == null)
            initAddress();
        else if (!addressInfo.getId().equals(this.addressInfo.getId())) {
            this.addressInfo = addressInfo;
            setAddressView(addressInfo);
        }
    }
}
