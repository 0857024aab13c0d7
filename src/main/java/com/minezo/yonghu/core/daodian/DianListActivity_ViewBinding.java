/*
 * Binds DianListActivity's three ButterKnife fields to views looked up by ID and clears them again
 * on unbind. Each lookup is required, so a missing ID or a wrong view type fails at bind time.
 */
package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class DianListActivity_ViewBinding implements Unbinder {
  private DianListActivity target;

  public DianListActivity_ViewBinding(DianListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DianListActivity_ViewBinding(DianListActivity target, View source) {
    this.target = target;

    target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
    target.commonTitlebarWhiteMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainRl'", LinearLayout.class);
    target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DianListActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarMainRl = null;
    target.commonTitlebarWhiteMainRl = null;
    target.ommon_container_main_ll = null;
  }
}
