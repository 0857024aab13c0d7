/*
 * Contract for reading the recommendation switch and for setting it to a checked state.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface ISettingPresenter {
    void getRecommendSwitch();

    void editRecommendSwitch(boolean isChecked);
}
