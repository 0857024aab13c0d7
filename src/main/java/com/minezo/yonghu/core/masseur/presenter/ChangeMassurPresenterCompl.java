/*
 * Sends one request that moves an order to another masseur and reports back to the view. Progress
 * is shown before the call and hidden in both callbacks. On success the OrderInfo that was passed
 * in is updated before the view is told.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IChangeMasseeurView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 订单更换技师
 */
public class ChangeMassurPresenterCompl extends BasePresenterCompl<IChangeMasseeurView> {
    public ChangeMassurPresenterCompl(IChangeMasseeurView iView) {
        super(iView);
    }

    /**
     * Hands the order over to the chosen masseur; the view hears back through onChangeSuccess.
     */
    public void changeMasseur(final OrderInfo orderInfo, MasseurInfo masseurInfo) {
        iView.onShowProgress(true);
        // TreeMap keeps the keys sorted. onCreateCaller receives the map with every other
        // parameter already in it, so new parameters belong above that line.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Order");
        map.put("method", "changeRegulater");
        map.put("order_no", orderInfo.getOrderNo());
        map.put("regulater_id", masseurInfo.getUid());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                // Only a reply that checkStatus accepts updates the order; otherwise
                // onChangeSuccess is not called.
                if (NetUtils.checkStatus(data, iView)) {
                    // The caller's own OrderInfo object is changed, so it shows the new masseur
                    // even before the view reads it.
                    orderInfo.setOrderMasseur(masseurInfo);
                    iView.onChangeSuccess(orderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, errorType);
            }
        });
    }
}
