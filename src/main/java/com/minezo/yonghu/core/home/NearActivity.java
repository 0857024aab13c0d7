/*
 * Shows nearby users on a Baidu map. onCreate builds a MapView with zoom, scale, compass, rotate
 * and overlook controls turned off and inserts it into the layout, then initBaiduMap starts
 * location through LocationUtils. Each location fix that passes the callback's checks stops
 * locating, centres the map at zoom 15 and calls getNearUser. getNearUser posts the
 * "Project"/"getMapHeadline" request, and a successful response replaces nearList before
 * setUsersIcon draws one avatar marker per entry. mBaiduMap is shared by the location callback and
 * the marker listeners, so it is assigned before location starts.
 */
package com.minezo.yonghu.core.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.view.CircleImageView;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class NearActivity extends BaseMVPActivity {

    @BindView(R.id.near_map_ll)
    LinearLayout near_map_ll;

    MapView nearMapMv;

    BaiduMap mBaiduMap;

    LocationUtils locUtils;

    ArrayList<NoticeInfo> nearList = new ArrayList<NoticeInfo>();


    private final LocationUtilsCallBack locationCallBack = new LocationUtilsCallBack() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored until the map exists, and null fixes are always ignored.
            if (location != null && mBaiduMap != null) {
                //停止定位
                locUtils.stopLocation();
                // On a server-side location error, the dialog's OK button opens the system
                // location settings and finishes this activity. The code below still runs and
                // centres the map on the coordinates this fix reports.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    showAlertDialog("定位失败，请手动打开GPS开关。", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    });
                }

                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 15.0 is applied together with the target in one MapStatus, so the camera
                // animates to both at once.
                builder.target(ll).zoom(15.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // The nearby request is sent once for every fix that reaches this point.
                getNearUser();

            }
        }
    };


    private void getNearUser(){

        // A TreeMap keeps the keys sorted. Public params are merged in before the caller value is
        // computed, so the caller value is derived from every other parameter in the map.
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("module", "Project");
        paramsMap.put("method", "getMapHeadline");
        paramsMap.putAll(onCreatePublicParams());
        paramsMap.put("caller", onCreateCaller(paramsMap));

        RequestUtils.getInstance().sendHttpPost(paramsMap,
                new MyHttpRequestCallBack() {
                    @Override
                    public void onSuccess(MyHttpInfo resInfo) {
                        // Only a response that passes checkStatus is read. Its "list" array
                        // replaces nearList entirely before the markers are drawn.
                        if(NetUtils.checkStatus(resInfo,NearActivity.this)){
                            JSONArray jsonArray = resInfo.getData().getJSONArray("list");
                            nearList = NoticeInfo.fillNearList(jsonArray);
                            setUsersIcon();
                        }

                    }

                    @Override
                    public void onFailure(Exception error, String msg) {
                        if(error!=null){
                            error.printStackTrace();
                        }
                        // A failure is handed to onError only when it carries a non-empty message;
                        // the exception, if any, is only printed.
                        if(!TextUtils.isEmpty(msg)){
                            onError(0,msg);
                        }
                    }
                });
    }

    CircleImageView iv;
    private void setUsersIcon(){
        List<CircleImageView> ivList = new ArrayList<>();
        View view;
        // Each marker icon is a snapshot of an inflated view, taken when fromView runs, so it is
        // taken once the avatar has loaded (or failed to, keeping the placeholder).
        for (int i=0;i<nearList.size();i++){
            // Each entry gets its own freshly inflated view with no parent. Each marker therefore
            // snapshots a separate layout rather than one shared instance.
            view = mInflater.inflate(R.layout.near_user_header, null);
            iv = (CircleImageView) getView(R.id.near_header_civ,view);
            ivList.add(iv);
            iv.setBorderWidth(0);
            ImageView bg = (ImageView) getView(R.id.near_bg_iv,view);

            // setZ exists from Lollipop on. It places the avatar above its background image inside
            // the marker view.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                iv.setZ(100);
                bg.setZ(0);
            }

            final View markerView = view;
            // The options and view are final per iteration so the listener below captures this
            // entry's position and layout, not the last entry's.
            final MarkerOptions option = new MarkerOptions()
                    .position(new LatLng(nearList.get(i).getLat(), nearList.get(i).getLng()))
                    .alpha(1);
            // Loads run asynchronously, so markers are added in the order their images finish, not
            // in list order.
            ImageLoader.getInstance().displayImage(nearList.get(i).getPic(), iv, MyApplicationLike.nearImgOption, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                    mBaiduMap.addOverlay(option.icon(BitmapDescriptorFactory.fromView(markerView)));
                }

                @Override
                public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                    mBaiduMap.addOverlay(option.icon(BitmapDescriptorFactory.fromView(markerView)));
                }
            });

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView is created with these options before super.onCreate and setContentView. It
        // is then added to the bound container by hand instead of being declared in the layout.
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.zoomControlsEnabled(false);
        baiduMapOptions.scaleControlEnabled(false);
        baiduMapOptions.compassEnabled(false);
        baiduMapOptions.rotateGesturesEnabled(false);
        baiduMapOptions.overlookingGesturesEnabled(false);
        nearMapMv = new MapView(this,baiduMapOptions);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near);
        ButterKnife.bind(this);

        // Index 0 makes the map the first child of the container, ahead of any views the layout
        // already places there.
        near_map_ll.addView(nearMapMv,0);

        initViews();
    }

    private void initViews(){
        initGoBack();
        setTitle("附近宜友");
        initBaiduMap();
    }



    /**
     * The map must be obtained before location starts, because the callback drops every fix while
     * mBaiduMap is null.
     */
    private void initBaiduMap() {
        //初始化 得到bmap
        mBaiduMap = nearMapMv.getMap();
        //定位
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        mBaiduMap.showMapPoi(true);
        locUtils = new LocationUtils();
        locUtils.setCallBack(locationCallBack);
        locUtils.startLocation(this.activity);
    }


    @Override
    public void onDestroy() {
        // locUtils may still be null if creation stopped before initBaiduMap. Location is stopped
        // before super.onDestroy so no callback reaches the map during teardown.
        if (locUtils != null) {
            locUtils.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public void onError(int action, String errorMsg) {

    }
}
