/*
 * Callback a view implements to receive the addable projects and the order's begin time.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;

public interface IAddProjectView extends IBaseView{
    /**
     * begin_time is an empty string when the response had no order.
     */
    void onGetProjectList(ArrayList<ProjectInfo> projectInfos, String begin_time);
}
