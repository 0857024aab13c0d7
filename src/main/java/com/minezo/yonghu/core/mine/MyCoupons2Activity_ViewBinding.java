/*
 * Fills the six view fields of MyCoupons2Activity from a view tree and sets them back to null in
 * unbind: the code input, redeem button, code row, tab bar, pager and no-coupon button. No
 * listeners are attached here; the activity attaches its own in initViews. A missing or wrongly
 * typed view makes binding fail at once. Each binding may be unbound only once.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.BlankEditText;
import com.minezo.yonghu.view.MyViewPager;

public class MyCoupons2Activity_ViewBinding implements Unbinder {
  private MyCoupons2Activity target;

  @UiThread
  public MyCoupons2Activity_ViewBinding(MyCoupons2Activity target) {
    // The decor view covers the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoupons2Activity_ViewBinding(MyCoupons2Activity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view has
    // another type.
    target.coupons_edit_bet = Utils.findRequiredViewAsType(source, R.id.coupons_edit_bet, "field 'coupons_edit_bet'", BlankEditText.class);
    target.couponsGetBtnTv = Utils.findRequiredViewAsType(source, R.id.coupons_get_btn_tv, "field 'couponsGetBtnTv'", TextView.class);
    target.couponsCodetextLl = Utils.findRequiredViewAsType(source, R.id.coupons_codetext_ll, "field 'couponsCodetextLl'", LinearLayout.class);
    target.couponsTablayoutStl = Utils.findRequiredViewAsType(source, R.id.coupons_tablayout_stl, "field 'couponsTablayoutStl'", SlidingTabLayout.class);
    target.couponsViewpagerVp = Utils.findRequiredViewAsType(source, R.id.coupons_viewpager_vp, "field 'couponsViewpagerVp'", MyViewPager.class);
    target.couponsNocouponTv = Utils.findRequiredViewAsType(source, R.id.coupons_nocoupon_tv, "field 'couponsNocouponTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoupons2Activity target = this.target;
    // The first unbind clears target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupons_edit_bet = null;
    target.couponsGetBtnTv = null;
    target.couponsCodetextLl = null;
    target.couponsTablayoutStl = null;
    target.couponsViewpagerVp = null;
    target.couponsNocouponTv = null;
  }
}
