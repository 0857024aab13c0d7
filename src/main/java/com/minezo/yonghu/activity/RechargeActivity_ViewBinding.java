/*
 * Connects RechargeActivity's pager and tab layout fields to their layout ids and clears them.
 * Required lookups fail, naming the field, when a view is missing or has another type. unbind
 * drops the target first, so a second call throws IllegalStateException.
 */
package com.minezo.yonghu.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Looks up views in the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.rechargeVp = Utils.findRequiredViewAsType(source, R.id.recharge_vp, "field 'rechargeVp'", ViewPager.class);
    target.tabTl = Utils.findRequiredViewAsType(source, R.id.recharge_tab_tl, "field 'tabTl'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeVp = null;
    target.tabTl = null;
  }
}
