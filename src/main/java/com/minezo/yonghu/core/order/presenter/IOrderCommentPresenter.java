/*
 * Adds postComment, taking a CommentInfo and a reason string, to the base presenter contract.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.IBasePresenter;
import com.minezo.yonghu.model.CommentInfo;

public interface IOrderCommentPresenter extends IBasePresenter {

    void postComment(CommentInfo commentInfo, String reason);
}
