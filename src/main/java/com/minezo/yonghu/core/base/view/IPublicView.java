/*
 * Base view callbacks for update info with a login flag, a toast, and an exit.
 */
package com.minezo.yonghu.core.base.view;

import com.minezo.yonghu.model.UpdateInfo;

public interface IPublicView extends IBaseView {
    void onUpdateInfo(UpdateInfo updateInfo, boolean isLogin);
    void onShowLatestToast();
    void onUpdateExit();
}
