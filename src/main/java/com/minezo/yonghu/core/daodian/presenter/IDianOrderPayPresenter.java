/*
 * Extends IBasePresenter with getPayData for an order and sendBackBalance taking a string id.
 */
package com.minezo.yonghu.core.daodian.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;
import com.minezo.yonghu.model.OrderInfo;

@Deprecated
public interface IDianOrderPayPresenter extends IBasePresenter {


    void getPayData(OrderInfo info);
    void sendBackBalance(String id);
}
