/*
 * Fetches home-page list data for a location and passes the parsed results to the view. Each
 * request starts from a map of address fields (plus sort and tag when called through the
 * interface), adds the view's public parameters and then a caller value computed from that map,
 * and posts it through RequestUtils. Replies are checked with NetUtils.checkStatus, and failures
 * go to NetUtils.onError. Only the list request guards against stale replies, using a version
 * counter, and it caches the raw list under a key built from the address-only parameters.
 */
package com.minezo.yonghu.core.Home.presenter;

import com.alibaba.fastjson.JSONArray;
import com.minezo.yonghu.core.Home.view.IFirstPageMasseurView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageNewCustomerInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.QuickLoginUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 首页-技师
 */
public class FirstPageMasseurPresenterCompl extends BasePresenterCompl<IFirstPageMasseurView> implements IFirstPageMasseurPresenter {
    /**
     * Incremented on every list request; a callback whose captured number no longer matches it
     * belongs to a superseded request and is ignored.
     */
    private int firstPageMasseurRequestVersion = 0;

    public FirstPageMasseurPresenterCompl(IFirstPageMasseurView iView) {
        super(iView);
    }

    @Override
    public void getFirstPageMasseurList(final AddressInfo address, final String sort, final String tagId) {
        // Interface path, so sort and tag_id are sent with the request.
        getFirstPageMasseurList(address, sort, tagId, true);
    }

    public void getFirstPageMasseurList(final AddressInfo address) {
        // isMasseur false means the empty sort and tag strings are ignored and only the address
        // fields are sent.
        getFirstPageMasseurList(address, "", "", false);

    }

    private void getFirstPageMasseurList(final AddressInfo address, final String sort, final String tagId, final boolean isMasseur) {
        // Example: two quick calls get versions 1 and 2; if the reply to call 1 arrives
        // afterwards, 1 != 2 and it is dropped, so the view only shows the latest query.
        final int requestVersion = ++firstPageMasseurRequestVersion;


        TreeMap<String, String> fpMasseurComplMap;
        if (isMasseur) {
            fpMasseurComplMap = getFPMasseurComplMap(address, sort, tagId);
        } else {
            fpMasseurComplMap = getFPMasseurComplMap(address);
        }
        fpMasseurComplMap.putAll(iView.onCreatePublicParams());
        // caller is computed from the map as it stands, so it is added after the public parameters
        // and must stay the last key put.
        fpMasseurComplMap.put("caller", iView.onCreateCaller(fpMasseurComplMap));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_FIRST_PAGE_MASSEUR, fpMasseurComplMap, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {
                if (requestVersion != firstPageMasseurRequestVersion) {
                    return;
                }
                if (NetUtils.checkStatus(info, iView)) {
                    JSONArray jsonArray = info.getData().getJSONArray("list");
                    ArrayList<MasseurInfo> list = MasseurInfo.fillList(jsonArray);
                    iView.onGetFirstPageMasseur(list);
                    // Rebuilds the parameters without public params or caller, so the cache key
                    // depends only on the captured address, sort and tag.
                    TreeMap<String, String> complMap = isMasseur ? getFPMasseurComplMap(address, sort, tagId) : getFPMasseurComplMap(address);
                    CacheUtils.saveCache(CacheUtils.getRandomKey(UrlConfig.URL_FIRST_PAGE_MASSEUR, complMap), jsonArray.toJSONString());
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                // Failures of superseded requests are also suppressed, so an old error does not
                // override newer results.
                if (requestVersion != firstPageMasseurRequestVersion) {
                    return;
                }
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }


    public TreeMap<String, String> getFPMasseurComplMap(AddressInfo address) {
        TreeMap<String, String> complMap = new TreeMap<>();
        // address must be non-null; latitude and longitude are sent as their string forms.
        complMap.put("address_id", address.getId());
        complMap.put("city_name", address.getCityName());
        complMap.put("city_id", address.getCityId());
        complMap.put("l_lat", address.getLat() + "");
        complMap.put("l_lng", address.getLng() + "");
        return complMap;
    }

    /**
     * 获取技师列表请求参数
     *
     * @param address
     * @return
     */
    public TreeMap<String, String> getFPMasseurComplMap(AddressInfo address, String sort, String tagId) {
        TreeMap<String, String> complMap = getFPMasseurComplMap(address);
        complMap.put("sort", sort);
        // A null tagId leaves tag_id out entirely, while sort is always put, even when it is null
        // or empty.
        if (tagId != null) {
            complMap.put("tag_id", tagId);
        }
        return complMap;
    }


    @Override
    public void getFirstPageNewRegionList(final AddressInfo addressInfo) {

        // Same address fields as getFPMasseurComplMap(address), built inline; this request has no
        // version check and writes no cache.
        TreeMap<String, String> complMap = new TreeMap<>();
        complMap.put("address_id", addressInfo.getId());
        complMap.put("city_name", addressInfo.getCityName());
        complMap.put("city_id", addressInfo.getCityId());
        complMap.put("l_lat", addressInfo.getLat() + "");
        complMap.put("l_lng", addressInfo.getLng() + "");
        complMap.putAll(iView.onCreatePublicParams());
        complMap.put("caller", iView.onCreateCaller(complMap));


        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_FIRST_PAGE_NEW_REGION, complMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    FirstPageNewCustomerInfo customerInfo = new FirstPageNewCustomerInfo(info.getData());
                    iView.onGetFirstPageNewRegion(customerInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);

            }
        });
    }

    /**
     * 获区新区首页数据
     */
    @Override
    public void getNewRegion() {

        TreeMap<String, String> complMap = new TreeMap<>();
        // Carries only the public parameters and caller, with no address fields.
        complMap.putAll(iView.onCreatePublicParams());
        complMap.put("caller", iView.onCreateCaller(complMap));


        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_FIRST_PAGE_GET_NEW_REGION, complMap, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // The response data goes to QuickLoginUtils.doLoginFinish together with a
                    // callback that calls iView.onGetNewRegion.
                    QuickLoginUtils.doLoginFinish(iView.getActivity(), info.getData(), false, () -> iView.onGetNewRegion());
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {

                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }

}
