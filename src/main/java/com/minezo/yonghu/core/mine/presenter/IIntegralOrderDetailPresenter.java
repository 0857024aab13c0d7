/*
 * Marker contract for the order-detail presenter, adding nothing to IBasePresenter.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface IIntegralOrderDetailPresenter extends IBasePresenter{
}
