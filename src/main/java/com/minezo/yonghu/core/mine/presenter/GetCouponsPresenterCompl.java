/*
 * Redeems a coupon by its password for an IGetCouponsView. getCoupon shows progress, then posts
 * the password, the public parameters and a caller value to UrlConfig.URL_COUPON_EXCHANGE. When
 * the status check passes it reports a message to the view, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetCouponsView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class GetCouponsPresenterCompl extends BasePresenterCompl<IGetCouponsView> implements
        IGetCouponsPresenter {
    public GetCouponsPresenterCompl(IGetCouponsView iView) {
        super(iView);
    }

    @Override
    public void getCoupon(String couponPasswd) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("coupon_passwd", couponPasswd);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(
                UrlConfig.URL_COUPON_EXCHANGE, params, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo myHttpInfo) {
                        // Progress is hidden before the status check, so it is cleared whether or
                        // not the server status passes.
                        iView.onShowProgress(false);
                        if (NetUtils.checkStatus(myHttpInfo, iView)) {
                            // A default success text is used unless the response data carries a
                            // msg key; in that case the server's wording replaces it.
                            String msg = "兑换成功";
                            if (myHttpInfo.getData().containsKey("msg")) {
                                msg = myHttpInfo.getData().getString("msg");
                            }
                            iView.onGetCouponSuccess(msg);
                        }

                    }

                    @Override
                    public void onFailure(Exception exception, String error, int code) {
                        NetUtils.onError(iView, exception, error, code);
                    }
                }
        );
    }
}
