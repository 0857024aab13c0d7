/*
 * Reports the state of the recommend setting as a single boolean.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface ISettingView extends IBaseView {

    void onGetRecommend(boolean active);
}
