/*
 * Marker presenter type that adds nothing to IBasePresenter's single loadData method.
 */
package com.minezo.yonghu.core.base.presenter;

public interface IDianTimePresneter extends IBasePresenter {
}
