/*
 * Sends save and delete requests for a mall address and reports the outcome to the attached view.
 * Each method builds a sorted parameter map, merges the view's public parameters, and adds a
 * caller value computed from that map before posting it. In each callback the progress indicator
 * is cleared first. The view is notified only when NetUtils.checkStatus accepts the response;
 * transport failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mall.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallAddressAddView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class MallAddressAddPresenterCompl extends BasePresenterCompl<IMallAddressAddView> implements IMallAddressAddPresenter {
    public MallAddressAddPresenterCompl(IMallAddressAddView iView) {
        super(iView);
    }

    @Override
    public void submitAddress(AddressInfo addressInfo) {
        // Progress is shown before the request and turned off at the start of both callbacks.
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "saveAddress");
        map.put("province_id", addressInfo.getProvinceId());
        map.put("city_id", addressInfo.getCityId());
        map.put("town_id", addressInfo.getTownId());
        map.put("location", addressInfo.getLocation());
        map.put("title", addressInfo.getTitle());
        map.put("address", addressInfo.getDetailAddress());
        map.put("contact_name", addressInfo.getUserName());
        map.put("contact_phone", addressInfo.getMobile());
        // TextUtils.isEmpty is true for both null and "", so an address without an id is sent with
        // no id key, while one with an id carries it to the same saveAddress method.
        if (!TextUtils.isEmpty(addressInfo.getId())) {
            map.put("id", addressInfo.getId());
        }
        map.putAll(iView.onCreatePublicParams());
        // This is computed last, after the public parameters are merged, so onCreateCaller
        // receives every other entry; a parameter added after this line would not be in the map it
        // was given.
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    // The response data fills a new AddressInfo rather than the argument, so the
                    // view receives the address as the server returned it.
                    AddressInfo addressInfo1 = new AddressInfo("");
                    addressInfo1.fillThis(info.getData());
                    iView.onSubmitAddress(addressInfo1);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                iView.onShowProgress(false);

                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    @Override
    public void delAddress(String addressId) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "delAddress");
        // Only the id names the address to remove; a successful response carries nothing that is
        // read and just triggers onDelAddress.
        map.put("id", addressId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);

                if (NetUtils.checkStatus(info, iView)) {
                    iView.onDelAddress();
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
