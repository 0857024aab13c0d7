/*
 * Contract that takes a shop id and a VIP flag to start a goods-list load.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IIngegralGoodsListPresenter {
    /**
     * 获取积分商品列表
     */
    void getIngegralGoodsList(String shopId, boolean isVIP);
}
