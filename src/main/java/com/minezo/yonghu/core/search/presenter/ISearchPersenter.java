/*
 * Declares the search presenter contract without adding anything to IBasePresenter.
 */
package com.minezo.yonghu.core.search.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface ISearchPersenter extends IBasePresenter {


}
