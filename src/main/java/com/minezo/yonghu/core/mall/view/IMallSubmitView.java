/*
 * Callbacks that MallSubmitBuyPresenterCompl uses to report an order or a rejection.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IMallSubmitView extends IBaseView {

    /**
     * MallSubmitBuyPresenterCompl passes order_no as sign and the response status, or -1, as
     * payType.
     */
    void onSubmitBuy(String id, String sign, int payType, String ids);

    void onSubmitBuyError(int type,String msg);

}
