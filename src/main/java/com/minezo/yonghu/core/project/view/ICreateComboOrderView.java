/*
 * Declares callbacks for creating a combo order and for fetching its payment details and bank
 * card, plus an error callback that also carries the order and package ids.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.order.view.IXsPayView;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo;

public interface ICreateComboOrderView extends IXsPayView {
    void onCreateComboOrder(CreateOrderInfo6 basePayInfo);
    void onError(int code, String msg,String order_id,String packageid);
    void onGetPayComboOrderInfo(FinalPayInfo finalPayInfo, BankCardInfo bankCardInfo);
}
