/*
 * Contract for a presenter that requests the integral goods list for its view.
 */
package com.minezo.yonghu.core.integral.presenter;

/**
 * isLoadAll picks between the two list variants the request can ask for.
 */
public interface IIngegralGoodsListPresenter {
    public void getIngegralGoodsList(String categoryId, boolean isLoadAll);
}
