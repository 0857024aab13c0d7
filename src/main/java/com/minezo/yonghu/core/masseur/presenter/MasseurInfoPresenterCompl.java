/*
 * Loads a masseur's details for display and claims masseur coupons. getMasseurInfo picks a
 * location, posts it with the masseur id, fills the order's own MasseurInfo in place, and caches
 * the raw JSON. getMasseurCoupon posts a module and method request and reports success or failure
 * together with the list position it was given, so the view can update the matching row.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurInfoView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class MasseurInfoPresenterCompl extends BasePresenterCompl<IMasseurInfoView> implements IMasseurInfoPresenter {

    public MasseurInfoPresenterCompl(IMasseurInfoView iView) {
        super(iView);
    }

    @Override
    public void getMasseurInfo(final OrderInfo curOrderInfo, String empCode) {
        AddressInfo curAddress;
        // The order's address is used only when the order exists and its address reports itself
        // valid. Otherwise the cached first-page address for the current uid is used, and an empty
        // AddressInfo is the last fallback, so the getters below always have an object to read.
        if (curOrderInfo != null && curOrderInfo.getAddress().isValid()){//先考虑订单中的地址
            curAddress = curOrderInfo.getAddress();
        }else{//再从缓存中读取首页地址
            curAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
            if (curAddress == null)
                curAddress = new AddressInfo();
        }

        // With no order the id stays the empty string; that value is both sent as "id" and used in
        // the cache key.
        String regulaterId = "";
        if (curOrderInfo != null) {
            regulaterId = curOrderInfo.getOrderMasseur().getUid();
        }

        TreeMap<String,String> map = new TreeMap<>();
        map.put("id", regulaterId);
        map.put("l_lng", curAddress.getLng()+"");
        map.put("l_lat", curAddress.getLat()+"");
        map.put("address_id", curAddress.getId());
        map.put("empcode",empCode);
        map.putAll(iView.onCreatePublicParams());
        // The caller value is built last, from every parameter above including the public ones.
        map.put("caller", iView.onCreateCaller(map));

        // Copied into a final local so that the anonymous callback can use it to build the cache
        // key.
        final String finalRegulaterId = regulaterId;
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MASSEUR_DETAIL, map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                // Progress is hidden before the status check, so it clears on both the success
                // branch and the error branch.
                iView.onShowProgress(false);
                if (data.getStatus() == 1) {
                    // When an order exists, its own MasseurInfo is filled, so the caller's
                    // OrderInfo is updated in place. Without an order, a fresh object is filled
                    // and passed on.
                    MasseurInfo masseurInfo = curOrderInfo != null ? curOrderInfo.getOrderMasseur() : new MasseurInfo();
                    if (data.getData() != null) {
                        masseurInfo.fillThis(data.getData());
                    }
                    iView.onLoadData(masseurInfo);

                    //缓存之
                    String key = CacheUtils.getRandomKey(UrlConfig.URL_MASSEUR_DETAIL + finalRegulaterId);
                    // The cache key is built from the URL plus the id. Like the fill step above
                    // it, this call checks data.getData() for null first.
                    if (data.getData() != null) {
                        CacheUtils.saveCache(key, data.getData().toJSONString());
                    }
                }else{//数据有问题
                    // A failed response with no msg key produces no callback to the view. When the
                    // key is present, the text goes out under the fixed code -10010.
                    if(data.getData().containsKey("msg")){
                        String errMsg = BaseModel.json2String(data.getData(),"msg","网络开小差了~~~");
                        iView.onError(-10010, errMsg);//统一当做未定义处理
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                NetUtils.onError(iView,e,msg,errorType);
            }
        });
    }

    @Override
    public void getMasseurCoupon(String masseurId, String couponId, final int position) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        // This request names its target through the module and method parameters and uses the
        // sendHttpPost overload that takes no URL.
        map.put("module", "UserCoupon");
        map.put("method", "receiveRegulaterCoupon");
        map.put("id", couponId);
        map.put("regulater_id", masseurId);
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                String msg = "";
                // msg is read before the status check so that both branches can pass the server
                // text on; it stays empty when the key is absent.
                if (data.getData().containsKey("msg")) {
                    msg = BaseModel.json2String(data.getData(), "msg");
                }
                if (data.getStatus() == 1) {
                    // Success always reports 0 as the receive value.
                    iView.onGetCouponSuccess(msg, 0, position);
                } else {
                    // -1 is what the view gets when the server sent no coupon_receive value.
                    int couponReceive = -1;
                    if (data.getData().containsKey("coupon_receive")) {
                        couponReceive = BaseModel.json2Int(data.getData(), "coupon_receive");
                    }
                    iView.onGetCouponError(msg, couponReceive, position);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int errorType) {
                NetUtils.onError(iView, e, msg, errorType);
            }
        });
    }
}
