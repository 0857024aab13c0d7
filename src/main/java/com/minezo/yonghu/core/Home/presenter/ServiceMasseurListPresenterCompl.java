/*
 * Requests the next page of list entries by sending the current filter map together with the ids
 * already loaded. The parsed entries from data_list are then given to the view.
 */
package com.minezo.yonghu.core.Home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.Home.view.IServiceMasseurListView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ServiceMasseurListPresenterCompl extends BasePresenterCompl<IServiceMasseurListView> implements IServiceMasseurListPresenter {
    public ServiceMasseurListPresenterCompl(IServiceMasseurListView iView) {
        super(iView);
    }

    /**
     * @param idList   已加载技师ID
     * @param complMap 筛选条件
     */
    @Override
    public void loadMoreMasseur(List<String> idList, TreeMap<String, String> complMap) {
        // Copies the filters into a new map, so the caller's complMap is not changed by the ids,
        // public params and caller added below.
        TreeMap<String, String> loadMoreMap = new TreeMap<>();
        loadMoreMap.putAll(complMap);
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas, so ["7","9","12"] becomes "7,9,12"; an empty list sends an
        // empty string.
        for (int i = 0; i < idList.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(idList.get(i));
        }
        loadMoreMap.put("ids", sb.toString());
        // Public params are put after the filters and ids, so they win on any clashing key; caller
        // is then computed from the complete map.
        loadMoreMap.putAll(iView.onCreatePublicParams());

        loadMoreMap.put("caller", iView.onCreateCaller(loadMoreMap));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_REGULATER_LIST_MORE, loadMoreMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    JSONObject data = info.getData();
                    ArrayList<MasseurInfo> list = MasseurInfo.fillList(data.getJSONArray("data_list"));
                    iView.onLoadMoreMasseur(list);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);

            }
        });
    }
}
