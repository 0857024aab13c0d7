/*
 * Fetches related-project and add-on project lists for a project and hands them to the view.
 * getRelatedProjects and the two-argument getHgProjectList both run the same relation request and
 * differ only in which view callback receives the result; getAppendProjects posts to a separate
 * endpoint. Both requests attach the user's first saved address, or fall back to a fixed city id
 * "2" with its name, then merge public parameters and append the caller value last.
 * fillProjectList converts the returned list array for both.
 */
package com.minezo.yonghu.core.project.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class HgProjectPresenterCompl extends BasePresenterCompl<IHgProjectView> implements IHgProjectPresenter {

    public HgProjectPresenterCompl(IHgProjectView iView) {
        super(iView);
    }

    public void getRelatedProjects(ProjectInfo relateProject, String projectId) {
        getHgProjectList(relateProject, projectId, false);
    }

    @Override
    public void getHgProjectList(ProjectInfo ProjectInfo, String projectId) {
        getHgProjectList(ProjectInfo, projectId, true);
    }

    /**
     * A null project returns before any request, so the view gets no callback at all. The second
     * argument is sent as regulater_id, as an empty string when null.
     */
    public void getHgProjectList(final ProjectInfo projectInfo, final String projectId, final boolean isHg) {
        if (projectInfo == null)
            return;
        TreeMap<String, String> map = new TreeMap<>();
        map.put("project_id", projectInfo.getProjectId());
        map.put("regulater_id", projectId == null ? "" : projectId);

        // The address comes from the local database for the current account's uid, not from the
        // caller.
        AddressInfo info = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        if (CommonUtils.isAvailableAddress(info)) {
            map.put("address_id", info.getId());
            map.put("city_id", info.getCityId());
            map.put("city_name", info.getCityName());
            map.put("l_lat", "" + info.getLat());
            map.put("l_lng", "" + info.getLng());
        } else {
            // The fallback sends no address_id or coordinates, only the fixed city.
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(URL_PROJECT_RELATION, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(data, iView)) {
                    JSONObject jsonObj = data.getData();
                    // Only the exact string "1" counts as having a relation; absent or any other
                    // value is false.
                    boolean isHaveRelation = "1".equals(jsonObj.getString("is_have_relation"));
                    // Missing or non-positive limits become 1: absent gives 1, 0 or -2 gives 1, 3
                    // stays 3.
                    int minCount = Math.max(1, jsonObj.containsKey("limit_min_number") ? BaseModel.json2Int(jsonObj, "limit_min_number") : 1);
                    JSONArray data1 = jsonObj.getJSONArray("list");
                    ArrayList<ProjectInfo> list = fillProjectList(data1);
                    if (isHg) {
                        iView.onGetHgProjectList(list, projectId, projectInfo, isHaveRelation, minCount);
                    } else {
                        iView.onGetRelatedProjectList(projectInfo.getProjectId(), list, isHaveRelation, minCount, projectId);
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg, int onErrorStatus) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, msg, onErrorStatus);
            }
        });
    }

    public void getAppendProjects(ProjectInfo projectInfo, String projectId) {
        getAppendProjects(projectInfo, projectId, null);
    }

    /**
     * A caller-supplied address is used when isAvailableAddress accepts it, otherwise the first
     * saved address is loaded; sending its fields then depends on the separate
     * isAvailableCityAddress check.
     */
    public void getAppendProjects(final ProjectInfo projectInfo, String projectId, AddressInfo addressInfo) {
        if (projectInfo == null)
            return;
        TreeMap<String, String> map = new TreeMap<>();
        map.put("project_id", projectInfo.getProjectId());
        if (!CommonUtils.isAvailableAddress(addressInfo)) {
            addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        }
        if (CommonUtils.isAvailableCityAddress(addressInfo)) {
            map.put("address_id", addressInfo.getId());
            map.put("city_id", addressInfo.getCityId());
            map.put("city_name", addressInfo.getCityName());
            map.put("l_lat", "" + addressInfo.getLat());
            map.put("l_lng", "" + addressInfo.getLng());
        } else {
            map.put("city_id", "2");
            map.put("city_name", "北京");
        }
        // Unlike the relation request, regulater_id is left out entirely when null or empty.
        if (projectId != null && !projectId.isEmpty()) {
            map.put("regulater_id", projectId);
        }
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(URL_PROJECT_APPEND, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                // This request never touches the progress indicator on either path.
                if (NetUtils.checkStatus(data, iView)) {
                    JSONArray data1 = data.getData().getJSONArray("list");
                    ArrayList<ProjectInfo> list = fillProjectList(data1);
                    iView.onGetAppendProjectList(projectInfo, list);
                }
            }

            @Override
            public void onFailure(Exception error, String msg, int onErrorStatus) {
                NetUtils.onError(iView, error, msg, onErrorStatus);
            }
        });
    }

    /**
     * Always returns a list, empty for a null array, with one fresh ProjectInfo per element in
     * array order.
     */
    private ArrayList<ProjectInfo> fillProjectList(JSONArray array) {
        //同类项目列表
        ArrayList<ProjectInfo> list = new ArrayList<>();
        if (array == null)
            return list;
        for (int i = 0; i < array.size(); i++) {
            ProjectInfo info = new ProjectInfo();
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }
}
