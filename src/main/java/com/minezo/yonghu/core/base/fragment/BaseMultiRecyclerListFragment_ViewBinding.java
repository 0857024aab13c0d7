/*
 * Looks up seven views from the multi recycler list fragment's inflated root and stores them in
 * the fragment's fields, then clears them again in unbind(). Each id must be present with the
 * named type, or findRequiredViewAsType throws an IllegalStateException naming the field. The
 * fragment's fields are usable only between construction and unbind().
 */
package com.minezo.yonghu.core.base.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;

public class BaseMultiRecyclerListFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so its fields can be cleared later; unbind() sets it to null to mark the binding as
   * spent.
   */
  private BaseMultiRecyclerListFragment target;

  public BaseMultiRecyclerListFragment_ViewBinding(BaseMultiRecyclerListFragment target,
      View source) {
    this.target = target;

    target.abrMainRl = Utils.findRequiredViewAsType(source, R.id.abr_main_rl, "field 'abrMainRl'", RelativeLayout.class);
    target.commonRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerview'", RecyclerView.class);
    target.baseScrollNsv = Utils.findRequiredViewAsType(source, R.id.base_scroll_nsv, "field 'baseScrollNsv'", NestedScrollView.class);
    // The field name and the id differ here. The quoted string names the field and appears only in
    // the error thrown when the id is absent.
    target.baseRecyclerListSwip = Utils.findRequiredViewAsType(source, R.id.base_recycler_list_srl, "field 'baseRecyclerListSwip'", SmartRefreshLayout.class);
    target.baseRefreshBottomviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_bottomview_ll, "field 'baseRefreshBottomviewLl'", LinearLayout.class);
    target.baseRecyclerListLl = Utils.findRequiredViewAsType(source, R.id.base_recycler_list_ll, "field 'baseRecyclerListLl'", LinearLayout.class);
    target.baseRefreshTopviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_topview_ll, "field 'baseRefreshTopviewLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseMultiRecyclerListFragment target = this.target;
    // A second unbind() fails here rather than touching an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abrMainRl = null;
    target.commonRecyclerview = null;
    target.baseScrollNsv = null;
    target.baseRecyclerListSwip = null;
    target.baseRefreshBottomviewLl = null;
    target.baseRecyclerListLl = null;
    target.baseRefreshTopviewLl = null;
  }
}
