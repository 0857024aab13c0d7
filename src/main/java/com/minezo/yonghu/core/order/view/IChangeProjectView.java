/*
 * View callback that receives a list of ProjectInfo entries for the change-project screen.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;

public interface IChangeProjectView extends IBaseView {

    void onGetChangeProjectList(ArrayList<ProjectInfo> list);
}
