/*
 * Binds the pager and the tab strip onto ReservationMasseurList2Activity fields by id, searching
 * from the window's decor view, and unbind nulls both fields. A second unbind throws
 * IllegalStateException.
 */
package com.minezo.yonghu.core.masseur;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.MyViewPager;

public class ReservationMasseurList2Activity_ViewBinding implements Unbinder {
  private ReservationMasseurList2Activity target;

  public ReservationMasseurList2Activity_ViewBinding(ReservationMasseurList2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationMasseurList2Activity_ViewBinding(ReservationMasseurList2Activity target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, so the layout must hold both ids with these
    // view types.
    target.selmasseurViewpagerVp = Utils.findRequiredViewAsType(source, R.id.selmasseur_viewpager_vp, "field 'selmasseurViewpagerVp'", MyViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.selmasseur_tab_view_in, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    ReservationMasseurList2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selmasseurViewpagerVp = null;
    target.slidingTabLayout = null;
  }
}
