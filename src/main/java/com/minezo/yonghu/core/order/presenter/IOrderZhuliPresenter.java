/*
 * Adds no methods of its own; everything comes from IBasePresenter.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface IOrderZhuliPresenter extends IBasePresenter{

}
