/*
 * Loads the user's saved address list for an IGetAddressView. getAddressList shows progress and
 * builds a TreeMap that names the operation through module and method. It adds the public
 * parameters and a caller value, then posts through the sendHttpPost overload that takes no URL.
 * When the status check passes, the response's list array becomes AddressInfo objects for the
 * view, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetAddressView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class GetAddressPresenterCompl extends BasePresenterCompl<IGetAddressView> implements
        IGetAddressPresenter {
    public GetAddressPresenterCompl(IGetAddressView iView) {
        super(iView);
    }


    @Override
    public void getAddressList() {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Jsselect");
        params.put("method", "addressList");
        params.putAll(iView.onCreatePublicParams());
        // caller comes last so that onCreateCaller sees module, method and all public parameters.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    ArrayList<AddressInfo> lists = AddressInfo.getAddressList(myHttpInfo.getData().getJSONArray("list"));
                    iView.onGetAddressList(lists);
                }
            }

            @Override
            public void onFailure(Exception exception, String error, int code) {
                NetUtils.onError(iView, exception, error, code);
            }
        });
    }
}
