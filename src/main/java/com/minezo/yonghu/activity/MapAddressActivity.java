/*
 * Lets the user pick an address on a Baidu map and returns it to the screen that started this one.
 * The start point comes from the coordinates of a CityInfo extra or, failing that, from a single
 * device location fix. Either way the map is centred there and the point is reverse-geocoded into
 * a list of nearby places. startLng is the shared current point: the location callback, map taps
 * and map drags set it, and the tabs and list refreshes read it. Tapping a row, or picking on the
 * search screen, ends with RESULT_OK and an "AddressInfo" extra.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.AddressAdapter;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.TabViewPagerIndicator;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class MapAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Handles a fix from LocationUtils. Each fix stops further updates, so locating happens once
     * until the locate button starts it again. A fix that arrives after onDestroy has nulled
     * mMapView is dropped.
     */
    private final LocationUtilsCallBack callBack = new LocationUtilsCallBack() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stored before the null check, so getPoi later reads the latest fix, possibly null,
            // to fill missing city names.
            bDLocation = location;
            if (location == null || mMapView == null) {
                return;
            } else {
                locUtils.stopLocation();
                // Location type 167 makes the app prompt the user to open the location settings.
                // Confirming leaves this screen. Cancelling leaves the map where it is.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    showAlertDialog("定位失败，请手动打开GPS开关。", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View v) {
                            dialog.dismiss();
                            //跳转到手机设置页面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                startLng = new LatLng(location.getLatitude(), location.getLongitude());
                setMapLocation(startLng);
                //设置之后调用获取POI
                getPoi(startLng);
            }
        }
    };
    /**
     * Tab titles for all nearby places, residential compounds and office buildings. The titles at
     * positions 1 and 2 are also the keywords that the tab listener passes to searchPoi.
     */
    private final String[] tabs = {"全部", "小区", "写字楼"};
    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * The current selected point. It is null until a CityInfo coordinate, a location fix or a map
     * gesture supplies one, and tab taps do nothing while it is null.
     */
    LatLng startLng;
    /**
     * The last fix from the location callback; its city fills POIs that come back without one.
     */
    BDLocation bDLocation;
    /**
     * The city passed in by the caller. In getPoi its name and id overwrite POI city data, and it
     * is forwarded to the search screen.
     */
    CityInfo curCityInfo;
    private ImageView loc_progress, loc_locating;
    private PoiSearch poiSearch;
    private AddressAdapter adapter;
    private LinearLayout loc_search_ll;
    private ListView loc_list;
    private TabViewPagerIndicator mTab;
    /**
     * Created only by initBaiduLocation, so it stays null when the screen opened with usable
     * CityInfo coordinates.
     */
    private LocationUtils locUtils;
    /**
     * Index of the last tab tapped. getPoi resets the visible tab to 0 but leaves this field
     * unchanged.
     */
    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // initview must run before configBaiduUtils, which uses the mBaiduMap that initview
        // creates.
        initview();
        configBaiduUtils();
        if (getIntent().hasExtra("CityInfo")) {
            curCityInfo = getIntent().getParcelableExtra("CityInfo");
            // Both coordinates must exceed 0.001 to be used. For example, lat 0 and lng 0, or any
            // negative value, falls through to device location.
            if (curCityInfo.getLat() > 0.001 && curCityInfo.getLng() > 0.001) {
                startLng = new LatLng(curCityInfo.getLat(), curCityInfo.getLng());
                setMapLocation(startLng);
                getPoi(startLng);
            } else {
                initBaiduLocation();
            }
        } else {
            initBaiduLocation();
        }
        setTitle("地图选址");
    }

    /**
     * Builds a MapView without zoom, scale, compass, rotate or overlook controls. It is inserted
     * as child 0 of loc_map_rl, so the layout's other children draw on top of it, and then views
     * and listeners are bound.
     */
    private void initview() {
        //去掉地图的一些控件显示
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);//缩放控件
        options.scaleControlEnabled(false);//比例尺
        options.compassEnabled(false);//指南针
        options.rotateGesturesEnabled(false);//旋转
        options.overlookingGesturesEnabled(false);//俯视
        mMapView = new MapView(this, options);
        mBaiduMap = mMapView.getMap();//初始化地图
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.showMapPoi(true);//显示兴趣点
        //将地图控件插入到布局中
        View baseview = mInflater.inflate(R.layout.activity_location, null);
        RelativeLayout map_rl = (RelativeLayout) baseview.findViewById(R.id.loc_map_rl);
        map_rl.addView(mMapView, 0);
        setContentView(baseview);
        loc_list = getView(R.id.loc_list);
        loc_progress = getView(R.id.loc_progress);
        loc_locating = getView(R.id.loc_locating);
        loc_search_ll = getView(R.id.loc_search_ll);
        mTab = getView(R.id.loc_tab);
        initGoBack();
        loc_list.setOnItemClickListener(this);
        // Each tab view carries its position as its tag. Tab 0 reverse-geocodes the current point,
        // and tabs 1 and 2 run a nearby keyword search with the tab title.
        mTab.setTitles(tabs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = (int) view.getTag();
                mTab.tabSelected(index);
                mTab.scrollto(index);
                switch (index) {
                    case 0:
                        if (startLng != null) {
                            getPoi(startLng);
                        }
                        break;
                    case 1:
                        if (startLng != null) {
                            searchPoi(startLng, "小区");
                        }
                        break;
                    case 2:
                        if (startLng != null) {
                            searchPoi(startLng, "写字楼");
                        }
                        break;
                    default:
                        if (startLng != null) {
                            getPoi(startLng);
                        }
                        break;
                }
            }
        });
        loc_locating.setOnClickListener(this);
        loc_search_ll.setOnClickListener(this);
    }

    /**
     * 检查定位权限
     */
    private void initBaiduLocation() {
        try {
            //获取位置
            locUtils = new LocationUtils();
            locUtils.setCallBack(callBack);
            onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    locUtils.startLocation(activity);
                }

                @Override
                public void onPermissionFailed() {
                    showAlertDialog("位置相关权限可以帮您快速定位您的地址，给个权限吧 ", "给", "不给", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View v) {
                            dialog.dismiss();
                            //重新再请求一下权限
                            onRequestPerimssion(BaseConfig.PERMISSIONS_LOCATION, new MyPermissionCallback() {
                                @Override
                                public void onPermissionSuccess() {
                                    locUtils.startLocation(activity);
                                }

                                @Override
                                public void onPermissionFailed() {
                                    ToastUtils.show(activity, "获取权限失败，暂时无法定位。");
                                }
                            });
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View v) {
                            dialog.dismiss();
                            ToastUtils.show(activity, "您未同意定位相关权限，暂时无法定位。");
                        }
                    });
                }
            });

        } catch (Exception e) {e.printStackTrace();}
    }

    private void configBaiduUtils() {
        // Shows the location marker in NORMAL mode, with no direction arrow and the SDK's default
        // icon (null). One PoiSearch instance serves every tab search.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null));
        //设置地图点击监听事件
        mBaiduMap.setOnMapClickListener(new onMapClick());
        mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChange());
        //检索位置
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearch());
    }

    /**
     * Moves the location marker to the point and animates the camera there at zoom 18. It does not
     * set startLng; callers assign it first.
     */
    public void setMapLocation(LatLng mLatLng) {
        mBaiduMap.setMyLocationData(getLocationData(mLatLng));
        //设置地图中心点及放大倍数
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(mLatLng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Searches within 5000 m of the point for the first page of at most 15 results, nearest first.
     * Results arrive in OnGetPoiSearch, which hides the loading view.
     */
    protected void searchPoi(LatLng mLatLng, String keyWord) {
        showLoading();
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyWord);
        option.location(mLatLng);
        option.pageCapacity(15);
        option.pageNum(0);
        option.radius(5000);
        option.sortType(PoiSortType.distance_from_near_to_far);
        poiSearch.searchNearby(option);
    }

    private void showLoading() {
        ((AnimationDrawable) loc_progress.getBackground()).start();//执行动画
        loc_progress.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while loading.
        loc_list.setVisibility(View.INVISIBLE);
    }

    private void hideLoading() {
        // Only visibilities change here, and the list reappears with whatever adapter it already
        // had.
        if (loc_progress.getVisibility() == View.VISIBLE) {
            loc_progress.setVisibility(View.GONE);
        }
        loc_list.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the tab strip to the first tab and reverse-geocodes the point with a new GeoCoder on
     * each call; the nearby POIs in the reply become the list. Only the reverse callback fills
     * data, while the forward-geocode callback only logs.
     */
    public void getPoi(LatLng mLatLng) {
        mTab.tabSelected(0);
        mTab.scrollto(0);
        showLoading();
        GeoCoder mapo = GeoCoder.newInstance();
        mapo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    showToast("抱歉，没有检测到结果");
                }
                LogUtils.e("result  没有检测到结果 " + (result != null ? result.toString() : null));
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On an error or an empty list, loading is hidden and the previous list is shown
                // again.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                        || ListUtils.isEmpty(result.getPoiList())) {
                    hideLoading();
                    showToast("抱歉，未能找到结果");
                    LogUtils.e("result  未能找到结果 " + (result != null ? result.toString() : null));
                } else {
                    List<PoiInfo> list = result.getPoiList();
                    List<AddressInfo> tempList = new ArrayList<>();
                    for (PoiInfo info : list) {
                        AddressInfo a = new AddressInfo();
                        a.fillThis(info);
                        // A POI with no city takes the fix's city when a fix exists. Otherwise,
                        // whenever a CityInfo was passed, its name and id replace the POI's. For
                        // example, an empty POI city with bDLocation set gets the fix's city and
                        // no id, and a POI city "X" with curCityInfo set gets curCityInfo's name
                        // and id.
                        if (TextUtils.isEmpty(a.getCityName()) && bDLocation != null) {
                            a.setCityName(bDLocation.getCity());
                        } else if (curCityInfo != null) {
                            a.setCityName(curCityInfo.getCityName());
                            a.setCityId(curCityInfo.getCityId());
                        }
                        tempList.add(a);
                    }
                    setListData(tempList);
                }
            }
        });
        mapo.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
    }

    /**
     * Creates the adapter on first use and swaps its list on later calls. The adapter is
     * reattached each time before loading is hidden.
     */
    public void setListData(List<AddressInfo> list) {
        if (adapter == null) {
            adapter = new AddressAdapter(list, activity);
        } else {
            adapter.setList(list);
        }
        loc_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops locating and destroys the search client and the map. mMapView is then nulled so
        // that any late location callback returns early.
        if (locUtils != null) {
            locUtils.stopLocation();
        }
        poiSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loc_locating://定位当前位置
                // Restarts single-fix locating, and the callback then moves the map and rebuilds
                // the list. This does nothing when locUtils was never created, that is, when the
                // screen opened with CityInfo coordinates.
                if (locUtils != null) {
                    locUtils.startLocation(activity);
                }
                break;
            case R.id.loc_search_ll://搜索位置
                // Request code 12001 ties this launch to onActivityResult; curCityInfo may be null
                // here.
                GoUtils.GoSearchLocationActivityForResult(activity, curCityInfo, 12001);
                break;
        }
    }

    private MyLocationData getLocationData(LatLng mLatLng) {
        return new MyLocationData.Builder().latitude(mLatLng.latitude).longitude(mLatLng.longitude).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to 12001 that carries a non-null AddressInfo is forwarded; any
        // other reply leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12001: //搜索结果
                    AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                    if (addressInfo != null) {
                        back2Seladdress(addressInfo);
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are AddressInfo items from whichever list was set last, either the reverse-geocode
        // list or a keyword search.
        AddressInfo mAddressInfo = (AddressInfo) parent.getAdapter().getItem(position);
        back2Seladdress(mAddressInfo);
    }

    private void back2Seladdress(AddressInfo mAddressInfo) {
        // Returns the choice under the same "AddressInfo" key that the search screen uses, so
        // callers read one key either way.
        Intent mIntent = new Intent();
        mIntent.putExtra("AddressInfo", mAddressInfo);
        activity.setResult(RESULT_OK, mIntent);
        activity.finish();
    }

    /**
     * Only the nearby-search result from searchPoi is handled; the detail and indoor callbacks are
     * empty.
     */
    class OnGetPoiSearch implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // "Not found" is ignored without a toast. Loading is hidden for every result.
            hideLoading();
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            // Error codes other than NO_ERROR and RESULT_NOT_FOUND fall through silently and leave
            // the previous list visible. On success, POIs rejected by
            // LocationUtils.isTruePoiAddress are dropped, and city fields stay as fillThis set
            // them.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> list = result.getAllPoi();
                List<AddressInfo> tempList = new ArrayList<>();
                for (PoiInfo info : list) {
                    if (LocationUtils.isTruePoiAddress(info)) {
                        AddressInfo a = new AddressInfo();
                        a.fillThis(info);
                        tempList.add(a);
                    }
                }
                setListData(tempList);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    }

    /**
     * The start callback records the centre before a move, and the finish callback compares the
     * new centre against it before refreshing the list.
     */
    class OnMapStatusChange implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            startLng = status.target;
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            try {
                LatLng endLng = status.target;
                // The list refreshes only when both latitude and longitude changed. For example,
                // going from (30.0, 120.0) to (30.0, 120.5) returns early because the latitudes
                // match, while going to (30.001, 120.002) refreshes.
                if (startLng == null || endLng == null || startLng.latitude == endLng.latitude || startLng.longitude == endLng.longitude) {
                    return;
                }
                startLng = endLng;
                mBaiduMap.setMyLocationData(getLocationData(startLng));
                getPoi(startLng);
            } catch (Exception e) {

            }
        }
    }

    /**
     * A tap on the map or on a map POI moves the marker, animates the camera there over 300 ms and
     * makes the point current. The list is not rebuilt here.
     */
    class onMapClick implements BaiduMap.OnMapClickListener {
        /**
         * 地图点击事件
         */
        @Override
        public void onMapClick(LatLng mapLng) {
            mBaiduMap.setMyLocationData(getLocationData(mapLng));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mapLng), 300);
            startLng = mapLng;
        }

        /**
         * 地图底图图标点击事件
         */
        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            mBaiduMap.setMyLocationData(getLocationData(mapPoi.getPosition()));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mapPoi.getPosition()), 300);
            startLng = mapPoi.getPosition();
            return true;
        }
    }
}
