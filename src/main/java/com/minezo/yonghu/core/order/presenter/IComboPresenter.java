/*
 * Contract for loading a combo's details and checking it, both by id.
 */
package com.minezo.yonghu.core.order.presenter;

public interface IComboPresenter {
    void getComboInfo(String id);

    void checkCombo(String id);
}
