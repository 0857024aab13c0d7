/*
 * Loads one project of a store from Shop getProjectInfo using the project and shop ids fixed at
 * construction, and hands the ProjectInfo filled by fillDian to the view.
 */
package com.minezo.yonghu.core.daodian.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianProjectView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

@Deprecated
public class DianProjectPresenterCompl extends BasePresenterCompl<IDianProjectView> implements IDianProjectPresenter {

    /**
     * Both ids are set once in the constructor and sent unchanged on every loadData call.
     */
    private String projectId;
    private String shopId;

    public DianProjectPresenterCompl(IDianProjectView iView, String projectId, String shopId) {
        super(iView);
        this.projectId = projectId;
        this.shopId = shopId;
    }
    @Override
    public void loadData() {

        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Shop");
        map.put("method", "getProjectInfo");
        map.put("store_id", shopId);
        map.put("project_id", projectId);
        // Public params follow the ids, and onCreateCaller gets the map holding all of them before
        // the caller entry is added.
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                // Nothing reaches onLoadData unless checkStatus accepts the reply.
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    ProjectInfo info = new ProjectInfo();
                    info.fillDian(httpInfo.getData());
                    iView.onLoadData(info);
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo) {
                // Progress is hidden before error handling; errorInfo without text produces no
                // onError call.
                iView.onShowProgress(false);
                if (e!=null){
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(errorInfo)){
                    iView.onError(0,errorInfo);
                }
            }
        });
    }

}
