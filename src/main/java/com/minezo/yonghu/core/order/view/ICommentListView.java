/*
 * Callback telling a view a comment load failed, and whether it was a load-more request.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface ICommentListView extends IBaseView{
    void onLoadError(boolean isLoadMore);
}
