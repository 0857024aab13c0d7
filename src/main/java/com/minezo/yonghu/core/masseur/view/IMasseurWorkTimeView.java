/*
 * View callback that adds one method to IBaseView, receiving an order, its list of WorkDateInfo
 * entries and a flag marking the first load.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WorkDateInfo;

import java.util.List;

public interface IMasseurWorkTimeView extends IBaseView {
    void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateInfo, boolean isFirstLoad);
}
