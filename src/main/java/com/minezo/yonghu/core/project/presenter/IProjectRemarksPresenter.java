/*
 * Declares a request for the remark labels of a project or a masseur.
 */
package com.minezo.yonghu.core.project.presenter;

public interface IProjectRemarksPresenter {

    void getProjectRemarks(String uid, boolean isProject);
}
