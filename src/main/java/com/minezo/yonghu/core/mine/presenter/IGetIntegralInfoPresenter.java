/*
 * Deprecated contract exposing a single getIntegralInfo request trigger.
 */
package com.minezo.yonghu.core.mine.presenter;

@Deprecated
public interface IGetIntegralInfoPresenter {
    void getIntegralInfo();
}
