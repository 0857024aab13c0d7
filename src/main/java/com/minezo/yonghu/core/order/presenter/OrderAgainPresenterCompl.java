/*
 * Fetches the data for repeating an earlier order and turns it into a new OrderInfo prepared for
 * creation. The request carries the old order's id and number, plus city fields when its address
 * is usable. On status 1 the view gets the prepared order through one of two callbacks, chosen by
 * is_appointment.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderAgainView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayFinishComboInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class OrderAgainPresenterCompl extends BasePresenterCompl<IOrderAgainView> implements IOrderAgainPresenter {
    public OrderAgainPresenterCompl(IOrderAgainView view) {
        super(view);
    }

    @Override
    public void getOrderAgain(final OrderInfo curOrderInfo) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "getAgainInfo");
        map.put("module", "Order");
        map.put("order_id", curOrderInfo.getOrderId());
        map.put("order_no", curOrderInfo.getOrderNo());
        // City fields are sent only when CommonUtils.isAvailableAddress accepts the address;
        // otherwise the request goes without city_id and city_name.
        if (CommonUtils.isAvailableAddress(curOrderInfo.getAddress())) {
            AddressInfo address = curOrderInfo.getAddress();
            map.put("city_id", address.getCityId());
            map.put("city_name", address.getCityName());
        }
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo target) {
                iView.onShowProgress(false);
                // Status is checked directly here instead of through NetUtils.checkStatus. Any
                // other status reports the data's msg with code -1.
                if (target.getStatus() == 1) {
                    // 判断 是否可以预约
                    boolean isAppointment = BaseModel.json2Int_Boolean(target.getData(), "is_appointment", 1);
                    String errorMsg = BaseModel.json2String(target.getData(), "no_appointment_title");
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.fillThis(target.getData());
                    // Every non-null child starts with a selected quantity of at least 1: an
                    // effective quantity of 3 stays 3, while 0 or a negative value becomes 1.
                    for (ChildOrderInfo childOrderInfo : orderInfo.getAllChildOrderList()) {
                        if (childOrderInfo != null) {
                            childOrderInfo.setSelectedQuantity(Math.max(1, childOrderInfo.getEffectiveQuantity()));
                        }
                    }
                    // A fresh PayFinishComboInfo keeps this field non-null. The again flag makes
                    // createOrderInfo6 send the order_id filled from this reply, and the old order
                    // number becomes the main order number.
                    orderInfo.setPayFinishComboInfo(new PayFinishComboInfo());
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                    orderInfo.setAgainOrder(true);
                    orderInfo.setMainOrderNo(curOrderInfo.getOrderNo());
                    // Both branches hand over the fully prepared order; the error branch also
                    // passes the no_appointment_title text.
                    if (isAppointment) {
                        iView.onGetOrderAgainInfo(orderInfo);
                    } else {
                        iView.onGetOrderAgainInfoError(orderInfo, errorMsg);
                    }
                } else {
                    String strMsg = BaseModel.json2String(target.getData(), "msg");
                    iView.onError(-1, strMsg);
                }
            }

            @Override
            public void onFailure(Exception e, String strMsg, int errorNo) {
                NetUtils.onError(iView, e, strMsg, errorNo);
            }
        });
    }
}
