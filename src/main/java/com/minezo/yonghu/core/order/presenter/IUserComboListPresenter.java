/*
 * Declares a combo-list request for a city, with a recommended combo value.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IUserComboListPresenter {

    void getComboList(String cityId, String recommendCombo);
}
