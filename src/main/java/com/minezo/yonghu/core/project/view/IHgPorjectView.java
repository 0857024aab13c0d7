package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Older form of IHgProjectView for screens that take only the list of exchange projects.
 */
public interface IHgPorjectView extends IHgProjectView {

    void onGetHgProjectList(List<ProjectInfo> list);

    /**
     * The paged callback passes on only the list; title, projectInfo, isLast and pageNo are
     * dropped.
     */
    @Override
    default void onGetHgProjectList(ArrayList<ProjectInfo> lstInfo, String title, ProjectInfo projectInfo, boolean isLast, int pageNo) {
        onGetHgProjectList(lstInfo);
    }
}
