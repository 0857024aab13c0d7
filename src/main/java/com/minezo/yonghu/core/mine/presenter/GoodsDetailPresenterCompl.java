/*
 * Fetches the details of one goods item. getGoodsDetail shows progress, builds a sorted parameter
 * map (method skuDetail, module Mall, the item id and the view's public parameters) and adds a
 * caller value computed from that map. It then posts the request. On success, if
 * NetUtils.checkStatus passes, the response data is filled into the same GoodsInfo object that was
 * passed in and handed back to the view. Failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetGoodsDetailView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class GoodsDetailPresenterCompl extends BasePresenterCompl<IGetGoodsDetailView> implements IGoodsDetailPresenter {

    public GoodsDetailPresenterCompl(IGetGoodsDetailView iView) {
        super(iView);
    }

    @Override
    public void getGoodsDetail(GoodsInfo info) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "skuDetail");
        map.put("module", "Mall");
        map.put("id", info.getId());
        map.putAll(iView.onCreatePublicParams());
        // The caller value is built from the map as it stands, so every other entry must be put in
        // before this call.
        String caller = iView.onCreateCaller(map);
        map.put("caller", caller);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // The caller's own info object is updated in place rather than replaced, so
                    // any existing reference to it sees the new data.
                    info.fillThis(myHttpInfo.getData());
                    iView.OnGetGoodsInfo(info);
                }
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                NetUtils.onError(iView, ex, errorMsg);
            }
        });


    }
}
