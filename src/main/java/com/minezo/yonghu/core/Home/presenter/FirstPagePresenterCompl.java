/*
 * Loads the home-page feed for an address, either from the network or from a local cache, and
 * hands every section to the view in one onHomeData call. requestData posts the location
 * parameters plus the public parameters and caller, parses the reply with dealWithJson, and saves
 * the raw data under a key built from the location parameters alone. loadCache rebuilds that same
 * key so a cached copy can be shown, with isCache telling the view which source the data came
 * from.
 */
package com.minezo.yonghu.core.Home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.Home.view.IFirstPageFragmentView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.FirstPageImageTextInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 首页内容逻辑类
 */
public class FirstPagePresenterCompl extends BasePresenterCompl<IFirstPageFragmentView> implements IFirstPagePtesenter {
    public FirstPagePresenterCompl(IFirstPageFragmentView iView) {
        super(iView);
    }

    @Override
    public void requestData(final AddressInfo address) {
        LogUtils.i("首页-网络请求开始");
        TreeMap<String, String> complMap = getComplMap(address);
        complMap.putAll(iView.onCreatePublicParams());
        complMap.put("caller", iView.onCreateCaller(complMap));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_FIRST_PAGE, complMap, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {
                LogUtils.i("首页-网络请求结束");
                if (NetUtils.checkStatus(info, iView)) {
                    dealWithJson(info.getData(), false);
                    // Replies for a null address are shown but not cached.
                    if (address != null) {
                        // Uses getComplMap again rather than the sent map, so the key leaves out
                        // public params and caller and matches the key loadCache builds.
                        CacheUtils.saveCache(CacheUtils.getRandomKey(UrlConfig.URL_FIRST_PAGE, getComplMap(address)), info.getData().toString());
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }

    private TreeMap<String, String> getComplMap(AddressInfo address) {
        TreeMap<String, String> complMap = new TreeMap<>();
        // When the address fails the availability check, a fixed default city id and name are sent
        // instead of the address id and coordinates.
        if (CommonUtils.isAvailableCityAddress(address)) {
            // An empty address id is left out rather than sent blank.
            if (!TextUtils.isEmpty(address.getId())) {
                complMap.put("address_id", address.getId());
            }
            complMap.put("city_name", address.getCityName());
            complMap.put("city_id", address.getCityId());
            complMap.put("l_lat", address.getLat() + "");
            complMap.put("l_lng", address.getLng() + "");
        } else {
            complMap.put("city_id", "2");
            complMap.put("city_name", "北京");
        }
        return complMap;
    }

    public void loadCache(AddressInfo address) {
        String key = CacheUtils.getRandomKey(UrlConfig.URL_FIRST_PAGE, getComplMap(address));
        String cache = CacheUtils.loadCache(key);
        if (!TextUtils.isEmpty(cache)) {
            LogUtils.e("首页-加载缓存");
            // A corrupt cache entry only prints the exception, and the view receives no cached
            // data.
            try {
                dealWithJson(JSONObject.parseObject(cache), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Nothing is sent to the view when no cache entry exists for this key.
            LogUtils.e("首页-没有缓存??");
        }
    }

    /**
     * Every section is optional: missing keys leave empty lists, a null image-text item, isSign
     * false, isCityOpen true and notifyNumber 0, so onHomeData still gets a full set of arguments.
     */
    private void dealWithJson(JSONObject object, boolean isCache) {
        ArrayList<HomeDataInfo> banner = new ArrayList<>();
        ArrayList<HomeDataInfo> navigation = new ArrayList<>();
        ArrayList<HomeDataInfo> categoryNav = new ArrayList<>();
        ArrayList<HomeDataInfo> search = new ArrayList<>();
        ArrayList<HomeDataInfo> home_search = new ArrayList<>();
        ArrayList<ProjectInfo> list = new ArrayList<>();
        if (object.containsKey("banner")) {
            banner = HomeDataInfo.fillList(object.getJSONArray("banner"));
        }
        if (object.containsKey("navigation")) {
            navigation = HomeDataInfo.fillList(object.getJSONArray("navigation"));
        }
        FirstPageImageTextInfo imageTextInfo = null;
        if (object.containsKey("image_text")) {
            imageTextInfo = new FirstPageImageTextInfo(object.getJSONObject("image_text"));
        }
        if (object.containsKey("categoryNav")) {
            categoryNav = HomeDataInfo.fillList(object.getJSONArray("categoryNav"));
        }

        if (object.containsKey("search")) {
            search = HomeDataInfo.fillSearchList(object.getJSONArray("search"));
        }
        if (object.containsKey("home_search")) {
            home_search = HomeDataInfo.fillSearchList(object.getJSONArray("home_search"));
        }
        if (object.containsKey("list")) {
            list = ProjectInfo.fillList(object.getJSONArray("list"));
        }
        boolean isSign = false;
        if (object.containsKey("is_sign")) {
            // Read through BaseModel helpers only when the key is present, so the defaults above
            // survive an absent key.
            isSign = BaseModel.json2Int_Boolean(object, "is_sign", 1);
        }
        boolean isCityOpen = true;
        if (object.containsKey("is_city_open")) {
            isCityOpen = BaseModel.json2Int_Boolean(object, "is_city_open", 1);
        }
        int notifyNumber = 0;
        if (object.containsKey("notify_number")) {
            notifyNumber = BaseModel.json2Int(object, "notify_number", 0);
        }

        iView.onHomeData(banner, navigation, imageTextInfo, categoryNav, search, home_search, list, isSign, isCityOpen, notifyNumber, isCache);
    }
}
