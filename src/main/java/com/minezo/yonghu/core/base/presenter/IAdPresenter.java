/*
 * Advertising presenter contract: report an ad click by id and request ad popups for a page and
 * location.
 */
package com.minezo.yonghu.core.base.presenter;

public interface IAdPresenter {
    void clickAd(String id);
    void getAdAlert(String page, String lng, String lat);
}
