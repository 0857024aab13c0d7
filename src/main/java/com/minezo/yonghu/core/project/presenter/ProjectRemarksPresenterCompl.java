/*
 * Fetches remark labels for a project or a masseur and delivers them to the view as DataInfo
 * objects. The one request posts module Project and method remarkLabel, with a type flag telling
 * which kind of id it carries.
 */
package com.minezo.yonghu.core.project.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IProjectRemarksView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class ProjectRemarksPresenterCompl extends BasePresenterCompl<IProjectRemarksView> implements IProjectRemarksPresenter {


    public ProjectRemarksPresenterCompl(IProjectRemarksView iView) {
        super(iView);
    }

    /**
     * isProSee maps to type: true sends "1" for a project id, false sends "0" for a masseur id.
     * Example: a masseur id with isProSee false posts id set to that masseur id and type "0".
     */
    @Override
    public void getProjectRemarks(String projectOrMasseurId, boolean isProSee) {
        iView.onShowProgress(true);
        TreeMap<String, String> parames = new TreeMap<String, String>();
        parames.put("module", "Project");
        parames.put("method", "remarkLabel");
        parames.put("id", projectOrMasseurId);  //项目或按摩师id
        parames.put("type", isProSee ? "1" : "0");  //type=0 按摩师 type=1 项目
        parames.putAll(iView.onCreatePublicParams());
        // Computed from the map as filled so far, so it must remain the last entry added.
        parames.put("caller", iView.onCreateCaller(parames));
        RequestUtils.getInstance().sendHttpPost(parames, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo mInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(mInfo, iView)) {
                    // The list field is read as a string and parsed again as a JSON array; each
                    // element then fills a new DataInfo in order, so the result keeps the server's
                    // order and an empty array yields an empty list.
                    JSONArray jsonArray = JSON.parseArray(mInfo.getData().getString("list"));
                    ArrayList<DataInfo> remarkList = new ArrayList<DataInfo>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        DataInfo data = new DataInfo();
                        data.fillThis(jsonArray.getJSONObject(i));
                        remarkList.add(data);
                    }

                    iView.onGetRemarks(remarkList);
                }
            }

            // This failure path hides progress before NetUtils.onError runs.
            @Override
            public void onFailure(Exception e, String errorMessage, int type) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, errorMessage, type);

            }
        });
    }
}
