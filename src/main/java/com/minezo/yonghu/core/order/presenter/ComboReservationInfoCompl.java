/*
 * Turns the server's recuperateSubscribeInfo reply into a fresh OrderInfo for booking against an
 * existing combo order. The request names that combo order by number, plus the project and plan
 * item ids. On success, the new order is filled from the reply and given a PayFinishComboInfo
 * linking it back to the combo order and its rank. Its address is then normalised, and it is
 * stamped with project, O2O and combo types before it goes to the view.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IComboReservationInfoView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayFinishComboInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class ComboReservationInfoCompl extends BasePresenterCompl<IComboReservationInfoView> implements IComboReservationInfoPresenter {

    public ComboReservationInfoCompl(IComboReservationInfoView iView) {
        super(iView);
    }

    @Override
    public void getComboReservationInfo(final OrderInfo curOrderInfo, String projectId, final String planProId) {
        iView.onShowProgress(true,false);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Order");
        params.put("method", "recuperateSubscribeInfo");
        params.put("order_no", curOrderInfo.getOrderNo());
        params.put("project_id", projectId);
        params.put("plan_pro_id", planProId);
        params.putAll(iView.onCreatePublicParams());
        params.put("caller", iView.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo obj) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(obj, iView)) {
                    // A new OrderInfo is built instead of reusing curOrderInfo, which stays
                    // untouched and only supplies the combo order id, number and rank.
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.fillThis(obj.getData());

                    PayFinishComboInfo payFinishComboInfo = new PayFinishComboInfo();
                    payFinishComboInfo.setComboOrderId(curOrderInfo.getOrderId());
                    payFinishComboInfo.setComboOrderNo(curOrderInfo.getOrderNo());
                    payFinishComboInfo.setIsSubscribe("1");
                    payFinishComboInfo.setRecuperatePlanProId(planProId);
                    // curOrderInfo must carry a child order with combo info, since both rank lines
                    // dereference it without a check.
                    payFinishComboInfo.setRank(curOrderInfo.getChildOrderInfo().getComboInfo().getRankId());
                    payFinishComboInfo.setRankDesc(curOrderInfo.getChildOrderInfo().getComboInfo().getRankTitle());
                    // The waiting appointment count and residue days come from the freshly filled
                    // order, that is, from this reply.
                    payFinishComboInfo.setWait_appointment_number(orderInfo.getWaitAppointmentNumber());
                    payFinishComboInfo.setResidue_days(orderInfo.getResidueDays());
                    orderInfo.setPayFinishComboInfo(payFinishComboInfo);

                    // Null is tested first, so the other two checks never run on a missing
                    // address. Any of the three conditions swaps in an AddressInfo built from an
                    // empty string, so the view always receives a non-null address.
                    if (orderInfo.getAddress() == null || orderInfo.getAddress().getState() == -1 || !orderInfo.getAddress().isFullAddress()) {
                        orderInfo.setAddress(new AddressInfo(""));
                    }
                    orderInfo.setCreateType(OrderInfo.CREATE_TYPE_PROJECT);
                    orderInfo.setSourceType(OrderInfo.SOURCE_TYPE_O2O);
                    orderInfo.setOrderType(OrderInfo.ORDER_TYPE_COMBO);
                    orderInfo.setAddRecuperateOrder(true);

                    iView.onGetComboReservationInfo(orderInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int stauts) {
                NetUtils.onError(iView, e, msg, stauts);
            }
        });
    }
}
