/*
 * Fetches the home-page order notice for an address and passes up to three parsed pieces to the
 * view. The location parameters follow the same rule as the home feed: a usable address sends its
 * id, city and coordinates, and any other address sends a fixed default city. The public
 * parameters and the caller value are added last, before the request is posted.
 */
package com.minezo.yonghu.core.Home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.Home.view.IFpOrderNotifyView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.UserVipInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class FpOrderNotifyPresenterCompl extends BasePresenterCompl<IFpOrderNotifyView> implements IFpOrderNotifyPresenter {
    public FpOrderNotifyPresenterCompl(IFpOrderNotifyView iView) {
        super(iView);
    }

    @Override
    public void getFpOrderNotify(AddressInfo address) {
        TreeMap<String, String> complMap = new TreeMap<>();
        // Example: an address failing isAvailableCityAddress sends only city_id and city_name,
        // with no coordinates or address_id.
        if (CommonUtils.isAvailableCityAddress(address)) {
            if (!TextUtils.isEmpty(address.getId())) {
                complMap.put("address_id", address.getId());
            }
            complMap.put("city_name", address.getCityName());
            complMap.put("city_id", address.getCityId());
            complMap.put("l_lat", address.getLat() + "");
            complMap.put("l_lng", address.getLng() + "");
        } else {
            complMap.put("city_id", "2");
            complMap.put("city_name", "北京");
        }
        complMap.putAll(iView.onCreatePublicParams());
        // caller is computed from the finished map, so it is put last.
        complMap.put("caller", iView.onCreateCaller(complMap));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_FIRST_PAGE_NOTIFY, complMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    JSONObject data = info.getData();
                    // Defaults passed to the view when a key is absent: an empty count string, a
                    // null order and null VIP info.
                    String recuperate_number = "";
                    OrderInfo orderInfo = null;
                    UserVipInfo userVipInfo = null;
                    if (data.containsKey("recuperate_number")) {
                        recuperate_number = BaseModel.json2String(data, "recuperate_number");
                    }

                    if (data.containsKey("regulaterGo")) {
                        JSONObject object = data.getJSONObject("regulaterGo");
                        // OrderInfo is created empty and then filled from regulaterGo through
                        // fillFirstpage.
                        orderInfo = new OrderInfo();
                        orderInfo.fillFirstpage(object);
                    }
                    if (data.containsKey("user_vip")) {
                        userVipInfo = new UserVipInfo(data.getJSONObject("user_vip"));
                    }
                    // There is no version check or cache here, so every reply passing checkStatus
                    // reaches the view.
                    iView.onFpOrderNotify(orderInfo, recuperate_number, userVipInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }
}
