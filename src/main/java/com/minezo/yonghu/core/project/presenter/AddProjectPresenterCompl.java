/*
 * Fetches the extra projects that can be added to an existing order and hands them to the view.
 * getAddProjectList builds a sorted parameter map and posts it through RequestUtils, showing the
 * progress indicator beforehand. The asynchronous callback hides the indicator on both success and
 * failure. On a successful status check, it turns the response's "list" array into ProjectInfo
 * objects and reads the order's begin time, then passes both to IAddProjectView.onGetProjectList.
 */
package com.minezo.yonghu.core.project.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IAddProjectView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class AddProjectPresenterCompl extends BasePresenterCompl<IAddProjectView> implements IAddProjectPresenter{

    public AddProjectPresenterCompl(IAddProjectView iView) {
        super(iView);
    }

    @Override
    public void getAddProjectList(String orderNo) {
        iView.onShowProgress(true);
        // A TreeMap keeps the request keys in sorted order, so the map is always iterated the same
        // way whatever order the puts happen in.
        TreeMap<String, String> post_map = new TreeMap<>();
        post_map.put("module", "OrderUser");
        post_map.put("method", "getOrderOvertimeProjects");
        post_map.put("order_no", orderNo);
        // The view's public parameters are merged before the caller value, because onCreateCaller
        // receives the whole map and must see every other entry.
        post_map.putAll(iView.onCreatePublicParams());
        post_map.put("caller", iView.onCreateCaller(post_map));
        RequestUtils.getInstance().sendHttpPost(post_map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                // Nothing is parsed unless NetUtils.checkStatus accepts the response; the error
                // case is left to that helper and the view.
                if(NetUtils.checkStatus(responseInfo, iView)){
                    JSONArray jsonArray = JSON.parseArray(responseInfo.getData().getString("list"));
                    ArrayList<ProjectInfo> projectInfos = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        ProjectInfo info = new ProjectInfo();
                        // Each array element fills one new ProjectInfo, so the list keeps the
                        // server's order and size.
                        info.fillThis( jsonArray.getJSONObject(i));
                        projectInfos.add(info);
                    }
                    // The view receives an empty string when the response carries no "order"
                    // object.
                    String begin_time = "";
                    if(responseInfo.getData().containsKey("order")){
                        JSONObject order_info = JSON.parseObject(responseInfo.getData().getString("order"));
                        begin_time = order_info.getString("begin_time");
                    }
                    iView.onGetProjectList(projectInfos, begin_time);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                // The progress indicator is hidden here as well, so a failed request does not
                // leave it showing.
                iView.onShowProgress(false);
                NetUtils.onError(iView, error, msg);
            }
        });
    }
}
