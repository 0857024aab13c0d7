/*
 * Submits a store order and starts its payment, then routes the server's answer to one of four
 * view callbacks. Before sending, the request map gets the endpoint keys, optional order id,
 * contact and project fields for the non-assign case, a payee type, a success link, the pay type,
 * and the first-page address. After that come the public parameters and caller. On success with
 * status 1 the data becomes a StoreFinalPayInfo for onStorePay. Otherwise the error code in the
 * data selects onPayCenterChangeType, onTimeOut or onError.
 */
package com.minezo.yonghu.core.store.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.store.view.IStorePayView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.StoreFinalPayInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class StorePayPresenterCompl extends BasePresenterCompl<IStorePayView> implements IStorePayPersenter{

    public StorePayPresenterCompl(IStorePayView iView) {
        super(iView);
    }

    @Override
    public void createStoreOrder(final OrderInfo orderInfo,final boolean isAssign) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "DepOrder");
        map.put("method", "createOrder");
        // order_id is sent only when the order already has an id, so a first attempt sends none.
        if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
            map.put("order_id", orderInfo.getOrderId());
        }
        // Without assignment, the store user, store info and order project must all be non-null
        // because each one is dereferenced. With assignment, none of these fields are sent.
        if(!isAssign) {
            map.put("link_name", orderInfo.getStoreUserInfo().getUserName());
            map.put("link_phone", orderInfo.getStoreUserInfo().getMobile());
            map.put("link_gender", orderInfo.getStoreUserInfo().getGender() + "");
            map.put("department_id", orderInfo.getStoreInfo().getStoreId());
            map.put("project_id", orderInfo.getOrderProject().getProjectId());
            map.put("user_remark", orderInfo.getRemark());
        }

        String centerType = PayUtils.getPayCenterType();

        // The payee type is optional and is left out when PayUtils returns null or an empty
        // string.
        if(!TextUtils.isEmpty(centerType)){
            map.put("paycenter_payee_type", centerType);
        }

        // The success link's host depends on isAssign: true gives "storedetail", false gives
        // "store", and both end with "?pc=3&".
        StringBuilder paySD = new StringBuilder("yishengdaojia://");
        if(isAssign) {
            paySD.append("storedetail");
        }else{
            paySD.append("store");
        }
        paySD.append("?pc=3&");
        map.put("success_url", paySD.toString());
        map.put("pay_type", "" + orderInfo.getPayType());
        // Location fields come from the first-page address of the current user. All five are
        // skipped when there is no such address.
        AddressInfo address = AddressDb.getFirstPageAddress(
                AccountInfo.getInstance().getUid(iView.getActivity()));
        if (address != null) {
            map.put("address_id", address.getId());
            map.put("city_id", address.getCityId());
            map.put("city_name", address.getCityName());
            map.put("l_lat", "" + address.getLat());
            map.put("l_lng", "" + address.getLng());
        }
        // Public parameters overwrite any matching keys set above, and caller is computed last
        // from the finished map.
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo info) {
                // Progress is hidden before any branch, so every successful response clears it
                // whatever its status.
                iView.onShowProgress(false);
                if (info.getStatus() == 1) {
                    StoreFinalPayInfo finalPayInfo2 = new StoreFinalPayInfo(
                            info.getData());
                    iView.onStorePay(finalPayInfo2);
                } else {
                    // Any status other than 1 is read as an error. Its numeric code in the data
                    // decides which view callback is used.
                    int errCode = BaseModel.json2Int(info.getData(), "code");
                    // Code 1200 passes the server's message, payee type and order_no to
                    // onPayCenterChangeType, so the view can react to the payee type the server
                    // returns.
                    if (errCode == 1200) {
                        String msg = BaseModel.json2String(info.getData(), "msg");
                        String payType = BaseModel.json2String(info.getData(), "paycenter_payee_type");
                        String orderId = BaseModel.json2String(info.getData(), "order_no");
                        iView.onPayCenterChangeType(msg, payType, orderId);
                    } else {
                        // Comparing as strings gives the same result as errCode == 5100.
                        boolean isTimeOutError = "5100".equals(errCode + "");
                        if (isTimeOutError) {
                            String msg = "支付遇到问题~";
                            if (info.getData().containsKey("msg")) {
                                msg = info.getData().getString("msg");
                            }
                            // The time-out callback gets back the original OrderInfo, together
                            // with the raw "code" string from the data and the chosen message.
                            iView.onTimeOut(orderInfo, info.getData()
                                    .getString("code"), msg);
                        } else {
                            // The default message is used only when the data is missing or has no "msg" key.
                            String msg = "支付遇到问题~";
                            if (info.getData() != null && info.getData().containsKey("msg")) {
                                msg = info.getData().getString("msg");
                            }
                            // Every other error code goes to onError with a fixed first argument
                            // of 1.
                            iView.onError(1, msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int code) {
                // Transport-level failures skip the status branches and go straight to the shared
                // error handler.
                NetUtils.onError(iView, e, msg, code);
            }
        });
    }
}
