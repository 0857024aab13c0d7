/*
 * View callback fired when the member request succeeds.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

@Deprecated
public interface IMemberView extends IBaseView {
    void onGetMemberInfo();
}
