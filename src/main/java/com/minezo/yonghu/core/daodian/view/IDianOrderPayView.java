/*
 * Deprecated view contract with two callbacks, one delivering a CreateOrderInfo and the other a
 * PayInfo result.
 */
package com.minezo.yonghu.core.daodian.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CreateOrderInfo;
import com.minezo.yonghu.model.PayInfo;

@Deprecated
public interface IDianOrderPayView  extends IBaseView{

    void onGetPayInfo(CreateOrderInfo info);

    void onPayResponse(PayInfo info);
}
