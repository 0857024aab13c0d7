/*
 * Contract for posting an order rating with its six string fields.
 */
package com.minezo.yonghu.core.daodian.presenter;

@Deprecated
public interface IDianCommentPresenter {

    void postComment(String orderId, String type, String rate, String rateService, String comment, String details);
}
