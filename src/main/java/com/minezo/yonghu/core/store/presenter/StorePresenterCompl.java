/*
 * Loads a store's details, project catalogue and masseur list, and delivers each one through its
 * own IStoreView callback. getStoreInfo shows progress, sends the detail request built by
 * getStoreInfoMap, and then starts the project and masseur requests itself. Each request is signed
 * by putting the public parameters in and then caller. The detail response fills the caller's
 * StoreInfo in place and is cached under a key derived from the request map.
 */
package com.minezo.yonghu.core.store.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StorePresenterCompl extends BasePresenterCompl<IStoreView> implements IStorePersenter{

    public StorePresenterCompl(IStoreView iView) {
        super(iView);
    }

    @Override
    public void getStoreProject(StoreInfo storeInfo) {
        // Neither the project nor the masseur request shows progress; the only progress call in
        // this class is in getStoreInfo.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "projectList");
        map.put("department_id", storeInfo.getStoreId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The response data must hold a "category" array and a "list" array.
                    // Categories and projects are parsed separately and delivered together in one
                    // callback.
                    List<DataInfo> categories = DataInfo.fillCategoryList(info.getData().getJSONArray("category"));
                    ArrayList<ProjectInfo> projects = ProjectInfo.fillStoreProjectList(info.getData().getJSONArray("list"));
                    iView.onGetStoreProject(categories,projects);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    @Override
    public void getStoreMasseur(StoreInfo storeInfo) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "regulaterList");
        map.put("department_id", storeInfo.getStoreId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // Masseurs are parsed from the data's "list" array.
                    ArrayList<MasseurInfo> masseurs = MasseurInfo.fillList(info.getData().getJSONArray("list"));
                    iView.onGetStoreMasseur(masseurs);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    @Override
    public void getStoreInfo(final StoreInfo storeInfo) {
        iView.onShowProgress(true);
        // The map is final so the callback can reuse the exact request parameters as its cache
        // key.
        final TreeMap<String, String> map = getStoreInfoMap(storeInfo);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The StoreInfo the caller passed in is filled in place, and that same
                    // instance is handed to the view.
                    storeInfo.fillThis(info.getData());
                    iView.onGetStoreInfo(storeInfo);
                    // The cache is written only after the view has been updated, and only for
                    // responses that pass the status check.
                    CacheUtils.saveCache(CacheUtils.getRandomKey(map), info.getData().toJSONString());
                }
            }
            @Override
            public void onFailure(Exception e, String msg, int code) {
                NetUtils.onError(iView, e, msg, code);
            }
        });
        // These two requests are started here rather than from the detail callback, so they are
        // sent even when the detail request fails.
        getStoreProject(storeInfo);
        getStoreMasseur(storeInfo);
    }

    /**
     * Builds only the request-specific keys for the store detail call. Public parameters and
     * caller are added by getStoreInfo.
     */
    public TreeMap<String, String> getStoreInfoMap(StoreInfo storeInfo) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "departmentInfo");
        map.put("department_id", storeInfo.getStoreId());
        // The address is looked up for the current user's uid. When none exists, the request
        // carries only the store id and the endpoint keys.
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        if (address != null) {
            map.put("city_id", address.getCityId());
            map.put("city_name", address.getCityName());
            map.put("address_id", address.getId());
            // Coordinates are turned into strings by concatenation, so they are sent in the
            // numbers' default text form.
            map.put("l_lng", address.getLng() + "");
            map.put("l_lat", address.getLat() + "");
        }
        return map;
    }
}
