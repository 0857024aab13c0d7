/*
 * Declares a paged comment request for a project or a masseur, with image and text filters.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ProjectInfo;

public interface IProjectDetailCommentPresenter {

    void getCommentList(ProjectInfo project, MasseurInfo masseur, boolean isProSee, boolean isSeeImg, boolean isSeeContent, int pageNo);
}
