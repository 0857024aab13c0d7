/*
 * Connects ProjectCommentFragment's list and refresh-layout fields to the views in its inflated
 * root by id. It throws if either view is missing or has the wrong type. unbind nulls both fields
 * and throws IllegalStateException on a second call.
 */
package com.minezo.yonghu.core.project.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;

public class ProjectCommentFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private ProjectCommentFragment target;

  public ProjectCommentFragment_ViewBinding(ProjectCommentFragment target, View source) {
    this.target = target;

    target.commonRefreshListRv = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_rv, "field 'commonRefreshListRv'", RecyclerView.class);
    target.commonRefreshListSrl = Utils.findRequiredViewAsType(source, R.id.common_refresh_list_srl, "field 'commonRefreshListSrl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProjectCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRefreshListRv = null;
    target.commonRefreshListSrl = null;
  }
}
