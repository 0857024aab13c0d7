/*
 * Binds the title bar, white title bar and content container of MyAccountActivity from a view
 * tree, and clears them in unbind. A missing or wrongly typed view stops binding with an
 * exception. unbind may be called only once per binding.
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

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Searches the whole window from the decor view, which exists only after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception if this required view cannot be found or
    // cast.
    target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
    target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
    target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Rejects a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarMainRl = null;
    target.commonTitlebarWhiteMainLl = null;
    target.ommon_container_main_ll = null;
  }
}
