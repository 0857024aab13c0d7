package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;

/**
 * Result of handing an order over to another masseur.
 */
public interface IChangeMasseeurView extends IBaseView {

    /**
     * Receives the same OrderInfo that was passed to changeMasseur, with its masseur already
     * replaced.
     */
    void onChangeSuccess(OrderInfo info);
}
