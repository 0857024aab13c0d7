/*
 * Contract with one call that loads the mall address list.
 */
package com.minezo.yonghu.core.mall.presenter;

public interface IMallAddressPresenter {
    void getMallAddress();
}
