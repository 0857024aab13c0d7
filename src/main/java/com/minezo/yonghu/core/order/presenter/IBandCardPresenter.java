/*
 * Contract for listing bank cards and deleting one card by id.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IBandCardPresenter {
    void getBankCardList();
    void delBankCard(String id);
}
