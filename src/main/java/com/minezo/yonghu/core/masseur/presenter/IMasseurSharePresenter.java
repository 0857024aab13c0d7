/*
 * Share-screen presenter contract that, beyond the base presenter, reports a completed share to
 * the server.
 */
package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;

public interface IMasseurSharePresenter extends IBasePresenter{
    /**
     * 分享成功，回调服务器
     * @param regulaterId
     */
    void shareSuccess(String regulaterId);
}
