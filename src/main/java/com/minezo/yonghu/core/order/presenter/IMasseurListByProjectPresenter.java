/*
 * Adds no methods beyond those inherited from IBasePresenter.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface IMasseurListByProjectPresenter extends IBasePresenter {

}
