/*
 * Contract with one call that loads similar projects for a project and regulater id.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.model.ProjectInfo;

public interface IHgProjectPresenter {
    /**
     * 获取同类项目
     * @param projectInfo
     * @param regulaterId
     */
    void getHgProjectList(ProjectInfo projectInfo, String regulaterId);
}
