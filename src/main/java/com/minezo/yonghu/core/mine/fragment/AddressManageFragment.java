/*
 * Runs a screen for picking an address, with three sources: the device's current location in a
 * header line with a refresh button, the user's saved addresses in a recycler list, and a footer
 * of nearby places. Location comes either from the Baidu SDK through LocationUtils
 * (onReceiveLocation) or from the platform LocationManager through NativeLocationUtils
 * (getLastKnownLocation), and useNative chooses which. A successful fix is written into
 * amh_location_address_tv, and the AddressInfo is stored as the view's tag. Nearby places come
 * from Baidu reverse geocoding or from the presenter callback onGetAddressInfoByLatLng. Any tapped
 * address is handed to addressSelectListener. onViewCreated resolves cityInfo, onResume restarts
 * location and reloads the list, and onStop stops location.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.AddressListAdapter;
import com.minezo.yonghu.core.mine.interfaces.AddressSelectListener;
import com.minezo.yonghu.core.mine.presenter.NativeAddressViewPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetNativeAddressView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.location.NativeLocationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.notification.NotificationLayer;

public class AddressManageFragment extends BaseRecyclerListFragment<AddressInfo> implements LocationUtilsCallBack ,
        NativeLocationUtils.OnLocationChangeListener,IGetNativeAddressView{

    /**
     * After a successful fix this view holds the chosen AddressInfo as its tag, and its click
     * listener reads that tag back to report the address.
     */
    TextView amh_location_address_tv;
    TextView amh_location_refresh_tv;
    LinearLayout footerLl;
    View footerView;
    /**
     * The full saved-address list from the last load. The adapter may show only a four-item
     * subList of it, and the show-all button reloads the adapter from this full list.
     */
    List<AddressInfo> addressList = new ArrayList<>();
    /**
     * Receives every address the user taps: a saved item, the located address or a nearby place.
     * While it is null, those taps do nothing.
     */
    AddressSelectListener addressSelectListener;
    AddressListAdapter addressListAdapter;
    TextView amf_show_all_tv;
    /**
     * Set to true only by the show-all button, and nothing here sets it back, so later loads keep
     * showing every saved address.
     */
    boolean isShowAll = false;
    /**
     * Created lazily on the first SDK-based location start and reused after that. The fragment
     * registers itself as the callback, so results arrive in onReceiveLocation.
     */
    LocationUtils locationUtils;
    LinearLayout footerNearLl;
    // 百度定位默认false ,原生定位判断是否使用原生
    boolean useNative = false;
    // 定位权限允许请求次数
    int allowTimes = 2;
    LinearLayout amh_login_ll;
    TextView amh_login_tv;
    /**
     * Explains why location is requested. It is shown just before the system permission request
     * and dismissed on either outcome.
     */
    NotificationLayer notificationLayer;
    /**
     * Popup anchored to the refresh button. It is dismissed once a fix or a nearby list arrives,
     * and it is replaced each time showNoPermissionPop runs.
     */
    DialogLayer permissionDialogLayer;
    //  附近地址信息
    List<AddressInfo> nearAddressList = new ArrayList<>();
    TextView amh_manage_tv;
    // 原生定位回调过滤重复
    boolean openLocation = true;
    /**
     * Resolved in onViewCreated and passed to the map search screen.
     */
    CityInfo cityInfo;
    /**
     * Created on the first native fix. It turns coordinates into nearby addresses, which come back
     * through onGetAddressInfoByLatLng.
     */
    NativeAddressViewPresenterCompl nativeAddressViewPresenterCompl;

    public void setAddressSelectListener(AddressSelectListener addressSelectListener) {
        this.addressSelectListener = addressSelectListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the name is taken from the "CityInfo" argument, and the city is then looked up
        // again through CommonUtils.getCityInfo. A missing argument, a null parcelable or a name
        // the lookup doesn't know all fall back to the "北京" entry. For example, a parcel whose
        // name the lookup doesn't know gives null here, so the fallback branch runs.
        if (getArguments() != null && getArguments().containsKey("CityInfo")) {
            CityInfo info = getArguments().getParcelable("CityInfo");
            if (info!=null) {
                CityInfo current = CommonUtils.getCityInfo(info.getCityName());
                if (current != null) {
                    cityInfo = current;
                } else {
                    cityInfo = CommonUtils.getCityInfo("北京");
                }
            }else {
                cityInfo = CommonUtils.getCityInfo("北京");
            }
        } else {
            cityInfo = CommonUtils.getCityInfo("北京");
        }
        // cityInfo is assigned before the base class setup runs, so it is already set when the
        // header's search listener is wired below.
        super.onViewCreated(view, savedInstanceState);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.address_manage_top, null);
        amh_location_address_tv = getView(R.id.amh_location_address_tv, headerView);
        amh_location_refresh_tv = getView(R.id.amh_location_refresh_tv, headerView);
        // Must be computed before initLocationView, which branches on it. The value is true when
        // the stored "loc_use_native" flag is exactly "1" or CommonUtils.isHuaWei() returns true,
        // and otherwise the SDK path is used.
        useNative = "1".equals(MyDb.select("loc_use_native")) || CommonUtils.isHuaWei();
        initLocationView();
        // With permission missing, initLocationView has already put the header into its "enable"
        // state, and the popup is shown on top of that.
        if (!checkLocationPermission()) {
            showNoPermissionPop();
        }
        // Opens the map address search with the resolved city and request code 12007. Any activity
        // result reloads the saved list in onActivityResult.
        getView(R.id.amh_search_tv, headerView).setOnClickListener(v -> {
            GoUtils.GoMapAddressActivityForResult(activity,cityInfo,12007);
        });

        setTopView(headerView);
        // 获取城市Bean 列表数据
        getCityData();
    }

    /**
     * Without permission, the refresh button turns into a link that calls
     * requestLocationPermission, and its icon is removed. With permission, it starts the source
     * that useNative selects and switches the button to re-locate. Because onResume also calls
     * this, each return to the screen starts a new fix.
     */
    private void initLocationView() {
        if (!checkLocationPermission()) {
            amh_location_address_tv.setText("定位权限未开启");
            amh_location_refresh_tv.setText("去开启");
            amh_location_refresh_tv.setOnClickListener(v -> requestLocationPermission());
            amh_location_refresh_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (MyApplication.DEVELOPER_DEBUG_MODE) {
                String t = "是否使用原生 " + useNative;
                LogUtils.e(t);
                RequestDb.insert(t);
            }

            if (useNative) {
                startNativeLocation();
            } else {
                if (locationUtils == null) {
                    locationUtils = new LocationUtils();
                    locationUtils.setCallBack(this);
                }
                if (locationUtils != null) {
                    locationUtils.startLocation(activity);// 调用开始定位方法
                }
            }
            // The button switches to re-locate as soon as a request starts, before any result
            // arrives.
            setLocationRefreshBtn();
        }
    }

    /**
     * Needs fine-location permission and at least one of the network or GPS providers enabled. If
     * either is missing, the permission popup is shown and nothing is registered. openLocation is
     * reset so that the first native callback after this start is handled.
     */
    private void startNativeLocation() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showNoPermissionPop();
            return;
        }
        openLocation = true;
        LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showNoPermissionPop();
            return;
        }
        // Vivo 机型延迟100毫秒后再注册原生定位
        if (CommonUtils.isVivo()){
            // new Handler() binds to the calling thread's looper. The delayed task hops to the UI
            // thread and checks permission again, because it may have been revoked during the 100
            // ms wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 需要在主Looper线程执行
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("延迟100毫秒 ");
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            NativeLocationUtils.register(AddressManageFragment.this);
                        }
                    });
                }
            },100);
        }else {
            NativeLocationUtils.register(this);
        }
    }

    /**
     * Any earlier popup is dismissed first, so at most one is held in permissionDialogLayer. The
     * new one is anchored to the refresh button, lets touches outside pass through, and closes
     * when the user touches outside it.
     */
    private void showNoPermissionPop() {
        if (permissionDialogLayer != null) {
            permissionDialogLayer.dismiss(false);
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_location_manager, null);
        permissionDialogLayer = AnyLayer.popup(amh_location_refresh_tv)
                .outsideInterceptTouchEvent(false)
                .outsideTouchedToDismiss(true)
                .contentView(contentView);
        permissionDialogLayer.show();
    }


    /**
     * Returns false at the first entry of PERMISSIONS_LOCATION that is denied, and true only when
     * none are denied. An empty array also gives true.
     */
    private boolean checkLocationPermission() {
        boolean checkResult = true;
        for (int i = 0; i < PERMISSIONS_LOCATION.length; i++) {
            if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(activity, PERMISSIONS_LOCATION[i])) {
                checkResult = false;
                return checkResult;
            }
        }
        return checkResult;
    }


    /**
     * The gates run in order. First the allowed count is lowered to 1 when CommonUtils.isHarmony
     * is true. Next, a stored request count of at least allowTimes sends the user to system
     * settings. Then a refusal recorded less than 172800000 ms (48 × 3600 × 1000) ago also sends
     * the user to settings. Only after both gates pass is the system dialog shown. For example, a
     * refusal 10 hours ago gives 36000000, which is less than 172800000, so settings opens.
     */
    private void requestLocationPermission() {
        if (CommonUtils.isHarmony(activity)) {
            allowTimes = 1;
        }
        if (getRequestPermissionTimes() >= allowTimes) {
            LogUtils.e("申请权限的次数  >= 2   使用北京地址");
            GoUtils.GoIntentSetting(activity);
            return;
        }
        String lastRefuse = MyDb.select("db_cache_permission_location_refuse");
        // 拒绝后 48小时以上再申请权限
        if (!TextUtils.isEmpty(lastRefuse) && (System.currentTimeMillis() - Long.parseLong(lastRefuse) < 172800000L)) {
            LogUtils.e("上次拒绝定位权限后 48小时以上再申请权限 华为要求  return");
            GoUtils.GoIntentSetting(activity);
            return;
        }
        // 首次申请权限的提示框
        if (notificationLayer != null) {
            notificationLayer.dismiss();
            notificationLayer = null;
        }
        // A duration of -1 keeps the notification up until a tap dismisses it or a permission
        // callback below closes it.
        notificationLayer = new NotificationLayer(activity)
                .title("位置权限使用说明")
                .desc("根据您的位置信息为您推荐周边的技师和项目")
                .duration(-1L)
                .onNotificationClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                    }
                });
        LogUtils.e("notificationLayer  " + notificationLayer);
        notificationLayer.show();
        // 去申请权限
        ((BaseActivity) activity).onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                if (notificationLayer != null) {
                    notificationLayer.dismiss();
                }
                if (permissionDialogLayer != null) {
                    permissionDialogLayer.dismiss(false);
                }
                if (MyApplication.DEVELOPER_DEBUG_MODE) {
                    String t = "是否使用原生 " + useNative;
                    LogUtils.e(t);
                    RequestDb.insert(t);
                }
                // On a grant, the same source selection as in initLocationView starts a fix right
                // away, without waiting for the next resume.
                if (useNative) {
                    startNativeLocation();
                } else {
                    if (locationUtils == null) {
                        locationUtils = new LocationUtils();
                        locationUtils.setCallBack(AddressManageFragment.this);
                    }
                    if (locationUtils != null) {
                        locationUtils.startLocation(activity);// 调用开始定位方法
                    }
                }
            }

            @Override
            public void onPermissionFailed() {
                if (notificationLayer != null) {
                    notificationLayer.dismiss();
                }
                if (permissionDialogLayer != null) {
                    permissionDialogLayer.dismiss(false);
                }
                // Records when the user refused, as an epoch-millisecond string. The 48-hour check
                // above reads it back.
                MyDb.insert("db_cache_permission_location_refuse", System.currentTimeMillis() + "");
            }
        });
    }

    /**
     * Reads the stored request count. An empty value or one that can't be parsed gives 0, so "3"
     * returns 3 and "abc" returns 0.
     */
    private int getRequestPermissionTimes() {
        String times = MyDb.select("db_cache_request_location_times_600");
        if (!TextUtils.isEmpty(times)) {
            try {
                return Integer.parseInt(times);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Runs again after the user returns from system settings, so a permission granted there takes
     * effect, and the saved list is refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        initLocationView();
        getAddressList();
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopLocation();
    }

    /**
     * Stops whichever source useNative selects. The native path unregisters only while
     * coarse-location permission is granted, and the SDK path stops only if LocationUtils was ever
     * created.
     */
    public void onStopLocation() {
        if (useNative) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LogUtils.e("原生定位 unregister onStopLocation");
            NativeLocationUtils.unregister();
        } else {
            if (locationUtils != null) {
                locationUtils.stopLocation();
            }
        }
    }

    /**
     * Built once with no data, and the same instance is returned on every call.
     */
    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (addressListAdapter == null) {
            addressListAdapter = new AddressListAdapter(null, false);
        }
        return addressListAdapter;
    }

    /**
     * The list request sends no extra parameters.
     */
    @Override
    public TreeMap<String, String> getMap() {
        return new TreeMap<>();
    }

    /**
     * The manage link requires login. When the first-page address from AddressDb is complete, only
     * its id is passed and the address is null. Otherwise the address object (which may be null)
     * is passed with an empty id. The request code is 12008.
     */
    @Override
    public View getHeaderView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.address_manage_header, null);
        amh_manage_tv = getView(R.id.amh_manage_tv, headerView);
        amh_manage_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(0)) {
                    // 管理地址操作检查第一个地址是否已补全
                    AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                    // 已补全时只传地址ID，否则传地址信息
                    String firstId = "";
                    if (address != null && address.isFullAddress()) {
                        firstId = address.getId();
                        address = null;
                    }
                    GoUtils.GoAddressListActivityForResult(activity, 12008,address,firstId);
                }
            }
        });
        return headerView;
    }

    /**
     * Each call inflates a new footer and rebinds every footer field, so references to the old
     * footer are replaced. onLoadData and setEmptyView call it on every load.
     */
    @Override
    public View getFooterView() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.address_manage_footer1, null);
        footerLl = getView(R.id.amf_list_ll, footerView);
        footerNearLl = getView(R.id.amf_near_ll, footerView);
        amf_show_all_tv = getView(R.id.amf_show_all_tv, footerView);
        amh_login_tv = getView(R.id.amh_login_tv, footerView);
        amh_login_ll = getView(R.id.amh_login_ll, footerView);
        amh_login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogin(123);
            }
        });

        amf_show_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the reload, so later loads in onLoadData also skip the
                // four-item cap.
                isShowAll = true;
                amf_show_all_tv.setVisibility(View.GONE);
                reloadData(true, addressList);
            }
        });
        return footerView;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        // A pull-to-refresh reloads the saved list.
        return () -> {
            getAddressList();
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // There is no paging, so no load-more listener is returned.
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                AddressInfo info = (AddressInfo) adapter.getItem(i);
                switch (view.getId()) {
                    case R.id.iam_main_ll:
                        if (addressSelectListener != null) {
                            addressSelectListener.onAddressSelectListener(info);
                        }
                        break;
                }
            }
        };
    }


    /**
     * Reads the saved addresses from the "list" key. If the list is empty, it shows the footer and
     * the empty state. If not, it marks as selected the item whose id matches a complete
     * first-page address, and leaves the flags untouched when there is no complete one. When
     * logged in and not in show-all mode, only the first four are shown. For example, 6 addresses
     * give subList(0, 4), and the show-all button appears.
     */
    @Override
    public void onLoadData(JSONObject jsonObject, boolean isFristPage) {
        addressList = AddressInfo.getAddressList(jsonObject.getJSONArray("list"));
        disableLoading(getAdapter());
        if (ListUtils.isEmpty(addressList)) {
            getAdapter().setFooterView(getFooterView());
            reloadData(isFristPage, null);
            setEmptyView();
        } else {
            // 与首页地址相同的条目设为选中
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            if (null != addressInfo && addressInfo.isFullAddress()) {
                String addressId = addressInfo.getId();
                for (int i = 0; i < addressList.size(); i++) {
                    addressList.get(i).setSelected(addressList.get(i).getId().equals(addressId));
                }
            }

            // A new footer is set on every load, so amf_show_all_tv below refers to the view that
            // is currently attached.
            getAdapter().setFooterView(getFooterView());
            List<AddressInfo> subLsit = new ArrayList<>();
            if (isShowAll) {
                subLsit = addressList;
            } else {
                if (addressList.size() > 4 && AccountInfo.getInstance().isLogin(activity)) {
                    amf_show_all_tv.setVisibility(View.VISIBLE);
                    subLsit = addressList.subList(0, 4);
                } else {
                    amf_show_all_tv.setVisibility(View.GONE);
                    subLsit = addressList;
                }
            }
            reloadData(isFristPage, subLsit);
            amh_manage_tv.setVisibility(View.VISIBLE);
        }
        // The footer was just re-inflated, so the nearby rows are added again into the new
        // footerLl.
        setNearAddressList(nearAddressList);
    }

    /**
     * When logged in, the empty container is cleared and set to 300 dp high, headers and footers
     * stay visible alongside it, and an "add" action is shown. When logged out, the footer itself
     * becomes the empty view and its login row is shown.
     */
    public void setEmptyView() {
        if (amh_manage_tv != null) {
            amh_manage_tv.setVisibility(View.INVISIBLE);
        }
        if (AccountInfo.getInstance().isLogin(activity)) {
            if (amh_login_ll != null) {
                amh_login_ll.setVisibility(View.GONE);
            }
            FrameLayout emptyView = (FrameLayout) getAdapter().getEmptyView();
            if (emptyView != null) {
                emptyView.removeAllViews();
                ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                // 300 dp is converted to pixels for the current screen density.
                params.height = ConvertUtil.dp2px(activity, 300.0F);
                emptyView.setLayoutParams(params);
            }
            getAdapter().setHeaderFooterEmpty(true, true);
            onEmptyView(R.drawable.amf_empty, "您还没有设置过地址", true, "立即添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A complete first-page address is passed as null, so only an incomplete one
                    // is handed to the add screen to be finished.
                    if (isLogin(0)) {
                        // 检查第一个地址是否已补全
                        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                        if (addressInfo!=null && addressInfo.isFullAddress()) {
                            addressInfo = null;
                        }
                        GoUtils.GoAddAddressActivityForResult(activity, addressInfo, 12008);
                    }
                }
            });
        } else {
            FrameLayout emptyView = (FrameLayout) getAdapter().getEmptyView();
            if (emptyView != null) {
                emptyView.removeAllViews();
            }
            getAdapter().setHeaderFooterEmpty(true, false);
            getAdapter().setEmptyView(getFooterView());
            if (amh_login_ll != null) {
                amh_login_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(int status, String info) {
        disableLoading(getAdapter());
        reloadData(true, new ArrayList());
        setEmptyView();
        setNearAddressList(nearAddressList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getAddressList();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getAddressList() {
        update(URL_ADDRESS_LIST, null);
    }

    /**
     * The SDK is stopped after the first result, so each start gives a single fix. Only network,
     * offline and GPS location types count as success, and every other type shows a failure
     * message. The header is filled only when the SDK gives a non-empty title.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        locationUtils.stopLocation();// 获取到定位信息后，立即停止定位
        if (MyApplication.DEVELOPER_RECORD_REQUEST) {
            RequestDb.insert("onReceiveLocation BDLocation: " + bdLocation.toString() + " city " + bdLocation.getCity() + " address " + bdLocation.getAddrStr());
        }

        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                bdLocation.getLocType() == BDLocation.TypeOffLineLocation ||
                bdLocation.getLocType() == BDLocation.TypeGpsLocation) {

            AddressInfo addressInfo = new AddressInfo("");
            addressInfo.fillBdLocation(bdLocation);
            if (!TextUtils.isEmpty(addressInfo.getTitle())) {
                if (permissionDialogLayer != null) {
                    permissionDialogLayer.dismiss();
                }
                setLocationRefreshBtn();
                amh_location_address_tv.setText(addressInfo.getShowAddress());
                amh_location_address_tv.setTag(addressInfo);
                amh_location_address_tv.setOnClickListener(v -> {
                    if (addressSelectListener != null) {
                        AddressInfo info = (AddressInfo) v.getTag();
                        addressSelectListener.onAddressSelectListener(info);
                    }
                });
            }
            // 获取POI信息
            if (bdLocation.getLatitude() > 0.001 && bdLocation.getLongitude() > 0.001) {
                // The title is passed on so that getPoi fills the header from the first nearby
                // place only when the SDK gave no title.
                getPoi(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), addressInfo.getTitle());
            } else {
                amh_location_address_tv.setText("定位失败");
                footerNearLl.setVisibility(View.GONE);
            }
        } else {
            amh_location_address_tv.setText("定位失败");
            footerNearLl.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the button into "re-locate" with its icon. A tap shows a progress text and starts the
     * source that useNative selects, creating LocationUtils if needed.
     */
    private void setLocationRefreshBtn() {
        amh_location_refresh_tv.setText("重新定位");
        amh_location_refresh_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.amh_refresh, 0, 0, 0);
        amh_location_refresh_tv.setOnClickListener(v -> {
            amh_location_address_tv.setText("重新定位中...");
            if (MyApplication.DEVELOPER_DEBUG_MODE) {
                String t = "是否使用原生 " + useNative;
                LogUtils.e(t);
                RequestDb.insert(t);
            }
            if (useNative) {
                startNativeLocation();
            } else {
                if (locationUtils == null) {
                    locationUtils = new LocationUtils();
                    locationUtils.setCallBack(AddressManageFragment.this);
                }
                if (locationUtils != null) {
                    locationUtils.startLocation(activity);// 调用开始定位方法
                }
            }
        });
    }

    /**
     * Reverse-geocodes page 0 with up to 30 results per page. The forward-geocode callback only
     * logs and hides the nearby footer.
     */
    public void getPoi(LatLng latLng, String titile) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            //地理编码查询结果回调函数
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null) {
                    final SearchResult.ERRORNO nNo = result.error;
                    if (nNo == SearchResult.ERRORNO.NO_ERROR) {

                    }
                }
                LogUtils.e("result  未能找到POI结果 " + (result != null ? result.toString() : null));
                footerNearLl.setVisibility(View.GONE);
            }

            //反地理编码查询结果回调函数
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Keeps at most 10 places, and of those only the ones with a title, a location and
                // a city name, and whose location has no ";". For example, 25 results are cut to
                // the first 10, and any of those that fail the checks are dropped.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && !ListUtils.isEmpty(result.getPoiList())) {
                    // Old rows are removed before new ones are added, because setNearAddressList
                    // only appends.
                    footerLl.removeAllViews();
                    int size = result.getPoiList().size();
                    List<PoiInfo> poiList = result.getPoiList();
                    if (size > 10) {
                        poiList = poiList.subList(0, 10);
                    }
                    // A new list is built, so earlier holders of nearAddressList keep the old
                    // contents.
                    nearAddressList = new ArrayList<>();
                    for (PoiInfo poiInfo : poiList) {
                        AddressInfo addressInfo = new AddressInfo("");
                        addressInfo.fillThis(poiInfo);
                        if (!TextUtils.isEmpty(addressInfo.title) && !TextUtils.isEmpty(addressInfo.location) && !TextUtils.isEmpty(addressInfo.getCityName()) && !addressInfo.getLocation().contains(";")) {
                            nearAddressList.add(addressInfo);
                        }
                    }
                    amh_location_refresh_tv.setText("重新定位");
                    amh_location_refresh_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.amh_refresh, 0, 0, 0);
                    setNearAddressList(nearAddressList);
                    if (!ListUtils.isEmpty(nearAddressList)) {
                        // When the SDK gave no title, the first nearby place becomes the header's
                        // location and its tap target. If nothing passed the filter, a failure
                        // message is shown instead.
                        if (TextUtils.isEmpty(titile)) {
                            amh_location_address_tv.setTag(nearAddressList.get(0));
                            amh_location_address_tv.setText(nearAddressList.get(0).getShowAddress());
                            amh_location_address_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (addressSelectListener != null) {
                                        AddressInfo info = (AddressInfo) v.getTag();
                                        addressSelectListener.onAddressSelectListener(info);
                                    }
                                }
                            });
                        }

                    } else {
                        if (TextUtils.isEmpty(titile)) {
                            amh_location_address_tv.setText("定位失败");
                        }

                    }
                } else {
                    LogUtils.e("result  未能找到POI结果 " + (result != null ? result.toString() : null));
                    footerNearLl.setVisibility(View.GONE);
                }
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng)
                //设置发起检索的内容下标。从0开始，获取第一页设为0，第二页设为1。依次类推
                .pageNum(0)
                //设置当前分页的容量
                .pageSize(30));
    }

    /**
     * Adds one tappable row per address to footerLl and never clears it, so a caller that redraws
     * removes the old rows first. An empty list hides the nearby section, and a non-empty one also
     * closes the permission popup.
     */
    private void setNearAddressList(List<AddressInfo> nearAddressList) {
        if (ListUtils.isEmpty(nearAddressList)) {
            footerNearLl.setVisibility(View.GONE);
        } else {
            if (permissionDialogLayer != null) {
                permissionDialogLayer.dismiss();
            }
            footerNearLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < nearAddressList.size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.address_manager_footer_item, null);
                TextView amfi_title_tv = getView(R.id.amfi_title_tv, view);
                amfi_title_tv.setText(nearAddressList.get(i).getTitle());
                amfi_title_tv.setTag(nearAddressList.get(i));
                amfi_title_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressInfo info = (AddressInfo) v.getTag();
                        if (addressSelectListener != null) {
                            addressSelectListener.onAddressSelectListener(info);
                        }
                    }
                });
                footerLl.addView(view);
            }
        }
    }

    /**
     * 获取城市Bean列表
     */
    private void getCityData() {
        showProgress();
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("method", "getCities");//请求方法
        map.put("module", "City");//请求模块
        map.putAll(NetUtils.getPostPublicMapParameter());
        // The "caller" value is JSON built from the map after the method, module and public
        // parameters are in, and it is added last, so its own value is not part of that JSON.
        String caller = JSON.toJSONString(new Caller(activity, map));
        map.put("caller", caller);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo result) {
                // The list is used only when the status is 1 and data is present. Each element is
                // turned into a CityInfo, and the whole list is saved to AddressDb. A failure only
                // prints the stack trace.
                if (result.getStatus() == 1 && result.getData() != null) {
                    final JSONArray jsonArray = result.getData().getJSONArray("list");
                    LogUtils.i("citylist", jsonArray.toString());

                    List<CityInfo> list = new ArrayList<>();

                    for (int i = 0; i < jsonArray.size(); i++) {
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.fillThis(jsonArray.getJSONObject(i));
                        list.add(cityInfo);
                    }

                    AddressDb.setCityList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String content, int mount) {
                e.printStackTrace();
            }
        });
    }

    /**
     * openLocation lets through only the first callback after each startNativeLocation. Later
     * callbacks are logged and dropped until the next start sets it back to true.
     */
    @Override
    public void getLastKnownLocation(Location location) {
        if (!openLocation) {
            LogUtils.i("原生定位返回多次 " + System.currentTimeMillis());
            return;
        }
        openLocation = false;
        onGetLocation(location);
    }

    @Override
    public void onLocationChanged(Location location) {
        LogUtils.e("onLocationChanged  " + location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        LogUtils.e("onStatusChanged  provider " + s.toString() + " status : " + i + " extras " + bundle.toString());
    }

    /**
     * On devices where CommonUtils.isVivo() is true, handling waits 100 ms and then runs on the UI
     * thread. On other devices it runs directly.
     */
    private void onGetLocation(Location location) {
        if (CommonUtils.isVivo()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 需要在主Looper线程执行
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("延迟100毫秒 ");
                            dealWithLocation(location);
                        }
                    });
                }
            },100);
        }else {
            dealWithLocation(location);
        }
    }

    /**
     * The platform Address is only logged, and the header is filled from
     * AddressInfo.fillNativeLocation. A fix counts only with a non-empty location string and both
     * lat and lng greater than 0. A valid fix then asks the presenter for nearby places by
     * coordinates.
     */
    private void dealWithLocation(Location location) {
        Address address = NativeLocationUtils.getAddress(location.getLatitude(), location.getLongitude());
        if(null!=address){
            LogUtils.i("onLocationChanged  address " + address.toString());
        }
        AddressInfo addressInfo = new AddressInfo("");
        addressInfo.fillNativeLocation(location);
        LogUtils.i("原生定位返回 " + addressInfo.toString());

        setLocationRefreshBtn();

        if (!TextUtils.isEmpty(addressInfo.getLocation()) && addressInfo.getLat() > 0 && addressInfo.getLng() > 0) {

            amh_location_refresh_tv.setText("重新定位");
            amh_location_refresh_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.amh_refresh, 0, 0, 0);

            amh_location_address_tv.setText(addressInfo.getShowAddress());
            amh_location_address_tv.setTag(addressInfo);
            amh_location_address_tv.setOnClickListener(v -> {
                if (addressSelectListener != null) {
                    AddressInfo info = (AddressInfo) v.getTag();
                    addressSelectListener.onAddressSelectListener(info);
                }
            });

            if(nativeAddressViewPresenterCompl==null){
                nativeAddressViewPresenterCompl = new NativeAddressViewPresenterCompl(AddressManageFragment.this);
            }
            nativeAddressViewPresenterCompl.getLocationByLngLat(addressInfo.lat,addressInfo.lng);
        } else {
            amh_location_address_tv.setText("定位失败");
            footerNearLl.setVisibility(View.GONE);
        }
    }

    /**
     * The footer rows are always cleared. nearAddressList is replaced and redrawn only when the
     * new list is non-empty, so an empty reply leaves the earlier list in the field with no rows
     * shown.
     */
    @Override
    public void onGetAddressInfoByLatLng(AddressInfo currentInfo, List<AddressInfo> nearbyList) {
        if (permissionDialogLayer != null) {
            permissionDialogLayer.dismiss();
        }
        footerLl.removeAllViews();
        if (!ListUtils.isEmpty(nearbyList)) {
            nearAddressList = nearbyList;
            setNearAddressList(nearbyList);
        }
    }

    @Override
    public void onGetAddressList(ArrayList<AddressInfo> list) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }
}
