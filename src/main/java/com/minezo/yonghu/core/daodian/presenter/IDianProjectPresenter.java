/*
 * Adds no methods; implementers supply only IBasePresenter's contract.
 */
package com.minezo.yonghu.core.daodian.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

@Deprecated
public interface IDianProjectPresenter extends IBasePresenter {


}
