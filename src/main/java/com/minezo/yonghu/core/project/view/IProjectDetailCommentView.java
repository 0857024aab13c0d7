/*
 * Declares a single callback that delivers a list of comments, with no paging details.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CommentInfo;

import java.util.List;

public interface IProjectDetailCommentView extends IBaseView {
    void onGetComment(List<CommentInfo> lstInfo);
}
