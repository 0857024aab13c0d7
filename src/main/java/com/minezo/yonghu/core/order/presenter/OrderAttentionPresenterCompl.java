/*
 * Loads the order notice list for the city of a given address and hands it to the view. The
 * request holds city_id, the view's public parameters and a caller built from that map, and is
 * posted to URL_ORDER_ATTENTION. On an accepted reply the data's list array is parsed with
 * DataInfo.fillOrderNoticeList.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class OrderAttentionPresenterCompl extends BasePresenterCompl<IOrderAttentionView> implements IOrderAttentionPresenter {
    public OrderAttentionPresenterCompl(IOrderAttentionView view) {
        super(view);
    }

    @Override
    public void getAttentionList(AddressInfo curAddressInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        // curAddressInfo must not be null; its city id is the only request-specific parameter.
        map.put("city_id", curAddressInfo.getCityId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(URL_ORDER_ATTENTION, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                // Progress is hidden as soon as any reply arrives, before the status check.
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(target, iView)) {
                    List<DataInfo> list = DataInfo.fillOrderNoticeList(target.getData().getJSONArray("list"));
                    iView.onGetAttentionList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }
}
