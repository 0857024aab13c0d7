/*
 * Callbacks delivering a project's detail and, through a no-op default, an optional recommended
 * project list.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.List;

/**
 *  项目
 */
public interface IProjectView extends IBaseView{
    void onGetProjectDetail(ProjectInfo projectInfo);
    default void onGetRecommendProjectList(List<ProjectInfo> projectInfoList) {}
}
