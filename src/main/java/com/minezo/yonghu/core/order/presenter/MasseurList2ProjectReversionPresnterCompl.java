/*
 * Requests, for an existing order, the list of masseurs the user can choose from and hands the
 * parsed result to the view. getMasseurList builds a sorted parameter map from the order's
 * address, project and selected city. It merges the shared public parameters and a caller value
 * the view computes over that map, then posts it. On success the response's "list" and
 * "servedRegulaterList" arrays become two MasseurInfo lists plus a "rand_key" number, which go to
 * onLoadMasseurList; an empty main list goes to onLoadFailed instead.
 */
package com.minezo.yonghu.core.order.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IMasseurList2ProjectReversionView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MasseurList2ProjectReversionPresnterCompl extends BasePresenterCompl<IMasseurList2ProjectReversionView>
        implements IMasseurList2ProjectReversionPresenter {

    public MasseurList2ProjectReversionPresnterCompl(IMasseurList2ProjectReversionView iView) {
        super(iView);
    }

    @Override
    public void getMasseurList(final OrderInfo orderInfo, String beginTime) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Regulater");
        map.put("method", "getRegulater");
        map.put("l_lng", orderInfo.getAddress().getLng()+"");
        map.put("l_lat", orderInfo.getAddress().getLat()+"");
        map.put("city_id", AccountInfo.getInstance().getSelCity().getCityId());
        map.put("project_id", orderInfo.getOrderProject().getItemId());
        map.put("location", orderInfo.getAddress().getAddress());
        map.put("title", orderInfo.getAddress().getName());
        // For a project flagged by isHgProject, the order's current masseur uid is sent as xrid,
        // so getOrderMasseur() must return non-null in that case.
        if(orderInfo.getOrderProject().isHgProject()) map.put("xrid", orderInfo.getOrderMasseur().getUid());
        // begin_time is sent only when a non-empty time is given; a null or empty beginTime leaves
        // the key out of the request.
        if(!TextUtils.isEmpty(beginTime)) map.put("begin_time", beginTime);
        // Public parameters are merged before the caller is computed, and caller is put last, so
        // onCreateCaller sees every other parameter but not its own value.
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                iView.onShowProgress(false);
                // checkStatus decides whether the response counts as a success; when it returns
                // false, neither onLoadMasseurList nor onLoadFailed is called here.
                if(NetUtils.checkStatus(responseInfo, iView)) {
                    JSONArray jarrayList = responseInfo.getData().getJSONArray("list");
                    JSONArray sList = responseInfo.getData().getJSONArray("servedRegulaterList");
                    int randMasseur =0;
                    // rand_key falls back to 0 both when the key is absent and through json2Int's
                    // default argument.
                    if(responseInfo.getData().containsKey("rand_key")) {
                        randMasseur = BaseModel.json2Int(responseInfo.getData(), "rand_key", 0);
                    }
                    ArrayList<MasseurInfo> masseurList = new ArrayList<>();
                    ArrayList<MasseurInfo> servicedMasseurList = new ArrayList<>();
                    // Served masseurs are parsed only when the main list is non-empty; an empty or
                    // missing "list" reports onLoadFailed even if servedRegulaterList has entries.
                    if(jarrayList != null && jarrayList.size()>0) {
                        for(int i=0;i<jarrayList.size();i++) {
                            final MasseurInfo mi = new MasseurInfo();
                            mi.fillThis(jarrayList.getJSONObject(i));
                            masseurList.add(mi);
                        }
                        if(sList != null && sList.size()>0) {
                            for(int i=0;i<sList.size();i++) {
                                final MasseurInfo sm = new MasseurInfo();
                                sm.fillThis(sList.getJSONObject(i));
                                // Entries from servedRegulaterList are marked with
                                // setHasServe(true), which main-list entries do not receive here.
                                sm.setHasServe(true);
                                servicedMasseurList.add(sm);
                            }
                        }
                        iView.onLoadMasseurList(masseurList, servicedMasseurList, randMasseur);
                    }else{
                        iView.onLoadFailed();
                    }
                }

            }

            @Override
            public void onFailure(Exception error, String msg) {
                // Error reporting is delegated to NetUtils.onError before the stack trace is
                // printed.
                NetUtils.onError(iView, error, msg);
                try {
                    error.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
