/*
 * Binds the same four ids as the Fp multi list binding onto the Fp list fragment: the RecyclerView
 * plus baseRefreshTopviewLl, baseRecyclerListLl and baseRefreshBottomviewLl. unbind() nulls all
 * four.
 */
package com.minezo.yonghu.core.base.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class FpRecyclerListFragment_ViewBinding implements Unbinder {
  private FpRecyclerListFragment target;

  /**
   * Each lookup throws if its id is missing or has another type, which leaves the later fields
   * unset.
   */
  public FpRecyclerListFragment_ViewBinding(FpRecyclerListFragment target, View source) {
    this.target = target;

    target.commonRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerview'", RecyclerView.class);
    target.baseRefreshBottomviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_bottomview_ll, "field 'baseRefreshBottomviewLl'", LinearLayout.class);
    target.baseRecyclerListLl = Utils.findRequiredViewAsType(source, R.id.base_recycler_list_ll, "field 'baseRecyclerListLl'", LinearLayout.class);
    target.baseRefreshTopviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_topview_ll, "field 'baseRefreshTopviewLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FpRecyclerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind() fails at the check above instead of clearing twice.
    this.target = null;

    target.commonRecyclerview = null;
    target.baseRefreshBottomviewLl = null;
    target.baseRecyclerListLl = null;
    target.baseRefreshTopviewLl = null;
  }
}
