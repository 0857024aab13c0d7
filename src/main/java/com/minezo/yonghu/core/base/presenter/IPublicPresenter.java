/*
 * Presenter contract for fetching shared app parameters, with two boolean switches.
 */
package com.minezo.yonghu.core.base.presenter;

public interface IPublicPresenter {

    void getPublicParameter(boolean notice, boolean isAd);
}
