package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;

/**
 * Binds the four views DianTimeActivity needs from a root view into its fields, and unbind clears
 * them again. The one-argument constructor searches the window's decor view. If a required view is
 * absent, the lookup throws instead of leaving a field null.
 */
public class DianTimeActivity_ViewBinding implements Unbinder {
  private DianTimeActivity target;

  public DianTimeActivity_ViewBinding(DianTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DianTimeActivity_ViewBinding(DianTimeActivity target, View source) {
    this.target = target;

    target.selectdate_tl = Utils.findRequiredViewAsType(source, R.id.selectdate_tl, "field 'selectdate_tl'", TabLayout.class);
    target.selectTimeRv = Utils.findRequiredViewAsType(source, R.id.selecttime_rv, "field 'selectTimeRv'", RecyclerView.class);
    target.common_res_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'common_res_btn_tv'", TextView.class);
    target.selectdate_line = Utils.findRequiredView(source, R.id.selectdate_line, "field 'selectdate_line'");
  }

  @Override
  public void unbind() {
    DianTimeActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectdate_tl = null;
    target.selectTimeRv = null;
    target.common_res_btn_tv = null;
    target.selectdate_line = null;
  }
}
