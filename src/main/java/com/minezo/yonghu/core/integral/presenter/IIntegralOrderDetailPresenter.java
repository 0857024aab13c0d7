/*
 * Marker contract for the order detail presenter, declaring nothing beyond IBasePresenter.
 */
package com.minezo.yonghu.core.integral.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface IIntegralOrderDetailPresenter extends IBasePresenter{

}
