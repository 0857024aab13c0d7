/*
 * Loads the integral goods list from the Mall module's skuList method and hands the parsed goods
 * to the view. The view supplies the progress display, the shared public parameters and the caller
 * value. A reply is turned into GoodsInfo objects from its data's list array only after
 * NetUtils.checkStatus accepts it, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.integral.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.integral.view.IIngegralGoodsListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class IngegralGoodsListPresenterCompl extends BasePresenterCompl<IIngegralGoodsListView>
        implements IIngegralGoodsListPresenter {

    public IngegralGoodsListPresenterCompl(IIngegralGoodsListView iView) {
        super(iView);
    }

    @Override
    public void getIngegralGoodsList(String categoryId, final boolean isLoadAll) {
        iView.onShowProgress(true);
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("module", "Mall");
        requestParams.put("method", "skuList");
        // isLoadAll true sends isvip=1 and false sends isvip=0.
        requestParams.put("isvip", isLoadAll ? "1" : "0");
        requestParams.putAll(iView.onCreatePublicParams());
        // caller is built from the map as filled so far, so it must be the last entry added. The
        // public parameters merged just before it overwrite any same-named key set above.
        requestParams.put("caller", iView.onCreateCaller(requestParams));
        RequestUtils.getInstance().sendHttpPost(requestParams, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    List<GoodsInfo> goodsList = GoodsInfo.getIntegralGoodsList(myHttpInfo.getData().getJSONArray("list"));
                    iView.onGetIngegralGoodsList(goodsList);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                NetUtils.onError(iView, e, message);
            }
        });
    }


}
