/*
 * Fetches the mall address list and hands it to the view. The request carries only module, method,
 * the view's public parameters and the caller value derived from them. When NetUtils.checkStatus
 * accepts the response, the data's "list" array is converted by AddressInfo.getAddressList and
 * passed to onGetAddressList; failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallAddressView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MallAddressPresenterCompl extends BasePresenterCompl<IMallAddressView> implements IMallAddressPresenter {
    public MallAddressPresenterCompl(IMallAddressView iView) {
        super(iView);
    }

    @Override
    public void getMallAddress() {
        // Progress is opened through the two-argument overload, while both callbacks close it with
        // the one-argument form.
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "getAddress");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    // The array under "list" goes straight to getAddressList, and the view sees
                    // nothing unless checkStatus passed.
                    ArrayList<AddressInfo> list = AddressInfo.getAddressList(info.getData().getJSONArray("list"));
                    iView.onGetAddressList(list);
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
