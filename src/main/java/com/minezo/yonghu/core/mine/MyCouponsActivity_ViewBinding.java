/*
 * ButterKnife binding for MyCouponsActivity. The constructor looks up six views in source and
 * assigns them to the activity's fields. Utils.findRequiredViewAsType fails when a view is missing
 * or has the wrong class, and the quoted field name goes into that error message. unbind clears
 * the same fields, so the activity's views are no longer referenced after the screen is torn down.
 */
package com.minezo.yonghu.core.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.BlankEditText;
import com.minezo.yonghu.view.MyViewPager;

public class MyCouponsActivity_ViewBinding<T extends MyCouponsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCouponsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in activity_my_coupons and match the declared class, or binding fails
    // here.
    target.coupons_edit_bet = Utils.findRequiredViewAsType(source, R.id.coupons_edit_bet, "field 'coupons_edit_bet'", BlankEditText.class);
    target.couponsGetBtnTv = Utils.findRequiredViewAsType(source, R.id.coupons_get_btn_tv, "field 'couponsGetBtnTv'", TextView.class);
    target.couponsCodetextLl = Utils.findRequiredViewAsType(source, R.id.coupons_codetext_ll, "field 'couponsCodetextLl'", LinearLayout.class);
    target.couponsTablayoutStl = Utils.findRequiredViewAsType(source, R.id.coupons_tablayout_stl, "field 'couponsTablayoutStl'", SegmentTabLayout.class);
    target.couponsViewpagerVp = Utils.findRequiredViewAsType(source, R.id.coupons_viewpager_vp, "field 'couponsViewpagerVp'", MyViewPager.class);
    target.couponsNocouponTv = Utils.findRequiredViewAsType(source, R.id.coupons_nocoupon_tv, "field 'couponsNocouponTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coupons_edit_bet = null;
    target.couponsGetBtnTv = null;
    target.couponsCodetextLl = null;
    target.couponsTablayoutStl = null;
    target.couponsViewpagerVp = null;
    target.couponsNocouponTv = null;

    this.target = null;
  }
}
