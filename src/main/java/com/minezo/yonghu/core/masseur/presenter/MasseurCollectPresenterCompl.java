/*
 * Sends a collect or uncollect request for one masseur and reports the outcome to its view. The
 * view supplies the shared request parameters and the caller value. The response is screened by
 * NetUtils.checkStatus before the view is told, and transport errors go to NetUtils.onError.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurCollectView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MasseurCollectPresenterCompl extends BasePresenterCompl<IMasseurCollectView> implements IMasseurCollectPresenter {
    public MasseurCollectPresenterCompl(IMasseurCollectView iView) {
        super(iView);
    }

    @Override
    public void collectMasseur(final String masseurId, final int type) {
        iView.onShowProgress(true);
        TreeMap<String,String> map = new TreeMap<>();
        map.put("id", masseurId);
        map.put("type", String.valueOf(type));
        map.putAll(iView.onCreatePublicParams());
        // Added last so that onCreateCaller receives every other parameter, including the public
        // ones; anything put into the map afterwards would not be seen by it.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(BasePresenterCompl.URL_MASSEUR_COLLECT, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                if (NetUtils.checkStatus(data,iView)) {
                    // The type is echoed back so the view can tell which action, collect or
                    // uncollect, the server message answers.
                    iView.onCollectMasseur(type,data.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                NetUtils.onError(iView,e,msg,errorType);
            }
        });
    }
}
