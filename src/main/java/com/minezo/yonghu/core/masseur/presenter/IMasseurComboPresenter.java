/*
 * Contract for requesting the combo list of one masseur by id.
 */
package com.minezo.yonghu.core.masseur.presenter;

public interface IMasseurComboPresenter {
    /**
     * 查询技师套餐数据
     * @param regulaterId
     */
    void getMasseurComboList(String regulaterId);
}
