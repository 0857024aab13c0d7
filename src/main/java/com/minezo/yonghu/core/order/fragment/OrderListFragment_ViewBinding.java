/*
 * Binds the fragment's list and refresh views: the constructor looks up the RecyclerView and
 * SmartRefreshLayout by id in the inflated view and assigns them to the fragment's fields. unbind
 * nulls those fields and drops the reference to the fragment.
 */
package com.minezo.yonghu.core.order.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.projectDetailCommentRv = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_rv, "field 'projectDetailCommentRv'", RecyclerView.class);
    target.commonRefreshListSrl = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_srl, "field 'commonRefreshListSrl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // Because target is cleared after the first unbind, a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectDetailCommentRv = null;
    target.commonRefreshListSrl = null;
  }
}
