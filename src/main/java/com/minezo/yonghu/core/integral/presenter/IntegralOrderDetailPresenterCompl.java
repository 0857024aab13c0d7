/*
 * Fetches one integral order's details through the Mall module's orderDetail method and returns
 * them to the view. The order given to the constructor supplies the order_id, and the reply is
 * then filled into that same object in place. The view therefore receives the updated instance
 * rather than a new one.
 */
package com.minezo.yonghu.core.integral.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.integral.view.IIntegralOrderDetailView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class IntegralOrderDetailPresenterCompl extends BasePresenterCompl<IIntegralOrderDetailView>
        implements IIntegralOrderDetailPresenter {

    /**
     * Shared by every loadData call, and each accepted reply is applied to it through fillThis.
     */
    private IntegralOrderInfo orderInfo;

    public IntegralOrderDetailPresenterCompl(IIntegralOrderDetailView iView, IntegralOrderInfo orderInfo) {
        super(iView);

        this.orderInfo = orderInfo;
    }

    @Override
    public void loadData() {
        iView.onShowProgress(true);
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("module", "Mall");
        requestParams.put("method", "orderDetail");
        // This dereferences orderInfo, so the constructor must be given a non-null order.
        requestParams.put("order_id", orderInfo.getOrderId());
        requestParams.putAll(iView.onCreatePublicParams());
        requestParams.put("caller", iView.onCreateCaller(requestParams));
        RequestUtils.getInstance().sendHttpPost(requestParams, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    orderInfo.fillThis(myHttpInfo.getData());
                    iView.onIntegralOrderDetail(orderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }


}
