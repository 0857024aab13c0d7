/*
 * Fetches data for the mine screen through an IMainView: a banner list and the user's browsing
 * history. Both methods build a TreeMap of location and type fields, merge
 * NetUtils.getPostPublicMapParameter(), add a caller value last and post the map, but only
 * getBannerList passes a URL. Neither method shows progress. When the status check passes, the
 * response's list array is converted into model lists for the view, and failures go to
 * NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IMainView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.TreeMap;

public class MinePresenterCompl extends BasePresenterCompl<IMainView> implements IMinePresenter {
    public MinePresenterCompl(IMainView iView) {
        super(iView);
    }

    @Override
    public void getBannerList(AddressInfo addressInfo, String code) {
        TreeMap<String, String> params = new TreeMap<>();
        // With an address, its id, city and coordinates are sent. Without one, only coordinates
        // from the AccountInfo singleton are sent, and address_id, city_id and city_name are left
        // out.
        if(addressInfo!=null){
            params.put("address_id", addressInfo.getId());
            params.put("city_id", addressInfo.getCityId());
            params.put("city_name", addressInfo.getCityName());
            params.put("l_lng", "" + addressInfo.getLng());
            params.put("l_lat", "" + addressInfo.getLat());

        }else{
            params.put("l_lng", "" + AccountInfo.getInstance().getLng());
            params.put("l_lat", "" + AccountInfo.getInstance().getLat());
        }
        // The code argument is sent under the key type.
        params.put("type", code);
        params.putAll(NetUtils.getPostPublicMapParameter());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MINE_BANNER, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    ArrayList<HomeDataInfo> list = HomeDataInfo.fillList(myHttpInfo.getData().getJSONArray("list"));
                    iView.onGetBannerList(list);
                }
            }

            @Override
            public void onFailure(Exception exception, String error, int code) {
                NetUtils.onError(iView, exception, error, code);
            }
        });
    }

    /**
     * The user's browsing history of one type ("1" projects, otherwise masseurs), first page.
     */
    public void getProjectList(final String type) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "User");
        params.put("method", "historyList");
        params.put("start", "1");
        params.put("total", "20");
        params.put("type", type);
        // Stored address fields from AddressDb are merged first, so the public parameters merged
        // next overwrite any key they share.
        params.putAll(AddressDb.getAddressMap(iView.getActivity()));
        params.putAll(NetUtils.getPostPublicMapParameter());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    JSONArray list = myHttpInfo.getData().getJSONArray("list");
                    // type is captured by the callback, hence final, and it picks the parser.
                    // Exactly "1" yields ProjectInfo items for onGetProjectList; any other value,
                    // null included, yields MasseurInfo items for onGetMasseurList.
                    if ("1".equals(type))
                        iView.onGetProjectList(ProjectInfo.fillList(list));
                    else
                        iView.onGetMasseurList(MasseurInfo.fillList(list));
                }
            }

            @Override
            public void onFailure(Exception exception, String error, int code) {
                NetUtils.onError(iView, exception, error, code);
            }
        });
    }
}
