/*
 * Loads a store's detail page through three POST requests against the Department module.
 * getStoreInfo sends the departmentInfo request and then, without waiting, also starts the
 * project-list and masseur-list requests, so their callbacks can arrive in any order. Each request
 * carries department_id, the public params and a caller computed last from the whole map. A reply
 * goes through NetUtils.checkStatus before its data is parsed, and transport failures go to
 * NetUtils.onError. A successful store-info reply fills the StoreInfo object it was given, in
 * place, and is cached in MyDb.
 */
package com.minezo.yonghu.core.store.presenter;

import android.os.AsyncTask;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.store.view.IStoreView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StorePersenterCompl extends BasePresenterCompl<IStoreView> implements IStorePersenter {

    public StorePersenterCompl(IStoreView view) {
        super(view);
    }

    /**
     * 获取门店项目列表
     *
     * @param storeInfo
     */
    @Override
    public void getStoreProject(StoreInfo storeInfo) {
        // The request uses the Department module with the projectList method, keyed by the store
        // id.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "projectList");
        map.put("department_id", storeInfo.getStoreId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The reply holds two arrays. category becomes the category list, and list
                    // becomes the projects; both go to the view in one call.
                    List<DataInfo> categories = DataInfo.fillCategoryList(info.getData().getJSONArray("category"));
                    ArrayList<ProjectInfo> storeProject = ProjectInfo.fillStoreProjectList(info.getData().getJSONArray("list"));
                    iView.onGetStoreProject(categories, storeProject);
                }
            }

            @Override
            public void onFailure(Exception e, String message, int status_code) {
                NetUtils.onError(iView, e, message, status_code);
            }
        });
    }

    @Override
    public void getStoreMasseur(StoreInfo info) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "regulaterList");
        map.put("department_id", info.getStoreId());
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // Only the list array is read, and it becomes MasseurInfo entries for the
                    // view.
                    ArrayList<MasseurInfo> masseurInfos = MasseurInfo.fillList(info.getData().getJSONArray("list"));
                    iView.onGetStoreMasseur(masseurInfos);
                }
            }

            @Override
            public void onFailure(Exception e, String message, int status_code) {
                NetUtils.onError(iView, e, message, status_code);
            }
        });
    }

    @Override
    public void getStoreInfo(final StoreInfo storeInfo) {
        // Only this request shows the progress indicator; the project and masseur requests started
        // at the end do not.
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Department");
        map.put("method", "departmentInfo");
        map.put("department_id", storeInfo.getStoreId());
        // This uses the first-page address saved for the current uid. If none exists, the city and
        // coordinate fields are not sent.
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        if (firstPageAddress!=null){
            map.put("city_id", firstPageAddress.getCityId());
            map.put("city_name", firstPageAddress.getCityName());
            map.put("address_id", firstPageAddress.getId());
            map.put("l_lng", firstPageAddress.getLng() + "");
            map.put("l_lat", firstPageAddress.getLat() + "");
        }
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(final MyHttpInfo res) {
                if (NetUtils.checkStatus(res, iView)) {
                    // The StoreInfo passed in by the caller is updated in place and then handed
                    // back to the view, so the caller's object sees the new fields.
                    storeInfo.fillThis(res.getData());
                    iView.onGetStoreInfo(storeInfo);
                    try {
                        // The cache write runs in the background after the view has already been
                        // updated, so it adds no delay to the screen.
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                // The cache key mirrors the query. For example, store id "12"
                                // gives
                                // "module=Department&method=departmentInfo&department_id=12", and
                                // the value is the reply's data as JSON text.
                                MyDb.insert("module=Department&method=departmentInfo&department_id=" + storeInfo.getStoreId(), res.getData().toJSONString());
                                return null;
                            }
                        }.execute();
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(Exception e, String message, int status_code) {
                NetUtils.onError(iView, e, message, status_code);
            }
        });
        // Both calls run right after the info request is sent and use the store id the caller
        // passed in. They do not wait for the filled-in info.
        getStoreProject(storeInfo);
        getStoreMasseur(storeInfo);
    }

}
