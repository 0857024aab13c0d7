/*
 * Binds AddressListActivity's title bars and container layout to its fields by resource id and
 * clears those fields on unbind.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // The decor view is only searchable after setContentView, which AddressListActivity.onCreate
    // calls before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the named type, so a layout
    // missing any of these three views fails at bind time.
    target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
    target.commonTitlebarWhiteMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainRl'", LinearLayout.class);
    target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarMainRl = null;
    target.commonTitlebarWhiteMainRl = null;
    target.ommon_container_main_ll = null;
  }
}
