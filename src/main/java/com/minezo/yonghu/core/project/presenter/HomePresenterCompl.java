/*
 * Loads the home screen data and splits it into the lists the home fragment displays.
 * requestBanner picks coordinates and a city id from the given address, or falls back to the
 * account's location. It posts the request, and on success passes the data object to dealWithJson.
 * When an address was supplied, it also stores the raw data in MyDb on a background thread, under
 * a key made from the user id and the address id. dealWithJson reads up to seven optional arrays
 * and delivers them all in one onHomeData call.
 */
package com.minezo.yonghu.core.project.presenter;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IHomeFragmentView;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HomePresenterCompl extends BasePresenterCompl<IHomeFragmentView> implements IHomePtesenter{
    public HomePresenterCompl(IHomeFragmentView iView) {
        super(iView);
    }

    @Override
    public void requestBanner(final AddressInfo addressInfo) {
        TreeMap<String, String> post_map = new TreeMap<>();
        post_map.put("module", "Project");
        post_map.put("method", "homePage");
        String lat, lng;
        // The address fields are used only when CommonUtils.isAvailableAddress accepts the
        // address; otherwise AccountInfo supplies lat and lng, and the city id is fixed at "2".
        if(CommonUtils.isAvailableAddress(addressInfo)){
            // The coordinates are sent as strings built by concatenating with "".
            lat = "" + addressInfo.getLat();
            lng = "" + addressInfo.getLng();
            post_map.put("city_id", addressInfo.getCityId());
        }else{
            lat = "" + AccountInfo.getInstance().getLat();
            lng = "" + AccountInfo.getInstance().getLng();
            post_map.put("city_id", "2");
        }
        post_map.put("l_lat", lat);
        post_map.put("l_lng", lng);
        post_map.putAll(iView.onCreatePublicParams());
        // The caller is computed last, from the complete map including the public parameters.
        post_map.put("caller", iView.onCreateCaller(post_map));
        RequestUtils.getInstance().sendHttpPost(post_map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {
                if(NetUtils.checkStatus(responseInfo, iView)){
                    dealWithJson(responseInfo.getData());
                    // Caching depends only on addressInfo being non-null, not on the availability
                    // check above. So a non-null address that failed that check is still cached
                    // under its id, even though the request used the account location.
                    if(addressInfo != null){
                        // The database write runs in an AsyncTask so it stays off the thread that
                        // delivered the response. dealWithJson has already updated the view before
                        // this starts.
                        new AsyncTask<Void, Void, Void>(){
                            @Override
                            protected Void doInBackground(Void... voids) {
                                // The key concatenates the fixed prefix, the uid and the address
                                // id, so each user and address pair keeps its own cached copy. A
                                // second response for the same pair calls insert again with the
                                // same key.
                                MyDb.insert("db_cache_home_list" + AccountInfo.getInstance().getUid(iView.getActivity())
                                        +addressInfo.getId(), responseInfo.getData().toString());
                                return null;
                            }
                        }.execute();
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                // Unlike the other presenters, this request never shows or hides a progress
                // indicator.
                NetUtils.onError(iView, error, msg);
            }
        });
    }

    /**
     * Each list starts empty and is replaced only when its key is present, so a response missing a
     * section still produces an argument for that section. The banner, notice, icon and discounts
     * arrays all go through the same NoticeInfo.fillBannerList parser.
     */
    public void dealWithJson(JSONObject data){
        ArrayList<CategoryInfo> project_category = new ArrayList<>();
        ArrayList<ProjectInfo> projectList = new ArrayList<>();
        List<NoticeInfo> bannerList = new ArrayList<>();
        List<NoticeInfo> noticeList = new ArrayList<>();
        List<NoticeInfo> homeIconList = new ArrayList<>();
        ArrayList<ProjectInfo> projectRecommendList = new ArrayList<>();
        List<NoticeInfo> discountsList = new ArrayList<>();
        if(data.containsKey("project_category")){
            project_category = CategoryInfo.getCategoryList(data.getJSONArray("project_category"));
        }
        if(data.containsKey("banner")){
            bannerList = NoticeInfo.fillBannerList(data.getJSONArray("banner"));
        }
        if(data.containsKey("notice")){
            noticeList = NoticeInfo.fillBannerList(data.getJSONArray("notice"));
        }
        if(data.containsKey("icon")){
            homeIconList = NoticeInfo.fillBannerList(data.getJSONArray("icon"));
        }
        if(data.containsKey("discounts")){
            discountsList = NoticeInfo.fillBannerList(data.getJSONArray("discounts"));
        }
        if(data.containsKey("project")){
            // Both project arrays are parsed with the flag false.
            projectList = ProjectInfo.fillList(data.getJSONArray("project"), false);
        }
        if(data.containsKey("project_recommend")){
            projectRecommendList = ProjectInfo.fillList(data.getJSONArray("project_recommend"), false);
        }
        // The arguments follow the interface order, in which discounts come before banner and
        // notice, not the order the lists are declared above.
        iView.onHomeData(project_category, projectList, discountsList, bannerList, noticeList,
                homeIconList, projectRecommendList);
    }

}
