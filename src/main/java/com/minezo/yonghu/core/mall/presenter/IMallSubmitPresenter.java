package com.minezo.yonghu.core.mall.presenter;

/**
 * Places a direct purchase for one product spec, with amounts given in points and freight.
 */
public interface IMallSubmitPresenter {
    /**
     * 提交
     *
     * @param pid
     * @param specId
     * @param totalPoint
     * @param freightPoint
     * @param addressId
     * @param remark
     * @param freight
     * @param offer
     */
    void submitBuy(String pid, String specId, float totalPoint, float freightPoint, String addressId, String remark, float freight, String offer, boolean is_credit_coupon, String offer_id);
}
