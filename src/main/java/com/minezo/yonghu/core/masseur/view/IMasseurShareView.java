/*
 * View callback that adds one method to IBaseView, receiving a ShareInfo and a MasseurInfo
 * together with share id, page, title and url strings.
 */
package com.minezo.yonghu.core.masseur.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.ShareInfo;

public interface IMasseurShareView extends IBaseView {
    void onGetShareInfo(ShareInfo shareInfo, MasseurInfo masseurInfo, String shareId,
                        String sharePage, String title, String url);
}
