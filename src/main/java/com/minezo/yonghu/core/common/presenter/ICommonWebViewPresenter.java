/*
 * Presenter contract that adds share-completion reporting to IBasePresenter.
 */
package com.minezo.yonghu.core.common.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface ICommonWebViewPresenter extends IBasePresenter {
    void shareComplete(String id, int platform);
}
