/*
 * Resolves places for an IGetNativeAddressView, either by reverse lookup from coordinates or by a
 * keyword search for points of interest in a region. Both methods post a TreeMap of query fields,
 * the public parameters and a caller value to URL constants. When the status check passes, the
 * response is converted into AddressInfo objects for the view. getLocationByLngLat shows progress
 * first and getPoiList does not. Failures go to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetNativeAddressView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class NativeAddressViewPresenterCompl extends BasePresenterCompl<IGetNativeAddressView>
        implements IGetNativeAddressPresenter {
    public NativeAddressViewPresenterCompl(IGetNativeAddressView iView) {
        super(iView);
    }

    @Override
    public void getLocationByLngLat(double curLat, double curLng) {
        iView.onShowProgress(true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("lat", "" + curLat);
        params.put("lng", "" + curLng);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(
                URL_LBS_LOCATION_BY_LATLNG, params, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo myHttpInfo) {
                        if (NetUtils.checkStatus(myHttpInfo, iView)) {
                            // The AddressInfo is created from an empty string and then filled in
                            // place from the whole response data.
                            AddressInfo addressInfo = new AddressInfo("");
                            addressInfo.fillBaiDuServiceInfo(myHttpInfo.getData());
                            // poiList starts empty and is replaced only when the data has a pois
                            // key, so without that key the view still gets an empty list alongside
                            // the address.
                            ArrayList<AddressInfo> poiList = new ArrayList<>();
                            if (myHttpInfo.getData().containsKey("pois")) {
                                poiList = AddressInfo.fillBaiDuServicePoiList(
                                        myHttpInfo.getData().getJSONArray("pois"));
                            }

                            iView.onGetAddressInfoByLatLng(addressInfo, poiList);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String error, int code) {
                        NetUtils.onError(iView, exception, error, code);
                    }
                });
    }

    @Override
    public void getPoiList(String region, String query, int curPage) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("region", region);
        params.put("query", query);
        params.put("page", "" + 0);
        params.put("limit", "" + curPage);
        // caller is computed after region, query, the paging fields and the public parameters are
        // all in the map.
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(
                URL_LBS_LOCATION_LIST, params, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo myHttpInfo) {
                        if (NetUtils.checkStatus(myHttpInfo, iView)) {
                            ArrayList<AddressInfo> lists = new ArrayList<>();
                            // The search result is likewise an empty list unless the data contains
                            // a list key.
                            if (myHttpInfo.getData().containsKey("list")) {
                                lists = AddressInfo.fillBaiDuServicePoiList(
                                        myHttpInfo.getData().getJSONArray("list"));
                            }
                            iView.onGetAddressList(lists);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String error, int code) {
                        NetUtils.onError(iView, exception, error, code);
                    }
                });
    }

}
