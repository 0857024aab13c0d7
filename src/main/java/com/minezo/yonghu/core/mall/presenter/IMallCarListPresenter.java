/*
 * Cart contract covering quantity change, single removal, clearing and submission, implemented by
 * MallCarEditPresenterCompl.
 */
package com.minezo.yonghu.core.mall.presenter;

import com.minezo.yonghu.model.MallCarInfo;

public interface IMallCarListPresenter {
    void editCar(MallCarInfo info, int type);

    void delCar(String cardId);

    void clearCar();

    void submit(String cardIds,String productJson);
}
