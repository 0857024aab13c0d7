/*
 * Shows a shop's name and address on a Baidu map, plans a driving route to it and hands navigation
 * off to an installed map app. onCreate builds the MapView, binds the views and calls init, which
 * reads the shop and an optional start address from the intent. With a usable start address,
 * searchPath runs at once; otherwise the first accepted location fix supplies fromAddress before
 * searchPath runs. The search answers asynchronously in onGetDrivingRouteResult, which draws the
 * route and fills in the distance. The go button needs fromAddress from one of those paths, and
 * onDestroy releases the locator, the search and the map in that order.
 */
package com.minezo.yonghu.core.daodian;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.baidumap.DrivingRouteOverlay;
import com.minezo.yonghu.view.baidumap.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 店门店详情
 */
@Deprecated
public class DianAddressDetialActivity extends BaseMVPActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

    @BindView(R.id.dian_address_name_tv)
    TextView dianAddressNameTv;
    @BindView(R.id.dian_address_location_tv)
    TextView dianAddressLocationTv;
    @BindView(R.id.dian_address_distance_tv)
    TextView dianAddressDistanceTv;
    @BindView(R.id.dian_location)
    LinearLayout dianLocation;
    @BindView(R.id.dian_address_map_ll)
    LinearLayout dianAddressMapLl;
    @BindView(R.id.dian_address_go_iv)
    ImageView dianAddressGoIv;
    @BindView(R.id.activity_address_detial)
    RelativeLayout activityAddressDetial;

    /**
     * 导航驾车路线
     */
    RouteLine route = null;
    /**
     * Overlay drawn for the current route; it also receives marker clicks on the map.
     */
    OverlayManager routeOverlay = null;
    MapView mMapView;
    BaiduMap mBaidumap = null;

    /**
     * 搜索相关
     */
    RoutePlanSearch mSearch = null;

    /**
     * Destination taken from the shop info; its lat/lng are the route end and the target passed to
     * the map apps.
     */
    AddressInfo toAddress;
    /**
     * Route start, taken from the intent extra or built from the first accepted location fix; it
     * is null until then, and the go button does nothing while it is null.
     */
    AddressInfo fromAddress;

    /**
     * Kept so onDestroy can stop a location request that is still running because no fix was
     * accepted.
     */
    private LocationUtils mLocationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is built in code with zoom controls, compass, rotation and overlook
        // gestures turned off, then put into the inflated layout before setContentView.
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.zoomControlsEnabled(false);
        baiduMapOptions.compassEnabled(false);
        baiduMapOptions.rotateGesturesEnabled(false);
        baiduMapOptions.overlookingGesturesEnabled(false);
        mMapView = new MapView(this, baiduMapOptions);
        View view = mInflater.inflate(R.layout.activity_address_detial, null);
        // A local lookup is needed because the bound field is not set yet; ButterKnife fills the
        // field with the same view after setContentView.
        LinearLayout dianAddressMapLl = (LinearLayout) view.findViewById(R.id.dian_address_map_ll);
        dianAddressMapLl.addView(mMapView);
        setContentView(view);
        // Binding must follow setContentView so the views exist, and init relies on the bound
        // fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initGoBack();
        setTitle("门店地址");
        // The map and the search listener are wired before anything else, because searchPath may
        // run later in this method and needs both.
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        // Requires the ShopInfo extra; its address becomes the route destination shown in the
        // location label.
        ShopInfo shopInfo = getIntent().getParcelableExtra("ShopInfo");
        toAddress = shopInfo.getAddressInfo();
        fromAddress = getIntent().getParcelableExtra("fromAddressInfo");
        dianAddressNameTv.setText(shopInfo.getShopName());
        dianAddressLocationTv.setText(toAddress.getLocation() + toAddress.getDetailAddress());
        // A long press copies the shown address to the clipboard when it is not empty. Any
        // exception from copying is ignored, and returning false leaves the long press unconsumed.
        dianAddressLocationTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.isEmpty(dianAddressLocationTv.getText().toString())) {
                    try {
                        CommonUtils.copyString(activity, dianAddressLocationTv.getText().toString());
                        showToast("地址已复制到剪切板");
                    } catch (Exception e) {

                    }
                }
                return false;
            }
        });
        // Coordinates count as usable only when both exceed 0.001. For example, a default lat of
        // 0.0 falls through to live location instead of routing from 0,0.
        if (fromAddress != null && fromAddress.getLat() > 0.001 && fromAddress.getLng() > 0.001) {

            searchPath();
        } else {
            // The locator keeps running until a fix passes the check, and mLocationUtils holds a
            // reference so onDestroy can stop it if none does.
            final LocationUtils locationUtils = new LocationUtils();
            mLocationUtils = locationUtils;
            locationUtils.setCallBack(new LocationUtilsCallBack() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Fixes with a latitude or longitude at or below 0.0001 are skipped and the
                    // listener keeps waiting; the first accepted fix plans the route once and
                    // stops the locator.
                    if (bdLocation.getLatitude() > 0.0001 && bdLocation.getLongitude() > 0.0001) {
                        fromAddress = new AddressInfo();
                        fromAddress.setLat(bdLocation.getLatitude());
                        fromAddress.setLng(bdLocation.getLongitude());
                        searchPath();
                        locationUtils.stopLocation();
                    }
                }
            });
            locationUtils.startLocation(activity);
        }
        // Runs before every draw and places the go button at the bottom right, with a bottom
        // margin equal to the info panel's height minus 30dp. For example, with a 300px panel, if
        // 30dp converts to 90px, the margin is 210px.
        dianLocation.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int mBottom = dianLocation.getHeight() - ConvertUtil.dip2px(activity, 30);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(dianAddressGoIv.getLayoutParams());
                params.setMargins(0, 0, ConvertUtil.dip2px(activity, 20), mBottom);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dianAddressGoIv.setLayoutParams(params);
                // Returning true lets the pending draw go ahead; the listener is never removed, so
                // the margin follows any later change in the panel's height.
                return true;
            }
        });
    }

    /**
     * Needs fromAddress and toAddress set. It clears the previous route and all map overlays, then
     * starts an asynchronous driving search whose answer comes back in onGetDrivingRouteResult.
     */
    public void searchPath() {
        route = null;
        mBaidumap.clear();
        //发起路由规划搜索
        PlanNode stNode = PlanNode.withLocation(new LatLng(fromAddress.getLat(), fromAddress.getLng()));
        PlanNode enNode = PlanNode.withLocation(new LatLng(toAddress.getLat(), toAddress.getLng()));
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .to(enNode));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Only driving searches are issued, so this and the other non-driving route callbacks have
     * nothing to handle.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code ends with the not-found toast and leaves the map as
        // searchPath cleared it.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first returned route is drawn and measured; an empty list gets the same
            // toast.
            if (result.getRouteLines().size() >= 1) {
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                routeOverlay = overlay;
                // The overlay becomes the marker click listener so taps on its markers reach it.
                mBaidumap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                // Zooms the map so the whole route fits on screen.
                overlay.zoomToSpan();
                // The label shows the route's distance as formatted by getSuitDistance.
                dianAddressDistanceTv.setText(ConvertUtil.getSuitDistance(route.getDistance()));
                LogUtils.e("distance " + route.getDistance());
            } else {
                showToast("抱歉，未找到结果");
                Log.d("route result", "结果数<0");
            }

        }

    }

    /**
     * Supplies app drawables as the start and end markers of the drawn route.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {

            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {

            return BitmapDescriptorFactory.fromResource(R.drawable.dian_pos);
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @OnClick({R.id.dian_address_go_iv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dian_address_go_iv) {
            // A start point is required, so taps before the intent or a location fix provides one
            // are ignored.
            if (fromAddress == null) return;
            // Lists labels for the map apps whose packages are installed, in a fixed order that
            // the dialog's index maps back into.
            final List<String> list = new ArrayList<>();
            if (AppUtils.isInstallApp("com.autonavi.minimap")) {
                list.add("高德地图");
            }
            if (AppUtils.isInstallApp("com.baidu.BaiduMap")) {
                list.add("百度地图");
            }

            // With one app it opens directly, with two a chooser appears, and with none the tap
            // does nothing.
            int count = list.size();
            if (count == 1) {
                if (list.get(0).equals("高德地图")) {
                    // This app gets only the destination, while the other receives start and end
                    // as {lat, lng} arrays.
                    ConvertUtil.openGaoDeMapYyc(activity, toAddress);
                } else if (list.get(0).equals("百度地图")) {

                    ConvertUtil.openBaiDuMap(activity, new double[]{fromAddress.getLat(), fromAddress.getLng()}
                            , new double[]{toAddress.getLat(), toAddress.getLng()});
                }
            } else if (list.size() == 2) {
                String[] items = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    items[i] = list.get(i);
                }
                AlertDialogUtils.showListDialog(activity, "请选择地图", items, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (list.get(which).equals("高德地图")) {
                            ConvertUtil.openGaoDeMapYyc(activity, toAddress);
                        } else if (list.get(which).equals("百度地图")) {

                            ConvertUtil.openBaiDuMap(activity, new double[]{fromAddress.getLat(), fromAddress.getLng()}
                                    , new double[]{toAddress.getLat(), toAddress.getLng()});
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map closes any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }

    @Override
    protected void onPause() {
        // The MapView is told of pause and resume so it stays in step with the activity.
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
        // Stops a locator still waiting for a fix, releases the route search, then destroys the
        // map view before the activity itself.
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
        // 释放检索资源
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Errors reported through this callback are ignored on this screen.
     */
    @Override
    public void onError(int i, String s) {

    }
}
