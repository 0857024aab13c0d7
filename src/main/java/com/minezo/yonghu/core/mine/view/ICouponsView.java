/*
 * A marker view for the coupons screen that adds nothing to IBaseView.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface ICouponsView extends IBaseView {
}
