/*
 * Binds the title bar, white title bar and content container of MyIntegralActivity from a view
 * tree, and sets those fields back to null in unbind. Every view is required and must have the
 * stated type. Unbinding twice throws.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Starts the search at the decor view, so the content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if this id is missing or the view is not a RelativeLayout.
    target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
    target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
    target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarMainRl = null;
    target.commonTitlebarWhiteMainLl = null;
    target.ommon_container_main_ll = null;
  }
}
