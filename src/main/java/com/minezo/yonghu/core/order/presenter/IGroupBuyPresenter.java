/*
 * Declares one call, checkAv, taking an id and a GroupOrderInfo.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.model.GroupOrderInfo;

public interface IGroupBuyPresenter {

    void checkAv(String id, GroupOrderInfo groupOrderInfo);
}
