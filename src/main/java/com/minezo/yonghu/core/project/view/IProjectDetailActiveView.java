/*
 * Declares callbacks that deliver a project's coupons and labels, a page of comments with its
 * total, a coupon-claim result message and a list of combos.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.ProjectLabelInfo;

import java.util.List;

public interface IProjectDetailActiveView extends IBaseView {

    void onGetProjectActive(List<CouponInfo> lstCoupon, List<ProjectLabelInfo> lstLabel,String excludeAppoint);//获取项目券组
    /**
     * The total arrives as a String rather than a number, next to the page number that lstInfo
     * belongs to.
     */
    void onGetComment(List<CommentInfo> lstInfo,int pageNo,String total);//获取通用商家订单评论
    void onGetProjectCoupon(String msg);//领取优惠券
    void onGetComboList(List<ComboInfo> comboInfoList);
}
