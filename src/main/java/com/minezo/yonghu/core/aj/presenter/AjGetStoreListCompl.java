/*
 * Looks up the stores tied to a mobile number and binds that number to a chosen store. Both
 * methods use the same POST flow: a sorted map with module, method and fields, then the shared
 * public parameters, then a view-made "caller", sent through RequestUtils. Success replies must
 * pass NetUtils.checkStatus before the view receives the store list or the bind result, and
 * failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.core.aj.view.IAjGetStoreListView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class AjGetStoreListCompl extends BasePresenterCompl<IAjGetStoreListView> implements IGetStoreListPresenter {
    public AjGetStoreListCompl(IAjGetStoreListView iView) {
        super(iView);
    }

    @Override
    public void getStoreList(String phone) {
        // Progress is switched on before the request is built, as it also is in bindStore.
        iView.onShowProgress(true);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getStoreListByMobile");
        map.put("mobile", phone);

        map.putAll(NetUtils.getPostPublicMapParameter());
        // The caller is computed last so that onCreateCaller receives the finished map, public
        // parameters included.
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The stores are parsed from the "list" array of the reply data and handed to
                    // the view in one call.
                    ArrayList<AjStoreInfo> list = AjStoreInfo.fillList(info.getData().getJSONArray("list"));
                    iView.onGetStoreList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });
    }

    @Override
    public void bindStore(String phone, String shopId) {
        iView.onShowProgress(true);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "bindStore");
        map.put("mobile", phone);
        map.put("store_id", shopId);

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The merchant type is read as an int and the two ids as strings through the
                    // BaseModel helpers, then passed together to onBindStore.
                    int merchantType = BaseModel.json2Int(info.getData(), "merchant_type");
                    String merchantId = BaseModel.json2String(info.getData(), "merchant_id");
                    String storeId = BaseModel.json2String(info.getData(), "store_id");
                    iView.onBindStore(merchantType, merchantId, storeId);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });
    }
}
