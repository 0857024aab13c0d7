/*
 * View callback that receives a loaded project together with its comment, which may be null.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.ProjectInfo;

public interface IProjectDetailView extends IBaseView {
    public void onGetProjectDetial(ProjectInfo projectInfo, CommentInfo commentInfo);
}
