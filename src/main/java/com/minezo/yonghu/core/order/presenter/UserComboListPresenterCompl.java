package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IUserComboListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * Requests the combo list for an order and project through module Order, method getUserRecuperate.
 * It parses the response's "list" array into ComboOrderDetail items and hands them to the
 * IUserComboListView. Progress is shown before sending and hidden when a response arrives.
 */
@Deprecated
public class UserComboListPresenterCompl extends BasePresenterCompl<IUserComboListView> implements IUserComboListPresenter {

    public UserComboListPresenterCompl(IUserComboListView mView) {
        super(mView);
    }

    @Override
    public void getComboList(String orderNo, String ProjectId) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Order");
        params.put("method", "getUserRecuperate");
        params.put("order_no", orderNo);
        // The project id is sent as given, with no empty check, unlike the optional parameters in
        // the other order presenters.
        params.put("project_id", ProjectId);
        params.putAll(iView.onCreatePublicParams());
        // The caller is computed from the full map, so it must stay after every other put.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                // The list reaches the view only when NetUtils.checkStatus accepts the response.
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    List<ComboOrderDetail> orderList = ComboOrderDetail.fillList(httpInfo.getData().getJSONArray("list"));
                    iView.onGetComboList(orderList);
                }
            }

            @Override
            public void onFailure(Exception error, String message, int errorCode) {
                // Failures are passed straight to NetUtils.onError together with the exception,
                // message and code.
                NetUtils.onError(iView, error, message, errorCode);
            }
        });
    }
}
