/*
 * Callbacks for shop results: the shop info object or an error message, plus messages returned
 * after posting data.
 */
package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AjShopInfo;

public interface IAjShopInfoView extends IBaseView {
    void onGetShopInfo(AjShopInfo info);

    void onGetShopError(String msg);

    void onPostSparkData(String msg);

    void onPostData(String msg);
}
