/*
 * Asks the server for the projects that can be added to an order and hands the parsed list back to
 * the view. getOrderAddProjectList builds a sorted parameter map, merges the view's public
 * parameters, adds a caller value derived from the finished map, and posts it. The success
 * callback hides progress and, only when NetUtils.checkStatus accepts the reply, parses the
 * reply's "list" array into ProjectInfo objects and passes them to onGetProjectList. Failures go
 * to NetUtils.onError.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IOrderAddProjectListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class OrderAddProjectListPresenterCompl extends
        BasePresenterCompl<IOrderAddProjectListView> implements
        IOrderAddProjectListPresenter {

    public OrderAddProjectListPresenterCompl(IOrderAddProjectListView iView) {
        super(iView);
    }

    @Override
    public void getOrderAddProjectList(final OrderInfo curOrderInfo) {
        // A TreeMap keeps the keys in sorted order, so the map the caller value is built from has
        // a fixed key order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Order");
        params.put("method", "getAddOrderProjects");
        params.put("order_no", curOrderInfo.getOrderNo());

        params.putAll(iView.onCreatePublicParams());

        // The caller value is computed from the full map, so it must be put in after every other
        // entry; anything added later would not be reflected in it.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params,
                new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo t) {
                        iView.onShowProgress(false);
                        // The project list is parsed and delivered only when checkStatus accepts
                        // the reply; otherwise the view receives no list.
                        if (NetUtils.checkStatus(t, iView)) {
                            ArrayList<ProjectInfo> projectInfos = ProjectInfo
                                    .fillList(t.getData().getJSONArray("list"));
                            iView.onGetProjectList(projectInfos, curOrderInfo);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String s, int errorNo) {
                        // NetUtils.onError takes the error details, and this callback does not
                        // hide the progress indicator itself.
                        NetUtils.onError(iView, e, s, errorNo);
                    }
                });
    }

}
