/*
 * Callbacks through which a view receives the saved bank card list and learns which card was
 * deleted.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.BankCardInfo;

import java.util.List;

public interface IBankCardView extends IBaseView{
    void onGetBankCardList(List<BankCardInfo> bankCardList);
    void onDelBankCard(String bankCardId);
}
