/*
 * Presenter that sends store and device requests to the server for an IAjStoreInfoView and reports
 * the results back through that view. Each method builds a TreeMap of parameters with module
 * "Robot" and a server method name, and merges in the shared public parameters from NetUtils. It
 * then asks the view for a "caller" value over the finished map and posts it through the
 * RequestUtils singleton. Replies must pass NetUtils.checkStatus before parsed data reaches the
 * matching view callback, and failures go to NetUtils.onError. Calls are asynchronous, so results
 * arrive only through the view and no method returns them.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.core.aj.view.IAjStoreInfoView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class AjStoreInfoPresenterCompl extends BasePresenterCompl<IAjStoreInfoView> implements IAjStoreInfoPresenter {

    public AjStoreInfoPresenterCompl(IAjStoreInfoView iView) {
        super(iView);
    }

    @Override
    public void getStoreBasicInfo(String storeId) {
        // TreeMap iterates its keys in sorted order, so the order of the put calls below does not
        // change the order in which onCreateCaller or the request sees the parameters.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "igniteGetStoreInfo");
        map.put("store_id", storeId);
        map.putAll(NetUtils.getPostPublicMapParameter());
        // The caller value is computed from the map after every other parameter, the public ones
        // included, has been added. A parameter put after this line would be left out of that
        // computation, so the same order is kept in every method here.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                // When checkStatus returns false, the view gets no onGetStoreInfo call from this
                // method.
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    AjStoreInfo storeInfo = new AjStoreInfo();
                    storeInfo.fillThis(myHttpInfo.getData());
                    iView.onGetStoreInfo(storeInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void getStoreInfo(String id) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getStoreInfo");
        map.put("id", id);
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    AjStoreInfo storeInfo = new AjStoreInfo();
                    storeInfo.fillThis(myHttpInfo.getData());
                    iView.onGetStoreInfo(storeInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    /**
     * Sent as the "total" parameter by getStoreList.
     */
    public static final int PAGE_SIZE = 20;

    @Override
    public void getStoreList(String id) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getStoreList");
        map.put("id", id);
        // Only the first page is requested, with start=1 and total=PAGE_SIZE (20). Nothing in this
        // class asks for a later page.
        int page = 1;
        map.put("start", String.valueOf(page));
        map.put("total", String.valueOf(PAGE_SIZE));
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // Stores are read from the "list" array inside the response data and converted
                    // with AjStoreInfo.fillList before they reach the view.
                    ArrayList<AjStoreInfo> list = AjStoreInfo.fillList(myHttpInfo.getData().getJSONArray("list"));
                    iView.onGetStoreList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void delStore(String id) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "storeDel");
        map.put("id", id);
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // The server's "msg" text from the response data goes to the view unchanged.
                    String msg = myHttpInfo.getData().getString("msg");
                    iView.onDelStore(msg);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void postData(AjStoreInfo ajStoreInfo, String merchantId, double lat, double lng) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "storeEdit");
        map.put("merchant_id", merchantId);
        map.put("id", ajStoreInfo.getId());
        map.put("name", ajStoreInfo.getName());
        map.put("manager_mobile", ajStoreInfo.getManager_mobile());
        map.put("manager_name", ajStoreInfo.getManager_name());
        map.put("province_id", ajStoreInfo.getProvinceId());
        map.put("city_id", ajStoreInfo.getCityId());
        map.put("district_id", ajStoreInfo.getDistrictId());
        // Joins the three region titles with hyphens, so titles "A", "B" and "C" give "A-B-C". A
        // null title becomes the text "null" through string concatenation.
        map.put("address_brief", ajStoreInfo.getProvinceTitle() + "-" + ajStoreInfo.getCityTitle() + "-" + ajStoreInfo.getDistrictTitle());
        map.put("address", ajStoreInfo.getAddress());
        // Concatenating with "" uses Double.toString, so a longitude of 121.5 is sent as "121.5".
        map.put("l_lng", "" + lng);
        map.put("l_lat", "" + lat);
        map.put("establishment_year", ajStoreInfo.getEstablishment_year());
        map.put("business_volume", ajStoreInfo.getBusiness_volume());
        map.put("passenger_flow", ajStoreInfo.getPassenger_flow());
        map.put("area", ajStoreInfo.getArea());
        map.put("room_num", ajStoreInfo.getRoom_num());
        map.put("bed_num", ajStoreInfo.getBed_num());
        map.put("activity_member_num", ajStoreInfo.getActivity_member_num());
        map.put("establish_member_num", ajStoreInfo.getEstablish_member_num());
        map.put("staff_num", ajStoreInfo.getStaff_num());
        map.put("regulater_num", ajStoreInfo.getRegulater_num());
        map.put("image", ajStoreInfo.getImagePath());
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                // The progress indicator is turned off for every successful reply before the
                // status check, so it is hidden even when checkStatus rejects the reply.
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    iView.onPostData(myHttpInfo.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void bindDevice(String storeId, AjDeviceInfo ajDeviceInfo) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "deviceBind");
        map.put("store_id", storeId);
        // For old devices the MAC address goes into the uuid field, and for others the device uuid
        // does. The MAC is also always sent separately under "mac".
        map.put("uuid", ajDeviceInfo.isOldDevice() ? ajDeviceInfo.getMac() : ajDeviceInfo.getUuid());
        map.put("alias_name", ajDeviceInfo.getAliasName());
        // getDhNum is turned into text by concatenation, so 3 is sent as "3".
        map.put("ignite_tests_num", "" + ajDeviceInfo.getDhNum());
        map.put("mac", ajDeviceInfo.getMac());
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    iView.onBindDevice(myHttpInfo.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void bindWifi(String storeId, String wifiName, String uuid) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "deviceSetWifi");
        // The device is named by uuid within the given store, together with the Wi-Fi name.
        map.put("store_id", storeId);
        map.put("uuid", uuid);
        map.put("wifi_name", wifiName);
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    iView.onBindWifi(myHttpInfo.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

}
