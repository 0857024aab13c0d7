/*
 * Loads one store's details from Shop getStoreInfo by store id and hands the filled ShopInfo to
 * the view, showing progress while the request runs.
 */
package com.minezo.yonghu.core.daodian.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

@Deprecated
public class DianPresenterCompl extends BasePresenterCompl<IDianView> implements IDianPresenter {

    public DianPresenterCompl(IDianView iView) {
        super(iView);
    }
    @Override
    public void loadData(String shopId) {
        // Progress is shown before sending and hidden first in both callbacks, so it clears
        // whether the reply is accepted, rejected or fails.
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Shop");
        map.put("method", "getStoreInfo");
        map.put("store_id", shopId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    // A fresh ShopInfo is filled from the reply's data object on each call.
                    ShopInfo info = new ShopInfo();
                    info.fillThis(httpInfo.getData());
                    iView.onLoadData(info);
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo) {
                iView.onShowProgress(false);
                // The exception is only printed; the view gets onError with code 0 only when
                // errorInfo has text, so an empty message leaves no visible error.
                if (e!=null){
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(errorInfo)){
                    iView.onError(0,errorInfo);
                }
            }
        });
    }

}
