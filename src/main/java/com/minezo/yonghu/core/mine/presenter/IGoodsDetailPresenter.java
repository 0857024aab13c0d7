/*
 * Declares the request that loads the details of a goods item.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.model.GoodsInfo;

public interface IGoodsDetailPresenter {
    void getGoodsDetail(GoodsInfo goodsInfo);
}
