/*
 * View callback that receives the loaded goods details.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.GoodsInfo;

public interface IGetGoodsDetailView extends IBaseView {
    void OnGetGoodsInfo(GoodsInfo goodsInfo);
}
