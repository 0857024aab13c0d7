/*
 * Binds the activity's title bar and container LinearLayouts by id when constructed, and clears
 * them in unbind(), so the activity's fields hold views only between those two calls. The layout
 * must contain both ids as LinearLayouts, or the lookup throws.
 */
package com.minezo.yonghu.core.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class BaseFragmentListActivity_ViewBinding implements Unbinder {
  private BaseFragmentListActivity target;

  public BaseFragmentListActivity_ViewBinding(BaseFragmentListActivity target) {
    // Searches the whole window's decor view, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseFragmentListActivity_ViewBinding(BaseFragmentListActivity target, View source) {
    this.target = target;

    target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
    target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.common_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarWhiteMainLl = null;
    target.ommon_container_main_ll = null;
  }
}
