/*
 * View callback that receives the image strings fetched by the presenter.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

import java.util.List;

public interface ITuijianView extends IBaseView {
    void OnGetImgs(List<String> imgs);
}
