/*
 * View contract used by OrderAddProjectListPresenterCompl, which calls onGetProjectList with the
 * parsed projects and the order it queried for.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;

public interface IOrderAddProjectListView extends IBaseView {

    public void onGetProjectList(ArrayList<ProjectInfo> projectLists, OrderInfo curOrderInfo);
}
