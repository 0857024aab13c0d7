/*
 * Contract for loading a store's details by its shop id.
 */
package com.minezo.yonghu.core.daodian.presenter;

@Deprecated
public interface IDianPresenter {

    void loadData(String shopId);

}
