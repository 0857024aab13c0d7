/*
 * Asks the server for the cart count and the user credit and passes both to onGetCarNum. The map
 * holds module, method, the view's public parameters and a caller computed from them. An accepted
 * response yields ysmall_cart_number as an int and user_credit as a string; failures go to
 * NetUtils.onError.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCarNumView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MallCarNumPresenterCompl extends BasePresenterCompl<IMallCarNumView> implements IMallCarNumPresenter {
    public MallCarNumPresenterCompl(IMallCarNumView iView) {
        super(iView);
    }

    @Override
    public void getMallCarNum() {
        // No progress is opened before the request, though both callbacks call
        // onShowProgress(false).
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "getYsmallCartNumberByUserId");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    // Both values come from the same data object, and they reach the view together
                    // in one call.
                    int carNum = BaseModel.json2Int(info.getData(),"ysmall_cart_number");
                    String credit = BaseModel.json2String(info.getData(),"user_credit");
                    iView.onGetCarNum(carNum,credit);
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
