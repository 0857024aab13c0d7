/*
 * Shows a tabbed list of masseurs by category and keeps one shared OrderInfo with the address,
 * sort, masseur level and contact details used to filter those lists. onCreateView builds the
 * views and tabs, wires listeners, then fills the order from the saved address and starts a
 * one-shot location lookup whose callback may replace the address or offer to switch city. Every
 * change to the order is announced by posting curOrderInfo on EventBus under "updateMasseurList".
 * Child list fragments hold the same object through setOrderInfo. onResume, the address picker
 * result and the level popup keep the order in step with the saved address, the selected city and
 * the user's choices.
 */
package com.minezo.yonghu.core.masseur.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.masseur.MasseurSearchActivity;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectCategory;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.NavigationBarView;
import com.minezo.yonghu.view.SelectPicPopupWindow;
import com.minezo.yonghu.view.SortBarIndicator;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Handles taps on the address row and the level label itself; tab, sort and popup taps go through
 * the listeners created in initDatas, initEvents and itemsOnClick.
 */
public class Masseur_Fragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Navigation bar whose left button text is the selected city name; onResume compares that text
     * with AccountInfo's selected city to detect a city change made elsewhere.
     */
    NavigationBarView nbv;
    private LinearLayout masseur_address_ll;
    private TextView masseur_address_tv;
    private TextView masseur_level_tv;
    private SortBarIndicator mSortIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private SlidingTabLayout mTabIndicator;
    private View view;

    /**
     * Filled once in initView; its size fixes the length of mFragments and mTabs and the pager's
     * page count, and list positions are the indexes used by the tab and analytics switch.
     */
    private final List<ProjectCategory> categoryList = new ArrayList<>();
    private LocationUtils locInstance;
    /**
     * Last location fix, kept after the callback so the server address callback in onResume can
     * prefer the located street text when the cities match.
     */
    private BDLocation myLocation;
    /**
     * Single order object shared by reference with every child list fragment and posted on
     * EventBus, so a setter called here is seen by every holder of the reference.
     */
    private OrderInfo curOrderInfo;
    private MasseurListFragment[] mFragments;
    private String[] mTabs;

    /**
     * Order matters: initView finds views and fills categoryList, initDatas needs both to build
     * the pages, and initOrder runs last because it writes to masseur_address_tv and nbv.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.masseur_fragment_layout, null);
        initView();
        initDatas();
        initEvents();
        initOrder();
        return view;
    }

    /**
     * Fills curOrderInfo from stored data right away, then starts location; the callback
     * registered here may later replace the address, ask to switch city, or fall back to the
     * default city text.
     */
    private void initOrder() {
        curOrderInfo = new OrderInfo();
        curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
        locInstance = new LocationUtils();
        locInstance.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation _location) {
                myLocation = _location;
                LogUtils.e("定位完成");
                // Location is stopped as soon as a result arrives, before the null check, so a
                // failed fix is not retried here; onResume restarts it when the server address
                // lookup fails.
                locInstance.stopLocation();
                if (myLocation != null) {
                    LogUtils.e("定位完成"+"  lat " + myLocation.getLatitude()+"  lng "+ myLocation.getLongitude());
                    // Saved address for the currently selected city, captured final so the
                    // dialog's doOK and doCancel can fall back to it; it may be null.
                    final AddressInfo address = CommonUtils.getAddress(
                            AccountInfo.getInstance().getUid(activity),
                            AccountInfo.getInstance().getSelCity().getCityId());
                    // Three outcomes: the located city is served (this branch), it is not but a
                    // saved address exists (use it), or neither (default city text).
                    if (myLocation != null && CommonUtils.isAvailabCity(myLocation.getCity())) {
                        // A saved address in the located city takes priority over the raw
                        // location, because it carries the user's name and detail address.
                        if (address != null && CommonUtils.isSameCity(address.getCityName(), myLocation.getCity())) {
                            curOrderInfo.setAddress(address);
                            masseur_address_tv.setText(address.getAddress() + address.getName()
                                    + " " + address.getDetailAddress());
                        } else {
                            final CityInfo cityInfo = AccountInfo.getInstance().getSelCity();
                            // The selected city matches the located city, so an address is built
                            // from the fix's street text and the selected city's id and name.
                            if (cityInfo != null && CommonUtils.isSameCity(cityInfo.getCityName(), myLocation.getCity())) {
                                AddressInfo selAddress = new AddressInfo();
                                selAddress.setAddress(myLocation.getAddrStr());
                                selAddress.setCityName(cityInfo.getCityName());
                                selAddress.setCityId(cityInfo.getCityId());
                                // Coordinates are copied only when both exceed 0.00001, so an
                                // unset fix of 0.0 leaves lat and lng unset; a value such as -33.9
                                // is also left out.
                                if (myLocation.getLatitude() > 0.00001 && myLocation.getLongitude() > 0.00001) {
                                    selAddress.setLat(myLocation.getLatitude());
                                    selAddress.setLng(myLocation.getLongitude());
                                }
                                curOrderInfo.setAddress(selAddress);
                                masseur_address_tv.setText(myLocation.getAddrStr());
                            } else {
                                // Reached when the fix is in a served city that matches neither
                                // the saved address nor the selected city; the dialog asks whether
                                // to switch to the located city.
                                showAlertDialog("当前城市与定位城市不同,是否切换为定位城市?", "切换", "取消",
                                        new MyDialog.onClickListener() {
                                            @Override
                                            public void doOK(MyDialog dialog, View v) {
                                                dialog.dismiss();

                                                AddressInfo selAddress = new AddressInfo();
                                                // When the located city has no CityInfo, the switch is
                                                // dropped and the saved address for the selected city
                                                // is kept, as on cancel.
                                                CityInfo cityInfo = CommonUtils.getCityInfo(myLocation.getCity());
                                                if (cityInfo == null) {
                                                    curOrderInfo.setAddress(address);
                                                    return;
                                                }
                                                // Looks up the saved address for the located city;
                                                // the ternary default is never used here because a
                                                // null cityInfo has already returned.
                                                AddressInfo add = AccountInfo.getAddress(
                                                        AccountInfo.getInstance().getUid(activity),
                                                        cityInfo != null ? cityInfo.getCityId() : "2");
                                                // No saved address in the new city: the address is
                                                // built from the fix, the same way as the
                                                // matching-city branch above.
                                                if (add == null) {
                                                    selAddress.setAddress(myLocation.getAddrStr());
                                                    selAddress.setCityName(cityInfo.getCityName());
                                                    selAddress.setCityId(cityInfo.getCityId());
                                                    if (myLocation.getLatitude() > 0.00001 && myLocation.getLongitude() > 0.00001) {
                                                        selAddress.setLat(myLocation.getLatitude());
                                                        selAddress.setLng(myLocation.getLongitude());
                                                    }
                                                    masseur_address_tv.setText(myLocation.getAddrStr());
                                                } else {
                                                    // A saved address exists: it is reused and its city
                                                    // id and name are overwritten with the located
                                                    // city's.
                                                    masseur_address_tv.setText(add.getAddress() + add.getName() + " " + add.getDetailAddress());
                                                    add.setCityId(cityInfo.getCityId());
                                                    add.setCityName(cityInfo.getCityName());
                                                    selAddress = add;
                                                }
                                                curOrderInfo.setAddress(selAddress);
                                                // Switching the city is global: AccountInfo's
                                                // selected city, the nav bar label, the masseur
                                                // lists, the home list and city listeners are all
                                                // updated.
                                                AccountInfo.getInstance().setSelCity(cityInfo);
                                                nbv.setLeftBtn(cityInfo.getCityName());
                                                EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
                                                EventBus.getDefault().post("", "updateHomeList");
                                                EventBus.getDefault().post(cityInfo.getCityName(), "event_changecity");
                                            }

                                            @Override
                                            public void doCancel(MyDialog dialog, View v) {
                                                dialog.dismiss();
                                                // Cancel keeps the saved address for the previously
                                                // selected city, which may be null; no list refresh
                                                // is posted from here.
                                                curOrderInfo.setAddress(address);
                                            }
                                        });
                            }
                        }
                        // Contact details are read again from the latest stored order and applied
                        // only when non-empty, so earlier values are kept when nothing is stored.
                        String name = CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity));
                        String phone = CommonUtils.getLeastPhone(AccountInfo.getInstance().getUid(activity));
                        if (!TextUtils.isEmpty(name))
                            curOrderInfo.setUserName(name);
                        if (!TextUtils.isEmpty(phone))
                            curOrderInfo.setMobile(phone);
                        EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
                        EventBus.getDefault().post("", "updateHomeList");
                    } else if (address != null) {
                        curOrderInfo.setAddress(address);
                        masseur_address_tv.setText(address.getCityName()+" "+address.getAddress() + address.getDetailAddress());
                    } else {
                        setDefaultCity(masseur_address_tv);
                    }
                } else {
                    LogUtils.e("定位失败");
                }
            }
        });
        // Prefill before any fix arrives, so the search screen and the first list request already
        // carry name and phone.
        String name = CommonUtils.getLeastName(AccountInfo.getInstance().getUid(activity));
        String phone = CommonUtils.getLeastPhone(AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(name))
            curOrderInfo.setUserName(name);
        if (!TextUtils.isEmpty(phone))
            curOrderInfo.setMobile(phone);
        AddressInfo address = CommonUtils.getAddress(
                AccountInfo.getInstance().getUid(activity),
                AccountInfo.getInstance().getSelCity().getCityId());
        // With a saved address the list is requested at once without waiting for location. Without
        // one, only the city name is shown and no list event is posted until the location callback
        // or onResume supplies an address.
        if (address != null) {
            masseur_address_tv.setText(address.getAddress() + address.getName() + " " + address.getDetailAddress());
            curOrderInfo.setAddress(address);
            logger("masseur", "取技师列表");
            EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
        } else {
            CityInfo cityInfo = AccountInfo.getInstance().getSelCity();
            if (cityInfo != null) {
                masseur_address_tv.setText(cityInfo.getCityName());
            } else {
                setDefaultCity(masseur_address_tv);
            }
        }
        // Started last so that by the time the callback runs, curOrderInfo, its contact fields and
        // the address text view are already set.
        locInstance.startLocation(activity);
        logger("masseur", "先定位,再取技师列表");
    }

    private void initView() {
        nbv = (NavigationBarView) getView(R.id.nav_bar, view);
        nbv.setTitle("技师直约");
        setSelCityBtn(view);
        nbv.setLeftTextDrawable(0, 0, R.drawable.home_list_loc, 0, 5);
        // The search screen receives curOrderInfo as an extra so it filters with the same address,
        // sort and level as this list.
        nbv.setRightBtn(R.drawable.masseur_search_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MasseurSearchActivity.class);
                intent.putExtra("OrderInfo", curOrderInfo);
                startActivity(intent);
            }
        });
        masseur_address_tv = (TextView) getView(R.id.masseur_address_tv, view);
        mViewPager = (ViewPager) getView(R.id.masseur_fragment_viewpager, view);
        masseur_address_ll = (LinearLayout) getView(R.id.masseur_address_ll, view);
        // Four fixed categories with their ids; the order here must match the cases in
        // onTabReselect, which map positions 0 to 3 to analytics events.
        categoryList.add(new ProjectCategory("附近技师", "0"));
        categoryList.add(new ProjectCategory("中医调理师", "1"));
        categoryList.add(new ProjectCategory("保健技师", "2"));
        categoryList.add(new ProjectCategory("产后·小儿", "27"));
        // Both arrays are sized from categoryList, so a category added above gets a page and a tab
        // title automatically; its reselect event falls to the default case.
        mFragments = new MasseurListFragment[categoryList.size()];
        mTabs = new String[categoryList.size()];
        mTabIndicator = (SlidingTabLayout) getView(R.id.masseur_tab_view_in, view);
        mSortIndicator = (SortBarIndicator) getView(R.id.masseur_sortbar_view_in, view);
        masseur_level_tv = (TextView) getView(R.id.masseur_level_tv, view);
        masseur_address_ll.setOnClickListener(this);
        masseur_level_tv.setOnClickListener(this);
    }

    private void initDatas() {
        for (int i = 0; i < categoryList.size(); i++) {
            mFragments[i] = MasseurListFragment
                    .newInstance(categoryList.get(i));
            mTabs[i] = categoryList.get(i).getTitle();
        }
        // Pages come from the pre-created mFragments, so getItem returns the same instance per
        // position and gives it the shared order each time it is asked.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return categoryList.size();
            }

            @Override
            public Fragment getItem(int position) {
                mFragments[position].setOrderInfo(curOrderInfo);
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        // Tab titles come from mTabs, filled in the loop above in the same order as the pages.
        mTabIndicator.setViewPager(mViewPager, mTabs);
        mTabIndicator.setOnTabSelectListener(new OnTabSelectListener() {

            // Page switching on a tab tap is left to SlidingTabLayout, which is bound to the
            // pager; only a repeat tap on the current tab is handled below.
            @Override
            public void onTabSelect(int position) {
            }

            // On a repeat tap the page is set again and an analytics event is logged; default
            // shares case 0, so any position outside 0 to 3 is counted as the first tab.
            @Override
            public void onTabReselect(int position) {
                mViewPager.setCurrentItem(position);
                String tabEvent;
                switch (position) {
                    default:
                    case 0:
                        tabEvent = "kr_masseur_list_tab_all";
                        break;
                    case 1:
                        tabEvent = "kr_masseur_list_tab_zy";
                        break;
                    case 2:
                        tabEvent = "kr_masseur_list_tab_zl";
                        break;
                    case 3:
                        tabEvent = "kr_masseur_list_tab_children";
                        break;
                }
                MobclickAgent.onEvent(activity, tabEvent);
            }
        });
        // The sort bar index passed to onClickButton follows this array's order, and initEvents
        // turns it into the sort codes "0" to "3".
        String[] mSorts = {"综合", "距离", "销量", "好评"};
        mSortIndicator.setTitles(mSorts,
                getResources().getDrawable(R.drawable.sortcheckbox),
                getResources().getDrawable(R.drawable.sortcheckbox_on));
    }

    private void initEvents() {
        // Forwards pager movement to the tab indicator so the tab highlight follows swipes as well
        // as taps.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mTabIndicator.onPageSelected(position);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                mTabIndicator.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTabIndicator.onPageScrollStateChanged(state);
            }
        });
        // The sort code stored is the button index as a string, for example index 2 stores "2" and
        // logs the sales event; default shares case 0, so an unknown index stores "0".
        mSortIndicator.setOnClick(new SortBarIndicator.SortBtnBack() {

            @Override
            public void onClickButton(Integer index) {
                logger("sort", "index " + index);
                switch (index) {
                    default:
                    case 0:
                        curOrderInfo.setSort("0");
                        MobclickAgent.onEvent(activity,
                                "kr_masseur_select_comprehensive_label");
                        break;
                    case 1:
                        curOrderInfo.setSort("1");
                        //按照距离排序
                        MobclickAgent.onEvent(activity,
                                "kr_masseur_select_distance_label");
                        break;
                    case 2:
                        curOrderInfo.setSort("2");
                        MobclickAgent.onEvent(activity,
                                "kr_masseur_select_sales_label");
                        break;
                    case 3:
                        curOrderInfo.setSort("3");
                        MobclickAgent.onEvent(activity,
                                "kr_masseur_select_reputation_label");
                        break;
                }
                // The refresh is posted only once an address is known; before that the new sort is
                // just stored and goes out with the next posted refresh.
                if (curOrderInfo.getAddress() != null)
                    EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
            }
        });
    }

    /**
     * Re-syncs the screen after returning from other screens. The saved address for the selected
     * city is used first, then the server, then location, and the lists are refreshed if the city
     * changed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        String cityId = AccountInfo.getInstance().getSelCity().getCityId();
        String uid = AccountInfo.getInstance().getUid(activity);
        AddressInfo addinfo = CommonUtils.getAddress(uid, cityId);
        if (addinfo != null) {
            String cacheAddress = addinfo.getAddress() + addinfo.getName() + " " + addinfo.getDetailAddress();
            // The text is built the same way as in initOrder, so an unchanged address produces
            // equal text and no duplicate list or banner refresh is posted.
            if (!masseur_address_tv.getText().toString().equals(cacheAddress)){
                masseur_address_tv.setText(cacheAddress);
                curOrderInfo.setAddress(addinfo);
                EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
                EventBus.getDefault().post("UPDATE_BANNER", "updateBanner");
            }
        } else {
            // No saved address for this city: the server is asked for one. Only status 1 with
            // non-null data changes the order; any other status or a request failure restarts
            // location.
            getAddress(AccountInfo.getInstance().getSelCity().getCityId(), new MyHttpRequestCallBack<MyHttpInfo>() {
                @Override
                public void onSuccess(MyHttpInfo responseInfo) {
                    if (responseInfo.getStatus() == 1) {
                        JSONObject job = responseInfo.getData();
                        if (job != null) {
                            AddressInfo addInfo = new AddressInfo();
                            addInfo.fillThis(job);
                            String cacheAddress;
                            // A server address with a street part is saved under the user id and
                            // its city id, so the next onResume takes the cached path above.
                            if (!TextUtils.isEmpty(addInfo.getAddress())) {
                                cacheAddress = addInfo.getAddress() + addInfo.getName() + " " + addInfo.getDetailAddress();
                                AccountInfo
                                        .saveAddress(AccountInfo.getInstance().getUid(activity), addInfo.getCityId(), addInfo);
                            } else {
                                // Without a street part only the city name is shown, unless the
                                // last fix is in the same city, in which case its street text is
                                // shown instead.
                                cacheAddress = addInfo.getCityName();
                                if (myLocation != null && CommonUtils.isSameCity(myLocation.getCity(), addInfo.getCityName())) {
                                    cacheAddress = myLocation.getAddrStr();
                                }
                            }
                            curOrderInfo.setAddress(addInfo);
                            masseur_address_tv.setText(cacheAddress);

                            EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
                        }
                    } else {
                        logger("取地址失败 " + responseInfo.getMsg());
                        // Restarting location sends the result through the callback registered in
                        // initOrder, which stops location again after its first fix.
                        locInstance.startLocation(activity);
                    }
                }

                @Override
                public void onFailure(Exception error, String msg) {
                    error.printStackTrace();
                    locInstance.startLocation(activity);
                }
            });
        }
        // If the nav bar still shows a different city than AccountInfo, the city was changed on
        // another screen, so the home and masseur lists are refreshed before the label is updated.
        String citystr = nbv.getLeftBtnText();
        CityInfo city = AccountInfo.getInstance().getSelCity();
        if (!citystr.equals(city.getCityName())) {
            EventBus.getDefault().post("", "updateHomeList");
            EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
        }
        nbv.setLeftBtn(city.getCityName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped here as well, covering a lookup started in initOrder or onResume
        // that has not reported yet.
        locInstance.stopLocation();
    }

    /**
     * Only RESULT_OK results are handled, and request code 10011 is the one onClick passes when
     * opening the address picker; 7001 is accepted but does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7001:
                    break;
                case 10011://选择地址列表返回
                    MobclickAgent.onEvent(activity, "kr_masseur_list_change_addr");
                    // Expects the picker to return a non-null AddressInfo extra; its text is
                    // formatted like the saved address so onResume's text comparison sees no
                    // change.
                    AddressInfo selAddress = data.getParcelableExtra("AddressInfo");
                    masseur_address_tv.setText(selAddress.getAddress() + selAddress.getName() + " " + selAddress.getDetailAddress());
                    curOrderInfo.setAddress(selAddress);
                    if (curOrderInfo.getAddress() != null) {
                        EventBus.getDefault().post(curOrderInfo, "updateMasseurList");
                        EventBus.getDefault().post("UPDATE_BANNER", "updateBanner");
                    }
                    break;
            }
        }
        // The superclass is called after handling, for every request code and result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Labels handed to the level popup; itemsOnClick copies the tapped view's text into
     * masseur_level_tv.
     */
    String[] levelNames = {"全部调理师", "资深调理师", "金牌调理师", "专家调理师"};
    private SelectPicPopupWindow menuWindow;
    /**
     * level lives in this listener instance, so it keeps the last chosen code between popups. A
     * tap on a view outside the four ids reapplies that previous code, and the view must be a
     * TextView for the label cast to succeed.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        String level = "0";

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.way_tv_1:
                    level = "0";
                    break;
                case R.id.way_tv_2:
                    level = "11";
                    break;
                case R.id.way_tv_3:
                    level = "21";
                    break;
                case R.id.way_tv_4:
                    level = "31";
                    break;
                default:
                    if (menuWindow != null)
                        menuWindow.dismiss();
                    break;
            }
            if (menuWindow != null)
                menuWindow.dismiss();

            // The level is applied even when no address is known yet; the list refresh is then
            // deferred to the next address change.
            curOrderInfo.setMasseurLevel(level);
            masseur_level_tv.setText(((TextView)v).getText().toString());
            if (curOrderInfo.getAddress() != null)
                EventBus.getDefault().post(curOrderInfo,
                        "updateMasseurList");

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.masseur_level_tv:
                // A new popup is created on each tap, and menuWindow keeps the latest one so
                // itemsOnClick can dismiss it.
                menuWindow = new SelectPicPopupWindow(activity, itemsOnClick,
                        levelNames);
                menuWindow.showAtLocation(
                        masseur_address_ll,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.masseur_address_ll:
                // Opens the address picker with request code 10011, which onActivityResult uses to
                // apply the chosen address and refresh the lists.
                GoUtils.GoSelAddressActivity(activity, curOrderInfo, 10011);
                break;
        }
    }
}
