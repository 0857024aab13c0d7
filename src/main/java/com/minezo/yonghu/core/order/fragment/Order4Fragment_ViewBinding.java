/*
 * Connects Order4Fragment's pager and tab strip fields to the views found in the source view,
 * failing if either view is absent. unbind later clears both fields.
 */
package com.minezo.yonghu.core.order.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;

public class Order4Fragment_ViewBinding implements Unbinder {
  private Order4Fragment target;

  public Order4Fragment_ViewBinding(Order4Fragment target, View source) {
    this.target = target;

    target.orderViewpagerVp = Utils.findRequiredViewAsType(source, R.id.order_viewpager_vp, "field 'orderViewpagerVp'", ViewPager.class);
    target.orderTabTl = Utils.findRequiredViewAsType(source, R.id.order_tab_tl, "field 'orderTabTl'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    Order4Fragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderViewpagerVp = null;
    target.orderTabTl = null;
  }
}
