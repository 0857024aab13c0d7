/*
 * Callback that MallSearchPresenterCompl uses to hand search results to the view.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.FirstPageMixInfo;

import java.util.List;

public interface IMallSearchView extends IBaseView {

    void onSearchMallProduct(List<FirstPageMixInfo> infoList);

}
