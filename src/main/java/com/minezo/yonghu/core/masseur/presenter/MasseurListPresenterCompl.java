/*
 * Builds the serviceList request for the Project module, posts it through RequestUtils, and passes
 * the parsed MasseurInfo list to the IMasseurListView held by the base presenter. Both the live
 * request and dealWithJson end in iView.onGetMasseurList, so the view handles cached and fresh
 * data the same way. Network failures and rejected statuses go through NetUtils and never reach
 * that callback.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MasseurListPresenterCompl extends BasePresenterCompl<IMasseurListView> implements IMasseurListPresenter {

    public MasseurListPresenterCompl(IMasseurListView mView) {
        super(mView);
    }

    /** First page with no type, rank or sort filter. */
    public void getMasseurList(AddressInfo addressInfo) {
        // Sends page 1 with empty strings for type, rank and sort, so those keys are still
        // present, just blank.
        getMasseurList(addressInfo, 1, "", "", "");
    }

    /** Shows a list response's data that is already at hand (e.g. cached). */
    public void dealWithJson(JSONObject data) {
        // Expects data to carry a "list" array in the same shape as a live response.
        iView.onGetMasseurList(MasseurInfo.fillList(data.getJSONArray("list")));
    }

    @Override
    public void getMasseurList(AddressInfo addressInfo, int start, String regulaterType, String rank, String sort) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "serviceList");
        map.put("regulater_type", regulaterType);
        map.put("rank", rank);
        map.put("sort", sort);
        map.put("type", "1");
        map.put("total", "10");
        // Without an address, only a fixed default city id and name are sent, and address_id and
        // coordinates are left out.
        if (addressInfo != null) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", "" + addressInfo.getLat());
            map.put("l_lng", "" + addressInfo.getLng());
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        map.put("start", "" + start);
        // Public params are added before the caller, so onCreateCaller receives the complete
        // sorted map.
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo result) {
                // Progress is hidden before the status check, so it is cleared even when the
                // status is rejected.
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(result, iView)) {
                    ArrayList<MasseurInfo> serviceList = MasseurInfo.fillList(result.getData().getJSONArray("list"));
                    iView.onGetMasseurList(serviceList);
                }
            }

            @Override
            public void onFailure(Exception ex, String info, int state) {
                NetUtils.onError(iView, ex, info, state);
            }
        });
    }
}
