/*
 * Adds no members of its own; all of them come from IBasePresenter.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface IUserDataPresenter extends IBasePresenter {

}
