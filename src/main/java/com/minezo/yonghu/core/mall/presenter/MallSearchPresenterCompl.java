/*
 * Sends a keyword search for service items to the server and hands the parsed results to the
 * search view. searchAll builds a TreeMap of request parameters, so keys are kept in sorted order.
 * It fills in location fields from the current address, or from a fixed fallback city when there
 * is none, and adds a fixed first page. It then merges the view's public parameters and finally
 * asks the view for a caller value computed over the map. A response that passes
 * NetUtils.checkStatus has its data "list" array turned into FirstPageMixInfo items, and any
 * failure goes to NetUtils.onError.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallSearchView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MallSearchPresenterCompl extends BasePresenterCompl<IMallSearchView> {

    public MallSearchPresenterCompl(IMallSearchView iView) {
        super(iView);
    }

    public void searchAll(AddressInfo curAddress, String keyWord) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Project");
        params.put("method", "serviceList");
        params.put("type", "2");
        params.put("words", keyWord);
        // With no address, only a city id and name are sent, with no address id and no
        // coordinates.
        if (curAddress != null) {
            params.put("address_id", curAddress.getId());
            params.put("city_id", curAddress.getCityId());
            params.put("city_name", curAddress.getCityName());
            params.put("l_lat", curAddress.getLat() + "");
            params.put("l_lng", curAddress.getLng() + "");
        } else {
            params.put("city_id", "2");
            params.put("city_name", "北京");
        }
        // The request always asks for start 1 with 20 items, so only the first page of results is
        // fetched here.
        params.put("start", "1");
        params.put("total", "20");
        params.putAll(iView.onCreatePublicParams());
        // The caller value is computed from the map as it stands, after the public parameters are
        // merged, so any key put after this line would not be part of what the view computed it
        // from.
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                if (NetUtils.checkStatus(response, iView)) {
                    ArrayList<FirstPageMixInfo> infoList = FirstPageMixInfo.fillList(response.getData().getJSONArray("list"));
                    iView.onSearchMallProduct(infoList);
                }
            }

            @Override
            public void onFailure(Exception error, String msg, int errorCode) {
                NetUtils.onError(iView, error, msg, errorCode);
            }

        });
    }

}
