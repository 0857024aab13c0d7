/*
 * Callback giving a view a list of items, with the credit total, coupon total and introduce text
 * as strings.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.FirstPageMixInfo;

import java.util.List;

public interface IMallCreditView extends IBaseView {

    void onGetCreditCouponList(List<FirstPageMixInfo> infoList, String totalCredit, String totalCoupons, String introduce);

}
