/*
 * Fetches the city list, sets the chosen city and fetches child areas for an ICityListView, each
 * by a module/method POST through RequestUtils. A fetched city list is parsed into CityInfo
 * objects and stored with AddressDb.setCityList before the view sees it, so the cache is already
 * fresh when onGetCityList runs. getCityList() is the no-address form of getCityList(address,
 * isAlert), which picks the one- or three-argument onGetCityList depending on whether an address
 * was given. setCity ignores its reply; the other two report failures through onError.
 */
package com.minezo.yonghu.core.base.presenter;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.view.ICityListView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CityListPresenterCompl extends BasePresenterCompl<ICityListView> implements ICityListPresenter {

    public CityListPresenterCompl(ICityListView iView) {
        super(iView);
    }

    @Override
    public void getCityList() {
        // A null address selects the one-argument onGetCityList in the callback, and isAlert is
        // then not used.
        getCityList(null, false);
    }

    /**
     * With an address, the list goes back through onGetCityList(list, address, isAlert).
     */
    public void getCityList(final AddressInfo address, final boolean isAlert) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "City");
        map.put("method", "getCities");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller",iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info,iView)){
                    // A bad status or a null data object ends here, with no view callback and no
                    // cache change.
                    if (info.getData() != null){
                        JSONArray array = info.getData().getJSONArray("list");
                        List<CityInfo> result = new ArrayList<>();
                        // Items keep their server order, and an empty list still goes to the cache
                        // and the view.
                        for (int index = 0; index < array.size(); index++){
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.fillThis(array.getJSONObject(index));
                            result.add(cityInfo);
                        }
                        // Caching comes before the view call, so anything the view reads from
                        // AddressDb already holds the new list.
                        AddressDb.setCityList(result);
                        if (address == null) {
                            iView.onGetCityList(result);
                        } else {
                            // address and isAlert are handed back as given, so the view can match
                            // the list to the request that asked for it.
                            iView.onGetCityList(result, address, isAlert);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errorTip, int errorCode) {
                // e may be null, so it is checked before use.
                iView.onError(errorCode, errorTip);
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setCity(String cityId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "City");
        map.put("method", "setCity");
        map.put("city_id", cityId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller",iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            // Both callbacks are empty: the city is sent, and neither success nor failure reaches
            // the view.
            @Override
            public void onSuccess(MyHttpInfo info) {
            }

            @Override
            public void onFailure(Exception e, String errorTip, int errorCode) {

            }
        });
    }

    @Override
    public void getNextArea(String parentId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Core");
        map.put("method", "getNextArea");
        map.put("id", parentId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller",iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info,iView)){
                    // Only each area's title is kept, in server order, so the view gets plain
                    // names without ids.
                    List<DataInfo> oldList = DataInfo.fillAreaList(info.getData().getJSONArray("list"));
                    List<String> newList = new ArrayList<>();
                    for (int index = 0; index < oldList.size(); index++){
                        newList.add(oldList.get(index).getTitle());
                    }
                    iView.onGetAreaList(newList);
                }
            }

            @Override
            public void onFailure(Exception e, String errorTip, int errorCode) {
                iView.onError(errorCode,errorTip);
            }
        });
    }
}
