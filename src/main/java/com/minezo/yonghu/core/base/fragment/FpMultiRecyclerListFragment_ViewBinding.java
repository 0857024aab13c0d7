/*
 * Binds the RecyclerView and three LinearLayouts of the Fp multi list fragment from its root view,
 * and clears them in unbind(). Unlike the base list bindings, no refresh layout or scroll view is
 * looked up, so the layout needs only these four ids.
 */
package com.minezo.yonghu.core.base.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class FpMultiRecyclerListFragment_ViewBinding implements Unbinder {
  private FpMultiRecyclerListFragment target;

  public FpMultiRecyclerListFragment_ViewBinding(FpMultiRecyclerListFragment target, View source) {
    this.target = target;

    target.commonRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerview'", RecyclerView.class);
    target.baseRefreshBottomviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_bottomview_ll, "field 'baseRefreshBottomviewLl'", LinearLayout.class);
    target.baseRecyclerListLl = Utils.findRequiredViewAsType(source, R.id.base_recycler_list_ll, "field 'baseRecyclerListLl'", LinearLayout.class);
    target.baseRefreshTopviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_topview_ll, "field 'baseRefreshTopviewLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FpMultiRecyclerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind() usable only once.
    this.target = null;

    target.commonRecyclerview = null;
    target.baseRefreshBottomviewLl = null;
    target.baseRecyclerListLl = null;
    target.baseRefreshTopviewLl = null;
  }
}
