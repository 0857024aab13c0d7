/*
 * Wires three views of IntegralGoodsListActivity's layout into that activity's fields and clears
 * them again. The one-argument constructor searches the activity's window decor view, the other
 * any root view passed in. Each lookup fails when the id is missing or the view has another type,
 * naming the field in the message.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class IntegralGoodsListActivity_ViewBinding implements Unbinder {
  private IntegralGoodsListActivity target;

  public IntegralGoodsListActivity_ViewBinding(IntegralGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralGoodsListActivity_ViewBinding(IntegralGoodsListActivity target, View source) {
    this.target = target;

    target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
    target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
    target.ommon_container_main_ll = Utils.findRequiredViewAsType(source, R.id.ommon_container_main_ll, "field 'ommon_container_main_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntegralGoodsListActivity target = this.target;
    // Nulling target first makes any second unbind() call throw here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarMainRl = null;
    target.commonTitlebarWhiteMainLl = null;
    target.ommon_container_main_ll = null;
  }
}
