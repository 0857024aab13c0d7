/*
 * Callbacks for the integral payment screen, one per presenter request. Each fires only after the
 * server's status check passes, carrying the parsed result where there is one.
 */
package com.minezo.yonghu.core.integral.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CreateIntegralOrderInfo;
import com.minezo.yonghu.model.PayInfo;

public interface IIntegralPayView extends IBaseView {
    //预支付信息
    void onGetPrePayInfo(CreateIntegralOrderInfo orderInfo);

    //立即支付
    void onGetPaymentInfo(PayInfo payInfo);

    //查询推拿师给的立减信息
    void onGetDiscount(String regulaterId, String regulaterName, float price);

    //订单取消
    void onOrderCancel();
}
