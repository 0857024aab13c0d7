/*
 * Loads and saves a merchant's shop details and sends spark data; each call is a POST built like
 * the other presenters: a sorted map with module and method, the request fields, the public
 * parameters, then a "caller" from the view. Every method shows progress before sending, and each
 * success callback hides it before it reads the reply. The two load methods differ only in the
 * server method name and share onGetShopInfo and onGetShopError; the two write methods check the
 * reply with NetUtils.checkStatus and pass the server's msg to the view.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.core.aj.view.IAjShopInfoView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class AjShopInfoPresenterCompl extends BasePresenterCompl<IAjShopInfoView> implements IAjShopInfoPresenter {
    public AjShopInfoPresenterCompl(IAjShopInfoView iView) {
        super(iView);
    }

    @Override
    public void getShopInfo(String id) {
        iView.onShowProgress(true);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getMerchantInfo");
        map.put("id", id);

        map.putAll(NetUtils.getPostPublicMapParameter());
        // onCreateCaller runs only after all fields and public parameters are in the map, so it
        // receives the complete request.
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                // The status is tested here directly instead of through checkStatus: any status
                // other than 1 sends the msg from the reply data to onGetShopError, so a status of
                // 0 shows the server's message.
                if (info.getStatus() == 1) {
                    AjShopInfo shopInfo = new AjShopInfo();
                    shopInfo.fillThis(info.getData());
                    iView.onGetShopInfo(shopInfo);
                }else {
                    iView.onGetShopError(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });
    }

    @Override
    public void getShopBasicInfo(String id) {
        iView.onShowProgress(true);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getMerchantBasicInfo");
        map.put("id", id);

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                // Same handling as getShopInfo; a successful reply fills an AjShopInfo and goes to
                // onGetShopInfo, so the view cannot tell which of the two loads answered.
                if (info.getStatus() == 1) {
                    AjShopInfo shopInfo = new AjShopInfo();
                    shopInfo.fillThis(info.getData());
                    iView.onGetShopInfo(shopInfo);
                }else {
                    iView.onGetShopError(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });
    }

    @Override
    public void postData(AjShopInfo shopInfo, double lat, double lng) {
        iView.onShowProgress(true);

        // The raw TreeMap puts the getters' values as they return; only lat, lng and address_brief
        // are turned into text here.
        TreeMap map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "merchantEdit");
        map.put("id", shopInfo.getId());
        map.put("contract_name", shopInfo.getContractName());
        map.put("contract_mobile", shopInfo.getContractMobile());
        map.put("province_id", shopInfo.getProvinceId());
        map.put("city_id", shopInfo.getCityId());
        map.put("district_id", shopInfo.getDistrictId());
        // address_brief joins the province, city and district titles with "-", so titles A, B and
        // C give "A-B-C"; string concatenation turns a null title into the text "null".
        map.put("address_brief", shopInfo.getProvinceTitle()+"-"+shopInfo.getCityTitle()+"-"+shopInfo.getDistrictTitle());
        map.put("address", shopInfo.getAddress());

        // lat comes before lng in the signature, but the keys are l_lng and l_lat, so each value
        // is tied to its key and not to its position; 30.5 is sent as "30.5".
        map.put("l_lng", lng+"");
        map.put("l_lat", lat+"");


        map.put("image", shopInfo.getImagePath());

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                // Progress is already hidden above, so only a reply that checkStatus accepts
                // reaches onPostData.
                if (NetUtils.checkStatus(info, iView)) {
                    iView.onPostData(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });
    }

    @Override
    public void postSparkData(String shopId, String sparkJson) {
        iView.onShowProgress(true);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "igniteMerchantIssue");
        // shopId is sent under the key merchant_id, and sparkJson is passed on unchanged without
        // any checks here.
        map.put("merchant_id", shopId);
        map.put("info", sparkJson);

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(info, iView)) {
                    iView.onPostSparkData(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });
    }
}
