/*
 * Sends the two address-editing requests, delete and set-as-default, for a view and reports each
 * outcome back to it. Both methods turn on the view's progress indicator and build a sorted
 * parameter map with the Jsselect module, an action name and the address id. They then merge in
 * the view's public parameters, add a caller value computed from the finished map, and post it
 * through the shared RequestUtils instance. Responses that pass NetUtils.checkStatus reach the
 * view with the server's msg, and failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IEditAddressView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class EditAddressPresenterCompl extends BasePresenterCompl<IEditAddressView> implements IEditAddressPresenter {

    public EditAddressPresenterCompl(IEditAddressView iView) {
        super(iView);
    }

    @Override
    public void deleteAddress(final AddressInfo info) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Jsselect");
        params.put("method", "addressDel");
        params.put("id", info.getId());
        // Public parameters are merged after the request-specific keys, so a same-named key from
        // the view replaces them.
        params.putAll(iView.onCreatePublicParams());
        // caller is computed from the map as it stands, so it must be added last: it covers every
        // other key but not itself.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info1) {
                if (NetUtils.checkStatus(info1, iView)) {
                    // info is the address the request named, kept final so the callback can hand
                    // it back, while info1 is the server response.
                    iView.onDeleteAddress(info, info1.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void setDefaultAddress(AddressInfo info) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Jsselect");
        params.put("method", "addressDefault");
        params.put("id", info.getId());
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // Inside this callback info is the response, which shadows the address
                    // argument.
                    iView.onSetDefaultAddress(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }
}
