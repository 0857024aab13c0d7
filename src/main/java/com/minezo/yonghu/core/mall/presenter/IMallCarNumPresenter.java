/*
 * One-call contract that loads the cart count, implemented by MallCarNumPresenterCompl.
 */
package com.minezo.yonghu.core.mall.presenter;

public interface IMallCarNumPresenter {
    void getMallCarNum();
}
