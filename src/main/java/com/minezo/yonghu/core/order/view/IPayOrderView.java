/*
 * Declares the callbacks a view implements to learn that an order has timed out, with a title and
 * message, or to receive final payment details.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.OrderInfo;

public interface IPayOrderView extends IBaseView
{
    void onTimeOut(OrderInfo info,String title, String msg);

    void onGetPayOrderInfo(FinalPayInfo info);
}
