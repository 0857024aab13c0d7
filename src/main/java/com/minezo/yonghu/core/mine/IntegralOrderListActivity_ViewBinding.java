/*
 * Binds three container-layout views of IntegralOrderListActivity to its fields and clears them
 * again. The white title bar id common_titlebar_white_main_ll fills the field
 * commonTitlebarWhiteMainRl as a LinearLayout. Each lookup fails with the field named when the id
 * is missing or of another type.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class IntegralOrderListActivity_ViewBinding implements Unbinder {
  private IntegralOrderListActivity target;

  public IntegralOrderListActivity_ViewBinding(IntegralOrderListActivity target) {
    // Searches the whole window, so it must run after setContentView, as the activity does.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralOrderListActivity_ViewBinding(IntegralOrderListActivity target, View source) {
    this.target = target;

    target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
    target.commonTitlebarWhiteMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainRl'", LinearLayout.class);
    target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntegralOrderListActivity target = this.target;
    // A second unbind() throws here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarMainRl = null;
    target.commonTitlebarWhiteMainRl = null;
    target.ommon_container_main_ll = null;
  }
}
