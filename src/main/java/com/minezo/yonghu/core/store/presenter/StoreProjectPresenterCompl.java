/*
 * Loads the detail of one store service project and hands it to the project view. getMap builds
 * the request-specific keys from the project, its store and the user's first-page address, and the
 * public parameters and caller are then added. A response that passes the status check fills the
 * caller's ProjectInfo in place before the view gets it. The raw data is then cached under a key
 * derived from the full request map.
 */
package com.minezo.yonghu.core.store.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 门店服务项目详情
 */
public class StoreProjectPresenterCompl extends BasePresenterCompl<IStoreProjectView> implements IStoreProjectPresenter {

    public StoreProjectPresenterCompl(IStoreProjectView iView) {
        super(iView);
    }

    @Override
    public void getStoreProjectDetail(final ProjectInfo projectInfo) {
        iView.onShowProgress(true);
        // The map is final because the success callback uses it again to derive the cache key.
        final TreeMap<String, String> map = getMap(projectInfo);
        map.putAll(iView.onCreatePublicParams());
        // caller is computed from the map after every other entry has been added.
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The passed-in ProjectInfo is filled in place, so the view receives the same
                    // instance the caller supplied.
                    projectInfo.fillStore(info.getData());
                    iView.OnGetStoreProjectDetail(projectInfo);
                    // Caching happens only after the view callback, and only for responses that
                    // pass the status check.
                    CacheUtils.saveCache(CacheUtils.getRandomKey(map), info.getData().toJSONString());
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                NetUtils.onError(iView, e, msg, code);
            }
        });
    }

    public TreeMap<String, String> getMap(ProjectInfo projectInfo) {
        String userId = AccountInfo.getInstance().getUid(iView.getActivity());
        AddressInfo address = AddressDb.getFirstPageAddress(userId);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "projectDetail");
        map.put("project_id", projectInfo.getProjectId());
        // type is always sent as "1" by this presenter.
        map.put("type", "1");
        // The project must carry a non-null StoreInfo, because its store id is read here without a
        // check.
        map.put("department_id", projectInfo.getStoreInfo().getStoreId());
        // Without a first-page address, the request carries no location or city fields.
        if (address != null) {
            map.put("address_id", address.getId());
            map.put("city_id", address.getCityId());
            map.put("city_name", address.getCityName());
            map.put("l_lat", address.getLat() + "");
            map.put("l_lng", address.getLng() + "");
        }
        return map;
    }
}
