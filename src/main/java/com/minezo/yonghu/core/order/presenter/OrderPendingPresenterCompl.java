/*
 * Sends a modifyTimeNoPay request for an unpaid order and routes the outcome to one of two view
 * callbacks. orderPending always sends the order number, and only when isPending is false does it
 * also send the order's begin time as modify_time. Once NetUtils.checkStatus passes,
 * NetUtils.checkCode is given the is_pay and msg keys and the value 1. Its success branch marks
 * the order as a changed-time order and tells the view that it needs payment. Its error branch
 * hands the code, the isPending flag and the message back to the view.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPendingView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

public class OrderPendingPresenterCompl extends BasePresenterCompl<IOrderPendingView> implements IOrderPendingPresenter {
    public OrderPendingPresenterCompl(IOrderPendingView iView) {
        super(iView);
    }

    @Override
    public void orderPending(final OrderInfo curOrderInfo, final boolean isPending) {
        iView.onShowProgress(true);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "OrderUser");
        params.put("method", "modifyTimeNoPay");
        params.put("order_no", curOrderInfo.getOrderNo());
        if(!isPending) {
            params.put("modify_time", curOrderInfo.getBeginTime());
        }
        params.putAll(iView.onCreatePublicParams());
        // The caller value is built after the public parameters are merged, so the map it is
        // passed contains them.
        params.put("caller", iView.onCreateCaller(params));

        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo data) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(data, iView)) {
                    NetUtils.checkCode(data.getData(), "is_pay", "msg", 1, new NetUtils.OnCheckCodeListener() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            // This flag is what later makes PayOrderPresenterCompl send
                            // is_modify_time as "1" in its payOrderInfo request.
                            curOrderInfo.setChangeTimeOrder(true);
                            iView.onOrderNeedPay(curOrderInfo, msg);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            iView.orderPending(curOrderInfo, code, isPending, msg);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int status_code) {
                NetUtils.onError(iView, e, msg, status_code);
            }
        });
    }
}
