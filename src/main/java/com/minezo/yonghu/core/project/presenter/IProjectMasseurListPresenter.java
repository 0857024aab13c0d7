/*
 * Contract for loading the masseurs available for an order's project.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.model.OrderInfo;

public interface IProjectMasseurListPresenter {
    void getMasseurList(OrderInfo orderInfo, boolean canChoiceDate);
}
