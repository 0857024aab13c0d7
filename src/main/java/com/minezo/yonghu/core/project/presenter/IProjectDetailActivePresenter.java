package com.minezo.yonghu.core.project.presenter;

/**
 * Loads the activities, comments, coupons and combo lists for a project detail page.
 */
public interface IProjectDetailActivePresenter {
    /**
     * 获取项目activity
     *
     * @param projectId
     * @param regulaterId
     * @param addressId
     * @param cityId
     */
    void getProjectActive(String projectId, String regulaterId, String addressId, String cityId);

    /**
     * 获取项目评论
     * @param projectId
     * @param regulaterId
     * @param addressId
     * @param cityId
     */
    void getProjectComment(String projectId,String regulaterId,String addressId,String cityId);

    /**
     * 获取可用的优惠券和体验券
     *
     * @param projectId
     * @param regulaterId
     * @param addressId
     * @param cityId
     * @param couponId
     */
    void getProjectCoupon(String projectId, String regulaterId, String addressId, String cityId, String couponId);

    /**
     * 用于获取套餐信息
     * @param projectId
     * @param cityId
     */
    void getComboList(String projectId,String cityId);
}
