/*
 * Fetches a single zhuli_id value from the YsShare module and hands it to an IOrderZhuliView.
 * loadData shows progress, then posts getZhuliId with the view's public parameters and a caller
 * computed from the full map. Progress is hidden when a reply arrives. An accepted reply is read
 * with BaseModel.json2String, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderZhuliView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class OrderZhuliInfoPreesenterCompl extends BasePresenterCompl<IOrderZhuliView> implements IOrderZhuliPresenter {

    public OrderZhuliInfoPreesenterCompl(IOrderZhuliView iView) {
        super(iView);
    }

    @Override
    public void loadData() {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "getZhuliId");
        map.put("module", "YsShare");
        map.putAll(iView.onCreatePublicParams());
        // caller must be added last, so the map it receives already holds every other parameter.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo responseInfo) {

                iView.onShowProgress(false);

                if (NetUtils.checkStatus(responseInfo, iView)) {
                    String zhuliId = BaseModel.json2String(responseInfo.getData(), "zhuli_id");
                    iView.OnGetZhuliInfo(zhuliId);
                }
            }

            @Override
            public void onFailure(Exception e, String error) {
                NetUtils.onError(iView, e, error);
            }
        });
    }
}
