/*
 * Extends IXsPayView with a time-out callback and a callback carrying the final pay info and a
 * bank card.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.order.view.IXsPayView;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.FinalPayInfo;

public interface IMallPayView extends IXsPayView {

    void onTimeOut(String ids, String type, String total_price);

    void onMallPay(FinalPayInfo info, BankCardInfo cardInfo);

}
