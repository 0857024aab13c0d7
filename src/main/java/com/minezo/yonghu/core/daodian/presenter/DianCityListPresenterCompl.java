/*
 * Requests the city list from the Shop module and hands the parsed CityInfo list to the view;
 * failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.daodian.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.base.presenter.IBasePresenter;
import com.minezo.yonghu.core.daodian.view.IDianCityListView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

@Deprecated
public class DianCityListPresenterCompl extends BasePresenterCompl<IDianCityListView> implements IBasePresenter {

    public DianCityListPresenterCompl(IDianCityListView iView) {
        super(iView);
    }

    @Override
    public void loadData() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Shop");
        map.put("method", "getCityList");
        // Public params go in before the caller is computed, so onCreateCaller is given the map
        // built so far; the caller entry itself is added last.
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                // The list is parsed and delivered only when checkStatus accepts the reply.
                if (NetUtils.checkStatus(httpInfo, iView)) {
                    // Expects a list array under the reply's data object.
                    ArrayList<CityInfo> list = CityInfo.getList(httpInfo.getData().getJSONArray("list"));
                    iView.onLoadList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo) {
                NetUtils.onError(iView,e, errorInfo);
            }

        });
    }
}
