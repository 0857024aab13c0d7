/*
 * Callback a view implements to receive an IntegralInfo list plus a discount title string; the
 * interface is marked deprecated.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.IntegralInfo;

import java.util.List;

@Deprecated
public interface IGetIntegralListView extends IBaseView {
    void OnGetIntegralList(List<IntegralInfo> info, String discountTitle);
}
