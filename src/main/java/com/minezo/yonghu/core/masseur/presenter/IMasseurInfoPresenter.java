package com.minezo.yonghu.core.masseur.presenter;

import com.minezo.yonghu.model.OrderInfo;

/**
 * Loads masseur detail data and claims that masseur's coupons. The position argument is passed
 * back to the view so it can update the matching list row.
 */
public interface IMasseurInfoPresenter {
    /**
     * 查询技师详情数据
     * @param curOrderInfo
     * @param empCode
     */
    void getMasseurInfo(OrderInfo curOrderInfo, String empCode);

    /**
     * 领取优惠券
     * @param masseurId
     * @param couponId
     * @param position
     */
    void getMasseurCoupon(String masseurId, String couponId, int position);
}
