/*
 * Presenter that posts a Mall/skuList request and hands the parsed IntegralGoodsInfo list to the
 * view once the reply passes NetUtils.checkStatus. Failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IIngegralGoodsListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class IngegralGoodsListPresenterCompl extends BasePresenterCompl<IIngegralGoodsListView> implements IIngegralGoodsListPresenter {
    public IngegralGoodsListPresenterCompl(IIngegralGoodsListView view) {
        super(view);
    }

    @Override
    public void getIngegralGoodsList(String shopId, boolean isVIP) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Mall");
        map.put("method", "skuList");
        // The VIP flag is sent as the string "1" for true and "0" for false.
        map.put("isvip", isVIP ? "1" : "0");
        map.putAll(iView.onCreatePublicParams());
        // Caller is derived from the map after the public parameters are merged, so it must stay
        // the last entry added.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // Items come from the "list" array inside the reply's data object.
                    List<IntegralGoodsInfo> list = IntegralGoodsInfo.getIntegralGoodsList(info.getData().getJSONArray("list"));
                    iView.onGetIngegralGoodsList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }
}
