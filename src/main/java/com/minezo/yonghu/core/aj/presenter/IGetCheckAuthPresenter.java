/*
 * One-method contract that takes a store id for an auth check.
 */
package com.minezo.yonghu.core.aj.presenter;

public interface IGetCheckAuthPresenter {
    void checkAuth(String mStoreId);
}
