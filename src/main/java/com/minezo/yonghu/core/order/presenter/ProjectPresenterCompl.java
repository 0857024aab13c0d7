/*
 * Fetches one project's details and a list of recommended projects from the server, and passes the
 * parsed results to the bound IProjectView. Both requests build a sorted TreeMap of parameters,
 * merge in the view's public parameters, then add a caller value computed from the whole map
 * before posting through RequestUtils. The shorter getProjectDetail overloads both lead into the
 * five-argument one. That method falls back to the address stored for the current user when no
 * usable address is given, and caches the detail response. Recommendations pick store-specific or
 * general list parsing depending on whether a store id was passed.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.TreeMap;

public class ProjectPresenterCompl extends BasePresenterCompl<IProjectView> implements IProjectDetailPresenter {

    public ProjectPresenterCompl(IProjectView mView) {
        super(mView);
    }

    /**
     * Project detail by project id, for the given masseur (may be empty), at the saved address.
     */
    public void getProjectDetail(String projectId, String masseurId) {
        // Only the id is set, so group-buy and seckill info stay null and no activity ids are
        // sent; the null address forces the stored-address fallback.
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setProjectId(projectId);
        getProjectDetail(projectInfo, null, masseurId);
    }

    public void getProjectDetail(ProjectInfo curProject, AddressInfo addressInfo, String xrId) {
        // Activity parameters stay enabled here because isNoActivity is passed as false.
        getProjectDetail(curProject, addressInfo, xrId, false, false);
    }

    @Override
    public void getProjectDetail(final ProjectInfo curProject, AddressInfo addressInfo, final String xrId, final boolean isNoActivity, final boolean isShowProgress) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", curProject.getProjectId());
        params.put("xrid", xrId);
        if (CommonUtils.isAvailableAddress(addressInfo)) {
            params.put("city_name", addressInfo.getCityName());
            params.put("city_id", addressInfo.getCityId());
        } else {
            // When the given address fails CommonUtils.isAvailableAddress, the city comes from the
            // first-page address stored for the current user id.
            AddressInfo curAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
            params.put("city_name", curAddressInfo.getCityName());
            params.put("city_id", curAddressInfo.getCityId());
        }

        // With isNoActivity true, group-buy and seckill ids are left out even if curProject
        // carries them.
        if (!isNoActivity) {
            if (curProject.getGroupBuyInfo() != null) {
                params.put("spell_group_id", curProject.getGroupBuyInfo().getGroupId());
                params.put("spell_order_id", curProject.getGroupBuyInfo().getGroupOrderId());
            }
            if (curProject.getSecKillInfo() != null) {
                params.put("seckill_activity_id", curProject.getSecKillInfo().getSeckillId());
            }
        }

        // Public parameters go in after the specific ones, so a public entry with the same key
        // replaces the earlier value.
        params.putAll(iView.onCreatePublicParams());
        // The caller is computed last, from the map with every other entry already in it. A
        // parameter added after this line would not be in the map onCreateCaller saw.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_PROJECT_DETAIL, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    // The result is a fresh ProjectInfo filled from the response; curProject is
                    // only read for its activity info and for the cache key.
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.fillThis(httpInfo.getData());
                    if (curProject.getTmpGroupBuyInfo() != null) {
                        projectInfo.setGroupBuyInfo(projectInfo.getTmpGroupBuyInfo());
                    }
                    if (curProject.getTmpSecKillInfo() != null) {
                        projectInfo.setSecKillInfo(projectInfo.getTmpSecKillInfo());
                    }
                    // The view is notified before the cache step, so the early return below never
                    // stops delivery.
                    iView.onGetProjectDetail(projectInfo);
                    // Skip caching only when both group buy and seckill info are present
                    if (curProject.getGroupBuyInfo() != null && curProject.getSecKillInfo() != null)
                        return;
                    // The key joins the URL with the id and xrid, e.g. projectId "12" and xrId "7"
                    // give URL_PROJECT_DETAIL + "id=12&xrid=7". The stored value is the project's
                    // JSON after a fastjson round trip through ProjectInfo.
                    CacheUtils.saveCache(UrlConfig.URL_PROJECT_DETAIL + "id=" + curProject.getProjectId() + "&xrid=" + xrId, JSON.toJSONString(JSON.parseObject(JSONObject.toJSONString(projectInfo), ProjectInfo.class)));
                }
            }

            @Override
            public void onFailure(Exception error, String message, int errorCode) {
                // On failure the progress indicator is hidden and the error is handed to
                // NetUtils.onError.
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, message, errorCode);
            }
        });
    }

    @Override
    public void getRecommendProject(String orderNo, String projectId, final String storeId, String storeName) {
        // The stored first-page address may be null here, which selects the default-city branch
        // below.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Project");
        params.put("method", "recommendList");
        params.put("id", orderNo);
        params.put("type", projectId);
        // Store id and store name are sent only when non-empty, so a null or empty value leaves
        // the key out instead of sending it blank.
        if (!TextUtils.isEmpty(storeId)) {
            params.put("department_id", storeId);
        }
        if (!TextUtils.isEmpty(storeName)) {
            params.put("regulater_id", storeName);
        }
        if (addressInfo != null) {
            params.put("address_id", addressInfo.getId());
            params.put("city_id", addressInfo.getCityId());
            params.put("city_name", addressInfo.getCityName());
            // Coordinates are turned into strings by concatenating with an empty string.
            params.put("l_lat", addressInfo.getLat() + "");
            params.put("l_lng", addressInfo.getLng() + "");
        } else {
            // Without a stored address, a fixed default city id and name are sent, with no address
            // id or coordinates.
            params.put("city_id", "2");
            params.put("city_name", "北京");
        }
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    ArrayList<ProjectInfo> orderList;
                    // Parsing follows the request: a non-empty store id selects
                    // fillStoreProjectList for the "list" array, otherwise fillList.
                    if (!TextUtils.isEmpty(storeId)) {
                        orderList = ProjectInfo.fillStoreProjectList(httpInfo.getData().getJSONArray("list"));
                    } else {
                        orderList = ProjectInfo.fillList(httpInfo.getData().getJSONArray("list"));
                    }
                    iView.onGetRecommendProjectList(orderList);
                }
            }

            @Override
            public void onFailure(Exception error, String message, int errorCode) {
                NetUtils.onError(iView, error, message, errorCode);
            }
        });
    }
}
