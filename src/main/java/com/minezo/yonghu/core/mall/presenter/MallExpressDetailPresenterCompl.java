/*
 * Requests the progress of one shipment package and gives the view a MallExpressInfo built from
 * the response. The package id is the only request-specific parameter; the public parameters and
 * the caller are added after it. Progress is shown for the duration of the request, and only
 * responses accepted by NetUtils.checkStatus reach onGetExpressDetail.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallExpressDetailView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MallExpressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MallExpressDetailPresenterCompl extends BasePresenterCompl<IMallExpressDetailView> implements IMallExpressDetailPresenter {
    public MallExpressDetailPresenterCompl(IMallExpressDetailView iView) {
        super(iView);
    }

    @Override
    public void getMallExpressDetail(String packageId) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "getExpressProgress");
        // package_id is put in before the caller is computed, so it is among the entries
        // onCreateCaller receives.
        map.put("package_id", packageId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    // The whole data object goes to the MallExpressInfo constructor, which does
                    // all of the parsing here.
                    MallExpressInfo expressInfo = new MallExpressInfo(info.getData());
                    iView.onGetExpressDetail(expressInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                iView.onShowProgress(false);

                NetUtils.onError(iView, e, msg, code);
            }
        });
    }
}
