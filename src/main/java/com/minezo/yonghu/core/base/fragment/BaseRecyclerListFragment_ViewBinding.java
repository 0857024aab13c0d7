/*
 * Looks up a RecyclerView, a NestedScrollView, a SmartRefreshLayout and four LinearLayouts from
 * the recycler list fragment's inflated root, stores them in the fragment's fields, and nulls the
 * same fields in unbind(). The fields are valid only between these two calls.
 */
package com.minezo.yonghu.core.base.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;

public class BaseRecyclerListFragment_ViewBinding implements Unbinder {
  private BaseRecyclerListFragment target;

  /**
   * source must be the fragment's inflated root. A missing id or a view of another type throws at
   * that lookup, and no field after it is set.
   */
  public BaseRecyclerListFragment_ViewBinding(BaseRecyclerListFragment target, View source) {
    this.target = target;

    target.commonRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerview'", RecyclerView.class);
    target.baseScrollNsv = Utils.findRequiredViewAsType(source, R.id.base_scroll_nsv, "field 'baseScrollNsv'", NestedScrollView.class);
    target.baseRecyclerListSwip = Utils.findRequiredViewAsType(source, R.id.base_recycler_list_srl, "field 'baseRecyclerListSwip'", SmartRefreshLayout.class);
    target.baseRefreshBottomviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_bottomview_ll, "field 'baseRefreshBottomviewLl'", LinearLayout.class);
    // This bottom slot is looked up here but not in the multi list binding, so that layout must
    // contain this id as well.
    target.baseScrollBottomviewLl = Utils.findRequiredViewAsType(source, R.id.base_scroll_bottomview_ll, "field 'baseScrollBottomviewLl'", LinearLayout.class);
    target.baseRecyclerListLl = Utils.findRequiredViewAsType(source, R.id.base_recycler_list_ll, "field 'baseRecyclerListLl'", LinearLayout.class);
    target.baseRefreshTopviewLl = Utils.findRequiredViewAsType(source, R.id.base_refresh_topview_ll, "field 'baseRefreshTopviewLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseRecyclerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a repeated call hits the null check above.
    this.target = null;

    target.commonRecyclerview = null;
    target.baseScrollNsv = null;
    target.baseRecyclerListSwip = null;
    target.baseRefreshBottomviewLl = null;
    target.baseScrollBottomviewLl = null;
    target.baseRecyclerListLl = null;
    target.baseRefreshTopviewLl = null;
  }
}
