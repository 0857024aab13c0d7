/*
 * Connects SelectTime2Activity's four bound view fields to views in its layout by id, and clears
 * them again on unbind.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.EnhanceTabLayout;

public class SelectTime2Activity_ViewBinding implements Unbinder {
  private SelectTime2Activity target;

  /**
   * Uses the activity window's decor view as the root to search for the views.
   */
  public SelectTime2Activity_ViewBinding(SelectTime2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTime2Activity_ViewBinding(SelectTime2Activity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, during
    // binding, not later at first use.
    target.selectDatetimeRv = Utils.findRequiredViewAsType(source, R.id.select_datetime_rv, "field 'selectDatetimeRv'", RecyclerView.class);
    target.selectDatetimeTipsTv = Utils.findRequiredViewAsType(source, R.id.select_datetime_tips_tv, "field 'selectDatetimeTipsTv'", TextView.class);
    target.commonResBtnTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'commonResBtnTv'", TextView.class);
    target.selectDatetimeTab = Utils.findRequiredViewAsType(source, R.id.select_datetime_tab, "field 'selectDatetimeTab'", EnhanceTabLayout.class);
  }

  @Override
  public void unbind() {
    SelectTime2Activity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectDatetimeRv = null;
    target.selectDatetimeTipsTv = null;
    target.commonResBtnTv = null;
    target.selectDatetimeTab = null;
  }
}
