/*
 * Sends address save and delete requests for an IAddAddressView and reports the results back to
 * it. Each method shows progress on the view, builds a key-sorted TreeMap of form fields, merges
 * in the view's public parameters, adds a caller value computed by the view, and posts the map to
 * a URL constant. Responses pass NetUtils.checkStatus before the view is called back, and
 * transport failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IAddAddressView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 说明：添加修改地址
 */
public class AddAddressPresenterCompl extends BasePresenterCompl<IAddAddressView> implements
        IAddAddressPresenter {
    public AddAddressPresenterCompl(IAddAddressView iView) {
        super(iView);
    }

    @Override
    public void addAddress(final AddressInfo addressInfo) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", addressInfo.getId());
        params.put("city_id", addressInfo.getCityId());
        params.put("city_name", addressInfo.getCityName());
        // TextUtils.isEmpty is true for both null and "", so a missing title falls back to the
        // location: a null title with location "Park Road" sends title "Park Road".
        params.put("title", TextUtils.isEmpty(addressInfo.getTitle()) ? addressInfo.getLocation() :
                addressInfo.getTitle());
        params.put("location", addressInfo.getLocation());
        params.put("address", addressInfo.getDetailAddress());
        // Coordinates become strings by concatenation, so a lng of 121.5 is sent as "121.5".
        params.put("l_lng", "" + addressInfo.getLng());
        params.put("l_lat", "" + addressInfo.getLat());
        params.put("contact_name", addressInfo.getUserName());
        params.put("contact_phone", addressInfo.getMobile());
        params.put("state", addressInfo.isDefault() ? "1" : "0");
        params.put("gander", "" + addressInfo.getGender());
        // Public parameters are merged after the address fields, so where a key is shared the
        // public value overwrites the address one.
        params.putAll(iView.onCreatePublicParams());
        // caller is put last so that onCreateCaller receives the map with every other parameter
        // already present.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(
                URL_ADDRESS_EDIT, params, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo myHttpInfo) {
                        if (NetUtils.checkStatus(myHttpInfo, iView)) {
                            // The stored address handed to the view is rebuilt from the response
                            // data, not taken from the AddressInfo that was sent.
                            AddressInfo info = new AddressInfo(myHttpInfo.getData());
                            iView.onAddAddress(info);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String error, int code) {
                        NetUtils.onError(iView, exception, error, code);
                    }
                });
    }

    @Override
    public void deleteAddress(final String id) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(
                URL_ADDRESS_DEL, params, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo myHttpInfo) {
                        if (NetUtils.checkStatus(myHttpInfo, iView)) {
                            // The view receives the server's msg text and the same id that was
                            // passed in, which the callback captures; that is why the parameter is
                            // final.
                            iView.onDelAddress(myHttpInfo.getData().getString("msg"), id);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String error, int code) {
                        NetUtils.onError(iView, exception, error, code);
                    }
                });
    }
}
