/*
 * Fetches one page of comments for either a project or a masseur and gives the parsed list to the
 * view. This post passes no URL; the module and method fields in the parameters name the server
 * handler instead.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IProjectDetailCommentView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class ProjectDetailCommentPresenterCompl extends BasePresenterCompl<IProjectDetailCommentView> implements IProjectDetailCommentPresenter {


    public ProjectDetailCommentPresenterCompl(IProjectDetailCommentView iView) {
        super(iView);
    }

    /**
     * isProSee chooses the source: true reads only project.getProjectId() and false reads only
     * masseur.getUid(), so the argument for the other branch is never touched. Example: isProSee
     * false and pageNo 3 send module Regulater, method getRateList, the masseur uid as id, page
     * "3" and total "20".
     */
    @Override
    public void getCommentList(ProjectInfo project, MasseurInfo masseur, boolean isProSee, boolean isSeeImg, boolean isSeeContent, int pageNo) {
        iView.onShowProgress(true);
        TreeMap<String, String> parames = new TreeMap<String, String>();
        if (isProSee) {
            parames.put("module", "Project");
            parames.put("method", "commentList");
            parames.put("id", project.getProjectId());  //项目id
        } else {
            parames.put("module", "Regulater");
            parames.put("method", "getRateList");
            parames.put("id", masseur.getUid());  //按摩师id
        }
        // Both filters are sent as "1" when enabled and "0" otherwise; rate is always "0" and the
        // page size is fixed at 20.
        parames.put("comment", isSeeContent ? "1" : "0");//comment 1有效|0无效
        parames.put("img", isSeeImg ? "1" : "0");//img 1有效|0无效
        parames.put("rate", "0");
        parames.put("page", String.valueOf(pageNo));
        parames.put("total", String.valueOf(20));
        parames.putAll(iView.onCreatePublicParams());
        // Added last so the caller value is derived from every field above, including the chosen
        // module, method and id.
        parames.put("caller", iView.onCreateCaller(parames));
        RequestUtils.getInstance().sendHttpPost(parames, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo mInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(mInfo, iView)) {
                    // Comments come from the list array of the data object and reach the view only
                    // after checkStatus accepts the response.
                    List<CommentInfo> commentList = CommentInfo.fillCommentList(mInfo.getData().getJSONArray("list"));
                    iView.onGetComment(commentList);
                }
            }

            @Override
            public void onFailure(Exception e, String errorMessage, int type) {
                NetUtils.onError(iView, e, errorMessage, type);
            }
        });
    }
}
