/*
 * Declares one call, getAttentionList, taking an AddressInfo.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.AddressInfo;

public interface IOrderAttentionPresenter {
    void getAttentionList(AddressInfo addressInfo);
}
