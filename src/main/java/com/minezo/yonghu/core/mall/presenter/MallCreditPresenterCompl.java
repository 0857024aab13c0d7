/*
 * Loads the credit coupon list along with the credit value, the cart count and the credit expiry
 * text, and delivers all four to onGetCreditCouponList. The request follows the module, method,
 * public parameters and caller pattern, and progress is shown while it runs. Only responses
 * accepted by NetUtils.checkStatus are parsed; failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCreditView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MallCreditPresenterCompl extends BasePresenterCompl<IMallCreditView> implements IMallCreditPresenter {
    public MallCreditPresenterCompl(IMallCreditView iView) {
        super(iView);
    }

    @Override
    public void getCreditCouponList() {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "creditCouponList");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    // Items under "list" are built as FirstPageMixInfo objects by fillList.
                    ArrayList<FirstPageMixInfo> list = FirstPageMixInfo.fillList(info.getData().getJSONArray("list"));
                    // The three scalar values are kept as strings, exactly as json2String returns
                    // them. cart_num reads the same ysmall_cart_number key that
                    // MallCarNumPresenterCompl reads as an int.
                    String credit = BaseModel.json2String(info.getData(), "credit");
                    String cart_num = BaseModel.json2String(info.getData(), "ysmall_cart_number");
                    String credit_expired = BaseModel.json2String(info.getData(), "credit_expired");
                    iView.onGetCreditCouponList(list, credit, cart_num, credit_expired);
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
