/*
 * Fetches the combo packages offered by one masseur and hands the parsed list to the view.
 * Parameters go into a key-sorted TreeMap, with the public parameters and then the caller value
 * added last, and the map is posted to the combo URL. When the response passes checkStatus, its
 * list array is turned into ComboInfo objects.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurComboView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MasseurComboPresenterCompl extends BasePresenterCompl<IMasseurComboView> implements IMasseurComboPresenter {

    public MasseurComboPresenterCompl(IMasseurComboView iView) {
        super(iView);
    }

    @Override
    public void getMasseurComboList(String regulaterId) {
        TreeMap<String,String> map = new TreeMap<>();
        map.put("regulater_id", regulaterId);
        // Paging is fixed at start 1 and total 5, so every call sends the same values and this
        // method cannot ask for a different slice.
        map.put("start", "1");
        map.put("total", "5");
        map.putAll(iView.onCreatePublicParams());
        // Computed from the map as it stands here, so it must stay the last entry added.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(BasePresenterCompl.URL_MASSEUR_COMBO, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                if (NetUtils.checkStatus(data,iView)) {
                    // When checkStatus fails, this branch is skipped and the view receives no list
                    // at all, not an empty one.
                    ArrayList<ComboInfo> comboInfoList = ComboInfo.fillList(data.getData().getJSONArray("list"));
                    iView.onGetMasseurComboView(comboInfoList);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                NetUtils.onError(iView,e,msg,errorType);
            }
        });
    }
}
