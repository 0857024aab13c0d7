/*
 * Submits a store order to the server as a POST with module DepOrder and method createOrder, then
 * sends the reply to one view callback. The request fields are collected in a TreeMap, so keys are
 * kept in sorted order. Public params are merged in, and the caller value is computed from the
 * finished map. The progress indicator is shown before sending and hidden when a response arrives.
 * A status of 1 yields a StoreFinalPayInfo. Otherwise the data's code chooses the path: 1200 means
 * a payee-type change, 5100 means a timeout, and any other value is a generic error.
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
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.XsPayUtils;

import java.util.TreeMap;

public class StorePayPersenterCompl extends BasePresenterCompl<IStorePayView> implements IStorePayPersenter {
    public StorePayPersenterCompl(IStorePayView view) {
        super(view);
    }

    @Override
    public void createStoreOrder(final OrderInfo info, final boolean skipOrderDetails) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "DepOrder");
        map.put("method", "createOrder");
        // TextUtils.isEmpty also covers null, so an order without an id is sent without the
        // order_id key.
        if (!TextUtils.isEmpty(info.getOrderId())) {
            map.put("order_id", info.getOrderId());
        }
        // When skipOrderDetails is true, the contact, store, project and remark fields are left
        // out, so none of those getters are called. Only the order id, payment fields and address
        // fields are sent.
        if (!skipOrderDetails) {
            map.put("link_name", info.getStoreUserInfo().getUserName());
            map.put("link_phone", info.getStoreUserInfo().getMobile());
            map.put("link_gender", info.getStoreUserInfo().getGender() + "");
            map.put("department_id", info.getStoreInfo().getStoreId());
            map.put("project_id", info.getOrderProject().getProjectId());
            map.put("user_remark", info.getRemark());
        }
        // XsPayUtils falls back to "3" when nothing is stored, so the key is sent with either the
        // saved type or "3".
        String paycenterType = XsPayUtils.getPayCenterType();
        if (!TextUtils.isEmpty(paycenterType)) {
            map.put("paycenter_payee_type", paycenterType);
        }
        map.put("pay_type", info.getPayType() + "");
        // This uses the first-page address saved for the current uid. If there is none, all five
        // location fields are omitted.
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(iView.getActivity()));
        if (firstPageAddress != null) {
            map.put("address_id", firstPageAddress.getId());
            map.put("city_id", firstPageAddress.getCityId());
            map.put("city_name", firstPageAddress.getCityName());
            map.put("l_lat", firstPageAddress.getLat() + "");
            map.put("l_lng", firstPageAddress.getLng() + "");
        }
        // Public params are added after the order fields, so a public param with the same key
        // replaces the order value.
        map.putAll(iView.onCreatePublicParams());
        // The caller is built from the map as it stands at this point, so it must stay the last
        // entry. A key added after this line is not part of its input.
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo response) {
                iView.onShowProgress(false);
                // Progress was already hidden above, so every branch below runs with the indicator
                // off.
                if (response.getStatus() == 1) {
                    StoreFinalPayInfo storeFinalPayInfo = new StoreFinalPayInfo(response.getData());
                    iView.onStorePay(storeFinalPayInfo);
                } else {
                    // On any non-success status, the failure kind is read from the code field
                    // inside data.
                    int code = BaseModel.json2Int(response.getData(), "code");
                    // Code 1200 passes the server's message, the payee type it returns and the
                    // order number to the view.
                    if (code == 1200) {
                        String msg = BaseModel.json2String(response.getData(), "msg");
                        String paycenter_payee_type = BaseModel.json2String(response.getData(), "paycenter_payee_type");
                        String order_no = BaseModel.json2String(response.getData(), "order_no");
                        iView.onPayCenterChangeType(msg, paycenter_payee_type, order_no);
                    } else {
                        // The int is turned into text for the comparison, so a code of 5100
                        // becomes "5100" and matches.
                        boolean isTimeOut = "5100".equals(code + "");
                        if (isTimeOut) {
                            String msg = "支付遇到问题~";
                            if (response.getData().containsKey("msg")) {
                                msg = response.getData().getString("msg");
                            }
                            // The same OrderInfo is handed back with the raw code text and the
                            // message. The message falls back to the default text when data has no
                            // msg.
                            iView.onTimeOut(info, response.getData().getString("code"), msg);
                        } else {
                            String msg = "支付遇到问题~";
                            if (response.getData() != null && response.getData().containsKey("msg")) {
                                msg = response.getData().getString("msg");
                            }
                            // Any other code is reported as error type 1 with the server's msg, or
                            // with the default text if data or msg is missing.
                            iView.onError(1, msg);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Exception e, String message, int status_code) {
                NetUtils.onError(iView, e, message, status_code);
            }
        });
    }
}
