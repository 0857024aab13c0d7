/*
 * Minimal presenter contract with a single no-argument data load.
 */
package com.minezo.yonghu.core.base.presenter;

public interface IBasePresenter {

    void loadData();
}
