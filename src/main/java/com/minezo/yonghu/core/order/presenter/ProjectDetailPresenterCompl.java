/*
 * Loads a project's detail from the "Project"/"projectDetails" endpoint and passes it to the view
 * through onGetProjectDetial. Both getProjectDetail overloads build a sorted parameter map, merge
 * the view's public parameters, add a caller value the view derives from that map, and post it.
 * Progress is shown before each request and hidden on both success and failure. One overload fills
 * the ProjectInfo it was given and parses an optional "rate_list" comment, while the other selects
 * a project by id and xrid, builds a new ProjectInfo and never supplies a comment.
 */
package com.minezo.yonghu.core.order.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectDetailView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class ProjectDetailPresenterCompl extends BasePresenterCompl<IProjectDetailView> {
    public ProjectDetailPresenterCompl(IProjectDetailView iView) {
        super(iView);
    }

    /**
     * The passed ProjectInfo is updated in place, so after success the caller's object holds the
     * fetched detail; its item id selects the project.
     */
    public void getProjectDetail(final ProjectInfo projectInfo) {
        iView.onShowProgress(true);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "projectDetails");
        map.put("id", projectInfo.getItemId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    // A null data object leaves projectInfo unchanged, but onGetProjectDetial is
                    // still called with it and a null comment.
                    if (responseInfo.getData() != null) {
                        projectInfo.fillThis(responseInfo.getData());
                    }
                    CommentInfo commentInfo = null;
                    if (responseInfo.getData() != null && responseInfo.getData().containsKey("rate_list")) {
                        // rate_list is read as a string and parsed again as JSON; when parsing
                        // yields null, the comment passed to the view stays null.
                        JSONObject job = JSON.parseObject(responseInfo.getData().getString("rate_list"));
                        if(job != null) {
                            commentInfo = new CommentInfo();
                            commentInfo.fillThis(job);
                        }
                    }
                    iView.onGetProjectDetial(projectInfo, commentInfo);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, msg);
            }
        });
    }

    /**
     * Selects a project by raw id and xrid instead of an existing ProjectInfo; both values are put
     * into the request map as given.
     */
    public void getProjectDetail(String xPid, String xRid) {
        iView.onShowProgress(true);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Project");
        map.put("method", "projectDetails");
        map.put("id", xPid);
        map.put("xrid", xRid);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(responseInfo, iView)) {
                    ProjectInfo projectInfo = new ProjectInfo();
                    // A fresh ProjectInfo is filled from the response, and the comment argument is
                    // always null here, so the view must accept a missing comment.
                    projectInfo.fillThis(responseInfo.getData());

                    iView.onGetProjectDetial(projectInfo, null);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, msg);
            }
        });
    }
}
