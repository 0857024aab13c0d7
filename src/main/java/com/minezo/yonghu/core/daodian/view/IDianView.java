/*
 * Deprecated view contract adding one callback that hands a ShopInfo to the view.
 */
package com.minezo.yonghu.core.daodian.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ShopInfo;

@Deprecated
public interface IDianView extends IBaseView {

    void onLoadData(ShopInfo info);
}
