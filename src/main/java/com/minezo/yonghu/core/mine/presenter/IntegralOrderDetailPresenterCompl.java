/*
 * Presenter that loads one points-mall order by id through Mall/orderDetail. It fills the reply
 * into the same IntegralOrderInfo it was built with, then passes that object to the view.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IIntegralOrderDetailView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class IntegralOrderDetailPresenterCompl extends BasePresenterCompl<IIntegralOrderDetailView> implements IIntegralOrderDetailPresenter{
    /**
     * Owned by the caller and mutated in place on each successful load, so the view receives the
     * very instance given to the constructor.
     */
    private IntegralOrderInfo orderInfo;

    public IntegralOrderDetailPresenterCompl(IIntegralOrderDetailView view, IntegralOrderInfo orderInfo) {
        super(view);
        this.orderInfo = orderInfo;
    }

    @Override
    public void loadData() {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "orderDetail");
        // The order id must already be set on this object before loadData runs.
        map.put("order_id", orderInfo.getOrderId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // fillThis writes into the existing object, so repeated loads refresh one
                    // shared instance.
                    orderInfo.fillThis(info.getData());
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
