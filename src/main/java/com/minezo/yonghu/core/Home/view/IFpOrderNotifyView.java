/*
 * Single callback receiving an order, its message text and the user's VIP info together.
 */
package com.minezo.yonghu.core.Home.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.UserVipInfo;

public interface IFpOrderNotifyView extends IBaseView{
	public void onFpOrderNotify(OrderInfo orderInfo, String order_message, UserVipInfo vipInfo);
}
