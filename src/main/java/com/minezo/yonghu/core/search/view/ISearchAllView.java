/*
 * Declares the view callback through which a store search delivers its list of matching stores.
 */
package com.minezo.yonghu.core.search.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.StoreInfo;

import java.util.List;

/**
 * 搜索-全部 ---- 门店
 */
public interface ISearchAllView extends IBaseView {
    void onSearchStore(List<StoreInfo> listsvc);
}
